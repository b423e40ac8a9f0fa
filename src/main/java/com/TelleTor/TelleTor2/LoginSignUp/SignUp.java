package com.TelleTor.TelleTor2.LoginSignUp;

import analytics.IntercomService;

import app.core2.MultiTypeHolder;

import app.clicks.ClickDispatcher;
import app.clicks.ClickDispatcher2;
import app.clicks.ActionClickListener2;

import app.delegate.ForwardingHandler;

import app.listeners.AppLogger;
import app.listeners.MultiTaskCompleteListener;

import com.facebook.CallbackManager;

import app.ui.BaseActivity;


import views.ViewUtils;

import app.flags.FeatureFlags;

import intents.PendingIntentFactory;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.userType.activities.UserTypeActivity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;


/**
 * Sign up screen for accounts.
 *
 */

public class SignUp extends BaseActivity implements View.OnClickListener
{
    public final MultiTypeHolder activityResultHelper = new MultiTypeHolder( 18 );

    public static final int DEFAULT_STATE = 0;

    public AppLogger databaseFunctions;

    //instance for firebase authentication
    public FirebaseAuth firebaseAuth;
    public ProgressDialog progressDialog;
    public Button signUpButton, termsButton, loginButton, socialLoginButton, helpButton;

    //initialze the edit texts
    public EditText emailField;
    public TextInputEditText passwordField, confirmPasswordField;

    public SignUp()
    {
        FirebaseDatabase.getInstance().getReference( "users" );
    }

    /**
     * Allows the user to create an account using a valid Email Address and Password
     * @param savedInstanceState
     */
    @Override public final void onCreate( Bundle savedInstanceState )
    {
        PendingIntentFactory.init( this );
        super.onCreate( savedInstanceState );
        setContentView( R.layout.sign_up );

        databaseFunctions = new AppLogger();

        //initialize the firebase auth
        firebaseAuth = FirebaseAuth.getInstance();
        progressDialog = new ProgressDialog( this );
        // The host must be set before the callback is registered on the next line.
        activityResultHelper.secondary = this;
        activityResultHelper.registerLoginCallback( new ForwardingHandler( this, 13 ) );

        emailField = (EditText) findViewById( R.id.emailAddress );
        passwordField = findViewById( R.id.sign_up_pass );
        confirmPasswordField = findViewById( R.id.sign_up_c_pass );
        signUpButton = findViewById( R.id.Sign_Up_Button );
        termsButton = findViewById( R.id.terms_button );
        loginButton = findViewById( R.id.login_button );
        socialLoginButton = findViewById( R.id.SocialMediaLoginButton );
        helpButton = findViewById( R.id.sign_up_help_button );

        signUpButton.setOnClickListener( this );

        String part1 = getResources().getString( R.string.terms_conds_str );
        String part2 = getResources().getString( R.string.terms_conds_str2 );
        addBlueUnderlinedTextTo( termsButton, part1, part2 );

        loginButton.setOnClickListener( new ClickDispatcher( this, 20 ) );
        socialLoginButton.setOnClickListener( new ActionClickListener2( this, 17 ) );
        helpButton.setOnClickListener( new app.dialog.ClickDispatcher( this, 19 ) );
        termsButton.setOnClickListener( new ClickDispatcher2( this, 18 ) );
    }

    @Override public final void onResume()
    {
        super.onResume();
        // Applied on every resume, so the launcher becomes visible again after returning from
        // another screen.
        IntercomService.setLauncherVisibility2( true );
        IntercomService.setBottomPadding2( 3 );
    }


