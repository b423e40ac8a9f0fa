// Stand-in for the session-replay SDK's session info (not served): the session's id.
package app.session

class SessionInfo(val sessionId: String)
