// Stand-in for the session-replay SDK's privacy settings observer (not served): reads the opt-out and tracking flags for the settings it serves.
package app.privacy

import android.app.Application
import app.settings.SdkSettings
import preferences.DeveloperSettingKey
import preferences.PreferencesStore

class SettingsObserver(val application: Application, val preferences: PreferencesStore, val settings: SdkSettings) {
    fun isOptedOut(): Boolean = preferences.getBoolean(DeveloperSettingKey.IS_OPT_OUT, false)

    fun isTrackingPaused(): Boolean = preferences.getBoolean(DeveloperSettingKey.PAUSE_TRACKING, false)
}
