/*
 * Forwards any failure from a Play services task to AppLogger.recordException and does nothing
 * else with it.
 */
package analytics;

import app.listeners.AppLogger;

import com.google.android.gms.tasks.OnFailureListener;

public final class LogFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception result) {
        Exception throwable = result;
        new AppLogger();
        AppLogger.recordException(throwable);
    }
}
