/*
 * Screen on which a renter invited by a landlord signs up or logs in, keeping the owner ID,
 * redemption token and renter ID read from the launching intent. onCreate binds every view and
 * hands this activity, with a number, to each touch, text and click listener, so the work behind
 * each control runs in those listener classes. signIn sends the typed credentials to Firebase Auth
 * and passes the outcome to a completion listener. refreshUserToken forces a new ID token for the
 * signed-in user and passes it to a success listener.
 */
package com.TelleTor.TelleTor2.LoginSignUp;

import app.callbacks.MultiTextWatcher;
import app.callbacks2.ActionClickListener;
import app.callbacks2.ClickHandler;
import app.clicks.ActionClickListener2;
import app.clicks.ClickDispatcher;
import app.clicks.ClickDispatcher2;
import app.list.FocusTouchListener;
import app.listeners.AppLogger;
import app.network.callbacks.ScreeningClickListener;
import app.tasks.FetchIdTokenSuccessListener;
import app.tasks.TaskCompleteListener;
import app.ui.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

/**
 * A renter invited by a landlord creates an account, or logs in, and is linked to the landlord
 * who sent the invite.
 */
public class LandlordInvite extends BaseActivity
{
    /**
     * Backend root URL, copied from the application's API_URL when the activity is created.
     */
    public String baseUrl = app.callbacks.BaseApplication.API_URL;
    public String ownerID, redemptionToken, renterID;

    public FirebaseAuth firebaseAuth;
    public com.google.firebase.auth.FirebaseUser FirebaseUser;
    public AppLogger databaseHelpers;

    public EditText emailField, passwordField, codeField, firstNameField, lastNameField;
    public TextView headerText, subheaderText, switchPromptText, codeLabel, firstNameLabel, lastNameLabel, termsText;
    // the password rules, each coloured as the typed password meets it
    public TextView nameText, addressText, titleText, subtitleText, messageText;
    public Button submitButton, toggleButton;

    @Override public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.landlord_invite );

        // Alias of the databaseFunctions inherited from BaseActivity, under this screen's own
        // field name.
        databaseHelpers = databaseFunctions;
        firebaseAuth = FirebaseAuth.getInstance();

        Intent intent = getIntent();
        // getStringExtra returns null for any extra the launching intent lacks, so each of these
        // three IDs can be null.
        ownerID = intent.getStringExtra( "ownerID" );
        redemptionToken = intent.getStringExtra( "redemptionToken" );
        renterID = intent.getStringExtra( "renterID" );

        emailField = findViewById( R.id.invite_email );
        passwordField = findViewById( R.id.invite_password );
        // codeField and codeLabel hold the retype-password field and its label.
        codeField = findViewById( R.id.invite_retype_password );
        firstNameField = findViewById( R.id.invite_first_name );
        lastNameField = findViewById( R.id.invite_last_name );
        headerText = findViewById( R.id.invite_header );
        subheaderText = findViewById( R.id.invite_subheader );
        switchPromptText = findViewById( R.id.invite_switch_prompt );
        codeLabel = findViewById( R.id.invite_retype_password_label );
        firstNameLabel = findViewById( R.id.invite_first_name_label );
        lastNameLabel = findViewById( R.id.invite_last_name_label );
        termsText = findViewById( R.id.invite_terms );
        nameText = findViewById( R.id.invite_rule_1 );
        addressText = findViewById( R.id.invite_rule_2 );
        titleText = findViewById( R.id.invite_rule_3 );
        subtitleText = findViewById( R.id.invite_rule_4 );
        messageText = findViewById( R.id.invite_rule_5 );
        submitButton = findViewById( R.id.invite_submit );
        toggleButton = findViewById( R.id.invite_toggle );

        // Touches on the root view go to a listener given this activity and the number 2.
        findViewById( R.id.invite_root ).setOnTouchListener( new FocusTouchListener( this, 2 ) );
        // Every edit of the password field is reported to this watcher.
        passwordField.addTextChangedListener( new MultiTextWatcher( this, 6 ) );
        submitButton.setOnClickListener( new ClickDispatcher2( this, 17 ) );
        toggleButton.setOnClickListener( new ActionClickListener2( this, 16 ) );
        findViewById( R.id.invite_email_clear ).setOnClickListener( new ScreeningClickListener( this, 15 ) );
        findViewById( R.id.invite_password_clear ).setOnClickListener( new ClickHandler( this, 12 ) );
        findViewById( R.id.invite_retype_password_clear ).setOnClickListener( new ActionClickListener( this, 15 ) );
        findViewById( R.id.invite_back ).setOnClickListener( new ClickDispatcher( this, 19 ) );
    }

    // log in with the entered e-mail and password
    public void signIn()
    {
        // The e-mail and password are passed exactly as typed, with no trimming. The completion
        // listener is scoped to this activity, so Firebase drops it when the activity stops.
        firebaseAuth.signInWithEmailAndPassword( emailField.getText().toString(), passwordField.getText().toString() )
                .addOnCompleteListener( this, new TaskCompleteListener( this, 0 ) );
    }

    // fetch a fresh id token, then link the signed-in renter to the landlord
    public void refreshUserToken()
    {
        // A user must already be signed in, because getCurrentUser() is dereferenced without a
        // null check. Passing true makes Firebase fetch a new token instead of reusing a cached
        // one.
        firebaseAuth.getCurrentUser().getIdToken( true ).addOnSuccessListener( new FetchIdTokenSuccessListener( this ) );
    }
}
