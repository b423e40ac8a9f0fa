// Stands in for the QuararaIO screen-sharing SDK's controller of an incoming or running call (the SDK
// is not served): it keeps the mode, the answer the app's dialog buttons give it, and the values its server sent.
package app.quarara;

public final class CallController {
    public int mode;
    public Boolean accepted;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void accept() {
        accepted = Boolean.TRUE;
    }

    public void decline() {
        accepted = Boolean.FALSE;
    }

    /** Values the SDK's server sent, by key (e.g. "redaction_selectors"). */
    public final java.util.Map<String, Object> values = new java.util.HashMap<>();

    /** Whether a refresh of the session is under way, and who waits on it. */
    public boolean pending;
    public final KeepAliveTimer keepAlive = new KeepAliveTimer();
    public java.util.HashSet<ResultCallback> pendingCallbacks = new java.util.HashSet<>();
    public final java.util.ArrayList<StrokeListener> listeners = new java.util.ArrayList<>();

    /** The SDK's backend is not served: a request answers with an error. */
    public void request(String method, Object body, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(new Error("QuararaIO " + method + ": the service is not reachable"), null);
        }
    }

    public Object getValue(Class<?> type, String key) {
        Object value = values.get(key);
        return type.isInstance(value) ? value : null;
    }
}
