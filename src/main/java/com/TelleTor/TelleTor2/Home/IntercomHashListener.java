package com.TelleTor.TelleTor2.Home;

import android.content.Intent;

import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import app.listeners.AppLogger;
import firebase.database.FirebaseDatabaseUtils;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;

/**
 * ValueListener used in HomeScreen to handle the result of fetching the user's Intercom hash.
 * If a hash exists, it is set on the Intercom client and the user is registered with Intercom.
 * Otherwise the signed-in user is verified again: without a user the login screen is opened,
 * with a user their ID token is refreshed.
 * */
public class IntercomHashListener implements ValueEventListener {

    HomeScreen homeScreen;

    public IntercomHashListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }


    @Override
    public void onDataChange(DataSnapshot snapshot) {

        // A null value means no hash is stored for this user, so sign-in is checked again instead
        // of registering with Intercom.
        if(snapshot.getValue() != null) {

            String userHash = snapshot.getValue().toString();
            // The hash goes on the client before registerIntercomUser runs, so registration starts
            // with the hash already in place.
            Intercom.client().setUserHash(userHash);
            homeScreen.registerIntercomUser();
        }
        else {
            // The result is written back to homeScreen.user, so other code on the screen also sees
            // a missing user.
            homeScreen.user = homeScreen.verifyUserLogin();
            if(homeScreen.user == null){
                String message = "getUser: No user is signed in on ".concat(IntercomHashListener.class.getSimpleName());
                AppLogger.log(message);
                Intent intent = new Intent(homeScreen, LoginSignUp.class);
                homeScreen.startActivity(intent);
            } else {
                // true forces a token refresh. The success listener is given this listener.
                homeScreen.user.getIdToken(true).addOnSuccessListener(new IdTokenSuccessListener(this));
            }

        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        io.sentry.android.core.SentryLogcatAdapter.e(HomeScreen.TAG, "Get Intercom key");
        HashMap<String, String> details = new HashMap<>();
        details.put("operation", "Get Intercom key");
        details.put("userID", homeScreen.userID);
        FirebaseDatabaseUtils.reportDatabaseError(databaseError, details);
    }

}
