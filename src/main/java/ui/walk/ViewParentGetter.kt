/*
 * Function object returning a ViewParent's own parent, which is null at the hierarchy's top.
 */
package ui.walk

import android.view.ViewParent

object ViewParentGetter : (ViewParent) -> Any? {
    override fun invoke(viewParent: ViewParent): Any? {
        return viewParent.getParent()
    }
}
