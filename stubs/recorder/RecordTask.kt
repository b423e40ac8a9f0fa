// Stand-in for the session-replay SDK's snapshot step (not served): records each captured view's place and size in dp.
package recorder

import android.view.View
import app.views.CaptureMetadata
import com.datadog.android.sessionreplay.internal.async.SnapshotRecordedDataQueueItem
import com.datadog.android.sessionreplay.internal.recorder.listener.WindowsOnDrawListener
import geometry.ScreenBounds
import rendering.DimensionUtil

class RecordTask(
    private val listener: WindowsOnDrawListener,
    private val item: SnapshotRecordedDataQueueItem,
    private val views: List<View>,
    private val metadata: CaptureMetadata,
    private val kind: Int,
) : () -> List<ScreenBounds> {
    override fun invoke(): List<ScreenBounds> = views.map { view ->
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val density = metadata.density
        ScreenBounds(
            DimensionUtil.pxToDp(density, location[0]),
            DimensionUtil.pxToDp(density, location[1]),
            DimensionUtil.pxToDp(density, view.width),
            DimensionUtil.pxToDp(density, view.height),
        )
    }
}
