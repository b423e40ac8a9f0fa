// Stands in for the Datadog SDK's context snapshot (dd-sdk-android is not served): the core's settings, clock,
// process, device, user and consent state at one moment, with each feature's context.
package sdkcontext

import s0.ConsentState
import sdk.SdkCore
import sdkcore.Site

class SdkContext(
    @JvmField val site: Site,
    @JvmField val clientToken: String,
    @JvmField val service: String,
    @JvmField val env: String,
    @JvmField val version: String,
    @JvmField val variant: String,
    @JvmField val source: String,
    @JvmField val sdkVersion: String,
    @JvmField val time: TimeDetails,
    @JvmField val processInfo: ProcessDetails,
    @JvmField val networkInfo: SdkCore.NetworkInfo,
    @JvmField val deviceInfo: DeviceDetails,
    @JvmField val userInfo: SdkCore.UserInfo,
    @JvmField val trackingConsent: ConsentState,
    @JvmField val appBuildId: String?,
    @JvmField val featuresContext: Map<String, Map<String, Any?>>,
)

/** Device and server clocks in nanoseconds, and the server's offset in nanoseconds and milliseconds. */
class TimeDetails(
    @JvmField val deviceTimeNs: Long,
    @JvmField val serverTimeNs: Long,
    @JvmField val serverTimeOffsetNs: Long,
    @JvmField val serverTimeOffsetMs: Long,
)

class ProcessDetails(@JvmField val isMainProcess: Boolean)

class DeviceDetails(
    @JvmField val locale: String,
    @JvmField val deviceModel: String,
    @JvmField val buildNumber: String,
    @JvmField val networkInfo: String,
    @JvmField val deviceId: String,
    @JvmField val appName: String,
    @JvmField val manufacturer: String,
    @JvmField val osVersion: String,
    @JvmField val platform: String,
)
