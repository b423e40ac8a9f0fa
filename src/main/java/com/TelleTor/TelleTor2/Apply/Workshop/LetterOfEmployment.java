/*
 * Shows the letter-of-employment template and records in the local profile database that the user
 * has seen it. onCreate first requires a signed-in Firebase user; without one it logs, redirects
 * to login, finishes and returns before any view is looked up. With a user, it keeps the uid in a
 * field, sets LETTEROFEMPLOYMENT to "true" in that user's workshop row, and wires the later and
 * continue buttons. Sift and Crashlytics follow the lifecycle as in the sibling screens.
 */
package com.TelleTor.TelleTor2.Apply.Workshop;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.clicks.ActionClickListener2;
import app.clicks.ClickDispatcher2;

import app.database.ProfileDatabaseHelper;

import app.listeners.AppLogger;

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

public class LetterOfEmployment extends BaseActivity {

    public ProfileDatabaseHelper dbHelper;
    public AppLogger authHelper;

    /**
     * Set only when a user is signed in; it stays null if onCreate takes the early return.
     */
    public String uid;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_of_employment_template);

        dbHelper = new ProfileDatabaseHelper(this);

        // Check status of the user before DB writes occur
        authHelper = new AppLogger();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        // getCurrentUser returns null when nobody is signed in, which leads to the login branch.
        if (user != null) {
            // User is signed in
            uid = user.getUid();
        } else {
            // No user is signed in
            authHelper.logError("getUser: No user is signed in on " + LetterOfEmployment.this.getClass().getSimpleName());
            authHelper.redirectToLogin(LetterOfEmployment.this);
            LetterOfEmployment.this.finish();
            Toast.makeText(LetterOfEmployment.this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }

        // Unlike the intro screens, the buttons here are looked up only after the user check
        // passes.
        Button continueButton = findViewById(R.id.continueButton);
        Button laterButton = findViewById(R.id.laterButton);

        // Dbhelper write true value of letterofemployment column
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("UID", uid);
        values.put("LETTEROFEMPLOYMENT", "true");
        // This affects an existing workshop row only. With no row for this uid, nothing is written
        // and no error is raised; the UID value put alongside equals the match value, so it stays
        // the same.
        db.update("workshop", values, "UID = ?", new String[]{uid});

        laterButton.setOnClickListener(new ActionClickListener2(this, 11));

        continueButton.setOnClickListener(new ClickDispatcher2(this, 12));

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
        FirebaseCrashlytics.getInstance().log( "Resumed " + LetterOfEmployment.this.getClass().getSimpleName() );
    }
}
