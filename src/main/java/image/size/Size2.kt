/*
 * Pairs a ListBuilder width with a ListBuilder height into a value that has structural equality, a
 * matching hash and a readable toString.
 */
package image.size

import dimension.ListBuilder

class Size2(val width: ListBuilder, val height: ListBuilder) {
    companion object {
        /**
         * Both sides use OriginalDimension, so ORIGINAL equals any Size2 built the same way.
         */
        val ORIGINAL = Size2(OriginalDimension, OriginalDimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}
