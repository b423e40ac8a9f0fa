/*
 * Resolves the ImageView's size. When getFixedSizeOrNull finds a fixed size it is returned at
 * once; otherwise the call suspends until a pre-draw listener resumes the coroutine. Equality
 * covers both the view and subtractPadding.
 */
package image.size

import android.widget.ImageView
import kotlinx.coroutines.suspendCancellableCoroutine
import sizing.getFixedSizeOrNull

class ViewSizeResolver(
    val imageView: ImageView,
    val subtractPadding: Boolean
) : SizeResolver {

    override suspend fun size(): Size2 {
        val fixedSize = getFixedSizeOrNull(this)
        if (fixedSize != null) return fixedSize

        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = imageView.viewTreeObserver
            // The listener is given this resolver, the observer it was added to and the
            // continuation, and resuming the suspended call is left to it.
            val preDrawListener = PreDrawListener(this, viewTreeObserver, continuation)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            // On cancellation the listener is removed, so it does not stay attached after the call
            // is cancelled.
            continuation.invokeOnCancellation {
                // The captured observer may be dead by now; fall back to the view's current one.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                } else {
                    imageView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ViewSizeResolver && imageView == other.imageView && subtractPadding == other.subtractPadding)
    }

    override fun hashCode(): Int {
        var result = imageView.hashCode()
        result = 31 * result + subtractPadding.hashCode()
        return result
    }
}
