package app.quarara.lifecycle;

import app.listeners.ScreeningRequestListener;

/**
 * Runs on the UI thread once the screening status request is under way: the review screen's
 * progress dialog goes.
 */
public final class UiRunnable implements Runnable {
    public final ScreeningRequestListener listener;
    public final int kind;

    public UiRunnable(ScreeningRequestListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.service.dismissLoading();
    }
}