    @Override public final void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // The cast requires primary to be the login CallbackManager by the time any result
        // arrives; anything else throws ClassCastException.
        super.onActivityResult( requestCode, resultCode, data );
        ( (CallbackManager) activityResultHelper.primary ).onActivityResult( requestCode, resultCode, data );
    }

    /**
     * Validates the entered email and passwords and creates the account
     * @param view
     */
    @Override public void onClick( View view )
    {
        // Every click is tracked, including clicks on views other than the sign-up button.
        ViewUtils.trackClick( view );
        if ( view == signUpButton )
        {
            // All three fields are trimmed, so "abc12! " and "abc12!" count as the same password
            // for the checks below and for account creation.
            String email = emailField.getText().toString().trim();
            String password = passwordField.getText().toString().trim();
            String confirmPassword = confirmPasswordField.getText().toString().trim();

            // Checks run in order and only the first failure shows a toast; nothing is submitted
            // unless every check passes. The pattern needs 6 or more characters with no
            // whitespace, a digit, a lowercase letter and one of .!@#$%^*&+=?()_-. For example,
            // "abc12!" passes, "abc123" fails for lacking a special character, and uppercase is
            // never required.
            if ( TextUtils.isEmpty( email ) )
            {
                //email is empty
                Toast.makeText( this, getString( R.string.no_email ), Toast.LENGTH_LONG ).show();
            }
            else if ( TextUtils.isEmpty( password ) )
            {
                //password is empty
                Toast.makeText( this, getString( R.string.no_pass ), Toast.LENGTH_LONG ).show();
            }
            else if ( TextUtils.isEmpty( confirmPassword ) )
            {
                //confirm password is empty
                Toast.makeText( this, getString( R.string.no_confirm_pass ), Toast.LENGTH_LONG ).show();
            }
            else if ( !password.equals( confirmPassword ) )
            {
                //passwords do not match
                Toast.makeText( this, getString( R.string.miss_match_pass ), Toast.LENGTH_LONG ).show();
            }
            else if ( !password.matches( "(?=.*[0-9])(?=.*[a-z])(?=.*[.!@#$%^*&+=?()_-])(?=\\S+$).{6,}" ) )
            {
                //the password does not meet the requirements
                Toast.makeText( this, getString( R.string.password_req ), Toast.LENGTH_LONG ).show();
            }
            else
            {
                //password has at least 6 characters with a digit, a lowercase letter and a special character
                progressDialog.setMessage( getString( R.string.registering_user ) );
                // The dialog is shown before the request starts, and nothing in this method hides
                // it.
                progressDialog.show();

                //create the account with the provided email and password
                Preconditions.checkNotEmpty( email );
                Preconditions.checkNotEmpty( password );
                // The listener is tied to this activity, so under the Tasks API it is dropped once
                // the activity stops. The trimmed email is handed to it.
                firebaseAuth.createUserWithEmailAndPassword( email, password ).addOnCompleteListener( this, new MultiTaskCompleteListener( 2, this, email ) );
            }
        }
    }

    // write the email into the renter's profile
    public static void updateRenterEmail( FirebaseUser user, String email )
    {
        // Writes to allUsers/renterProfiles/<id>/profile/email and replaces any existing value; a
        // null email deletes that node.
        FirebaseDatabase.getInstance()
                .getReference()
                .child( "allUsers" )
                .child( "renterProfiles" )
                .child( user.getUid() )
                .child( "profile" )
                .child( "email" )
                .setValue( email );
    }

    //method to switch to the User Type screen
    public final void openUserTypeScreen()
    {
        // Flag 12 picks the new or the old user type screen, and the log line below reports the
        // same choice.
        boolean isNewUserTypeEnabled = FeatureFlags.isEnabled( 12 );

        // Build the target class based on flag
        Class<?> targetClass = isNewUserTypeEnabled
                ? UserTypeActivity.class
                : UserTypeOldActivity.class;

        // Log which screen is being opened with appropriate emoji
        String emoji = isNewUserTypeEnabled ? "🟢" : "🟡";
        String screenName = isNewUserTypeEnabled ? "New" : "Old";
        SentryLogcatAdapter.i( "SignUp", "[FF] [UserTypeScreening] " + emoji + " " + screenName
                + " User Type Flow loading..." );

        // Create intent with proper type
        Intent userTypeIntent = new Intent( this, targetClass );
        // UserTypeOldActivity reads this key, with a default of false, to decide whether to record
        // account creation, so the key must match there.
        userTypeIntent.putExtra( "fromSignUp", true );

        startActivity( userTypeIntent );
        // Finishing removes sign-up from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }



    // log any errors to database functions
    public final void logSignUpError( String operation, Exception e )
    {
        // The exception goes into the metadata and is also passed on its own.
        HashMap< String, Object > metaData = new HashMap<>();
        metaData.put( "Exception object", e );
        metaData.put( "Operation", operation );

        databaseFunctions.logException( e, metaData );
    }

    // hide the keyboard when the screen is touched
    @Override public final boolean onTouchEvent( MotionEvent event )
    {
        // An activity only receives touches that no view consumed, so taps on empty space hide the
        // keyboard. Returning true marks the touch as handled.
        InputMethodManager inputManager = (InputMethodManager) getSystemService( "input_method" );
        if ( getCurrentFocus() != null )
        {
            inputManager.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), 0 );
        }
        return true;
    }

}
