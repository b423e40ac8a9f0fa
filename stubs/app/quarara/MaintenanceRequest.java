// Stands in for the QuararaIO SDK's callback for a session started from a push code (the SDK is not
// served): it logs a failure, as the SDK does.
package app.quarara;

import io.sentry.android.core.SentryLogcatAdapter;

public class MaintenanceRequest implements ResultCallback {
    @Override
    public void onResult(Error error, Object raw) {
        if (error != null) {
            SentryLogcatAdapter.w("QuararaIO", "Failed to start session from push: " + error.getMessage());
        }
    }
}
