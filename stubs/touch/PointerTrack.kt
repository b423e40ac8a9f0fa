// Stand-in for a session-recording SDK's touch track (not served): one pointer's samples.
package touch

class PointerTrack {
    @JvmField val times = ArrayList<Long>()
    @JvmField val xs = ArrayList<Int>()
    @JvmField val ys = ArrayList<Int>()
}
