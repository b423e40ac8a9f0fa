package com.TelleTor.TelleTor2.LoginSignUp;

import app.clicks.ClickListener;
import app.clicks.ProfileClickDispatcher;
import app.core2.MultiTypeHolder;
import app.listeners.AppLogger;
import app.platform.RememberMeStore;
import app.ui.BaseActivity;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.ViewClickListener;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Log in screen: e-mail and password, remember me, forgotten password, and the way to sign up.
 */
public class Login extends BaseActivity
{
    public final MultiTypeHolder resultHandler = new MultiTypeHolder( 18 );

    public FirebaseAuth firebaseAuth;
    public ProgressDialog progressDialog;
    public AppLogger loadingHelper;
    public RememberMeStore credentialHelper;
    public Context self;

    public EditText emailField, passwordField;
    public ImageView rememberMeIcon;

    @Override public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.login );

        self = this;
        firebaseAuth = FirebaseAuth.getInstance();
        progressDialog = new ProgressDialog( this );
        loadingHelper = databaseFunctions;
        credentialHelper = new RememberMeStore();
        credentialHelper.prefs = getSharedPreferences( "MyPref", 0 );
        resultHandler.secondary = this;

        emailField = findViewById( R.id.login_email );
        passwordField = findViewById( R.id.login_password );
        rememberMeIcon = findViewById( R.id.login_remember_me );
        // The tag is 1 while remember me is ticked and 2 while it is blank.
        rememberMeIcon.setTag( 2 );

        findViewById( R.id.login_button ).setOnClickListener( new ActionClickListener( this, 14 ) );
        findViewById( R.id.login_sign_up_button ).setOnClickListener( new ScreenClickListener( this, 13 ) );
        findViewById( R.id.login_forgot_password ).setOnClickListener( new ClickListener( this, 18 ) );
        findViewById( R.id.login_remember_me ).setOnClickListener( new ProfileClickDispatcher( this, 20 ) );
        findViewById( R.id.login_terms ).setOnClickListener( new ViewClickListener( this, 21 ) );
        findViewById( R.id.login_google_button ).setOnClickListener( new ClickDispatcher( this, 16 ) );
        findViewById( R.id.login_facebook_button ).setOnClickListener( new app.dialog.ClickDispatcher( this, 18 ) );
    }

    // the user is signed in: open the home screen in a fresh task
    public static void continueToApp( Login login )
    {
        Intent intent = new Intent( login, HomeScreen.class );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        login.startActivity( intent );
        login.finish();
    }
}
