/*
 * Stamps createdAt from SystemClock.elapsedRealtime, which counts from boot and includes deep
 * sleep, so wall-clock changes do not affect it. All other fields start at 0.
 */
package app.replay3;

import android.os.SystemClock;

import observers.ObserverList;

public final class TimingTracker {
    public final long createdAt;

    public long lastEvent;

    public long resumedAt;

    public long accumulatedTime;

    public long totalElapsed;

    public long pausedAt;

    public TimingTracker(ObserverList session) {
        createdAt = SystemClock.elapsedRealtime();
    }
}
