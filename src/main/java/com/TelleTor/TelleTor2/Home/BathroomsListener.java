/*
 * Shows a listing's bathroom count in the home screen popup once a Realtime Database read answers.
 * onDataChange hands the snapshot to invokeBathroomsDataChange on the UI thread, which fills and
 * shows the view or hides it. onCancelled logs the failure, reports it with the listing's IDs
 * unless access was denied, and hides the view. The owner, property and unit IDs are kept only for
 * that error report.
 */
package com.TelleTor.TelleTor2.Home;

import android.view.View;

import com.TelleTor.TelleTor2.R;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import firebase.database.FirebaseDatabaseUtils;
import views.ViewUtils;

import java.util.HashMap;

/**
 * Listener for retrieving and displaying the number of bathrooms for a specific listing. Will
 * pass the number via the {@code applicationPopupBathrooms} textview.
 *
 */
public class BathroomsListener implements ValueEventListener {
    HomeScreen homeScreen;
    final String ownerID;
    final String propertyID;
    final String unitID;

    public BathroomsListener(HomeScreen homeScreen, String ownerID, String propertyID, String unitID) {
        this.homeScreen = homeScreen;
        this.ownerID = ownerID;
        this.propertyID = propertyID;
        this.unitID = unitID;
    }

    /**
     * Any stored value is turned into text, so a count of 2 becomes "2" and is formatted through
     * rec_bath_value. A missing value gives null, which String.valueOf renders as "null", so
     * either check sends it to the hidden branch.
     */
    public void invokeBathroomsDataChange(DataSnapshot snapshot) {
        Object bathrooms = snapshot.getValue();
        String stringBathrooms = String.valueOf(bathrooms);
        if (bathrooms != null && !stringBathrooms.equals("null") &&
                !stringBathrooms.isEmpty()) {
            homeScreen.applicationPopupBathrooms.setVisibility(View.VISIBLE);
            ViewUtils.setText(homeScreen.applicationPopupBathrooms, homeScreen.getString(R.string.rec_bath_value, stringBathrooms));

        } else {
            homeScreen.applicationPopupBathrooms.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        homeScreen.runOnUiThread(() -> invokeBathroomsDataChange(snapshot));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        io.sentry.android.core.SentryLogcatAdapter.e(HomeScreen.TAG, "Fetch Listing Bathrooms: " + databaseError.getMessage());
        // -3: permission denied
        if (databaseError.getCode() == -3) {
            io.sentry.android.core.SentryLogcatAdapter.e(HomeScreen.TAG, "Permission denied while fetching listing bathrooms - userID: " + homeScreen.userID);
        } else {
            HashMap<String, Object> details = com.stripe.android.a_2.t("operation", "Fetch Listing Bathrooms");
            details.put("userID", homeScreen.userID);
            details.put("ownerID", ownerID);
            details.put("propertyID", propertyID);
            details.put("unitID", unitID);
            FirebaseDatabaseUtils.reportDatabaseError(databaseError, details);
        }
        // Hides the view after either error branch so no earlier bathroom count stays on show.
        homeScreen.applicationPopupBathrooms.setVisibility(View.INVISIBLE);
    }
}
