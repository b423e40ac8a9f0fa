// Stand-in for the text toolkit's selection range and styled text (Compose text internals, not accessible).
package text

/** A selection packed as by RangePacker: start in the high 32 bits, end in the low 32 bits. */
class SelectionRange(@JvmField val packed: Long) {
    companion object {
        @JvmStatic
        fun start(packed: Long): Int = (packed shr 32).toInt()

        @JvmStatic
        fun end(packed: Long): Int = packed.toInt()

        @JvmStatic
        fun min(packed: Long): Int = minOf(start(packed), end(packed))

        @JvmStatic
        fun max(packed: Long): Int = maxOf(start(packed), end(packed))

        @JvmStatic
        fun isCollapsed(packed: Long): Boolean = start(packed) == end(packed)

        @JvmStatic
        fun format(packed: Long): String = "TextRange(" + start(packed) + ", " + end(packed) + ")"
    }
}

/** Text with its spans (none here); kind is the caller's constructor tag. */
class StyledText(@JvmField val kind: Int, @JvmField val text: String, @JvmField val spans: List<Any>?) {
    override fun toString(): String = text
}
