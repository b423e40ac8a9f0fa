package app.quarara;

import io.sentry.android.core.s_2;

/**
 * Only logs failures. A successful result is ignored.
 */
public final class PushFailureLogger implements ResultCallback {

    @Override
    public final void onResult(Error e, Object raw) {
        CallController controller = (CallController)raw;
        if (e != null) {
            s_2.y("QuararaIO", "Push failed: " + e.getMessage());
        }

    }

}
