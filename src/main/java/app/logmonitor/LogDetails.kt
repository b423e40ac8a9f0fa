package app.logmonitor

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.b_2
import state.ConfigHolder

@Serializable
class LogDetails(
    val description: String = "",
    val extras: b_2? = null
) {
    /**
     * These stay "" when there is no holder instance or when the setting is null.
     */
    var label: String = ""
    var detail: String = ""

    init {
        // Labels come from the current holder settings when one is available.
        ConfigHolder.instance?.let {
            val settings = it.settings
            label = settings.defaultLabel ?: ""
            detail = settings.defaultDetail ?: ""
        }
    }
}
