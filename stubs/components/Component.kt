// Stand-in for the analytics SDK's component type (not served).
package components

interface Component {
    fun getType(): Int
}
