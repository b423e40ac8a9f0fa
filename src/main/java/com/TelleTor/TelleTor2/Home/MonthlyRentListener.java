/*
 * Displays a listing's monthly rent in the home screen popup once a Realtime Database read
 * returns. onDataChange posts the snapshot to the UI thread, where invokeMonthlyRentDataChange
 * sets the formatted rent and shows the view, or hides it. A cancelled read is logged, reported
 * with the listing's owner, property and unit IDs unless permission was denied, and the view is
 * hidden.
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
 * Listener for retrieving and displaying the monthly rent for a listing. Will pass along the value
 * via the {@code applicationPopupRent} textview.
 *
 */
public class MonthlyRentListener implements ValueEventListener {
    HomeScreen homeScreen;
    final String ownerID;
    final String propertyID;
    final String unitID;

    public MonthlyRentListener(HomeScreen homeScreen, String ownerID, String propertyID, String unitID) {
        this.homeScreen = homeScreen;
        this.ownerID = ownerID;
        this.propertyID = propertyID;
        this.unitID = unitID;
    }
    public void invokeMonthlyRentDataChange(DataSnapshot snapshot) {
        // There is no separate null check here: a missing value becomes the text "null" and is
        // hidden, while a stored 1200 becomes "1200" and is formatted through
        // rec_monthly_rent_value.
        String monthlyRent = String.valueOf(snapshot.getValue());
        if (!monthlyRent.equals("null") && !monthlyRent.isEmpty()) {
            ViewUtils.setText(homeScreen.applicationPopupRent, homeScreen.getString(R.string.rec_monthly_rent_value, monthlyRent));
            homeScreen.applicationPopupRent.setVisibility(View.VISIBLE);
        } else {
            homeScreen.applicationPopupRent.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        homeScreen.runOnUiThread(() -> invokeMonthlyRentDataChange(snapshot));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        io.sentry.android.core.SentryLogcatAdapter.e(HomeScreen.TAG, "Fetch Listing Monthly rent: " + databaseError.getMessage());
        // -3: permission denied
        if (databaseError.getCode() == -3) {
            io.sentry.android.core.SentryLogcatAdapter.e(HomeScreen.TAG, "Permission denied while fetching listing monthly rent - userID: " + homeScreen.userID);
        } else {
            // The report lists the operation and the IDs so the failed read can be tied to one
            // user and listing.
            HashMap<String, Object> details = com.stripe.android.a_2.t("operation", "Fetch Listing Monthly rent");
            details.put("userID", homeScreen.userID);
            details.put("ownerID", ownerID);
            details.put("propertyID", propertyID);
            details.put("unitID", unitID);
            FirebaseDatabaseUtils.reportDatabaseError(databaseError, details);
        }
        // Both error branches end here, hiding the rent so a failed read shows no figure.
        homeScreen.applicationPopupRent.setVisibility(View.INVISIBLE);
    }
}
