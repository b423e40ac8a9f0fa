// Stand-in for the product-analytics SDK's view helpers (not served): which views capture skips, and the element path of a view.
package views

import android.view.View

object CommonMethods {
    /** Views marked not important for accessibility, or not shown, are skipped. */
    @JvmStatic
    fun shouldIgnore(view: View): Boolean = !view.isShown || view.importantForAccessibility == View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

    /** The view and its ancestors, innermost first, by class name and id. */
    @JvmStatic
    fun collectEventElements(view: View, extra: Any?): List<String> {
        val elements = ArrayList<String>()
        var current: Any? = view
        while (current is View) {
            val id = if (current.id != View.NO_ID) "#" + current.id else ""
            elements.add(current.javaClass.simpleName + id)
            current = current.parent
        }
        return elements
    }
}
