// Stand-in for the analytics SDK's preference store (not served): longs kept under keys.
package prefstore

enum class PrefKey { TELEMETRY_CUSTOMER_APP_CODE_VERSION }

class PrefStore(private val prefs: android.content.SharedPreferences) {
    fun getLong(key: PrefKey, default: Long): Long = prefs.getLong(key.name, default)
}
