package app.quarara;

import android.media.projection.MediaProjection;

/**
 * Handles the stop of a MediaProjection.
 */
public final class ProjectionStopCallback extends MediaProjection.Callback {
    /** Parent component to notify when the projection stops. */
    public final ViewRegistry host;

    /**
     * @param host Parent component to notify when the projection stops
     */
    public ProjectionStopCallback(final ViewRegistry host) {
        super();
        this.host = host;
    }

    /**
     * Forward stop events to the host.
     */
 @Override
    public void onStop() {
        // The base callback runs before the host is told.
        super.onStop();

        // Every projection stop is forwarded, and the host handles the teardown.
        this.host.stopProjection();
    }
}
