// Stand-in for the session-replay SDK's storage owner (not served): holds the lazily built storage/identity component.
package app.replay3

class StorageOwner(@JvmField val holder: Lazy<Any?>)
