// Stand-in for an obfuscated library's shared no-op callback (Od.x_2.a, not served).
package Od

class x_2 : (Any?) -> Unit {
    override fun invoke(p1: Any?) {}

    companion object {
        @JvmField
        val a = x_2()
    }
}
