/*
 * Scans the user's insurance records to set homeScreen.hasSetupInsurance. It deletes manual tenant
 * entries that have been in progress for more than 48 hours and keeps an active record as
 * homeScreen.insurancePolicy. After the scan, onDataChange attaches a listener on the renter's
 * preventInsuranceInSetup setting, which can still change the flag before the flow moves on. A
 * cancelled read shows an error toast and goes no further.
 */
package com.TelleTor.TelleTor2.Home;

import app.listeners.AppLogger;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import firebase.database.FirebaseDatabaseUtils;
import io.sentry.android.core.SentryLogcatAdapter;

public final class InsuranceCheckListener implements ValueEventListener {
    final HomeScreen homeScreen;

    public InsuranceCheckListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }


    @Override
    public void onCancelled(DatabaseError error) {
        SentryLogcatAdapter.e(HomeScreen.TAG, "Check for insurance");
        Map<String, String> errorInfo = new HashMap<>();
        errorInfo.put("operation", "Check for insurance");
        errorInfo.put("userID", homeScreen.userID);
        FirebaseDatabaseUtils.reportDatabaseError(error, errorInfo);
        Toast.makeText(homeScreen, homeScreen.getString(R.string.error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot != null) {
            Calendar calendar = Calendar.getInstance();
            long today = calendar.getTimeInMillis(); // Epoch time
            // Records whether an active record came earlier in the loop, so a stale entry met
            // later does not clear a flag that the active record already set.
            boolean foundActive = false;

            for (DataSnapshot entry : snapshot.getChildren()) {
                // insuranceRef only supplies the key. The deletion path is rebuilt under
                // insurance/userID/ from the owner, property and unit IDs of apartmentArrayList at
                // defaultApartmentIndex, concatenated, so that index must be valid whenever a
                // stale entry exists.
                DatabaseReference insuranceRef = entry.getRef();
                Map<?, ?> insurance = (Map<?, ?>) entry.getValue();

                // Get the status of the insurance document
                String insuranceStatus = AppLogger.getValueWithKey("status", insurance);
                String entryType = AppLogger.getValueWithKey("entryType", insurance);
                long creationDate = homeScreen.databaseFunctions.getLong("createdAt", insurance);

                // Only manual tenant entries that are still in progress are aged, and other
                // in-progress entries or statuses are ignored. The cutoff of 172800000 ms is 48 ×
                // 3,600,000 ms. An entry created 49 hours ago is deleted, and one created 47 hours
                // ago counts as under review.
                if (insuranceStatus.equals("inProgress") && entryType.equals("manual-tenant")) {
                    // Insurance entry is still 'inProgress'; check if we've passed 48 hours
                    if (creationDate + 172800000 < today) {
                        // Set hasSetupInsurance boolean to false unless an active record was already seen
                        homeScreen.hasSetupInsurance = foundActive;

                        // Delete the insurance document
                        homeScreen.myRef.child("insurance")
                                .child(homeScreen.userID)
                                .child(homeScreen.apartmentArrayList.get(homeScreen.defaultApartmentIndex).getOwnerID()
                                        + homeScreen.apartmentArrayList.get(homeScreen.defaultApartmentIndex).getPropertyID()
                                        + homeScreen.apartmentArrayList.get(homeScreen.defaultApartmentIndex).getUnitID())
                                .child(insuranceRef.getKey())
                                .setValue(null);
                    } else {
                        // Indicates the user has insurance under review
                        homeScreen.hasSetupInsurance = true;

                        // Stopping here means records after a recent in-progress entry are never
                        // examined, so a later active record will not set insurancePolicy.
                        break; // Exit the loop if an in-progress insurance record is found
                    }
                } else if (insuranceStatus.equals("active")) {
                    // Indicates the user has valid insurance
                    homeScreen.hasSetupInsurance = true;
                    foundActive = true;
                    // Each active record overwrites this, so the last active one in iteration
                    // order is kept.
                    homeScreen.insurancePolicy = insurance;
                }
            }
        } else {
            // The flag is forced to false only here. An existing snapshot with no children leaves
            // it unchanged.
            homeScreen.hasSetupInsurance = false;
        }

        // If user had set the preventInsuranceInSetup boolean to true, disable insurance
        homeScreen.addPersistentListener(homeScreen.myRef
                .child("allUsers")
                .child("renterProfiles")
                .child(homeScreen.userID)
                .child("settings")
                .child("preventInsuranceInSetup"), new PreventInsuranceListener(this));
    }

}
