/*
 * Compares masks only by source: two masks are equal and hash alike exactly when their source
 * strings match, and toString shows just the source.
 */
package app.replay3

/**
 * A mask identified by its source.
 */
class Mask(@JvmField val source: String) : MaskBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Mask) return false
        if (source != other.source) return false
        return true
    }

    override fun hashCode(): Int {
        return source.hashCode()
    }

    override fun toString(): String = "Mask(source=$source)"
}
