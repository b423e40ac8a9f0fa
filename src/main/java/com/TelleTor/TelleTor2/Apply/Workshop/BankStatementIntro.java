/*
 * Opens the bank statement part of the workshop and records in the local profile database that the
 * user has reached it. onCreate inflates the layout, finds both buttons, then requires a signed-in
 * Firebase user. Without one it logs the error, sends the user to login, finishes and returns.
 * With a user it sets the BANKSTATEMENT column of that user's workshop row to the text "true" and
 * wires the later and continue buttons to listeners with fixed codes. Sift and a Crashlytics
 * breadcrumb follow the lifecycle as on the sibling screens.
 */
package com.TelleTor.TelleTor2.Apply.Workshop;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.clicks.ActionClickListener;
import app.clicks.ClickDispatcher;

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

public class BankStatementIntro extends BaseActivity {

    // Button objects
    public Button continueButton;
    public Button laterButton;

    // User status and DB
    public AppLogger authHelper;
    /**
     * Created in onCreate before the user check; its writable database is opened only once a uid
     * is known.
     */
    public ProfileDatabaseHelper dbHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_statement_intro);

        dbHelper = new ProfileDatabaseHelper(this);

        // Locate button objects
        continueButton = findViewById(R.id.continueButton);
        laterButton = findViewById(R.id.laterButton);

        // Check status of the user before DB writes occur
        authHelper = new AppLogger();
        String uid;

        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        // getCurrentUser returns null when nobody is signed in, which sends control to the login
        // branch.
        if (user != null) {
            // User is signed in
            uid = user.getUid();
        } else {
            // No user is signed in
            authHelper.logError("getUser: No user is signed in on " + BankStatementIntro.this.getClass().getSimpleName());
            // The redirect starts before finish. The early return then skips the database write
            // and leaves both buttons without listeners.
            authHelper.redirectToLogin(BankStatementIntro.this);
            BankStatementIntro.this.finish();
            Toast.makeText(BankStatementIntro.this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }

        // Dbhelper write true value of bankstatement column
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // UID is written with the same value it is matched on, so it does not change; only the
        // flag column does.
        values.put("UID", uid);
        // The flag is stored as the text "true", not as a number.
        values.put("BANKSTATEMENT", "true");
        // update changes only rows that already exist. If no workshop row has this uid, zero rows
        // change and nothing is inserted. Visiting the screen again rewrites the same value.
        db.update("workshop", values, "UID = ?", new String[]{uid});


        // Setup listeners on button click
        laterButton.setOnClickListener(new ActionClickListener(this, 11));

        continueButton.setOnClickListener(new ClickDispatcher(this, 14));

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
        FirebaseCrashlytics.getInstance().log( "Resumed " + BankStatementIntro.this.getClass().getSimpleName() );
    }
}
