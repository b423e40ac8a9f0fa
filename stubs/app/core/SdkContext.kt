// Stand-in for the session-replay SDK's process context (not served): the application, the telemetry core and whether initialisation finished.
package app.core

import android.content.Context
import app.replay3.SdkCore
import sdk.init.SdkBootstrap

object SdkContext {
    @JvmField @Volatile var application: Context? = null
    @JvmField @Volatile var initialized = false

    val telemetry: SdkCore? get() = SdkBootstrap.sdk

    @JvmStatic
    fun setApplication(context: Context) {
        application = context.applicationContext
    }

    @JvmStatic
    fun onInitialized() {
        initialized = true
    }
}
