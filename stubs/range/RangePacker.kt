// Stand-in for the text toolkit's packed start/end range helper (Compose text internals, not accessible).
package range

object RangePacker {
    /** start in the high 32 bits, end in the low 32 bits. */
    @JvmStatic
    fun pack(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
}
