// Stand-in for the logging SDK's startup hook (not served): what a backend does when the SDK starts.
package startup

import android.content.Context
import config.LogConfig

interface LogInitializer {
    fun prepare(context: Context)

    fun initialize(context: Context)

    fun defaultConfig(): LogConfig
}
