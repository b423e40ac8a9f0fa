// Stand-in for the session-replay SDK's replay preferences (not served): the frame rate and image quality asked for.
package config

class ReplayPreferences(@JvmField val fps: Int = 1, @JvmField val imageQuality: Int = 0)
