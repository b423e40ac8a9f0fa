/*
 * Lets a signed-in user choose between a tenant and an owner account and saves that choice.
 * onCreate only binds five buttons to listener objects built from this activity and numeric codes,
 * while applyUserType does the work for a chosen type string. It reads the Firebase user again,
 * saves the type locally, and records account creation only when the launching intent carries
 * fromSignUp, which SignUp.openUserTypeScreen sets to true. It then updates the Intercom userType
 * attribute and branches. For "tenant" it writes the account email to the renter profile and moves
 * on; any other value writes the type to the owner profile and loads the account while a dialog is
 * shown.
 */
package com.TelleTor.TelleTor2.LoginSignUp;

import analytics.IntercomService;

import account.AccountLoader;

import com.google.firebase.database.FirebaseDatabase;

import app.ui.BaseActivity;

import app.preferences.AlarmScheduler;

import intents.PendingIntentFactory;

import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import app.callbacks2.CallbackDispatcher;

import io.intercom.android.sdk.UserAttributes;
import io.sentry.android.core.SentryLogcatAdapter;

import app.clicks.ProfileClickDispatcher;
import app.clicks.ClickListener;
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher3;
import app.clicks.ActionClickListener;

/**
 * This activity lets the user pick their account type
 * If loading from the sign up page the account creation is also recorded
 *
 */
public class UserTypeOldActivity extends BaseActivity
{

    public Button tenantButton, ownerButton, continueButton, backButton, helpButton;

    /**
     * Sets up the screen and view element information
     *
     * @param savedInstanceState
     */
    @Override public final void onCreate( Bundle savedInstanceState )
    {
        PendingIntentFactory.init( this );
        super.onCreate( savedInstanceState );
        setContentView( R.layout.old_activity_user_type );

        tenantButton = findViewById( R.id.user_Tenant_Button );
        ownerButton = findViewById( R.id.user_Owner_Button );
        continueButton = findViewById( R.id.user_Continue_Button );
        backButton = findViewById( R.id.user_Back_Button );
        helpButton = findViewById( R.id.user_type_help_button );


        tenantButton.setOnClickListener( new ProfileClickDispatcher( this, 21 ) );
        ownerButton.setOnClickListener( new ClickListener( this, 19 ) );


        continueButton.setOnClickListener( new ActionClickListener3( this, 18 ) );


        backButton.setOnClickListener( new ClickDispatcher3( this, 16 ) );

        helpButton.setOnClickListener( new ActionClickListener( this, 18 ) );

    }

    /**
     * Informs the database of the specified usertype
     * @param thisActivity activity instance to access variables
     * @param selectedButton the selected user type
     */
    public static void applyUserType( UserTypeOldActivity thisActivity, String selectedButton )
    {
        //get the user
        thisActivity.user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user it logs the problem, redirects to login, finishes, and shows a
        // toast, returning before anything is saved locally or in the database.
        if ( thisActivity.user == null )
        {
            //log the error
            String errorMessage = "getUser: No user is signed in on " + thisActivity.getClass().getSimpleName();
            thisActivity.databaseFunctions.logError( errorMessage );

            thisActivity.databaseFunctions.redirectToLogin( thisActivity );
            thisActivity.finish();

            Toast.makeText( thisActivity, thisActivity.getString( R.string.accessed_user_problem ), Toast.LENGTH_LONG ).show();
            return;
        }

        // store the selected user type
        AlarmScheduler.saveUserType( thisActivity, selectedButton );
        // getBooleanExtra defaults to false, so opening this screen without the extra skips the
        // createAccount record while still saving the type.
        if ( thisActivity.getIntent().getBooleanExtra( "fromSignUp", false ) )
        {
            SentryLogcatAdapter.d( "UserTypeOldActivity", "User came from sign up page - type: " + selectedButton );
            // Apart from the user and this activity, the chosen type is the only varying value;
            // the other arguments are an empty string, "createAccount" and two nulls.
            thisActivity.databaseFunctions.updateUserAccount( thisActivity.user, "", "createAccount", null, null, selectedButton, thisActivity );
        }

        //update Intercom on user type
        UserAttributes builderAttributes = new UserAttributes.Builder().withCustomAttribute( "userType", selectedButton ).build();

        IntercomService.updateUser2( builderAttributes );

        // Only the exact lowercase string "tenant" takes this branch; every other value, including
        // an empty string, is handled as an owner.
        if ( selectedButton.equals( "tenant" ) )
        {
            // store the account email in the renter profile
            FirebaseDatabase.getInstance().getReference().child( "allUsers" ).child( "renterProfiles" ).child( thisActivity.user.getUid() ).child( "profile" ).child( "email" )
                    .setValue( thisActivity.user.getEmail() );

            // setValue starts an asynchronous write and returns at once, so the next screen opens
            // without waiting for the email to be stored.
            thisActivity.databaseFunctions.openNextScreen( thisActivity );
        }
        else
        {
            // Shown first, so it is already on screen when the owner-profile write and
            // AccountLoader.load begin.
            thisActivity.databaseFunctions.showDialog( thisActivity, true, true, "", thisActivity.getString( R.string.set_up_account_message ), null );
            // store the user type on the owner profile
            FirebaseDatabase.getInstance().getReference().child( "allUsers/ownerProfiles" ).child( thisActivity.user.getUid() ).child( "userType" ).setValue( selectedButton );

            // The load result is delivered through a CallbackDispatcher built from this activity
            // and code 12.
            AccountLoader.load( thisActivity, new CallbackDispatcher( thisActivity, 12 ) );
        }
    }
}
