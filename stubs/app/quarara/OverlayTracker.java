// Stands in for the QuararaIO screen-sharing SDK's overlay tracker (the SDK is not served): holds the running session,
// whose config carries the redaction selectors.
package app.quarara;

public final class OverlayTracker {
    public Session session = new Session();

    public static final class Session {
        public Object config;
    }
}
