/*
 * Shows pay stub guidance and records in the local profile database that the user has reached it.
 * onCreate inflates the layout, finds both buttons, then requires a signed-in Firebase user,
 * falling back to a login redirect and finish when there is none. With a user it sets PAYSTUBS to
 * "true" in that user's workshop row. It then wires continue to a ScreeningClickListener and later
 * to a ClickHandler, each with a fixed code. Sift collection and a Crashlytics resume breadcrumb
 * follow the lifecycle.
 */
package com.TelleTor.TelleTor2.Apply.Workshop;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callbacks2.ClickHandler;

import app.database.ProfileDatabaseHelper;

import app.listeners.AppLogger;

import app.network.callbacks.ScreeningClickListener;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import siftscience.android.Sift;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseUser;

public class PayStubs extends BaseActivity {

    // User status and DB
    public AppLogger authHelper;
    public ProfileDatabaseHelper dbHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_stubs);

        dbHelper = new ProfileDatabaseHelper(this);

        // Locate buttons
        Button continueButton = findViewById(R.id.continueButton);
        Button laterButton = findViewById(R.id.laterButton);

        // Check status of the user before DB writes occur
        authHelper = new AppLogger();
        // This is a local, unlike LetterOfEmployment's field, so the uid is not kept after
        // onCreate returns.
        String uid;
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            // User is signed in
            uid = user.getUid();
        } else {
            // No user is signed in
            authHelper.logError("getUser: No user is signed in on " + PayStubs.this.getClass().getSimpleName());
            // The return after this skips the database write and leaves both buttons without
            // listeners.
            authHelper.redirectToLogin(PayStubs.this);
            PayStubs.this.finish();
            Toast.makeText(PayStubs.this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }

        // Dbhelper write true value of paystubs column
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("UID", uid);
        values.put("PAYSTUBS", "true");
        // Rows are matched by uid. No matching row means no change and no insert, and a repeat
        // visit writes the same value again.
        db.update("workshop", values, "UID = ?", new String[]{uid});

        // Continue is wired before later here, the reverse of the other intro screens. The order
        // has no effect, since each button gets its own listener.
        continueButton.setOnClickListener(new ScreeningClickListener(this, 10));

        laterButton.setOnClickListener(new ClickHandler(this, 7));

    }

    @Override
    public final void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);
        // log that this screen was resumed
        FirebaseCrashlytics.getInstance().log( "Resumed " + PayStubs.this.getClass().getSimpleName() );
    }
}
