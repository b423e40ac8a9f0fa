// Stand-in for the session-replay SDK's set-up result (not served): the preference store and configuration set-up produced.
package app.config

import org.json.JSONObject
import preferences.PreferencesStore

class SdkComponents(@JvmField val preferenceStore: PreferencesStore, @JvmField val configuration: JSONObject)
