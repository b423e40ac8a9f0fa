/*
 * Budget state for FrameSkipper that counts tokens as nanoseconds of allowed work; FrameSkipper
 * does all refilling and charging on these fields.
 */
package rendering;

import java.util.concurrent.TimeUnit;

public final class TokenBucket  {

    public final long capacity;
    public final double tokensPerNano;

    public volatile long tokens;

    /**
     * Starts at 0, so the first refill sees a huge elapsed time and is clipped by the cap.
     */
    public volatile long lastRefillNanos;

    public TokenBucket() {
        final long targetFrameRate = 100L;
        this.capacity = targetFrameRate;
        // 100 / 1000 gives 0.1 tokens per elapsed nanosecond, and the bucket starts full at 100 ms
        // of work.
        this.tokensPerNano = (double) targetFrameRate / TimeUnit.SECONDS.toMillis(1L);
        this.tokens = TimeUnit.MILLISECONDS.toNanos(capacity);
    }

}
