// Stand-in for the cascading popup menu's state (AppCompat's CascadingMenuPopup internals, not accessible).
package menu

import androidx.appcompat.view.menu.MenuBuilder

/** The popup; while suppressClose is set, closing a submenu does not close the whole popup. */
class HandlerQueue {
    @JvmField
    var suppressClose = false
}

/** One open level of the popup and the menu it shows. */
class QueuedEntry(@JvmField val menu: MenuBuilder)
