// Stands in for Google Analytics for Firebase's measurement runtime (play-services-measurement is not served): its
// app's context and service client, its log, its flag config and the worker it posts to.
package app.measurement

import android.os.Handler
import android.os.Looper

class MeasurementRuntime @JvmOverloads constructor(@JvmField val context: android.content.Context? = null) {
    private val host = analytics.ConditionalPropertyHost().also { it.context = context }

    fun host(): analytics.ConditionalPropertyHost = host

    @JvmField val logger = measurement.MeasurementLogger()
    @JvmField val config = measurement.MeasurementService.Config()
    @JvmField val scheduler = Handler(Looper.getMainLooper())

    companion object {
        /** Throws when a component is used before the runtime made it. */
        @JvmStatic
        fun checkReady(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }
    }

    // CheckBoxClickListener kind 23's trigger registration: the property helper and the registry it runs.
    @JvmField val propertyUtils = PropertyUtils()
    @JvmField val triggerRegistry = measurement.TriggerRegistry()

    class PropertyUtils {
        fun checkOnWorkerThread() {
            check(Looper.myLooper() != Looper.getMainLooper()) { "Called on the main thread" }
        }

        /** 1 where the phone has the ad-services API that trigger registration needs (Android 13 on), else 0. */
        fun eligibility(): Long = if (android.os.Build.VERSION.SDK_INT >= 33) 1L else 0L
    }
}
