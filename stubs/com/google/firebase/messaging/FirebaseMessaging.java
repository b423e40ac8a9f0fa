// Stand-in for Firebase Messaging's entry point (firebase-messaging is not served): the app context it works in and
// its background queue, on which enqueueTaskWithDelaySeconds(task, delay) runs a sync task after delay seconds;
// getToken fetches this app instance's registration token on that queue (DispatchRunnable kind 28, as the library's
// own token task does).
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirebaseMessaging {
    private static final ScheduledExecutorService syncExecutor = Executors.newSingleThreadScheduledExecutor();
    public final Context context;

    public FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** The messaging of the app's default Firebase app, working in the application's context. */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(android.app.ActivityThread.currentApplication());
    }

    public static void enqueueTaskWithDelaySeconds(Object task, long delaySeconds) {
        if (task instanceof Runnable) {
            syncExecutor.schedule((Runnable) task, delaySeconds, TimeUnit.SECONDS);
        }
    }

    /** The registration token, fetched off the main thread; its listeners run on the main thread. */
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        syncExecutor.execute(new app.runnables.DispatchRunnable(28, this, source));
        return source.getTask();
    }

    /**
     * The registration token of this app instance, fetched blocking: made on the first call and kept in the app's
     * messaging store, the same one after (until the app's data is cleared).
     */
    public synchronized String blockingGetToken() {
        android.content.SharedPreferences store = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            token = java.util.UUID.randomUUID().toString();
            store.edit().putString("token", token).commit();
        }
        return token;
    }
}
