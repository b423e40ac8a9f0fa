/*
 * Asks the user to confirm removing the pending tenant card submission. It hides the application
 * popup and background, then shows an accent dialog. The confirm action runs a chain of myRef
 * calls over the user's tenantCardSubmissions path and hides the to-do alert, while the Dismiss
 * action does nothing.
 */
package com.TelleTor.TelleTor2.Home;

import android.view.View;

import app.callbacks.DialogHelper;

import java.util.concurrent.Callable;

public final class TenantCardDeleteListener implements View.OnClickListener {

    final HomeScreen homeScreen;

    public TenantCardDeleteListener(HomeScreen screen) {
        this.homeScreen = screen;
    }

    @Override
    public void onClick(View v) {
        views.ViewUtils.trackClick(v);
        homeScreen.leaseBackground.setVisibility(View.INVISIBLE);
        homeScreen.applicationPopup.setVisibility(View.INVISIBLE);

        DialogHelper alertHelper = homeScreen.alertUtilFunctions;
        String string = homeScreen.getString(2131887247);
        String string2 = homeScreen.getString(2131887246);
        HomeScreen screen = homeScreen;

        // Removes the tenant card submission and hides the to-do alert
        Callable<Void> callback = new Callable<Void>() {
            @Override
            public Void call() {
                // tenantCardSubmission and userID are read when the callable runs, not at click
                // time, so they must still be set when the user confirms.
                homeScreen.myRef
                        .C("allUsers")
                        .C("renterProfiles")
                        .C(homeScreen.userID)
                        .C("tenantCardSubmissions")
                        .C(homeScreen.tenantCardSubmission.tenantCardSubmissionId)
                        .F(null);

                homeScreen.hideTenantToDoAlert();
                return null;
            }
        };

        String string3 = screen.getString(2131886842);
        DialogHelper.showAccentDialog(string, string2, screen, callback, string3, new Callable<Void>() {
            @Override
            public Void call() {
                return null;
            }
        }, "Dismiss");
    }
}
