/*
 * Constraint tracker that follows changes through one broadcast receiver: startTracking registers
 * it with the IntentFilter from createFilter, and stopTracking unregisters it. Subclasses supply
 * the filter and handleIntent.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.Logger;

import app.support.EventReceiver;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

public abstract class BroadcastComponent extends ConstraintTracker {

    /**
     * The same receiver object is registered and unregistered, so stopTracking must follow a
     * matching startTracking; unregistering a receiver that is not registered makes Android throw
     * IllegalArgumentException.
     */
    public final EventReceiver receiver = new EventReceiver(this, 1);

    public BroadcastComponent(Context context, TaskExecutor serviceHandler2) {
        super(context, serviceHandler2);
    }

    public abstract IntentFilter createFilter();

    public abstract void handleIntent(Intent intent);


    @Override
    public final void startTracking() {
        Logger.get().debug(Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr"), getClass().getSimpleName() + ": registering receiver");
        // createFilter() is called on every start, so a subclass may return a different filter
        // each time.
        getAppContext().registerReceiver(receiver, createFilter());
    }

    @Override
    public final void stopTracking() {
        Logger.get().debug(Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr"), getClass().getSimpleName() + ": unregistering receiver");
        getAppContext().unregisterReceiver(receiver);
    }

}
