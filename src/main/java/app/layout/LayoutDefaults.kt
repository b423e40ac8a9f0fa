/*
 * Two distinct plain objects, each equal only to itself, exposed to Java as static fields.
 */
package app.layout

object LayoutDefaults {
    @JvmField
    val FIRST = Any()

    @JvmField
    val SECOND = Any()
}
