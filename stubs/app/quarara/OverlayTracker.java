// Stands in for the QuararaIO screen-sharing SDK's overlay tracker (the SDK is not served): holds the running session,
// whose config carries the redaction selectors.
package app.quarara;

public final class OverlayTracker {
    public Session session = new Session();
    public int refreshes;

    /** Lays the overlay out again; nothing is drawn here, so it only counts. */
    public void refresh() {
        refreshes++;
    }

    public static final class Session {
        public Object config;
    }
}
