package ui.walk

import java.util.WeakHashMap

/**
 * Views the app has touched, held weakly so that a closed screen's views can still be collected.
 */
object ObjectCasts {
    @JvmField
    val views = WeakHashMap<Any?, Any?>()
}
