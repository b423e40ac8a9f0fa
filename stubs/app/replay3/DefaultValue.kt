// Stand-in for the session-replay SDK's "no value set yet" marker (not served).
package app.replay3

object DefaultValue
