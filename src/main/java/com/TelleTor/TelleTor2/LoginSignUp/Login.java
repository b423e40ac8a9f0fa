package com.TelleTor.TelleTor2.LoginSignUp;

import app.callbacks2.ForwardingListener;
import app.camera.TaskCompleteListener;
import app.clicks.ClickListener;
import app.clicks.ProfileClickDispatcher;
import app.core2.MultiTypeHolder;
import app.database.ProfileDatabaseHelper;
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
import android.database.Cursor;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FacebookAuthProvider;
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
        credentialHelper.dbHelper = new ProfileDatabaseHelper( this );
        resultHandler.secondary = this;
        // Facebook's answer: its token signs in to Firebase, and the sign-in goes on as Google's does.
        resultHandler.registerLoginCallback( new FacebookCallback< LoginResult >()
        {
            @Override public void onSuccess( LoginResult result )
            {
                firebaseAuth.signInWithCredential( FacebookAuthProvider.getCredential( result.getAccessToken().getToken() ) )
                        .addOnCompleteListener( new TaskCompleteListener( new ForwardingListener( Login.this, 17 ), 1 ) );
            }

            @Override public void onCancel() {}

            @Override public void onError( FacebookException error )
            {
                new ForwardingListener( Login.this, 17 ).onFailure( error );
            }
        } );

        emailField = findViewById( R.id.login_email );
        passwordField = findViewById( R.id.login_password );
        rememberMeIcon = findViewById( R.id.login_remember_me );
        // The tag is 1 while remember me is ticked and 2 while it is blank.
        rememberMeIcon.setTag( 2 );
        // A remembered log-in (the rememberme row) fills the fields, with remember me ticked.
        Cursor remembered = credentialHelper.dbHelper.getReadableDatabase().rawQuery( "select LOGINEMAIL, LOGINPW from rememberme where LOGINID = ?", new String[]{ "1" } );
        if ( remembered.moveToFirst() && !remembered.getString( 0 ).isEmpty() )
        {
            emailField.setText( remembered.getString( 0 ) );
            passwordField.setText( remembered.getString( 1 ) );
            rememberMeIcon.setImageResource( R.drawable.ic_checked_checkbox );
            rememberMeIcon.setTag( 1 );
        }
        remembered.close();

        findViewById( R.id.login_button ).setOnClickListener( new ActionClickListener( this, 14 ) );
        findViewById( R.id.login_sign_up_button ).setOnClickListener( new ScreenClickListener( this, 13 ) );
        findViewById( R.id.login_forgot_password ).setOnClickListener( new ClickListener( this, 18 ) );
        findViewById( R.id.login_remember_me ).setOnClickListener( new ProfileClickDispatcher( this, 20 ) );
        findViewById( R.id.login_terms ).setOnClickListener( new ViewClickListener( this, 21 ) );
        findViewById( R.id.login_google_button ).setOnClickListener( new ClickDispatcher( this, 16 ) );
        findViewById( R.id.login_facebook_button ).setOnClickListener( new app.dialog.ClickDispatcher( this, 18 ) );
    }

    @Override public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        ( (CallbackManager) resultHandler.primary ).onActivityResult( requestCode, resultCode, data );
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
