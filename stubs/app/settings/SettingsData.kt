// Stands in for Crashlytics' settings (not served): expiry, session limits, feature flags and on-demand upload rates.
package app.settings

import app.config.SessionLimits

class SettingsData(
    @JvmField val expiresAtMillis: Long,
    @JvmField val sessionLimits: SessionLimits,
    @JvmField val featureFlags: FeatureFlags,
    @JvmField val onDemandUploadRatePerMinute: Double,
    @JvmField val onDemandBackoffBase: Double,
    @JvmField val onDemandBackoffStepDurationSeconds: Int,
)
