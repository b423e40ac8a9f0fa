/*
 * Rebuilds homeScreen's apartment list from a Realtime Database snapshot of the user's apartment
 * records, keeping only those whose status is "Current Tenant". For each kept record it adds an
 * ApartmentInfo and then calls homeScreen.checkForLeasesToSign with the record's key, renter ID
 * and raw map, so lease checks run while the list is being filled. hasfetchedApartments is set
 * only after every child has been processed.
 */
package com.TelleTor.TelleTor2.Home;

import app.listeners.AppLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import firebase.database.FirebaseDatabaseUtils;
import io.sentry.android.core.SentryLogcatAdapter;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.text.StringUtils;

public final class FetchApartmentsListener implements ValueEventListener {
    final HomeScreen homeScreen;

    public FetchApartmentsListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }


    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled read leaves both the list and hasfetchedApartments as they were, and shows a
        // notice instead.
        SentryLogcatAdapter.e(HomeScreen.TAG, "Fetch Apartments — code=" + error.getCode() + ", message=" + error.getMessage() + ", details=" + error.getDetails());

        Map<String, String> errorInfo = new HashMap<>();
        errorInfo.put("operation", "Fetch Apartments");
        errorInfo.put("userID", homeScreen.userID);

        FirebaseDatabaseUtils.reportDatabaseError(error, errorInfo);

        homeScreen.alertUtilFunctions.showNotice(homeScreen);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        SentryLogcatAdapter.d(HomeScreen.TAG, "fetchApartments onDataChange: exists=" + snapshot.exists() + ", childrenCount=" + snapshot.getChildrenCount());
        // A new list object is assigned rather than clearing the old one. Each onDataChange
        // therefore starts from empty, and any reference to the previous list keeps its old
        // contents.
        homeScreen.apartmentArrayList = new ArrayList<>();
        int skippedNonMap = 0;
        int skippedNonCurrent = 0;
        for (DataSnapshot entry : snapshot.getChildren()) {
            String apartmentKey = entry.getKey();
            Object value = entry.getValue();
            // Children whose value is not a map are counted and skipped, since only map-shaped
            // records carry the fields read below.
            if (!(value instanceof Map)) {
                skippedNonMap++;
                SentryLogcatAdapter.d(HomeScreen.TAG, "fetchApartments: skip apartmentKey=" + apartmentKey + " (value not a Map)");
                continue;
            }
            Map<?, ?> apartmentRecord = (Map<?, ?>) value;
            String status = AppLogger.getValueWithKey("status", apartmentRecord);
            // The match is exact and case-sensitive. Any other status is counted in
            // skippedNonCurrent.
            if (status.equals("Current Tenant")) {
                String building = AppLogger.getValueWithKey("address", apartmentRecord);
                String ownerID = AppLogger.getValueWithKey("ownerID", apartmentRecord);
                String propertyID = AppLogger.getValueWithKey("propertyID", apartmentRecord);
                String unitID = AppLogger.getValueWithKey("unitID", apartmentRecord);
                String renterID = AppLogger.getValueWithKey("renterID", apartmentRecord);
                // The displayed title is the address and the unit ID joined by a comma and a
                // space.
                String apartmentTitle = StringUtils.join(building, ", ", unitID);
                homeScreen.apartmentArrayList.add(new ApartmentInfo(apartmentTitle, propertyID, ownerID, unitID, renterID));
                SentryLogcatAdapter.d(HomeScreen.TAG, "fetchApartments: added current tenant apartmentKey=" + apartmentKey + ", propertyID=" + propertyID + ", unitID=" + unitID);

                homeScreen.checkForLeasesToSign(apartmentKey, renterID, apartmentRecord);
            } else {
                skippedNonCurrent++;
                SentryLogcatAdapter.d(HomeScreen.TAG, "fetchApartments: skip apartmentKey=" + apartmentKey + ", status=" + status);
            }
        }
        SentryLogcatAdapter.d(HomeScreen.TAG, "fetchApartments: done currentCount=" + homeScreen.apartmentArrayList.size() + ", skippedNonMap=" + skippedNonMap + ", skippedNonCurrent=" + skippedNonCurrent);
        homeScreen.hasfetchedApartments = true;
    }
}
