// Stand-in for Compose UI's LayoutNode, which is internal to the served library, under the shortened
// name the files use: the node's reset and its children.
package androidx.compose.ui.node

class a_2 {
    @JvmField var X1 = true
    @JvmField var resets = 0
    private val children = ArrayList<a_2>()

    /** Resets the node's measured state. */
    fun h() {
        resets++
    }

    fun I(): Children = Children(children.size, children.toTypedArray<Any?>())

    class Children(@JvmField val size: Int, @JvmField val content: Array<Any?>)
}
