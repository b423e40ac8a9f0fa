/*
 * Holds an executor and an Android Handler fixed at construction. currentState and isRunning are
 * mutable and start as null and false.
 */
package app.replay3;

import android.os.Handler;
import app.core5.MultiTypeHolder;

public final class ScheduledDispatcher {
    public final MultiTypeHolder executor;
    public final Handler handler;
    public DispatcherState currentState;
    public boolean isRunning;

    public ScheduledDispatcher(MultiTypeHolder multiTypeHolder, Handler handler) {
        this.executor = multiTypeHolder;
        this.handler = handler;
    }
}
