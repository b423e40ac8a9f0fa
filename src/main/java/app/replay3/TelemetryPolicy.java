/*
 * Toggle whose behaviour is fixed by kind. Kind 0 is active only when the "telemetry" feature is
 * on and neither forget-me nor opt-out is set. Any other kind stays active until the report-sent
 * flag is stored. getType reports 5 for kind 0 and 1 otherwise.
 */
package app.replay3;

import android.app.Application;
import features.FeatureFlags;
import preferences.DeveloperSettingKey;
import preferences.PreferencesStore;
import app.settings.SdkSettings;

public final class TelemetryPolicy implements TypedToggle {
    public final int kind;
    public final PreferencesStore preferences;

    public TelemetryPolicy(PreferencesStore preferencesStore, int i) {
        this.kind = i;
        this.preferences = preferencesStore;
    }

    public TelemetryPolicy(Application application) {
        this.kind = 1;
        // This constructor always produces kind 1 and takes its store from the SdkSettings
        // instance for the given application.
        this.preferences = SdkSettings.Companion.getInstance(application).preferencesStore;
    }

    @Override
    public boolean isActive() {
        switch (this.kind) {
            case 0:
                // The feature flag is read from the static SdkSettings.instance, not from
                // this.preferences.
                boolean isSdkInitialized = FeatureFlags.isFeatureEnabled(SdkSettings.instance, "telemetry");
                PreferencesStore preferencesStore = this.preferences;
                boolean forgetMe = preferencesStore.getBoolean(DeveloperSettingKey.FORGET_ME, false);
                boolean optOut = preferencesStore.getBoolean(DeveloperSettingKey.IS_OPT_OUT, false);
                // All three conditions must hold: feature on and forget-me false but opt-out true
                // still gives false.
                if (isSdkInitialized && !forgetMe && !optOut) {
                    return true;
                }
                return false;
            default:
                if (!this.preferences.getBoolean(DeveloperSettingKey.TELEMETRY_IS_REPORT_SENT, false)) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public int getType() {
        switch (this.kind) {
            case 0:
                return 5;
            default:
                return 1;
        }
    }
}
