// Stand-in for the time client's cached value (not served).
package caching

class CachedValue(@JvmField var value: Long = 0L)
