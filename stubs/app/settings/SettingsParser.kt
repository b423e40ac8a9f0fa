// Stands in for Crashlytics' settings JSON transform interface (not served).
package app.settings

import Fc.KeyProvider
import org.json.JSONObject

interface SettingsParser {
    fun createConfig(source: KeyProvider, jsonObject: JSONObject): SettingsData
}
