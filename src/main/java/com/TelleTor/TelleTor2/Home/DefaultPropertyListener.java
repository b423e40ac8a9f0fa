/*
 * Firebase value listener registered by LeaseCheckListener. It reaches every piece of HomeScreen
 * state through that listener's homeScreen field. On success it may set the default apartment
 * index and start follow-up checks on HomeScreen. On cancellation it logs, reports the database
 * error with the operation name and user ID, and shows an error dialog.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import firebase.database.FirebaseDatabaseUtils;
import app.flags.FeatureFlags;
import io.sentry.android.core.SentryLogcatAdapter;
import prefs.PreferenceKeys;

/**
 * Reads the renter's stored default property. When it matches a loaded apartment,
 * its index becomes {@code HomeScreen.defaultApartmentIndex} and the follow-up
 * checks (saved payment method, Latchel requests, pending payment methods) run.
 */
public final class DefaultPropertyListener implements ValueEventListener {

    final LeaseCheckListener leaseCheckListener;

    public DefaultPropertyListener(LeaseCheckListener leaseCheckListener) {
        this.leaseCheckListener = leaseCheckListener;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A missing node yields null from getValue, and it is passed on as an empty ID. Any other
        // value is turned into text with toString.
        String defaultPropertyID = snapshot.getValue() != null
            ? snapshot.getValue().toString()
            : "";
        int propertyIndex = leaseCheckListener.homeScreen.databaseFunctions.indexOfApartment(
            defaultPropertyID,
            leaseCheckListener.homeScreen.apartmentArrayList
        );
        // An index of -1 from indexOfApartment means no loaded apartment matched, and then nothing
        // further happens here.
        if (propertyIndex != -1) {
            leaseCheckListener.homeScreen.defaultApartmentIndex = propertyIndex;
            SharedPreferences myPrefs = leaseCheckListener.homeScreen.getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            // When no time is stored, the default Long.MIN_VALUE is smaller than any current time,
            // so the check below passes.
            long timeStartedShowingAutoCollect = myPrefs.getLong(
                PreferenceKeys.getKey(2),
                Long.MIN_VALUE
            );
            // A stored time later than now suppresses the saved-payment-method check unless the
            // feature flag is on.
            boolean shouldShowAutoCollect = timeStartedShowingAutoCollect < System.currentTimeMillis();
            if (shouldShowAutoCollect || FeatureFlags.isEnabled(7)) {
                leaseCheckListener.homeScreen.checkForSavedPaymentMethod();
            }
            // Both of these calls run whenever a match is found, independent of the auto-collect
            // decision above.
            leaseCheckListener.homeScreen.fetchLatchelRequests();
            leaseCheckListener.homeScreen.checkPendingPaymentMethods();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        SentryLogcatAdapter.e(HomeScreen.TAG, "Fetch default property");
        HashMap<String, String> message = new HashMap<>();
        message.put("operation", "Fetch default property");
        message.put("userID", leaseCheckListener.homeScreen.userID);
        FirebaseDatabaseUtils.reportDatabaseError(databaseError, message);
        // The dialog uses the HomeScreen itself as its context, so this assumes the screen is
        // still available when the read fails.
        leaseCheckListener.homeScreen.databaseFunctions.showDialog(
            leaseCheckListener.homeScreen,
            true,
            false,
            leaseCheckListener.homeScreen.getString(R.string.error_title),
            leaseCheckListener.homeScreen.getString(R.string.fetch_default_property_error),
            null
        );
    }
}
