// Stand-in for the monitoring SDK's settings parser (Datadog internals, not served); no members are called.
package config

interface SettingsSource
