// Stand-in for the session-replay SDK's feature-flag check (not served): a feature is on when the SDK configuration lists it as enabled.
package features

import app.settings.SdkSettings

object FeatureFlags {
    @JvmStatic
    fun isFeatureEnabled(settings: SdkSettings?, name: String): Boolean {
        val flags = settings?.configuration?.optJSONArray("featureFlags") ?: return false
        for (i in 0 until flags.length()) {
            val flag = flags.optJSONObject(i) ?: continue
            if (flag.optString("name") == name) return flag.optBoolean("enabled", false)
        }
        return false
    }
}
