// Stand-in for Firebase Remote Config's rollouts subscription handler (not served): the state factory (b) and the executor subscribers are called on (c).
package com.google.firebase.messaging;

import java.util.concurrent.Executor;

public final class q_2 {
    public final Object b;
    public final Object c;

    public q_2(Object stateFactory, Executor executor) {
        this.b = stateFactory;
        this.c = executor;
    }

    /** In the merged replay dispatchers: the enum entries' protos by name (a), and the decoded class (d). */
    public Object a;
    public Object d;
}
