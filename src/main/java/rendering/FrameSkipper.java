/*
 * Runs frame work on a time budget: execute charges each run's measured duration against a
 * TokenBucket that refills with elapsed wall time, and it skips the work while the balance is
 * negative. A skipped frame is reported as an "sr_skipped_frame" event to the telemetry core's
 * "rum" feature when that feature exists. Every call, whether it runs or skips, records
 * lastFrameNanos.
 */
package rendering;

import android.os.Handler;
import android.os.Looper;

import app.list.CheckBoxClickListener;

import we.RunnableInvoker;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class FrameSkipper {
    /**
     * 64 ms expressed in nanoseconds (64,000,000), which is stored as intervalNanos.
     */
    public static final long FRAME_INTERVAL_NANOS = TimeUnit.MILLISECONDS.toNanos(64);
    public final TokenBucket bucket;
    public final Handler handler;
    public final long intervalNanos;
    public long lastFrameNanos;
    public final boolean throttleEnabled = true;
    public boolean running = true;
    public final o6.SdkCore telemetry;

    public FrameSkipper(o6.SdkCore telemetry) {
        // The handler is bound to the main thread's looper.
        Handler handler = new Handler(Looper.getMainLooper());
        TokenBucket tokenBucket = new TokenBucket();
        this.handler = handler;
        this.intervalNanos = FRAME_INTERVAL_NANOS;
        this.bucket = tokenBucket;
        this.telemetry = telemetry;
    }

    public final void execute(CheckBoxClickListener runnable) {
        boolean throttleEnabled = this.throttleEnabled;
        if (throttleEnabled) {
            RunnableInvoker action = new RunnableInvoker(runnable, 5);
            TokenBucket bucket = this.bucket;
            // Refill the bucket for the time elapsed since the last refill, capped at its capacity
            long nanoTime = System.nanoTime();
            long elapsed = nanoTime - bucket.lastRefillNanos;
            // With tokensPerNano at 0.1, 10 ms of elapsed time adds 1,000,000 ns of budget; the
            // cap is 100 ms, or 100,000,000 ns.
            bucket.tokens += (long) (elapsed * bucket.tokensPerNano);
            bucket.tokens = Math.min(TimeUnit.MILLISECONDS.toNanos(bucket.capacity), bucket.tokens);
            bucket.lastRefillNanos = nanoTime;
            // Work runs whenever the balance is zero or more, so one long run can push it
            // negative; at -4,000,000 ns, the next 40 ms of elapsed time go to refilling before
            // work resumes.
            if (bucket.tokens >= 0L) {
                long start = System.nanoTime();
                action.invoke();
                long end = System.nanoTime();
                // Charges the actual run time, so a 5 ms frame costs 5,000,000 tokens; over time
                // this keeps work near a tenth of wall time.
                this.bucket.tokens -= end - start;
            } else {
                k6.FeatureScope feature = telemetry.getFeature("rum");
                if (feature != null) {
                    Map map = e2.MessageFormatter.mapOf("type", "sr_skipped_frame");
                    ((s6.SdkFeature) feature).sendEvent(map);
                }
            }
        } else {
            // Without throttling, the runnable runs directly and the bucket is neither refilled
            // nor charged.
            runnable.run();
        }
        this.lastFrameNanos = System.nanoTime();
    }
}
