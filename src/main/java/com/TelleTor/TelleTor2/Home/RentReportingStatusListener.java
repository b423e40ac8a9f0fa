/*
 * First step of the rent-reporting onboarding check on HomeScreen. It reads the unit's enrollment
 * map and sets hasSetupRentReporting by comparing the enrollment end date with the current time.
 * Whatever the snapshot held, it then chains a single-value read of the user's
 * preventRentReportingInSetup setting, which PreventRentReportingListener handles. The owner,
 * property, unit and apartment IDs are used only to describe a cancelled read in the error report.
 */
package com.TelleTor.TelleTor2.Home;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.TelleTor.TelleTor2.R;

import firebase.database.FirebaseDatabaseUtils;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;
import java.util.Map;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

/**
 * RentReportingStatusListener is a ValueEventListener-style listener that reads the rent reporting enrollment for a unit.
 * While the enrollment end date lies in the future, rent reporting counts as set up.
 * It then checks the user's preventRentReportingInSetup setting.
 */
public final class RentReportingStatusListener implements ValueEventListener {

    final HomeScreen screen;
    final String apartmentID;
    final String ownerId;
    final String propertyId;
    final String unitId;

    public RentReportingStatusListener(HomeScreen outer, String ownerId, String propertyId, String unitID, String apartmentID) {
        this.screen = outer;
        this.ownerId = ownerId;
        this.propertyId = propertyId;
        this.unitId = unitID;
        this.apartmentID = apartmentID;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        SentryLogcatAdapter.e(HomeScreen.TAG, "Check Rent reporting status");

        Map<String, String> errorparams = new HashMap<>();
        errorparams.put("operation", "Check Rent reporting status");
        errorparams.put("userID", this.screen.userID);
        errorparams.put("ownerId", this.ownerId);
        errorparams.put("propertyId", this.propertyId);
        errorparams.put("unitId", this.unitId);
        errorparams.put("apartmentID", this.apartmentID);

        FirebaseDatabaseUtils.reportDatabaseError(databaseError, errorparams);
        // On a cancelled read the chain stops: PreventRentReportingListener is never attached.
        Toast.makeText(this.screen, this.screen.getString(R.string.network_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // A null snapshot skips straight to the next step, keeping the earlier
        // hasSetupRentReporting value.
        if (dataSnapshot.getValue() != null) {
            Map<String, Object> rentReportingStatus = (Map<String, Object>) dataSnapshot.getValue();
            Object[] statusValues = rentReportingStatus.values().toArray();

            // Only the first of the map's values is used. With several entries, which one comes
            // first depends on the map's iteration order.
            Object tmpObj = statusValues[0];
            Map<String, Object> tmpVal = (Map<String, Object>) tmpObj;
            Long now = System.currentTimeMillis();
            // An empty-string end date leaves hasSetupRentReporting untouched. Otherwise the value
            // is read as a Long and compared with System.currentTimeMillis(). Example: an end date
            // 1,000 ms after now gives true, and one at or before now gives false.
            if (!tmpVal.get("enrollmentEndDate").equals("")) {
                this.screen.enrollmentEndDate = (Long) tmpVal.get("enrollmentEndDate");

                if (this.screen.enrollmentEndDate > now) {
                    this.screen.hasSetupRentReporting = true;
                } else {
                    this.screen.hasSetupRentReporting = false;
                }
            }
        }

        // The setting check runs whether or not an enrollment was found here, so it can still turn
        // hasSetupRentReporting to true.
        this.screen.myRef.C("allUsers").C("renterProfiles").C(this.screen.userID).C("settings").C("preventRentReportingInSetup")
                .addListenerForSingleValueEvent(new PreventRentReportingListener(this));
    }
}
