// Stand-in for a Firebase Messaging blocking task (firebase-messaging is not served): f() runs
// the work and answers its result or throws its failure.
package com.google.firebase.messaging;

import java.util.concurrent.Callable;

public final class BlockingTask {
    private final Callable<?> work;

    public BlockingTask(Callable<?> work) {
        this.work = work;
    }

    public Object f() throws Exception {
        return work.call();
    }
}
