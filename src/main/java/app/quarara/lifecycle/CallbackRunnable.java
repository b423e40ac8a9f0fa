package app.quarara.lifecycle;

import services.CompletionCallback;

/**
 * Tells the template's caller that every section has loaded.
 */
public final class CallbackRunnable implements Runnable {
    public final CompletionCallback callback;
    public final int kind;

    public CallbackRunnable(CompletionCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onSuccess();
    }
}
