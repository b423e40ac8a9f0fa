// Stand-in for Firebase Instance ID (firebase-iid is not served): the listeners told of a new token.
package com.google.firebase.iid;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseInstanceId {
    public final List<com.google.firebase.messaging.TokenListenerEntry> tokenListeners = new ArrayList<>();

    /** The store of instance ids, one for the app. */
    public static final app.instanceid.InstanceIdStore store = new app.instanceid.InstanceIdStore();
    // scheduleSync(task, delay): runs a sync task after delay seconds.
    private static final java.util.concurrent.ScheduledExecutorService syncExecutor = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();

    public static void scheduleSync(Object task, long delaySeconds) {
        if (task instanceof Runnable) {
            syncExecutor.schedule((Runnable) task, delaySeconds, java.util.concurrent.TimeUnit.SECONDS);
        }
    }
}
