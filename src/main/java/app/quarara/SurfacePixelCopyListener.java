package app.quarara;

import android.view.PixelCopy;

import io.sentry.android.core.SentryLogcatAdapter;

/**
* Logs failures when copying pixel data from a SurfaceView.
*/
public final class SurfacePixelCopyListener
        implements PixelCopy.OnPixelCopyFinishedListener {
    /**
     * Interface implementation to log errors getting a view blit.
     *
     * @param result One of {@link PixelCopy#SUCCESS}, or another status code
     */
    @Override
    public void onPixelCopyFinished(final int result) {
        final String TAG = "QuararaIO";

        // Only a non-success status is logged, with its raw code; a successful copy produces no
        // output here.
        if (result != PixelCopy.SUCCESS) {
            SentryLogcatAdapter.e(TAG, "Cannot capture SurfaceView pixel data; result is " + result);
        }
    }
};
