// Stand-in for the session-replay SDK's core settings module (not served): one per process, holding the SDK's preferences, configuration and environment.
package app.settings

import android.app.Application
import android.content.Context
import app.device.AppContextInfo
import org.json.JSONObject
import preferences.PreferencesStore
import provider.SettingsProvider
import validation.InputValidationShowListener
import display.ScreenScaler

class SdkSettings {
    lateinit var preferencesStore: PreferencesStore
    var configuration: JSONObject = JSONObject()
    var appContextInfo: AppContextInfo? = null
    @JvmField val settingsProvider = SettingsProvider()

    fun environment(): AppContextInfo? = appContextInfo

    fun stringProvider(): ScreenScaler? = appContextInfo?.let { ScreenScaler(it.application) }

    fun networkInfo(): InputValidationShowListener? = appContextInfo?.let { InputValidationShowListener(it.application) }

    companion object {
        @JvmField var instance: SdkSettings? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SdkSettings {
            instance?.let { return it }
            val application = context.applicationContext as Application
            val settings = SdkSettings()
            settings.preferencesStore = PreferencesStore(application)
            settings.appContextInfo = AppContextInfo(application)
            instance = settings
            return settings
        }
    }
}
