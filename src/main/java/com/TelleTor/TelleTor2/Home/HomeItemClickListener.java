/*
 * Routes taps on the home screen's item list. The tapped position is turned into an item ID string
 * and compared against a fixed set of IDs in order. The first match launches an activity, a URL, a
 * dialog or the rate flow, then returns. Some branches choose between new and old activities by
 * feature flag, and an ID that matches none of the checks does nothing.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import analytics.RemoteSettings;
import app.callbacks.DialogHelper;
import app.navigation.ChatLauncher;
import app.flags.FeatureFlags;

import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.TelleTor.TelleTor2.Documents.Documents;
import com.TelleTor.TelleTor2.More.Recommend;
import com.TelleTor.TelleTor2.Remind.RemindersOldActivity;
import com.TelleTor.TelleTor2.RentersInsurance.SureInsurance;
import com.TelleTor.TelleTor2.Repair.MaintenanceList;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.ui.WebView.WebView;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.reminders.activities.RemindersActivity;
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsActivity;
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsOldActivity;

import java.io.Serializable;

public final class HomeItemClickListener implements AdapterView.OnItemClickListener {

    final HomeScreen homeScreen;

    public HomeItemClickListener(HomeScreen screen) {
        this.homeScreen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent;

        views.ViewUtils.trackItemClick(arg1);
        // arg2 is the tapped position, and each branch looks the ID up again. IDs are compared
        // exactly, case and punctuation included, as with "Rate Us?".
        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Mirerio")) {
            intent = new Intent(homeScreen, SubmissionList.class);
            // Mirerio and Apply both open SubmissionList and differ only in this extra,
            // prequalification or application.
            intent.putExtra("prequalificationOrApplication", "prequalification");
            homeScreen.startActivity(intent);
            return;
        }

        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Apply")) {
            intent = new Intent(homeScreen, SubmissionList.class);
            intent.putExtra("prequalificationOrApplication", "application");
            homeScreen.startActivity(intent);
            return;
        }

        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Connect")) {
            intent = new Intent(homeScreen, ConnectToApartment.class);
            homeScreen.startActivity(intent);
            return;
        }

        // Lease ends the handler without action, so its row does nothing on tap.
        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Lease")) {
            return;
        }

        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Insure")) {
            intent = new Intent(homeScreen, SureInsurance.class);
            if (homeScreen.insurancePolicy != null) {
                // Each extra is added only when present, and the Serializable casts pick the
                // putExtra overload that takes a Serializable.
                intent.putExtra("insurancePolicy", (Serializable) homeScreen.insurancePolicy);
            }
            if (!homeScreen.apartmentArrayList.isEmpty()) {
                // defaultApartmentIndex must be a valid index into the non-empty list, or get
                // throws.
                intent.putExtra("apartment", (Serializable) homeScreen.apartmentArrayList.get(homeScreen.defaultApartmentIndex));
            }
            homeScreen.startActivity(intent);
            return;
        }

        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Move")) {
            // The address is handed to HomeScreen.goToUrl rather than opened here.
            homeScreen.goToUrl("https://www.uhaul.com/");
            return;
        }

        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Perks")) {
            // The URL is read from remote config on each tap. The web view opens only when the
            // remote setting allows perks and URLUtil accepts the string; a value with no
            // recognised scheme fails and falls through to the notice dialog.
            String perksURL = homeScreen.remoteConfig.getString("perksURL");

            if (RemoteSettings.shouldShowPerks() && URLUtil.isValidUrl(perksURL)) {
                intent = new Intent(homeScreen, WebView.class);
                intent.putExtra("url", perksURL);
                homeScreen.startActivity(intent);
                return;
            }

            DialogHelper dialogHelper = homeScreen.alertUtilFunctions;
            // This local shadows the field but refers to the same screen.
            HomeScreen homeScreen = this.homeScreen;
            dialogHelper.getClass();
            // Reached when perks are switched off or the URL is rejected.
            DialogHelper.showNotice(homeScreen);
            return;
        }

        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Repair")) {
            intent = new Intent(homeScreen, MaintenanceList.class);
            homeScreen.startActivity(intent);
            return;
        }

        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Rent")) {
            intent = new Intent(homeScreen, PaymentsDue.class);
            homeScreen.startActivity(intent);
            return;
        }

        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Remind")) {

          /*
           * START OF NEW DESIGN FEATURE FLAG
           */
            if (FeatureFlags.isEnabled(9)) {
                // Flag 9 chooses RemindersActivity over RemindersOldActivity; it is read on every
                // tap and the chosen path is logged.
                io.sentry.android.core.SentryLogcatAdapter.i(HomeScreen.TAG, "[FF] [Reminders] \uD83D\uDFE2 New Flow loading...");
                intent = new Intent(homeScreen, RemindersActivity.class);
                homeScreen.startActivity(intent);
            } else {
                io.sentry.android.core.SentryLogcatAdapter.i(HomeScreen.TAG, "[FF] [Reminders] \uD83D\uDFE1 Old Flow loading...");
                intent = new Intent(homeScreen, RemindersOldActivity.class);
                homeScreen.startActivity(intent);
            }
            return;
        }

        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Screen")) {
            intent = new Intent(homeScreen, TenantScreeningReview.class);
            homeScreen.startActivity(intent);
            return;
        }

        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Feedback")) {
            intent = new Intent(homeScreen, Recommend.class);
            homeScreen.startActivity(intent);
            return;
        }

        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Rate Us?")) {
            // Rating is delegated to databaseFunctions.rateApp with the screen as its context.
            homeScreen.databaseFunctions.rateApp(homeScreen);
            return;
        }

        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Documents")) {
            intent = new Intent(homeScreen, Documents.class);
            homeScreen.startActivity(intent);
            return;
        }

        if (homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Settings")) {

            /*
             * START OF NEW DESIGN FEATURE FLAG
             */
            if (FeatureFlags.isEnabled(1)) {
                // Flag 1 makes the same choice between SettingsActivity and SettingsOldActivity.
                io.sentry.android.core.SentryLogcatAdapter.i(HomeScreen.TAG, "[FF] [Settings] \uD83D\uDFE2 New Flow loading...");
                intent = new Intent(homeScreen, SettingsActivity.class);
                homeScreen.startActivity(intent);
            } else {
                io.sentry.android.core.SentryLogcatAdapter.i(HomeScreen.TAG, "[FF] [Settings] \uD83D\uDFE1 Old Flow loading...");
                intent = new Intent(homeScreen, SettingsOldActivity.class);
                homeScreen.startActivity(intent);
            }
            return;
        }

        // Every ID not matched above, other than Message, returns here without action.
        if (!homeScreen.homeScreenItems.getItemIDAtIndex(arg2).equals("Message")) {
            return;
        }

        // With flag 3 off, a Message tap does nothing; with it on, ChatLauncher opens the chat
        // screen from the home screen.
        if (FeatureFlags.isEnabled(3)) {
            io.sentry.android.core.SentryLogcatAdapter.i(HomeScreen.TAG, "[FF] [Chat] \uD83D\uDFE2 New Flow loading...");
            ChatLauncher.openChatScreen(homeScreen, 1, null, null, null, null);
        }
    }
}
