package com.TelleTor.TelleTor2.LoginSignUp;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.TelleTor.TelleTor2.R;

import app.callbacks2.ClickHandler;

import app.network.callbacks.ScreeningClickListener;

import views.ViewUtils;

/**
 * This activity displays the terms and conditions screen
 *
 */
public class TermsConditions extends BaseActivity
{
    public String termsType;

    /**
     * Sets up the activity layout and loads the correct button to return to either login or sign up screen
     *
     * @param savedInstanceState
     */
    @Override public final void onCreate( Bundle savedInstanceState )
    {
        PendingIntentFactory.init( this );
        super.onCreate( savedInstanceState );

        setContentView( R.layout.terms_screen );

        Button textButton = findViewById( R.id.terms_home );
        Intent info = getIntent();
        // Without extras the button gets no listener at all.
        if ( info.getExtras() != null )
        {
            // Get Extras
            this.termsType = info.getExtras().getString( "termsConditions" );

            // Check which button to add listener to
            if ( this.termsType.equals( "login" ) )
            {
                textButton.setOnClickListener( new ScreeningClickListener( this, 16 ) );
            }
            else if ( this.termsType.equals( "signUp" ) )
            {
                textButton.setOnClickListener( new ClickHandler( this, 13 ) );
            }
        }

        // This text is set in code, so it replaces whatever the layout gives the header.
        ViewUtils.setText( findViewById( R.id.welcomeHeader ), "WELCOME TO HOMEWAVE LLC!" );
    }
}
