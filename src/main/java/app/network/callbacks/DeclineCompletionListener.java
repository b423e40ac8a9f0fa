/*
 * Handles the completion of a Firebase updateChildren write. On error it reports the failure with
 * the written path attached and calls the callback with FALSE. On success it calls the callback
 * with TRUE. The path is used only in that error report.
 */
package app.network.callbacks;

import app.interfaces.Callback;
import app.listeners.AppLogger;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;

public final class DeclineCompletionListener implements DatabaseReference.CompletionListener {
    public final String path;
    public final Callback callback;

    public DeclineCompletionListener(Callback callback, String path) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
        final Callback callback = this.callback;
        // A non-null error means the write did not succeed, so callback gets FALSE and the method
        // returns before the TRUE call.
        if (databaseError != null) {
            final HashMap map = new HashMap();
            map.put("path", this.path);
            new AppLogger();
            AppLogger.reportError("Decline incomeVerification error", map);
            callback.call(Boolean.FALSE);
            return;
        }
        callback.call(Boolean.TRUE);
    }
}
