// Stand-in for a merged runnable the optimiser placed in firebase-storage's package (not served): reports a failed database read on the screen's UI thread.
package com.google.firebase.storage;

import android.app.Activity;
import android.widget.Toast;

import app.clicks.ScreenDataListener;
import app.clicks.ScreenDataListener2;
import app.listeners.AppLogger;

import com.google.firebase.database.DatabaseError;

public final class k_2 implements Runnable {
    public final int kind;
    public final Object listener;
    public final DatabaseError error;

    public k_2(int kind, Object listener, DatabaseError error) {
        this.kind = kind;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        Activity screen = (Activity) (kind == 2 ? ((ScreenDataListener) listener).target : ((ScreenDataListener2) listener).target);
        AppLogger.logError(error.toException());
        Toast.makeText(screen, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
