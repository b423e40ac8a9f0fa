package app.quarara;

import android.os.Handler;

import java.util.HashSet;
import java.util.Iterator;

public final class PendingCallbacks implements ResultCallback {
    public final CallController session;

    public PendingCallbacks(CallController session){
        this.session = session;
    }

    @Override
    public final void onResult(Error e, Object raw) {
        CallController req = (CallController)raw;
        CallController session = this.session;
        // Cleared before delivery, so a callback can issue a new request.
        session.pending = false;
        HashSet<ResultCallback> callbacks = session.pendingCallbacks;
        Handler handler = MainThread.mainHandler;
        if (callbacks != null) {
            Iterator iterator = callbacks.iterator();

            while (iterator.hasNext()) {
                ResultCallback next = (ResultCallback)iterator.next();
                // Every waiting callback gets the same error and result on the main thread.
                MainThread.deliverOnMainThread(next, e, req);
            }
        }

        // Emptied after delivery, so each callback fires at most once.
        if (callbacks != null) callbacks.clear();
    }
}
