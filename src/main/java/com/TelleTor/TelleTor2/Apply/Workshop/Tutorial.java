/*
 * Runs a slide tutorial over a fixed set of twenty images, with back, next, skip, finish and help
 * buttons. onCreate first requires a signed-in Firebase user and keeps the uid in a field. Without
 * a user it logs, redirects to login, finishes and returns before any view is touched. Otherwise
 * it finds the views, shows the image at slideIndex, and gives each button its own listener, each
 * built with this activity and a fixed code. The Sift and Crashlytics lifecycle calls match the
 * other workshop screens.
 */
package com.TelleTor.TelleTor2.Apply.Workshop;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher3;
import app.clicks.ClickListener;
import app.clicks.ProfileClickDispatcher;

import app.database.ProfileDatabaseHelper;

import app.listeners.AppLogger;

import app.ui.BaseActivity;

import app.ui.listeners.ViewClickListener;

import intents.PendingIntentFactory;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import siftscience.android.Sift;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseUser;

public class Tutorial extends BaseActivity {

    /**
     * These view fields are assigned in onCreate only after the user check passes, and stay null
     * if onCreate returns early.
     */
    public Button backButton;
    public Button nextButton;
    public Button skipButton;
    public Button finishButton;
    public Button helpButton;
    public ImageView slideImage;

    // Global variable for user and DB
    public AppLogger authHelper;
    public ProfileDatabaseHelper dbHelper;
    /**
     * Null unless a user was signed in when onCreate ran.
     */
    public String uid;

    // Int array to store image values
    public final int[] slideImages = {
            R.drawable.ic_applogo,
            R.drawable.ic_next,
            R.drawable.ic_info,
            R.drawable.ic_instructions_white,
            R.drawable.ic_profile_white,
            R.drawable.ic_writeup_white,
            R.drawable.ic_attachment_white,
            R.drawable.ic_athome_white,
            R.drawable.ic_atwork_white,
            R.drawable.ic_incomestream_white,
            R.drawable.ic_bankstatement_white,
            R.drawable.ic_finances_white,
            R.drawable.ic_taxtemplate_white,
            R.drawable.ic_pets_white,
            R.drawable.ic_rating_white,
            R.drawable.ic_questions_white,
            R.drawable.ic_memories_white,
            R.drawable.ic_refs_white,
            R.drawable.ic_nexttime_white,
            R.drawable.ic_review_white,

    };

    // Global int to hold slide index
    public int slideIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_activity);

        dbHelper = new ProfileDatabaseHelper(this);

        // Check status of the user before DB writes occur
        authHelper = new AppLogger();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        // getCurrentUser is null when nobody is signed in, which sends control to the login
        // branch.
        if (user != null) {
            // User is signed in
            uid = user.getUid();
        } else {
            // No user is signed in
            authHelper.logError("getUser: No user is signed in on " + Tutorial.this.getClass().getSimpleName());
            authHelper.redirectToLogin(Tutorial.this);
            Tutorial.this.finish();
            Toast.makeText(Tutorial.this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }

        // Locate Views
        slideImage = findViewById(R.id.slide_image);
        backButton = findViewById(R.id.backButton);
        nextButton = findViewById(R.id.nextButton);
        skipButton = findViewById(R.id.skipButton);
        finishButton = findViewById(R.id.finishButton);
        helpButton = findViewById(R.id.helpButton);

        // Shows slideImages[slideIndex]. On a fresh instance the index is 0, the first of the
        // twenty drawables. Valid indices run from 0 to 19, so any code that moves the index must
        // stay in that range or this lookup throws ArrayIndexOutOfBoundsException.
        slideImage.setImageResource(slideImages[slideIndex]);

        // Set up click listeners
        helpButton.setOnClickListener(new ViewClickListener(this, 17));

        // Each button gets a separate listener class, and the integers are passed through
        // unchanged.
        finishButton.setOnClickListener(new ProfileClickDispatcher(this, 16));

        skipButton.setOnClickListener(new ClickListener(this, 13));

        backButton.setOnClickListener(new ActionClickListener3(this, 14));

        nextButton.setOnClickListener(new ClickDispatcher3(this, 12));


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
        // getSimpleName gives "Tutorial", so the breadcrumb reads "Resumed Tutorial".
        Sift.resume(this);
        // log that this screen was resumed
        FirebaseCrashlytics.getInstance().log( "Resumed " + Tutorial.this.getClass().getSimpleName() );
    }

}
