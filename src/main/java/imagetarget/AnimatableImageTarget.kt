package imagetarget

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import target.DrawableTarget

/**
 * [DrawableTarget] that shows drawables in the specified [ImageView] and starts or stops
 * an [Animatable] drawable as the lifecycle starts or stops.
 */
class AnimatableImageTarget(
    val view: ImageView,
) : DrawableTarget, DefaultLifecycleObserver, DrawableHolder {
    override val drawable: Drawable? get() = view.drawable

    // Whether the lifecycle is started, so the animation should run.
    private var running: Boolean = false

    /** Called when start, stop, or a new drawable is set. */
    private fun updateAnimation() {
        // A null or non-animatable drawable has nothing to start or stop.
        val animatable = view.drawable as? Animatable ?: return
        if (running) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    /**
     * Stops the outgoing drawable's animation before swapping it out, so a replaced Animatable
     * does not keep running, then applies the current lifecycle state to the new drawable.
     */
    private fun setDrawable(drawable: Drawable?) {
        (view.drawable as? Animatable)?.stop()
        view.setImageDrawable(drawable)
        updateAnimation()
    }

    /**
     * Two targets are equal when they wrap the same ImageView, whatever their running state;
     * hashCode uses only the view to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimatableImageTarget) return false
        if (view != other.view) return false
        return true
    }

    override fun onStart(drawable: Drawable?) = setDrawable(drawable)

    override fun onSuccess(drawable: Drawable?) = setDrawable(drawable)

    override fun onError(drawable: Drawable?) = setDrawable(drawable)

    override fun onStart(owner: LifecycleOwner) {
        running = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        running = false
        updateAnimation()
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }
}
