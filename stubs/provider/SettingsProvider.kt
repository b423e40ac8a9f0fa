// Stand-in for the session-replay SDK's configuration provider (not served): hands out the current project settings once they are loaded.
package provider

import websettings.SettingsLauncher

class SettingsProvider {
    @Volatile var current: SettingsLauncher? = null

    fun settings(): SettingsLauncher? = current
}
