/*
 * Firebase value listener that HomeScreen gives the apartment map, the current renter ID and the
 * apartment key. When lease children exist, each one is turned into an UploadedFile and may
 * trigger a download and popup changes. When the node is empty, it registers a persistent
 * DefaultPropertyListener under the user's renter profile, but only if apartments are loaded and
 * the lease popup is invisible. On cancellation it reports the query's parameters and shows an
 * error dialog.
 */
package com.TelleTor.TelleTor2.Home;

import app.listeners.AppLogger;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.capture3.UploadedFile;
import app.listeners.PropertyAddress;
import com.TelleTor.TelleTor2.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import firebase.database.FirebaseDatabaseUtils;
import io.sentry.android.core.SentryLogcatAdapter;
import tasks2.TaskRunnable;

/**
 * Looks for leases to sign on one apartment. Each lease found becomes
 * {@code HomeScreen.incompleteLease}; its file is fetched in the background unless
 * {@code temp.pdf} already exists, and the lease popup is shown when the lease
 * belongs to the current renter. Without leases, the renter's default property
 * is looked up by {@link DefaultPropertyListener}.
 */
public final class LeaseCheckListener implements ValueEventListener {

    final HomeScreen homeScreen;
    /**
     * Raw map of the apartment record. The renter, owner, property, unit, address and status
     * strings are read from it by key.
     */
    final Map apartment;
    final String currentRenterID;
    final String apartmentKey;

    public LeaseCheckListener(HomeScreen homeScreen, Map apartment, String currentRenterID, String apartmentKey) {
        this.homeScreen = homeScreen;
        this.apartment = apartment;
        this.currentRenterID = currentRenterID;
        this.apartmentKey = apartmentKey;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // Each child overwrites homeScreen.incompleteLease, so after the loop the field holds
            // the last child that was visited.
            for (DataSnapshot leaseSnapshot : dataSnapshot.getChildren()) {
                String key = leaseSnapshot.getKey();
                Map value = (Map) leaseSnapshot.getValue();
                // These fields come from the apartment map rather than the lease, so they are the
                // same on every pass of the loop.
                String renterID = homeScreen.databaseFunctions.getString("renterID", this.apartment);
                String ownerID = homeScreen.databaseFunctions.getString("ownerID", this.apartment);
                String propertyID = homeScreen.databaseFunctions.getString("propertyID", this.apartment);
                String unitID = homeScreen.databaseFunctions.getString("unitID", this.apartment);
                String address = homeScreen.databaseFunctions.getString("address", this.apartment);
                String status = homeScreen.databaseFunctions.getString("status", this.apartment);
                String docID = key;
                PropertyAddress propertyAddress = new PropertyAddress(address, ownerID, propertyID, unitID, renterID);
                String title = AppLogger.getValueWithKey("title", value);
                String downloadURL = AppLogger.getValueWithKey("downloadURL", value);
                // The lease's "timestamp" value becomes the signed time of the UploadedFile.
                long signed = homeScreen.databaseFunctions.getLong("timestamp", value);
                // Reads renterIDs/<renterID>/status under this lease. getValue returns null when
                // that path has no data, so leaseStatus can be null.
                String leaseStatus = (String) leaseSnapshot.child("renterIDs").child(renterID).child("status").getValue();
                homeScreen.incompleteLease = new UploadedFile(docID, propertyAddress, title, downloadURL, signed, leaseStatus, null);
                // One fixed file name is used for every lease. If temp.pdf already exists in the
                // app's files directory, no download starts, whichever lease the file came from.
                File tempFile = new File(homeScreen.getFilesDir(), "temp.pdf");
                if (!tempFile.exists()) {
                    // AsyncTask.execute runs the task off the main thread on AsyncTask's serial
                    // executor.
                    AsyncTask.execute(new TaskRunnable(6, homeScreen, downloadURL));
                }
                // Called on currentRenterID, so that value must be non-null. A lease whose renter
                // differs from the current one updates incompleteLease but leaves the popups as
                // they are.
                if (this.currentRenterID.equals(renterID)) {
                    homeScreen.leasePopup.setVisibility(View.VISIBLE);
                    // Hides the application popup so that it and the lease popup are not shown
                    // together.
                    if (homeScreen.applicationPopup.getVisibility() == View.VISIBLE) {
                        homeScreen.applicationPopup.setVisibility(View.INVISIBLE);
                    }
                    LeaseCheckListener.this.homeScreen.leaseBackground.setVisibility(View.VISIBLE);
                }
            }
            // The default property is only looked up when there is no lease node.
            return;
        }
        // With no loaded apartments, the default-property lookup is skipped, because
        // DefaultPropertyListener looks up indexes in this list.
        if (homeScreen.apartmentArrayList.size() < 1) {
            return;
        }
        // Only an INVISIBLE lease popup allows the lookup. A popup that is VISIBLE or GONE skips
        // it.
        if (homeScreen.leasePopup.getVisibility() == View.INVISIBLE) {
            homeScreen.addPersistentListener(homeScreen.myRef.child("allUsers").child("renterProfiles").child(homeScreen.userID).child("defaultProperty"), new DefaultPropertyListener(this));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        SentryLogcatAdapter.e(HomeScreen.TAG, "Check for Leases to sign");
        HashMap<String, String> message = new HashMap<>();
        message.put("operation", "Check for Leases to sign");
        message.put("userID", homeScreen.userID);
        // Adds the query's parameters to the report: the apartment key, the renter ID and the
        // "incomplete" status it filtered on.
        message.put("apartmentsRented", this.apartmentKey);
        message.put("renterIDs", this.currentRenterID);
        message.put("status", "incomplete");
        FirebaseDatabaseUtils.reportDatabaseError(databaseError, message);
        homeScreen.databaseFunctions.showDialog(homeScreen, true, false, homeScreen.getString(R.string.error_title), homeScreen.getString(R.string.fetch_incomplete_lease_error), null);
    }
}
