// Stand-in for Firebase Messaging's queued topic operation (firebase-messaging is
// not served): b completes when the operation is done.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TopicOperation {
    public final String topic;
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

    public TopicOperation(String topic) {
        this.topic = topic;
    }
}
