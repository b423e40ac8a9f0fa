// Stand-in for the session-replay SDK's event-builder factory (not served): makes the builder for an event type, stamped with the current screen number.
package app.core2

import app.device.AppContextInfo
import app.events.ActionEventBuilder
import app.replay3.JsErrorBuilder
import app.replay3.ScreenViewBuilder
import preferences.DeveloperSettingKey
import preferences.PreferencesStore

class GenericHolder(val preferences: PreferencesStore, val environment: AppContextInfo?) {
    companion object {
        @JvmStatic
        fun createInfo(factory: GenericHolder, type: Int): ActionEventBuilder {
            val builder: ActionEventBuilder = when (type) {
                25 -> ScreenViewBuilder(type)
                26 -> JsErrorBuilder(type)
                else -> throw IllegalArgumentException("No event builder for type $type")
            }
            builder.sequence = factory.preferences.getInt(DeveloperSettingKey.SCREEN_NUMBER, 0)
            return builder
        }
    }
}
