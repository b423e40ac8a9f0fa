// Stand-in for Firebase Messaging's new-token listener entry (firebase-messaging is not served).
package com.google.firebase.messaging;

public final class TokenListenerEntry {
    public interface Listener {
        void e(String token);
    }

    public final Listener a;

    public TokenListenerEntry(Listener a) {
        this.a = a;
    }
}
