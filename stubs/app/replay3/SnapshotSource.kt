// Stand-in for the session-replay SDK's snapshot source (not served): names the window snapshot provider it wraps.
package app.replay3

class SnapshotSource(@JvmField val provider: Any?)
