// Stand-in for the time client's sync state (not served): the cache and the sync duration.
package state

class StateHolder(@JvmField val state: SyncState = SyncState())

class SyncState(@JvmField val cache: caching.CachedValue = caching.CachedValue(), @JvmField var duration: Long = 0L)
