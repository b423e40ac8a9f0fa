// Stand-in for Firebase Messaging's entry point (firebase-messaging is not served): the app context it works in and
// its background queue, on which b(task, delay) runs a sync task after delay seconds.
package com.google.firebase.messaging;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirebaseMessaging {
    private static final ScheduledExecutorService syncExecutor = Executors.newSingleThreadScheduledExecutor();
    public final Context c;

    public FirebaseMessaging(Context c) {
        this.c = c;
    }

    public static void b(Object task, long delaySeconds) {
        if (task instanceof Runnable) {
            syncExecutor.schedule((Runnable) task, delaySeconds, TimeUnit.SECONDS);
        }
    }

    private String token;

    /** The registration token of this app instance, fetched blocking: made on the first call, the same one after. */
    public synchronized String a() {
        if (token == null) {
            token = java.util.UUID.randomUUID().toString();
        }
        return token;
    }
}
