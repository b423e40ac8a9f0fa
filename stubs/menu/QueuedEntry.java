// Stand-in for one open level of the cascading popup menu (AppCompat's CascadingMenuPopup internals, not
// accessible) and the menu it shows.
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

public final class QueuedEntry {
    public final MenuBuilder menu;

    public QueuedEntry(MenuBuilder menu) {
        this.menu = menu;
    }
}
