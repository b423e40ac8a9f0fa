/*
 * Shows a tutorial slideshow of twenty drawable slides, but only to a signed-in Firebase user.
 * onCreate binds the layout's buttons and then checks for a current user. With no user it logs the
 * problem, sends the user to login, finishes, and returns before any slide or listener is set.
 * Otherwise it stores the user's id, shows the first slide, and gives each button a listener built
 * from this activity and a numeric code.
 */
package com.TelleTor.TelleTor2.LoginSignUp;

import app.database.ProfileDatabaseHelper;

import app.listeners.AppLogger;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.ViewClickListener;


/**
 * Activity that allows the user to switch through the slides of the tutorial screen
 *
 */

public class Tutorial extends BaseActivity
{
    /**
     * Index into slideImages of the slide on screen; 0 matches the slide that onCreate shows
     * first.
     */
    public int currentIndex = 0;
    /**
     * Set only when a Firebase user is signed in, so it stays null if onCreate exits early.
     */
    public String userId;

    public Button backButton, nextButton, skipButton, getStartedButton, signInButton;
    public ImageView tutorialImage;

    /**
     * Created before the user check, so it exists even on the path where the activity finishes at
     * once.
     */
    public ProfileDatabaseHelper slideshowHelper;

    public AppLogger databaseFunctions;

    /**
     * Initializes all objects in the activity and sets the behaviour when buttons are clicked
     * @param savedInstanceState
     */
    @Override public final void onCreate( Bundle savedInstanceState )
    {
        PendingIntentFactory.init( this );
        super.onCreate( savedInstanceState );
        setContentView( R.layout.tutorial );

        slideshowHelper = new ProfileDatabaseHelper( this );

        tutorialImage = (ImageView) findViewById( R.id.tutorial_Image );
        getStartedButton = findViewById( R.id.tutorial_get_started_button );
        signInButton = findViewById( R.id.tutorial_sign_in_button );
        backButton = (Button) findViewById( R.id.Back_Tutorial_Button );
        nextButton = (Button) findViewById( R.id.Next_Tutorial_Button );
        skipButton = findViewById( R.id.tutorial_skip_button );

        databaseFunctions = new AppLogger();

        // getCurrentUser returns null when nobody is signed in, and the tutorial is only shown to
        // a signed-in account.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if ( user == null )
        {
            //log the error
            String errorMessage = "getUser: No user is signed in on " + this.getClass().getSimpleName();
            databaseFunctions.logError( errorMessage );

            // The redirect and finish come before the toast, and the return keeps the slide and
            // listener setup from running on an activity that is already finishing.
            databaseFunctions.redirectToLogin( this );
            finish();

            Toast.makeText( this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG ).show();
            return;
        }
        else
        {
            userId = user.getUid();
        }

        // Set initial image
        tutorialImage.setImageResource( slideImages[ 0 ] );

        // Each button gets its own listener class, constructed with this activity and a different
        // numeric code, so the click handling is not written in this class.
        skipButton.setOnClickListener( new app.callbacks2.ActionClickListener( this, 16 ) );
        nextButton.setOnClickListener( new ScreenClickListener( this, 14 ) );
        backButton.setOnClickListener( new ActionClickListener( this, 15 ) );
        getStartedButton.setOnClickListener( new ClickDispatcher( this, 17 ) );
        signInButton.setOnClickListener( new ViewClickListener( this, 22 ) );
    }

    /**
     * Creates an array containing all the image resources for the tutorial
     */
    public final int[] slideImages = {
            R.drawable.screen,
            R.drawable.screen2,
            R.drawable.screen3,
            R.drawable.screen4,
            R.drawable.screen5,
            R.drawable.screen6,
            R.drawable.screen7,
            R.drawable.screen8,
            R.drawable.screen9,
            R.drawable.screen10,
            R.drawable.screen11,
            R.drawable.screen12,
            R.drawable.screen13,
            R.drawable.screen14,
            R.drawable.screen15,
            R.drawable.screen16,
            R.drawable.screen17,
            R.drawable.screen18,
            R.drawable.screen19,
            R.drawable.screen20,
    };
}
