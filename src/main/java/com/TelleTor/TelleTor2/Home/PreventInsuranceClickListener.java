package com.TelleTor.TelleTor2.Home;

import android.content.DialogInterface;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import views.ViewUtils;

/**
 * Listener for declining insurance during setup. This will set the {@code preventInsuranceInSetup}
 * value in Firebase Realtime DB to true, show an alert, mark the insurance step as completed and
 * refresh the {@link CurrentTenantSetup} views.
 *
 * */
public class PreventInsuranceClickListener implements DialogInterface.OnClickListener {

    CurrentTenantSetup tenantSetup;

    public PreventInsuranceClickListener(CurrentTenantSetup tenantSetup) {
        this.tenantSetup = tenantSetup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ViewUtils.onDialogClick(dialog, which);

        // Assumes a signed-in user who is a UserImpl.
        String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The write is not awaited. The alert, the flag and the view refresh happen whatever its
        // outcome.
        tenantSetup.ref.child("allUsers").child("renterProfiles").child(userID).child("settings").
                child("preventInsuranceInSetup").setValue(true);
        tenantSetup.presentAlertMessage(tenantSetup.getResources().getString(R.string.dont_need_insurance),
                tenantSetup.getResources().getString(R.string.sure_insurance_eligible));
        // The flag is set before setupViews so the redrawn views show the insurance step as done.
        tenantSetup.completedInsuranceSetup = true;
        tenantSetup.setupViews();
    }
}
