/*
 * Serializable log record. The constructor supplies level, stacktrace, details, message and source
 * info. The init block then copies device, app and SDK metadata from SdkSettings.instance at
 * construction time and stamps the creation time. When no settings instance exists, every metadata
 * field keeps its empty or null default, except `platform` and `timestamp`.
 */
package app.logmonitor

import android.os.Build
import kotlinx.serialization.Serializable
import sdk.SdkSettings

@Serializable
class LogEntry(
    val level: LogLevel? = null,
    val stacktrace: String = "",
    val details: LogDetails? = null,
    val message: LogError? = null,
    val sourceInfo: LogXpf? = null
) {

    var apiLevel: Int? = null
    var deviceId: String = ""
    var sdkVersion: String = ""
    var timestamp: Long? = null
    var osInfo: String = ""
    val platform: String = "android"
    var buildNumber: String = ""
    var osApiLevel: String = ""
    var appName: String = ""
    var sdkBuild: String = ""
    var deviceName: String = ""
    var appVersionCode: String = ""

    init {
        // Null when any link in the settings, store, configuration chain is missing.
        apiLevel = SdkSettings.instance?.store?.currentConfig()?.minApi
        // All metadata below comes from the core object of the settings instance.
        SdkSettings.instance?.let { sdkSettings ->
            sdkSettings.core().apply {
                deviceId = deviceInfo.osName()
                deviceName = deviceInfo.deviceModel()
                appVersionCode = deviceInfo.osVersionCode().toString()
                appName = deviceInfo.appName()
                sdkVersion = "4.40.0"
                sdkBuild = 1044000.toString()
                osInfo = "${appVersionName()} ${appBuild()}"
                buildNumber = bundleId()
                osApiLevel = Build.VERSION.SDK_INT.toString()
            }
        }
        // Set last, and always set, even when no settings instance exists.
        timestamp = System.currentTimeMillis()
    }
}
