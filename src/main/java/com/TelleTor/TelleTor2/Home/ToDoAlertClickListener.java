package com.TelleTor.TelleTor2.Home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ToDoAlertClickListener implements View.OnClickListener {

    final HomeScreen homeScreen;

    public ToDoAlertClickListener(HomeScreen screen) {
        homeScreen = screen;
    }

    @Override
    public void onClick(View v) {
        views.ViewUtils.trackClick(v);
        // The null check must come first, because switching on a null enum throws a
        // NullPointerException; a null option just hides the alert.
        if (homeScreen.toDoAlertOption == null) {
            homeScreen.hideTenantToDoAlert();
            return;
        }

        // verifyAccount has no case, so a tap with that option only records the click.
        switch (homeScreen.toDoAlertOption) {
            case maintenanceRequest:
                Uri uri = Uri.parse(homeScreen.latchelJobURL);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeScreen.startActivity(intent);
                break;
            case onboarding:
                homeScreen.goToTenantOnboarding();
                break;
            case applicationInvite:
                // The invite popup appears only when a submission is loaded.
                if (homeScreen.tenantCardSubmission != null) {
                    homeScreen.applicationPopup.setVisibility(View.VISIBLE);
                    break;
                } else {
                    break;
                }
        }
    }
}
