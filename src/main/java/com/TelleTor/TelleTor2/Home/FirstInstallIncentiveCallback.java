/*
 * Decides from the recorded first-install time whether to launch the first-install offer on the
 * home screen. A failure only shows its message in a toast.
 */
package com.TelleTor.TelleTor2.Home;

import android.widget.Toast;

import java.util.Calendar;

import analytics.MaintenanceRequest;
import analytics.RemoteSettings;

public final class FirstInstallIncentiveCallback {
    final HomeScreen homeScreen;

    public FirstInstallIncentiveCallback(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    public void onFailure(Exception exc) {
        Toast.makeText(this.homeScreen, exc.getMessage(), Toast.LENGTH_LONG).show();
    }

    public void onSuccess(MaintenanceRequest installInfo) {
        // Missing install info or a missing timestamp launches the offer at once. Otherwise the
        // millisecond timestamp becomes a calendar, and the offer launches only if the remote
        // incentive is active for that date.
        if (installInfo == null || installInfo.firstAppInstalledAt == null) {
            this.homeScreen.launchFirstInstallPaylode();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(installInfo.firstAppInstalledAt.longValue());
        if (RemoteSettings.getFirstAppInstallIncentive().isActiveIncentive(calendar)) {
            this.homeScreen.launchFirstInstallPaylode();
        }
    }
}
