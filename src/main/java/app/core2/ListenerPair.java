package app.core2;

/**
 * The object that made a call and the listener to tell when its answer comes back; kind says which
 * call it is.
 */
public final class ListenerPair {
    public final int kind;
    public final Object owner;
    public final Object listener;

    public ListenerPair(int kind, Object owner, Object listener) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    /** The application context of the owner (Firebase Messaging's, else the default Firebase app's). */
    public android.content.Context appContext() {
        return owner instanceof com.google.firebase.messaging.FirebaseMessaging
                ? ((com.google.firebase.messaging.FirebaseMessaging) owner).context
                : com.google.firebase.FirebaseApp.getInstance().getApplicationContext();
    }

    /** Whether the device has a connected active network. */
    public boolean isConnected() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) appContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
