// Stand-in for the product-analytics SDK's autocapture settings (not served): capture is off until the app turns it on.
package config

object CaptureConfig {
    @JvmField @Volatile var active: Boolean = false
    @JvmField @Volatile var enabled: Boolean = false
    @JvmField @Volatile var eventName: String? = null
}
