// Stand-in for an image loader's size spec (not served).
package sizing

class SizeSpec(@JvmField val width: Int, @JvmField val height: Int)
