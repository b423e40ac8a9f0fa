package com.TelleTor.TelleTor2.LoginSignUp;

import app.clicks.ActionClickListener;
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher3;
import app.ui.BaseActivity;

import android.os.Bundle;

import com.TelleTor.TelleTor2.R;

/**
 * First screen for a signed-out person: leads to sign up, to log in, and to the intro video.
 */
public class LoginSignUp extends BaseActivity
{
    @Override public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.login_sign_up );

        findViewById( R.id.login_sign_up_sign_up_button ).setOnClickListener( new ActionClickListener( this, 17 ) );
        findViewById( R.id.login_sign_up_login_button ).setOnClickListener( new ClickDispatcher3( this, 15 ) );
        findViewById( R.id.login_sign_up_video_button ).setOnClickListener( new ActionClickListener3( this, 17 ) );
    }
}
