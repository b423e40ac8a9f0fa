/*
 * Picks a log level from two developer preferences and installs the matching backend and file sink
 * on Logger. It registers itself for preference changes on construction and recomputes the level
 * when either preference changes. Verbose logging outranks client mode.
 */
package logging2

import android.content.Context
import app.util3.createLogger
import debuglog.LogSink
import session.SessionUpdates
import preferences.DeveloperSettingKey
import preferences.PreferenceListener
import preferences.PreferenceStore

class LogLevelConfig(
    sessionUpdates: SessionUpdates,
    private val preferencesStore: PreferenceStore,
    context: Context,
) : PreferenceListener {

    /**
     * Captured once at construction and passed to each new LogSink.
     */
    private val logFolder: String = context.filesDir.absolutePath

    init {
        preferencesStore.registerListener(this)
        // Runs immediately so that Logger reflects the stored preferences before any change
        // arrives.
        updateLogLevel()
    }

    override fun onPreferenceChanged(key: DeveloperSettingKey) {
        val shouldUpdate = key === DeveloperSettingKey.VERBOSE_LOG ||
            key === DeveloperSettingKey.CLIENT_MODE_ACTIVATION_STATE

        if (shouldUpdate) updateLogLevel()
    }

    fun updateLogLevel() {
        // 3: verbose log enabled, 2: client mode active, 1: neither
        val level = when {
            preferencesStore.getBoolean(DeveloperSettingKey.VERBOSE_LOG, false) -> 3
            preferencesStore.getBoolean(DeveloperSettingKey.CLIENT_MODE_ACTIVATION_STATE, false) -> 2
            else -> 1
        }

        Logger.backend = if (level == 3) {
            createLogger(3)
        } else {
            createLogger(level)
        }

        // For example, verbose off and client mode on gives level 2, which installs a fresh
        // LogSink. Level 1 clears the sink.
        if (level != 1) {
            Logger.sink = LogSink(logFolder)
        } else {
            Logger.sink = null
        }
    }
}
