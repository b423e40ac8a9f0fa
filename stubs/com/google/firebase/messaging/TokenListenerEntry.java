// Stand-in for Firebase Messaging's new-token listener entry, under the shortened name the files use
// (firebase-messaging is not served).
package com.google.firebase.messaging;

public final class j {
    public interface Listener {
        void e(String token);
    }

    public final Listener a;

    public j(Listener a) {
        this.a = a;
    }
}
