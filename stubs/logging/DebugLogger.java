// Stands in for the Realtime Database's per-component log wrapper (firebase-database is not served).
package logging;

import android.util.Log;

public final class DebugLogger {
    public final String component;
    public final boolean debugEnabled;

    public DebugLogger(String component, boolean debugEnabled) {
        this.component = component;
        this.debugEnabled = debugEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void logDebug(Throwable error, String message) {
        Log.d(component, message, error);
    }
}
