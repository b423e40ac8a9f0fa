// Stand-in for a merged runnable the optimiser placed in firebase-storage's package (not served): reports a failed database read on the screen's UI thread.
package com.google.firebase.storage;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.database.DatabaseError;

public final class DatabaseErrorToast implements Runnable {
    public final int kind;
    public final Activity screen;
    public final DatabaseError error;

    public DatabaseErrorToast(int kind, Object screen, DatabaseError error) {
        this.kind = kind;
        this.screen = (Activity) screen;
        this.error = error;
    }

    @Override
    public void run() {
        Log.e(screen.getClass().getSimpleName(), "fetching data from firebase failed", error.toException());
        Toast.makeText(screen, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
