// Stand-in for the session-replay SDK's developer settings screen (not served): its view model holds the preference
// store the settings are written to.
package app.replay3

import androidx.fragment.app.Fragment
import preferences.PreferencesStore

open class SettingsFragment : Fragment() {
    lateinit var settingsViewModel: SettingsViewModel

    class SettingsViewModel(@JvmField val settingsStore: PreferencesStore)
}
