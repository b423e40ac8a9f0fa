// Stand-in for Crashlytics' settings request data (firebase-crashlytics, not served).
package settings

/**
 * Holds the fields of a settings request.
 */
class SettingsRequest(
    @JvmField val googleAppId: String?,
    @JvmField val deviceModel: String?,
    @JvmField val osBuildVersion: String?,
    @JvmField val osDisplayVersion: String?,
    @JvmField val installIdProvider: crashlytics.InstallIdProvider,
    @JvmField val instanceId: String?,
    @JvmField val displayVersion: String?,
    @JvmField val buildVersion: String?,
    @JvmField val source: Int,
)
