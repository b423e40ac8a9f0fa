// Stands in for the QuararaIO screen-sharing SDK's session (the SDK is not served): holds the state and
// listeners its screens read. No session is ever authorised here; requests answer with an error.
package io.quarara;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.quarara.ResultCallback;

public class QuararaSession {

    /** Told when the session's state changes or it ends. */
    public interface SessionListener {
        void onSessionChanged(QuararaSession session);

        void onSessionEnded(QuararaSession session);
    }

    public final List<SessionListener> listeners = new CopyOnWriteArrayList<>();
    /** pending, authorizing, active or ended. */
    public String state = "pending";
    public String code;

    public String state() {
        return state;
    }

    public String code() {
        return code;
    }

    public boolean isActive() {
        return "active".equals(state);
    }

    public boolean isAuthorizing() {
        return "authorizing".equals(state);
    }

    public boolean isEnded() {
        return "ended".equals(state);
    }

    public void subscribe(SessionListener listener) {
        listeners.add(listener);
    }

    public void end() {
        state = "ended";
        for (SessionListener listener : listeners) {
            listener.onSessionEnded(this);
        }
    }

    public void end(ResultCallback callback) {
        end();
        callback.onResult(null, this);
    }

    /** The SDK's backend is not served: every request answers with an error. */
    public void request(String method, Object body, ResultCallback callback) {
        callback.onResult(new Error("QuararaIO " + method + " session: the service is not reachable"), null);
    }
}
