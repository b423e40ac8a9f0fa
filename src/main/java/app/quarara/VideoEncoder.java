package app.quarara;

import android.graphics.Point;

import io.sentry.android.core.SentryLogcatAdapter;

import app.callbacks.TraceHeaderHolder;

/**
 * Base for encoders. It holds the owning registry, which is null once released.
 */
public abstract class VideoEncoder {
    /** Owning registry, or null once released. */
    public ListenerRegistry encoder;

    /**
     * Drop the reference to the owning registry.
     */
    public void release() {
        // After release, onError no longer logs anything.
        this.encoder = null;
    }

    /**
     * Log an encoder error, unless this encoder was released.
     * @param error Error to report
     */
    public final void onError(final Error error) {
        // Errors that arrive after release are dropped without logging.
        if (this.encoder == null) return;

        SentryLogcatAdapter.e("QuararaIO", "Encoder error " + error);
    }

    // Encoder-specific abstract methods:

    public abstract void stop();
    public abstract Point getSize();
    public abstract String getCodecName();
    public abstract int getFrameRate();
    public abstract void encodeFrame(final TraceHeaderHolder frame);
}
