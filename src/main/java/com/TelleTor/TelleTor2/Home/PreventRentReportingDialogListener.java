/*
 * Handles confirmation of the dialog that opts the signed-in tenant out of rent reporting during
 * setup. It writes true to that tenant's preventRentReportingInSetup setting, shows a success
 * message, marks rent-reporting setup as completed and redraws the screen.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.DialogInterface;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.database.DatabaseReference;
import views.ViewUtils;

public final class PreventRentReportingDialogListener implements DialogInterface.OnClickListener {
    final CurrentTenantSetup currentTenantSetup;

    public PreventRentReportingDialogListener(CurrentTenantSetup currentTenantSetup) {
        this.currentTenantSetup = currentTenantSetup;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ViewUtils.onDialogClick(dialogInterface, i);
        // Requires a signed-in Firebase user, because getCurrentUser() returns null when nobody is
        // signed in.
        String str = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DatabaseReference settingReference = this.currentTenantSetup.ref.child("allUsers").child("renterProfiles").child(str).child("settings").child("preventRentReportingInSetup");
        Boolean bool = Boolean.TRUE;
        // The write is only started here. The message and local state below are updated right away
        // and do not wait for it to complete.
        settingReference.setValue(bool);
        CurrentTenantSetup currentTenantSetup = this.currentTenantSetup;
        currentTenantSetup.presentAlertMessage(currentTenantSetup.getResources().getString(R.string.credit_report_exclusion_success_title), this.currentTenantSetup.getResources().getString(R.string.credit_report_exclusion_success_message));
        // Once this is true, RentReportingClickListener ignores later taps on the rent-reporting
        // control.
        this.currentTenantSetup.completedRentReportingSetup = bool;
        this.currentTenantSetup.setupViews();
    }
}
