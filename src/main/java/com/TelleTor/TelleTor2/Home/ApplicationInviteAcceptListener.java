/*
 * Handles acceptance of a tenant invite from the home screen popup. It hides the application
 * popup, the lease background and the to-do alert. When a pending submission exists, it writes
 * "accepted" under an inviteTenant key built from that submission, then opens the matching flow
 * activity with the submission attached.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.Intent;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;

public final class ApplicationInviteAcceptListener implements View.OnClickListener {

    final HomeScreen homeScreen;

    public ApplicationInviteAcceptListener(HomeScreen screen) {
        homeScreen = screen;
    }

    @Override
    public void onClick(View v) {
        views.ViewUtils.trackClick(v);
        // The popups are hidden before the null check, so they close even when no submission is
        // loaded.
        homeScreen.applicationPopup.setVisibility(View.INVISIBLE);
        homeScreen.leaseBackground.setVisibility(View.INVISIBLE);
        homeScreen.hideTenantToDoAlert();

        if (homeScreen.tenantCardSubmission != null) {
            // The key joins ownerId, propertyId, unitId and renterId with no separator, then adds
            // "_" and the type; for example o1, p2, u3, r4 and application give
            // o1p2u3r4_application.
            homeScreen.myRef
                    .C("inviteTenant")
                    .C(homeScreen.tenantCardSubmission.ownerId + homeScreen.tenantCardSubmission.propertyId + homeScreen.tenantCardSubmission.unitId + homeScreen.tenantCardSubmission.renterId
                            + "_" + homeScreen.tenantCardSubmission.submissionType)
                    .C("inviteStatus").F("accepted");

            // Only the exact type "application" opens ApplyHomeScreen; any other type opens
            // MirerioHomeScreen.
            if (homeScreen.tenantCardSubmission.submissionType.equals("application")) {
                Intent intent = new Intent(homeScreen, ApplyHomeScreen.class);
                intent.putExtra("submission", homeScreen.tenantCardSubmission);
                homeScreen.startActivity(intent);
            } else {
                Intent intent = new Intent(homeScreen, MirerioHomeScreen.class);
                intent.putExtra("submission", homeScreen.tenantCardSubmission);
                homeScreen.startActivity(intent);
            }
        }
    }
}
