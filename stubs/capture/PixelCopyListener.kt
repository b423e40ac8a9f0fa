// Stand-in for the session-replay SDK's PixelCopy listener (not served): hands the copied bitmap to the result and releases the waiting caller.
package capture

import android.graphics.Bitmap
import android.view.PixelCopy
import java.util.concurrent.CountDownLatch

class PixelCopyListener(
    private val result: ScreenCaptureResult,
    private val bitmap: Bitmap,
    private val position: Int,
    private val scale: Float,
    private val comparator: Int,
    private val latch: CountDownLatch
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        result.onScreenCaptured(if (copyResult == PixelCopy.SUCCESS) bitmap else null, position, scale, comparator)
        latch.countDown()
    }
}
