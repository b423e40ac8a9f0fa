/*
 * Fills the home screen's bedrooms view from a single Realtime Database value for one listing.
 * onDataChange moves the work to the UI thread, where invokeBedroomsDataChange formats the value
 * with rec_bedrooms_value and shows the view, or hides it when nothing usable came back. On a
 * cancelled read the error is logged, reported with the user, owner, property and unit IDs unless
 * permission was denied, and the view is hidden.
 */
package com.TelleTor.TelleTor2.Home;

import android.annotation.SuppressLint;
import android.view.View;

import com.TelleTor.TelleTor2.R;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import firebase.database.FirebaseDatabaseUtils;
import views.ViewUtils;

import java.util.HashMap;

/**
 * Retrieves the number of bedrooms of a listing and displays it in the
 * {@code applicationPopupBedrooms} view of the home screen.
 *
 */
public class BedroomsListener implements ValueEventListener {
    HomeScreen homeScreen;
    final String ownerID;
    final String propertyID;
    final String unitID;

    public BedroomsListener(HomeScreen homeScreen, String ownerID, String propertyID, String unitID) {
        this.homeScreen = homeScreen;
        this.ownerID = ownerID;
        this.propertyID = propertyID;
        this.unitID = unitID;
    }

    public void invokeBedroomsDataChange(DataSnapshot snapshot) {
        Object bedrooms = snapshot.getValue();
        // A value of 3 gives "3", while a missing value gives the text "null", which the next
        // check treats like an empty value and hides the view.
        String stringBedrooms = String.valueOf(bedrooms);
        if (bedrooms != null && !stringBedrooms.equals("null") && !stringBedrooms.isEmpty()) {
            homeScreen.applicationPopupBedrooms.setVisibility(View.VISIBLE);
            ViewUtils.setText(homeScreen.applicationPopupBedrooms, homeScreen.getString(R.string.rec_bedrooms_value, stringBedrooms));
        } else {
            homeScreen.applicationPopupBedrooms.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    @SuppressLint("SetTextI18n")
    public void onDataChange(DataSnapshot snapshot) {
        homeScreen.runOnUiThread(() -> invokeBedroomsDataChange(snapshot));

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        io.sentry.android.core.SentryLogcatAdapter.e(HomeScreen.TAG, "Fetch Listing bedrooms: " + databaseError.getMessage());
        // -3: permission denied
        if (databaseError.getCode() == -3) {
            io.sentry.android.core.SentryLogcatAdapter.e(HomeScreen.TAG, "Permission denied while fetching listing bedrooms - userID: " + homeScreen.userID);
        } else {
            io.sentry.android.core.SentryLogcatAdapter.e(HomeScreen.TAG, "Error while fetching listing bedrooms: " + databaseError.getMessage());
            // The report carries the operation name and the four IDs so the failing read can be
            // traced to one user and listing.
            HashMap<String, String> details = new HashMap<>();
            details.put("operation", "Fetch Listing bedrooms");
            details.put("userID", homeScreen.userID);
            details.put("ownerID", ownerID);
            details.put("propertyID", propertyID);
            details.put("unitID", unitID);
            FirebaseDatabaseUtils.reportDatabaseError(databaseError, details);
        }
        // Hidden after both error branches, so a failed read leaves no bedroom count on the popup.
        homeScreen.applicationPopupBedrooms.setVisibility(View.INVISIBLE);
    }
}
