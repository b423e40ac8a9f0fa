/*
 * Holds two untyped values and a count as plain fields visible to Java.
 */
package app.layout

class LayoutConfig {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var count = 0
}
