// Stands in for the Datadog SDK core's state (dd-sdk-android is not served): the settings and providers an
// SDK context snapshot is built from, and the context each feature stored.
package sdk

import s0.ConsentState
import sdkcore.Site
import java.util.concurrent.ConcurrentHashMap

class SdkCore(
    @JvmField val site: Site,
    @JvmField val clientToken: String,
    @JvmField val serviceName: String,
    @JvmField val env: String,
    @JvmField val versionProvider: VersionProvider,
    @JvmField val variant: String,
    @JvmField val sdkVersion: String,
    @JvmField val source: String,
    @JvmField val timeSource: TimeSource,
    @JvmField val isMainProcess: Boolean,
    @JvmField val networkInfoProvider: NetworkInfoProvider,
    @JvmField val androidInfoProvider: AndroidInfoProvider,
    @JvmField val userInfoProvider: UserInfoProvider,
    @JvmField val consentProvider: ConsentProvider,
    @JvmField val appBuildId: String?,
) {
    @JvmField
    val featuresContext: MutableMap<String, Map<String, Any?>> = ConcurrentHashMap()

    /** The registered features by name ("rum", "logs", ...). */
    @JvmField
    val features: MutableMap<String, Any> = ConcurrentHashMap()

    fun interface VersionProvider {
        fun getVersion(): String
    }

    interface TimeSource {
        fun deviceTimeMillis(): Long
        fun serverTimeMillis(): Long
    }

    fun interface NetworkInfoProvider {
        fun getLatestNetworkInfo(): NetworkInfo
    }

    interface AndroidInfoProvider {
        fun getLocale(): String
        fun getDeviceModel(): String
        fun getNetworkInfo(): String
        fun getBuildNumber(): String
        fun getDeviceId(): String
        fun getAppName(): String
        fun getOsVersion(): String
        fun getManufacturer(): String
        fun getPlatform(): String
    }

    fun interface UserInfoProvider {
        fun getUserInfo(): UserInfo
    }

    fun interface ConsentProvider {
        fun getConsent(): ConsentState
    }

    /** The device's connectivity as last seen. */
    class NetworkInfo(@JvmField val connectivity: String) {
        companion object {
            /** Read back from its JSON form; a record without connectivity is no network info. */
            @JvmStatic
            fun fromJson(json: com.google.gson.JsonObject): NetworkInfo =
                NetworkInfo(json.get("connectivity")?.asString ?: throw com.google.gson.JsonParseException("connectivity missing"))
        }
    }

    /** The user the app identified to the SDK. */
    class UserInfo(@JvmField val id: String?, @JvmField val name: String?, @JvmField val email: String?)
}
