/*
 * Opens the tax return part of the workshop and marks it as reached in the local profile database.
 * onCreate creates the database helper and logger, finds both buttons, then requires a signed-in
 * Firebase user. Without one it logs, redirects to login, finishes and returns. With a user it
 * sets TAXRETURN to "true" in that user's workshop row and wires later and continue to listeners
 * with fixed codes. The lifecycle methods drive Sift and leave a Crashlytics breadcrumb on resume.
 */
package com.TelleTor.TelleTor2.Apply.Workshop;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.database.ProfileDatabaseHelper;

import app.listeners.AppLogger;

import app.ui.BaseActivity;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ClickDispatcher;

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

public class TaxReturnIntro extends BaseActivity {

    // User status and DB
    public AppLogger authHelper;
    /**
     * Created before the user check, but its writable database is opened only after a uid is
     * known.
     */
    public ProfileDatabaseHelper dbHelper;

    // Button objects
    public Button continueButton;
    public Button laterButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_return_intro);

        // Check status of the user before DB writes occur
        dbHelper = new ProfileDatabaseHelper(this);

        authHelper = new AppLogger();

        // Locate button objects
        continueButton = findViewById(R.id.continueButton);
        laterButton = findViewById(R.id.laterButton);

        String uid;

        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        // getCurrentUser is null when no one is signed in, which leads to the login branch.
        if (user != null) {
            // User is signed in
            uid = user.getUid();
        } else {
            // No user is signed in
            authHelper.logError("getUser: No user is signed in on " + TaxReturnIntro.this.getClass().getSimpleName());
            // The return after finish skips the database write, so the stored flag keeps its
            // previous value and the buttons get no listeners.
            authHelper.redirectToLogin(TaxReturnIntro.this);
            TaxReturnIntro.this.finish();
            Toast.makeText(TaxReturnIntro.this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }

        // Dbhelper write true value of taxreturn column
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("UID", uid);
        values.put("TAXRETURN", "true");
        // This changes only an existing workshop row with this uid and inserts none. The UID put
        // alongside the flag equals the match value, so that column does not change.
        db.update("workshop", values, "UID = ?", new String[]{uid});

        // Setup listeners on button click
        laterButton.setOnClickListener(new ActionClickListener(this, 10));

        continueButton.setOnClickListener(new ClickDispatcher(this, 11));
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
        FirebaseCrashlytics.getInstance().log( "Resumed " + TaxReturnIntro.this.getClass().getSimpleName() );
    }
}
