// Stand-in for Firebase Messaging's queued topic operation, under the shortened name the files use
// (firebase-messaging is not served): b completes when the operation is done.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class A_2 {
    public final String topic;
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

    public A_2(String topic) {
        this.topic = topic;
    }
}
