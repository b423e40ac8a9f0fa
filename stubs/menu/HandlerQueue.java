// Stand-in for the cascading popup menu's state (AppCompat's CascadingMenuPopup internals, not accessible):
// while suppressClose is set, closing a submenu does not close the whole popup.
package menu;

public final class HandlerQueue {
    public boolean suppressClose;
}
