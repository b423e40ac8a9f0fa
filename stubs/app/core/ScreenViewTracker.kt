// Stand-in for the session-replay SDK's screen-view tracker (not served): holds the store the current screen's start time is kept in.
package app.core

class ScreenViewTracker(@JvmField val data: Any?)
