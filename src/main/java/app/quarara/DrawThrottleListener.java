package app.quarara;

import android.view.ViewTreeObserver;

/**
 * Draw listener that flushes the throttle once at least 90 milliseconds
 * have passed since its last recorded draw time.
 */
public final class DrawThrottleListener implements ViewTreeObserver.OnDrawListener {
    /** The throttle to flush. */
    public final FrameThrottle throttle;

    /**
     * @param throttle The throttle to flush
     */
    public DrawThrottleListener(final FrameThrottle throttle) {
        super();
        this.throttle = throttle;
    }

    /**
     * Flushes the throttle and resets its draw time when enough time has passed.
     */
    @Override
    public void onDraw() {
        final FrameThrottle throttle = this.throttle;

        final long now = System.currentTimeMillis();

        // Test if the next frame should be skipped.
        final long passed = now - throttle.lastDrawTime;
        // Draws within 90 ms of the recorded draw time do nothing.
        final boolean wasCancelled = passed < 90;

        if (!wasCancelled) {
            throttle.flush();
            // Resetting to 0 rather than now means the next draw passes the check unless something
            // records a new draw time first.
            throttle.lastDrawTime = 0;
        }
    }
}
