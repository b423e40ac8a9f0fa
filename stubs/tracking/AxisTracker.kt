// Stand-in for the session-replay SDK's per-axis touch tracker (not served): keeps the two sizes it is built with.
package tracking

class AxisTracker(@JvmField val start: Int, @JvmField val step: Int)
