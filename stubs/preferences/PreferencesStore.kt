// Stand-in for the session-replay SDK's preference store (not served): values kept in the app's SharedPreferences under the key's name.
package preferences

import android.content.Context

class PreferencesStore(context: Context) {
    private val prefs = context.getSharedPreferences("cs_sdk_preferences", Context.MODE_PRIVATE)

    fun getBoolean(key: DeveloperSettingKey, default: Boolean): Boolean = prefs.getBoolean(key.name, default)
    fun putBoolean(key: DeveloperSettingKey, value: Boolean) = prefs.edit().putBoolean(key.name, value).apply()
    fun getLong(key: DeveloperSettingKey, default: Long): Long = prefs.getLong(key.name, default)
    fun putLong(key: DeveloperSettingKey, value: Long) = prefs.edit().putLong(key.name, value).apply()
    fun getInt(key: DeveloperSettingKey, default: Int): Int = prefs.getInt(key.name, default)
    fun putInt(key: DeveloperSettingKey, value: Int) = prefs.edit().putInt(key.name, value).apply()
    fun getString(key: DeveloperSettingKey, default: String?): String? = prefs.getString(key.name, default)
    fun putString(key: DeveloperSettingKey, value: String?) = prefs.edit().putString(key.name, value).apply()
    fun remove(key: DeveloperSettingKey) = prefs.edit().remove(key.name).apply()
}
