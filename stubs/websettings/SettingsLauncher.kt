// Stand-in for the session-replay SDK's project settings (not served): the parts of the project configuration the app's code reads.
package websettings

import app.config.model.WebView

class SettingsLauncher(@JvmField val webView: WebView?)
