package app.quarara;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Only logs failures. A successful result is ignored.
 */
public final class PushFailureLogger implements ResultCallback {

    @Override
    public final void onResult(Error e, Object raw) {
        CallController controller = (CallController)raw;
        if (e != null) {
            SentryLogcatAdapter.w("QuararaIO", "Push failed: " + e.getMessage());
        }

    }

}
