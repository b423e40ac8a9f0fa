// Stands in for the measurement SDK's service object (play-services-measurement, not served): its flag config, its
// enabled switch and the client that refreshes the remote service.
package measurement

class MeasurementService {
    @JvmField
    val config = Config()

    @JvmField
    var enabled = true

    private val client = ServiceClient()

    fun isEnabled(): Boolean = enabled

    fun serviceClient(): ServiceClient = client

    /** Flag values set for an app id override the flag's default. */
    class Config {
        val overrides = HashMap<String, Boolean>()

        fun isFlagEnabled(appId: String?, flag: MeasurementFlags): Boolean =
            overrides[flag.key] ?: flag.defaultValue
    }

    class ServiceClient {
        var refreshCount = 0

        fun refresh() {
            refreshCount++
        }
    }
}
