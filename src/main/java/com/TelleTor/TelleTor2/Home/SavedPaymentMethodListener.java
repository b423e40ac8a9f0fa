/*
 * Sets homeScreen.hasSavedPaymentMethod from the user's saved payment method records, then hands
 * off to homeScreen.checkForInsurance. For each child it also records a verificationStatus success
 * or failure with VerificationTracker. A cancelled read only reports the error and does not call
 * checkForInsurance.
 */
package com.TelleTor.TelleTor2.Home;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import firebase.database.FirebaseDatabaseUtils;
import io.sentry.android.core.SentryLogcatAdapter;
import validation.VerificationTracker;

public final class SavedPaymentMethodListener implements ValueEventListener {
    final HomeScreen homeScreen;

    public SavedPaymentMethodListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        SentryLogcatAdapter.e(HomeScreen.TAG, "Check for saved payment method");

        Map<String, String> errorInfo = new HashMap<>();
        errorInfo.put("operation", "Check for saved payment method");
        errorInfo.put("userID", homeScreen.userID);

        FirebaseDatabaseUtils.reportDatabaseError(error, errorInfo);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.getValue() != null) {
            for (DataSnapshot childData : snapshot.getChildren()) {
                DatabaseReference childRef = childData.getRef();

                // Which check runs depends on whether the child reference has a parent
                // This result is only recorded through VerificationTracker and does not affect
                // hasSavedPaymentMethod.
                DatabaseReference parentRef = childRef.getParent();
                if (parentRef == null) {
                    VerificationTracker.trackFailure("verificationStatus");
                } else {
                    VerificationTracker.trackSuccess("verificationStatus");
                }

                // A child without a verificationStatus entry counts as a saved payment method
                if (!childData.hasChild("verificationStatus")) {
                    // Inside the loop the flag is only ever set to true, never cleared. If every
                    // child has a verificationStatus entry, the flag keeps its previous value.
                    homeScreen.hasSavedPaymentMethod = true;
                }
            }
        } else {
            // A read with no data at all is the only case that sets the flag to false.
            homeScreen.hasSavedPaymentMethod = false;
        }

        // Called on both branches, so the insurance check follows every successful read.
        homeScreen.checkForInsurance();
    }
}
