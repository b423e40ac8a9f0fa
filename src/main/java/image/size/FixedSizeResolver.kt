/*
 * Always returns the Size2 it was built with, and equality and hash follow that size alone.
 */
package image.size

class FixedSizeResolver(val size: Size2) : SizeResolver {

    override suspend fun size(): Size2 = size

    override fun equals(other: Any?): Boolean {
        return this === other || (other is FixedSizeResolver && size == other.size)
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
