/*
 * Reads a user type from a Firebase snapshot through HomeScreen.getStringValue and hands it to the
 * supplied callback. On cancellation the callback receives null, so callers must accept a null
 * type.
 */
package com.TelleTor.TelleTor2.Home;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.interfaces.Callback;

public final class UserTypeValueListener implements ValueEventListener {

    final HomeScreen homeScreen;
    final Callback callback;

    public UserTypeValueListener(HomeScreen screen, Callback callback) {
        this.homeScreen = screen;
        this.callback = callback;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        callback.call(null);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String userType = homeScreen.getStringValue(dataSnapshot);
        callback.call(userType);
    }
}
