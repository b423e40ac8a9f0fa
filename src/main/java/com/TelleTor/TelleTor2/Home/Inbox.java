/*
 * Shows the inbox to a signed-in Firebase user and records in the local profile database that it
 * has been seen, by setting INBOX to "true" on the inbox row whose UID is the user's ID. Without a
 * signed-in user it logs, sends the user to login, finishes and shows a toast. The two buttons get
 * close and feedback listeners. The lifecycle methods drive Sift collection, add a Crashlytics
 * breadcrumb and close the database helper.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.database.ProfileDatabaseHelper;
import app.listeners.AppLogger;
import app.ui.BaseActivity;

import siftscience.android.Sift;

public class Inbox extends BaseActivity {

    private static final String TAG = Inbox.class.getSimpleName();
    private Button backButton, gotItButton;
    private String userID;
    FirebaseUser user;
    ProfileDatabaseHelper myDB;
    AppLogger databaseFunctions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        intents.PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(2131558462);

        databaseFunctions = new AppLogger();
        myDB = new ProfileDatabaseHelper(this);

        user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            String message = "getUser: No user is signed in on ".concat(getClass().getSimpleName());
            databaseFunctions.logMessage(message);
            // Returning early leaves userID unset and the buttons without listeners.
            databaseFunctions.redirectToLogin(this);
            finish();
            Toast.makeText(Inbox.this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }

        userID = user.getUid();

        ProfileDatabaseHelper databaseHelper = myDB;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("UID", userID);
        contentValues.put("INBOX", "true");

        // update changes only an existing row for this UID; if there is none, nothing is inserted.
        db.update("inbox", contentValues, "UID = ?", new String[]{userID});

        gotItButton = (Button) findViewById(2131363056);
        backButton = (Button) findViewById(2131362142);

        backButton.setOnClickListener(new InboxCloseClickListener(this));

        gotItButton.setOnClickListener(new FeedbackClickListener(this));
    }

    @Override
    public void onDestroy() {
        // myDB is created before the sign-in check, so it is closed here even when onCreate
        // returned early.
        if (myDB != null) {
            myDB.close();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Sift.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Sift.resume(this);
        com.google.firebase.crashlytics.FirebaseCrashlytics logger = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        String msg = "Resumed ".concat(getClass().getSimpleName());
        // Adds a "Resumed Inbox" line to the Crashlytics log for later crash reports.
        logger.log(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();
    }
}
