// Stand-in for an SDK panel with one action button (panels, not served): a click runs the panel's action.
package panels;

public final class ActionPanel {
    public final Runnable action;

    public ActionPanel(Runnable action) {
        this.action = action;
    }

    /** The panel's button was tapped. */
    public void handleClick() {
        if (action != null) {
            action.run();
        }
    }
}
