/*
 * Marks the W2 workshop step as done for the signed-in user and then waits on two buttons.
 * onCreate looks up the Firebase user. With none, it logs, sends the user to login and closes the
 * screen. Otherwise it writes "true" into the W2 column of that user's workshop row, then wires
 * the Finished and back buttons. onStart, onResume and onPause pass each lifecycle step on to
 * Sift, and onResume also leaves a Crashlytics breadcrumb.
 */
package com.TelleTor.TelleTor2.Apply.Workshop;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.database.ProfileDatabaseHelper;

import app.listeners.AppLogger;

import app.ui.BaseActivity;

import app.clicks.ActionClickListener;
import app.clicks.ClickDispatcher;

import com.google.firebase.auth.FirebaseUser;

import intents.PendingIntentFactory;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import siftscience.android.Sift;

public class W2 extends BaseActivity {

    /**
     * Firebase UID, set only when a user is signed in, and used as the key of the workshop row.
     */
    public String uid;
    public ProfileDatabaseHelper dbHelper;
    public AppLogger logger;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.w2);
        dbHelper = new ProfileDatabaseHelper(this);
        logger = new AppLogger();

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            logger.log("getUser: No user is signed in on "+this.getClass().getSimpleName());
            logger.redirectToLogin(this);
            finish();
            Toast.makeText(this,"hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
        } else {
            uid = currentUser.getUid();

            Button backButton = findViewById(R.id.back_button_w2);

            Button finished = findViewById(R.id.Finished);

            //add w2 to database
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("UID", uid);
            values.put("W2", "true");
            // A SQLite update writes only to an existing row whose UID matches. If the user has no
            // row yet, the call changes nothing and inserts nothing, so the flag is stored only
            // once a workshop row exists, as Workshop.onCreate creates.
            db.update("workshop", values, "UID = ?", new String[]{uid});

            finished.setOnClickListener(new ActionClickListener(this, 12));
            backButton.setOnClickListener(new ClickDispatcher(this, 15));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);
        FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
    }

    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();
    }
}
