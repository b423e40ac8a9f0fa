/*
 * Opens the notifications screen from the home screen. Feature flag 2, read at click time, chooses
 * between the new and the old notifications activity, and the chosen path is logged.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.Intent;
import android.view.View;

import app.flags.FeatureFlags;

import com.TelleTor.TelleTor2.ui.notifications.activites.NotificationsActivity;
import com.TelleTor.TelleTor2.ui.notifications.activites.NotificationsOldActivity;

public final class NotificationsClickListener implements View.OnClickListener {

    final HomeScreen homeScreen;

    public NotificationsClickListener(HomeScreen screen) {
        homeScreen = screen;
    }

    @Override
    public void onClick(View v) {
        views.ViewUtils.trackClick(v);
        /*
         * START OF NEW DESIGN FEATURE FLAG
         */
        Intent intent;
        // Check feature flag
        if (FeatureFlags.isEnabled(2)) {
            // Because the flag is read on every click, a change takes effect on the next tap. Both
            // branches log through Sentry's logcat adapter under HomeScreen.TAG.
            io.sentry.android.core.SentryLogcatAdapter.i(HomeScreen.TAG, "[FF] [Notifications] \uD83D\uDFE2 New Design Flow loading...");
        intent = new Intent(homeScreen, NotificationsActivity.class);
        homeScreen.startActivity(intent);
        } else {
            io.sentry.android.core.SentryLogcatAdapter.i(HomeScreen.TAG, "[FF] [Notifications] \uD83D\uDFE1 Old Design Flow loading...");
            intent = new Intent(homeScreen, NotificationsOldActivity.class);
            homeScreen.startActivity(intent);
        }
    }
}
