// Stand-in for the session-replay SDK's recording settings (not served): the recording quality level asked for.
package app.settings

class SessionSettings(@JvmField val recording: Recording) {
    class Recording(@JvmField val qualityLevel: Int)
}
