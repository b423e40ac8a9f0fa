/*
 * Handles the one-shot read of the user's apartmentsRented node. It rebuilds the shared
 * ApartmentStore, and a fresh list, from the children whose status is "Current Tenant". It then
 * calls ApartmentService.fetchDefaultApartment with a DispatchRunnable built from the original
 * callback and that list as the Runnable to run. When the read is cancelled, it reports the error
 * with the user ID and gives the callback an empty list.
 */
package com.TelleTor.TelleTor2.Home;

import androidx.annotation.NonNull;

import app.interfaces.Callback;
import firebase.database.FirebaseDatabaseUtils;
import app.listeners.AppLogger;
import io.sentry.android.core.SentryLogcatAdapter;
import app.runnables.DispatchRunnable;
import apartments.ApartmentStore;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

/**
 * Listener for fetching apartments from Firebase.
 */
public final class ApartmentsFetchListener implements ValueEventListener {

    final ApartmentService service;
    final AppLogger databaseFunctions;
    final Callback callback;
    final ApartmentStore apartmentStore;
    /**
     * Used only in the error parameters of onCancelled.
     */
    final String userID;

    public ApartmentsFetchListener(ApartmentService service, ApartmentStore apartmentStore, AppLogger databaseFunctions, Callback callback, String userID) {
        this.service = service;
        this.apartmentStore = apartmentStore;
        this.databaseFunctions = databaseFunctions;
        this.callback = callback;
        this.userID = userID;
    }

    // Passes the collected apartments to the callback.
    public static void deliverApartments(Callback callback, ArrayList list) {
        // Forwards the same list object, not a copy, to the callback.
        onApartmentsReady(callback, list);
    }

    private static void onApartmentsReady(Callback callback, List list) {
        callback.call(list);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        SentryLogcatAdapter.e(ApartmentService.TAG, "[ApartmentService - fetchApartmentsFromFirebase()] ❌ Fetch Apartments");

        Map<String, String> errorParams = new HashMap<>();
        errorParams.put("operation", "Fetch Apartments");
        errorParams.put("userID", this.userID);
        FirebaseDatabaseUtils.reportDatabaseError(databaseError, errorParams);
        // The store is not cleared on this path, so it keeps whatever an earlier fetch put in it.
        callback.call(Collections.emptyList());
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        ArrayList<ApartmentInfo> apartmentList = new ArrayList<>();
        // The store is emptied and its selection reset to index 0 before refilling, so apartments
        // from an earlier fetch do not linger. If no child qualifies, the store ends up empty with
        // selectedIndex 0.
        apartmentStore.apartments.clear();
        apartmentStore.selectedIndex = 0;

        // Walks the children of the snapshot
        for (DataSnapshot childNode : dataSnapshot.getChildren()) {

            // Children whose value is not a map are skipped.
            if (childNode.getValue() instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) childNode.getValue();
                String status = FirebaseDatabaseUtils.getStringOrEmpty("status", map);

                // Only entries marked "Current Tenant" are kept; every other status is dropped.
                if ("Current Tenant".equals(status)) {
                    String address = FirebaseDatabaseUtils.getStringOrEmpty("address", map);
                    String ownerID = FirebaseDatabaseUtils.getStringOrEmpty("ownerID", map);
                    String propertyID = FirebaseDatabaseUtils.getStringOrEmpty("propertyID", map);
                    String unitID = FirebaseDatabaseUtils.getStringOrEmpty("unitID", map);
                    String renterID = FirebaseDatabaseUtils.getStringOrEmpty("renterID", map);

                    // The stored address combines the street address and the unit ID, while the
                    // unit ID is also kept on its own field.
                    String fullAddr = StringUtils.join(address, ", ", unitID);

                    ApartmentInfo apartmentInfo = new ApartmentInfo();
                    apartmentInfo.setAddress(fullAddr);
                    apartmentInfo.setOwnerID(ownerID);
                    apartmentInfo.setPropertyID(propertyID);
                    apartmentInfo.setUnitID(unitID);
                    apartmentInfo.setRenterID(renterID);
                    apartmentInfo.setStatus(status);

                    // Each kept apartment goes into both the store and the local list in the same
                    // order, so indexes match between them.
                    apartmentStore.apartments.add(apartmentInfo);
                    apartmentList.add(apartmentInfo);
                }
            }
        }

        // Delivery is deferred: the callback and the list are wrapped in this Runnable and handed
        // to fetchDefaultApartment to run, rather than being called here.
        Runnable apartmentCallback = new DispatchRunnable(20, callback, apartmentList);

        service.fetchDefaultApartment(apartmentStore, apartmentCallback);
    }
}
