package app.work;

import androidx.work.Logger;

import app.ui.listeners.Clock;

import java.util.HashMap;

/**
 * Holds the scheduler, the clock and the map of pending delayed work.
 */
public final class DelayedWorkTracker {

    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final RunnableScheduler runnableScheduler;
    public final Clock clock;

    /**
     * Starts empty. The field is final, so only its entries can change, never the map itself.
     */
    public final HashMap pendingWork = new HashMap<>();

    public DelayedWorkTracker(RunnableScheduler runnableScheduler, Clock clock) {
        this.runnableScheduler = runnableScheduler;
        this.clock = clock;
    }

}
