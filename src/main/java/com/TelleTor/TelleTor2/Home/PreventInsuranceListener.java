/*
 * Reads the renter's preventInsuranceInSetup setting after the insurance scan, then continues the
 * home screen checks with checkRentReportingStatus. It reaches homeScreen through the
 * InsuranceCheckListener that created it. A cancelled read shows an error toast and does not
 * continue to the rent reporting check.
 */
package com.TelleTor.TelleTor2.Home;

import android.widget.Toast;

import com.TelleTor.TelleTor2.R;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import firebase.database.FirebaseDatabaseUtils;
import io.sentry.android.core.SentryLogcatAdapter;

public final class PreventInsuranceListener implements ValueEventListener {
    final InsuranceCheckListener insuranceListener;

    public PreventInsuranceListener(InsuranceCheckListener insuranceListener) {
        this.insuranceListener = insuranceListener;
    }


    @Override
    public void onCancelled(DatabaseError error) {
        SentryLogcatAdapter.e(HomeScreen.TAG, "Check prevent Insurance in setup");
        Map<String, String> errorInfo = new HashMap<>();
        errorInfo.put("operation", "Check prevent Insurance in setup");
        errorInfo.put("userID", insuranceListener.homeScreen.userID);
        FirebaseDatabaseUtils.reportDatabaseError(error, errorInfo);
        Toast.makeText(insuranceListener.homeScreen, insuranceListener.homeScreen.getString(R.string.error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // If user had set the preventInsuranceInSetup boolean to true, disable insurance
        if (snapshot.getValue() != null) {
            // Only a true value changes anything, and it sets hasSetupInsurance to true. A false
            // or missing value keeps whatever the insurance scan decided.
            if ((boolean) snapshot.getValue()) {
                insuranceListener.homeScreen.hasSetupInsurance = (boolean) snapshot.getValue();
            }
        }
        // Runs whether or not the setting exists.
        insuranceListener.homeScreen.checkRentReportingStatus();
    }
}
