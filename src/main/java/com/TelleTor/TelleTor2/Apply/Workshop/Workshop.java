/*
 * Shows the user's progress through six workshop steps and opens each step from its button. After
 * the same signed-in check as W2, onCreate reads every row of the local workshop table and finds
 * the row whose first column is the user's UID. For each step whose column holds "true", it fills
 * and tints that step's progress bar. When the table is empty or has no row for the user, it
 * inserts a new row instead and changes no bar. Sift and Crashlytics are driven from the lifecycle
 * methods as in W2.
 */
package com.TelleTor.TelleTor2.Apply.Workshop;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.database.ProfileDatabaseHelper;

import app.listeners.AppLogger;

import app.ui.BaseActivity;

import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.ActionClickListener;

import app.callbacks2.ClickHandler;

import app.clicks.ActionClickListener2;
import app.clicks.ClickDispatcher2;

import app.network.callbacks.ScreeningClickListener;

import intents.PendingIntentFactory;

import com.google.firebase.auth.FirebaseUser;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import siftscience.android.Sift;

public class Workshop extends BaseActivity {


    /**
     * Firebase UID of the signed-in user, compared against column 0 of each workshop row.
     */
    public String uid;
    public ProfileDatabaseHelper dbHelper;

    public AppLogger logger;
    /**
     * One bar per step: bankStatementProgress is step 1 and reads column 1, and each stepNProgress
     * reads column N.
     */
    public ProgressBar bankStatementProgress;
    public ProgressBar step2Progress;
    public ProgressBar step3Progress;
    public ProgressBar step4Progress;
    public ProgressBar step5Progress;
    public ProgressBar step6Progress;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.workshop);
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

            Button back = findViewById(R.id.back_button);
            Button step1 = findViewById(R.id.step_1);
            Button step2 = findViewById(R.id.step_2);

            Button step3 = findViewById(R.id.step_3);
            Button step4 = findViewById(R.id.step_4);
            Button step5 = findViewById(R.id.step_5);
            Button step6 = findViewById(R.id.step_6);

            bankStatementProgress = findViewById(R.id.step_1_progress);
            step4Progress = findViewById(R.id.step_4_progress);
            step6Progress = findViewById(R.id.step_6_progress);
            step3Progress = findViewById(R.id.step_3_progress);
            step2Progress = findViewById(R.id.step_2_progress);
            step5Progress = findViewById(R.id.step_5_progress);


            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String selectQuery = "select * from workshop";
            // The query has no WHERE clause, so the loop below does the UID match in Java by
            // walking the cursor.
            Cursor cursorWorkshop = db.rawQuery(selectQuery, null);

            int rowNumber = cursorWorkshop.getCount();
            // An empty table means there is nothing to scan, so a row is created for this user
            // right away.
            if (rowNumber == 0){
                new AppLogger().log("setProgress: no data in the local database, creating a new workshop dataset for the current user in "+this.getClass().getSimpleName());
                dbHelper.insertWorkshopRow(uid);
            } else {
                new AppLogger().log("setProgress: no data in the local database, searching for current user's workshop dataset in "+this.getClass().getSimpleName());
                // A fresh cursor sits before the first row, and getString would fail there, so it
                // must be moved first.
                cursorWorkshop.moveToFirst();
                // The loop ends only through one of its two breaks: a matching row, or reaching
                // the last row without a match. For example, with rows for users A, B and C and
                // uid D, it moves A to B to C, sees isLast at C and inserts a row for D.
                while (true){
                    if (cursorWorkshop.getString(0).equals(uid)){
                        String bankStatement = cursorWorkshop.getString(1);
                        // Steps are stored as text, so only the exact string "true" counts as
                        // done, and any other value leaves the bar untouched.
                        if (bankStatement.equals("true")){
                            new AppLogger().log("setProgress: bankStatement = "+bankStatement+" in "+this.getClass().getSimpleName());
                            bankStatementProgress.setProgress(100);
                            // SRC_IN replaces the drawable's color with the filter color while
                            // keeping its shape, so the filled bar shows in the done color.
                            bankStatementProgress.getProgressDrawable().setColorFilter(Color.parseColor("#41D3BD"), PorterDuff.Mode.SRC_IN);

                        }
                        if (cursorWorkshop.getString(2).equals("true")){
                            step2Progress.setProgress(100);
                            step2Progress.getProgressDrawable().setColorFilter(Color.parseColor("#41D3BD"), PorterDuff.Mode.SRC_IN);

                        }
                        if (cursorWorkshop.getString(3).equals("true")){
                            step3Progress.setProgress(100);
                            step3Progress.getProgressDrawable().setColorFilter(Color.parseColor("#41D3BD"), PorterDuff.Mode.SRC_IN);

                        }
                        if (cursorWorkshop.getString(4).equals("true")){
                            step4Progress.setProgress(100);
                            step4Progress.getProgressDrawable().setColorFilter(Color.parseColor("#41D3BD"), PorterDuff.Mode.SRC_IN);
                        }
                        if (cursorWorkshop.getString(5).equals("true")){
                            step5Progress.setProgress(100);
                            step5Progress.getProgressDrawable().setColorFilter(Color.parseColor("#41D3BD"), PorterDuff.Mode.SRC_IN);
                        }
                        if (cursorWorkshop.getString(6).equals("true")){
                            step6Progress.setProgress(100);
                            step6Progress.getProgressDrawable().setColorFilter(Color.parseColor("#41D3BD"), PorterDuff.Mode.SRC_IN);
                        }
                        // Stops after the first matching row, so any later row with the same UID
                        // is never read.
                        break;
                    } else {
                        if (cursorWorkshop.isLast()){
                            // The new row is not read back, so every bar keeps its layout state on
                            // this first visit.
                            dbHelper.insertWorkshopRow(uid);
                            break;
                        } else {
                            cursorWorkshop.moveToNext();
                        }
                    }
                }
            }
            // The cursor is only needed for the scan above, so it is closed before the listeners
            // are set.
            cursorWorkshop.close();
            //set click listeners for the buttons
            step1.setOnClickListener(new ScreenClickListener(this, 10));

            // Each button gets a listener from a different class, each built with this activity
            // and an integer code.
            step2.setOnClickListener(new ActionClickListener2(this, 12));

            step3.setOnClickListener(new ActionClickListener(this, 11));

            step4.setOnClickListener(new ClickDispatcher2(this, 13));

            step5.setOnClickListener(new ClickHandler(this, 8));
            step6.setOnClickListener(new ScreeningClickListener(this, 11));
            back.setOnClickListener(new app.callbacks2.ActionClickListener(this, 11));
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
