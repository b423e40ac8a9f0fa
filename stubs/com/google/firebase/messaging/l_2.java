// Stand-in for a Firebase Messaging blocking task, under the shortened name the files use (firebase-messaging is
// not served): f() runs the work and answers its result or throws its failure.
package com.google.firebase.messaging;

import java.util.concurrent.Callable;

public final class l_2 {
    private final Callable<?> work;

    public l_2(Callable<?> work) {
        this.work = work;
    }

    public Object f() throws Exception {
        return work.call();
    }
}
