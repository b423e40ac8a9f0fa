/*
 * Holds a final client reference and a volatile enabled flag, so writes to the flag are seen
 * across threads.
 */
package app.analytics.tracking;

public final class AnalyticsState {
    public final i7.b_2 client;

    public volatile boolean enabled;

    public AnalyticsState(i7.b_2 client) {
        this.client = client;
    }
}
