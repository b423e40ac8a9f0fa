// Stand-in for the time client's preferences wrapper (not served).
package prefs

class PreferencesHolder(@JvmField val preferences: android.content.SharedPreferences)
