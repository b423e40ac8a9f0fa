/*
 * Reads the signed-in user's profile node from Firebase and passes it on. The four contact fields
 * go to the Intercom update and the other user-property update on HomeScreen, and a full name plus
 * email are saved to ProfileStore under homeScreen.userID. Failures are logged and reported with
 * the operation name and user ID as context.
 */
package com.TelleTor.TelleTor2.Home;

import app.listeners.AppLogger;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.profile.ProfileStore;
import app.text.StringUtils;
import firebase.database.FirebaseDatabaseUtils;

import java.util.HashMap;
import java.util.Map;

public final class ProfileValueListener implements ValueEventListener {

    final HomeScreen homeScreen;

    public ProfileValueListener(HomeScreen screen) {
        homeScreen = screen;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        io.sentry.android.core.SentryLogcatAdapter.e(HomeScreen.TAG, "Get Profile info");
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("operation", "Get Profile info");
        hashMap.put("userID", homeScreen.userID);
        FirebaseDatabaseUtils.reportDatabaseError(error, hashMap);

        io.sentry.android.core.SentryLogcatAdapter.e(HomeScreen.TAG, "fetching data from firebase failed");
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // A missing node gives a null value, in which case nothing is updated or saved.
        if (dataSnapshot.getValue() != null) {
            // The cast expects the node to have child keys, which Firebase returns as a Map.
            Map<String, Object> map = (Map<String, Object>) dataSnapshot.getValue();
            io.sentry.android.core.SentryLogcatAdapter.i(HomeScreen.TAG, "getting profile data");
            String firstName = AppLogger.getValueWithKey("firstName", map);
            String lastName = AppLogger.getValueWithKey("lastName", map);
            String email = AppLogger.getValueWithKey("email", map);
            String phone = AppLogger.getValueWithKey("phone", map);

            homeScreen.updateIntercomProfile(firstName, lastName, email, phone);
            homeScreen.updateHeapUserProperties(email, firstName, lastName, phone);

            String fullName = StringUtils.join(firstName, " ", lastName);
            // Only the name and email are stored here; the phone goes to the updates above but is
            // not saved.
            ProfileStore.getInstance(null).saveProfile(homeScreen.userID, fullName, email, java.util.Collections.emptyMap());
        }
    }
}
