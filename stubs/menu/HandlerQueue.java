// Stand-in for the cascading popup menu's state (AppCompat's CascadingMenuPopup internals, not accessible):
// while suppressClose is set, closing a submenu does not close the whole popup.
package menu;

public final class HandlerQueue {
    public boolean suppressClose;

    // The submenu hover actions (token: the menu they belong to) and the levels now open, outermost first.
    public final android.os.Handler subMenuHoverHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public final java.util.List<QueuedEntry> showingMenus = new java.util.ArrayList<>();
}
