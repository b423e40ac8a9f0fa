/*
 * Listens to activity lifecycle steps. Each step except state saving either writes a line to the
 * app log or, for a resume under kind 2, replaces the weakly held activity.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.listeners.AppLogger
import java.lang.ref.WeakReference

/**
 * Kind 0 writes each activity's lifecycle step to the app log, named by the activity's class.
 * Kind 2 (the survey module's) keeps the resumed activity in activityReference.
 */
class ActivityLifecycleObserver(private val logger: AppLogger, private val kind: Int) : Application.ActivityLifecycleCallbacks {

    constructor(kind: Int) : this(AppLogger(), kind)

    /**
     * Weak, so holding the last resumed activity does not keep it from being collected; get() then
     * returns null.
     */
    @JvmField var activityReference: WeakReference<*>? = null

    private fun log(step: String, activity: Activity) {
        // Builds lines such as "onActivityPaused: MainActivity" from the step name and the class's
        // simple name.
        AppLogger.log(step + ": " + activity.javaClass.simpleName)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log("onActivityCreated", activity)

    override fun onActivityStarted(activity: Activity) = log("onActivityStarted", activity)

    override fun onActivityResumed(activity: Activity) {
        // Only resume looks at kind; every other step logs the same way for every kind, including
        // 2.
        if (kind == 2) activityReference = WeakReference(activity) else log("onActivityResumed", activity)
    }

    override fun onActivityPaused(activity: Activity) = log("onActivityPaused", activity)

    override fun onActivityStopped(activity: Activity) = log("onActivityStopped", activity)

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = log("onActivityDestroyed", activity)
}
