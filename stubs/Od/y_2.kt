// Stand-in for an obfuscated library's shared empty map (Od.y_2.a, not served): the headers a response
// starts with.
package Od

object y_2 {
    @JvmField
    val a: Map<Any?, Any?> = emptyMap()
}
