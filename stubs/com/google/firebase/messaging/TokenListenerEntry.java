// Stand-in for Firebase Messaging's new-token listener entry (firebase-messaging is not served).
package com.google.firebase.messaging;

public final class TokenListenerEntry {
    public interface Listener {
        void onNewToken(String token);
    }

    public final Listener listener;

    public TokenListenerEntry(Listener listener) {
        this.listener = listener;
    }
}
