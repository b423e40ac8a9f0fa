/*
 * Second step of the onboarding check that RentReportingStatusListener starts. It reads the
 * preventRentReportingInSetup setting and treats true as rent reporting being done. If payment,
 * insurance or rent reporting is still missing, it sets up the to-do alert and sends the user to
 * tenant onboarding. All state lives on the HomeScreen reached through the outer listener.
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
 * Listener that reads the user's preventRentReportingInSetup setting after the rent reporting status check.
 * A true setting counts rent reporting as set up.
 * If a saved payment method, insurance or rent reporting is still missing, it updates the
 * onboarding to-do alert accordingly and navigates to tenant onboarding.
 */
public final class PreventRentReportingListener implements ValueEventListener {

    final RentReportingStatusListener outer;

    public PreventRentReportingListener(RentReportingStatusListener outer) {
        this.outer = outer;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        SentryLogcatAdapter.e(HomeScreen.TAG, "Check prevent Rent reporting in setup");

        Map<String, String> errorparams = new HashMap<>();
        errorparams.put("operation", "Check prevent Rent reporting in setup");
        errorparams.put("userID", this.outer.screen.userID);

        FirebaseDatabaseUtils.reportDatabaseError(databaseError, errorparams);
        // After a cancelled read only a toast is shown; the onboarding check does not continue.
        Toast.makeText(this.outer.screen, this.outer.screen.getString(R.string.network_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // Only a true setting overrides the earlier result. A false or missing setting leaves
        // hasSetupRentReporting as the enrollment step left it. Example: an expired enrollment
        // gives false, and the setting true turns it into true.
        if (dataSnapshot.getValue() != null && (Boolean) dataSnapshot.getValue()) {
            this.outer.screen.hasSetupRentReporting = (Boolean) dataSnapshot.getValue();
        }
        // Any one missing item is enough to open onboarding.
        if (!this.outer.screen.hasSavedPaymentMethod || !this.outer.screen.hasSetupInsurance || !this.outer.screen.hasSetupRentReporting) {
            this.outer.screen.setupTenantToDoAlert();
            // The both-missing case is tested first; otherwise the payment-only message would be
            // shown when insurance is missing too. When only rent reporting is missing, no
            // updateToDoAlert call is made.
            if (!this.outer.screen.hasSavedPaymentMethod && !this.outer.screen.hasSetupInsurance) {
                this.outer.screen.updateToDoAlert(this.outer.screen.getString(R.string.profile_onboarding_incomplete), this.outer.screen.getString(R.string.profile_onboarding_payment_and_renters_insurance), ToDoAlertType.onboarding);
            } else if (!this.outer.screen.hasSavedPaymentMethod) {
                this.outer.screen.updateToDoAlert(this.outer.screen.getString(R.string.profile_onboarding_incomplete), this.outer.screen.getString(R.string.profile_onboarding_payment), ToDoAlertType.onboarding);
            } else if (!this.outer.screen.hasSetupInsurance) {
                this.outer.screen.updateToDoAlert(this.outer.screen.getString(R.string.profile_onboarding_incomplete), this.outer.screen.getString(R.string.profile_onboarding_insurance), ToDoAlertType.onboarding);
            }
            this.outer.screen.goToTenantOnboarding();
        }
    }
}
