/*
 * Builds the home screen greeting from the user's stored first name and homeScreen.hours. Three
 * localized greetings (morning, afternoon, evening) are loaded and one is chosen by hour. When a
 * first name exists it is appended after a comma, and the result is written into
 * homeScreen.greetingText. A cancelled read only logs and reports the error, so the greeting text
 * is left unchanged.
 */
package com.TelleTor.TelleTor2.Home;

import app.listeners.AppLogger;
import com.TelleTor.TelleTor2.R;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import firebase.database.FirebaseDatabaseUtils;
import io.sentry.android.core.SentryLogcatAdapter;
import app.text.StringUtils;
import views.ViewUtils;

public final class GreetingNameListener implements ValueEventListener {
    final HomeScreen homeScreen;

    public GreetingNameListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }


    @Override
    public void onCancelled(DatabaseError error) {
        SentryLogcatAdapter.e(HomeScreen.TAG, "Get info");

        Map<String, String> errorInfo = new HashMap<>();
        errorInfo.put("operation", "Get info");
        errorInfo.put("userID", homeScreen.userID);

        FirebaseDatabaseUtils.reportDatabaseError(error, errorInfo);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Map<?, ?> retrievedData = (Map<?, ?>) snapshot.getValue();

        // An empty firstName counts as no saved name and selects the plain greeting without a
        // name.
        String userName = AppLogger.getValueWithKey("firstName", retrievedData);

        String greetingTextGM = homeScreen.getResources().getString(R.string.greetingTextGoodMorning);
        String greetingTextGAT = homeScreen.getResources().getString(R.string.greetingTextGoodAfternoon);
        String greetingTextGE = homeScreen.getResources().getString(R.string.greetingTextGoodEvening);

        // check if the user has a name saved in Firebase
        if (!userName.equals("") && (homeScreen.hours < 12 || homeScreen.hours == 24)) {
            // Hours below 12 or exactly 24 count as morning, 12 to 16 as afternoon, and 17 to 23
            // as evening. For example, hours = 13 with a saved name gives the afternoon greeting
            // followed by ", " and the name.
            greetingTextGM = StringUtils.join(greetingTextGM, ", ", userName);
            ViewUtils.setText(homeScreen.greetingText, greetingTextGM);
        } else if (!userName.equals("") && homeScreen.hours >= 12 && homeScreen.hours < 17) {
            greetingTextGAT = StringUtils.join(greetingTextGAT, ", ", userName);
            ViewUtils.setText(homeScreen.greetingText, greetingTextGAT);
        } else if (!userName.equals("") && homeScreen.hours >= 17 && homeScreen.hours < 24) {
            greetingTextGE = StringUtils.join(greetingTextGE, ", ", userName);
            ViewUtils.setText(homeScreen.greetingText, greetingTextGE);
        } else if (userName.equals("") && (homeScreen.hours < 12 || homeScreen.hours == 24)) {
            // The no-name branches use the same hour ranges. An hours value above 24 fits none of
            // the six branches, so greetingText is not set.
            ViewUtils.setText(homeScreen.greetingText, greetingTextGM);
        } else if (userName.equals("") && homeScreen.hours >= 12 && homeScreen.hours < 17) {
            ViewUtils.setText(homeScreen.greetingText, greetingTextGAT);
        } else if (userName.equals("") && homeScreen.hours >= 17 && homeScreen.hours < 24) {
            ViewUtils.setText(homeScreen.greetingText, greetingTextGE);
        }
    }

}
