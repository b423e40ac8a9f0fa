// Stand-in for the session-replay SDK's configuration entries (not served): a named value, and a labelled item.
package app.config.model

class ConfigEntry(val name: String, val value: Any?)

class ConfigItem(val label: String)
