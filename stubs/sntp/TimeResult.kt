// Stand-in for the SNTP time client's response (not served).
package sntp

class TimeResult(@JvmField val currentTime: Long, @JvmField val elapsedTime: Long, @JvmField val offset: Long)
