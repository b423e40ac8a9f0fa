/*
 * Shares one process-wide ConcurrentLinkedQueue that threads can add to and poll without locking.
 */
package app.replay3;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class PendingEventQueue {
    public static final PendingEventQueue instance = new PendingEventQueue();
    public static final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
}
