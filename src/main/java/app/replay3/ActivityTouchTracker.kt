/*
 * Feeds motion events from a touch event source into a gesture detector and keeps itself
 * registered with that source while activities resume. Construction registers activity lifecycle
 * callbacks, adds a weak reference to the source's listener list and makes the tracker the
 * detector's listener; cancel undoes all three. A null source leaves only the lifecycle callbacks
 * and the detector wiring in place.
 */
package app.replay3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.MotionEvent
import app.version.BitmapCompressor
import java.lang.ref.WeakReference

class ActivityTouchTracker(
    private val application: Application,
    private val sessionTracker: TouchEventSource?,
    private val config: EventBuffer?,
) : Cancelable,
    Application.ActivityLifecycleCallbacks,
    MotionEventListener {

    private val gestureDetector: TouchGestureDetector

    init {
        gestureDetector = TouchGestureDetector(application, BitmapCompressor())
        application.registerActivityLifecycleCallbacks(this)
        // Only a weak reference goes into the list, so the source's list does not by itself keep
        // the tracker alive.
        sessionTracker?.listeners?.add(WeakReference(this))
        gestureDetector.listener = this
    }

    /**
     * Shares the tracker's lock with cancel, so an event is never handed to the detector while
     * cancel is clearing the detector's listener.
     */
    @Synchronized
    override fun onMotionEvent(event: MotionEvent) {
        gestureDetector.onTouchEvent(event)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Dropping the registration on pause stops events until the next resume adds it back.
     */
    override fun onActivityPaused(activity: Activity) {
        sessionTracker?.removeListener(this)
    }

    override fun onActivityResumed(activity: Activity) {
        // Removal comes first so a resume without a matching pause does not leave a second entry
        // beside the existing one.
        sessionTracker?.removeListener(this)
        sessionTracker?.listeners?.add(WeakReference(this))
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    @Synchronized
    override fun cancel() {
        application.unregisterActivityLifecycleCallbacks(this)
        sessionTracker?.removeListener(this)
        gestureDetector.listener = null
    }
}
