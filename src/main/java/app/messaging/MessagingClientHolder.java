/*
 * Lazily creates one PaymentMethodChannel, taken from l() on a q_2 built with the caller's
 * context, and returns that same object to every later caller of getClient on any thread.
 */
package app.messaging;

import android.content.Context;

import com.google.firebase.messaging.q_2;

public final class MessagingClientHolder {
    public static final MessagingClientHolder instance;

    /**
     * Volatile, so the unlocked read in getClient sees a reference that another thread has fully
     * published.
     */
    public static volatile PaymentMethodChannel cachedClient;

    static {
        instance = new MessagingClientHolder();
    }

    // Creates the shared client once, using double-checked locking
    public static final PaymentMethodChannel getClient(final Context context) {
        PaymentMethodChannel cached = cachedClient;
        if (cached == null) {
            final MessagingClientHolder holder = instance;
            synchronized (holder) {
                // Read again under the lock, so a thread that waited here reuses the client the
                // first thread built instead of creating a second one.
                cached = MessagingClientHolder.cachedClient;
                if (cached == null) {
                    context.getApplicationContext();
                    final q_2 app = new q_2(context);
                    cached = MessagingClientHolder.cachedClient = app.l();
                }
            }
        }
        return cached;
    }
}
