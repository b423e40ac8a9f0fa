package util

import android.view.View

/**
 * Decides which views a capture walk leaves out, with their subtrees.
 */
fun interface ViewFilter {
    fun isExcluded(view: View): Boolean
}
