/*
 * Reads the user's default property ID from Realtime Database, stores it on the ApartmentStore and
 * selects the apartment whose property ID matches it. The completion runnable runs on both the
 * success and the cancel path, so whatever waits on it proceeds whether or not a default was
 * found.
 */
package com.TelleTor.TelleTor2.Home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import app.listeners.AppLogger;
import io.sentry.android.core.SentryLogcatAdapter;
import apartments.ApartmentStore;

public final class DefaultApartmentListener implements ValueEventListener {
    final ApartmentService apartmentService;
    final ApartmentStore apartmentStore;
    final Runnable completion;

    public DefaultApartmentListener(ApartmentService apartmentService,
                                    ApartmentStore apartmentStore,
                                    Runnable completion) {
        this.apartmentService = apartmentService;
        this.apartmentStore = apartmentStore;
        this.completion = completion;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // On cancel, the store's default ID and selection are left untouched. The error is logged
        // and reported with the database message before completion runs.
        SentryLogcatAdapter.e(ApartmentService.TAG, "[ApartmentService - fetchDefaultApartment()] ❌ Error fetching default property: " + error.getMessage());

        Map<String, String> errorInfo = new HashMap<>();
        errorInfo.put("message", "[ApartmentService - fetchDefaultApartment()] Error fetching default property");
        errorInfo.put("error", error.getMessage());

        AppLogger dbFunctions = new AppLogger();
        dbFunctions.reportError(error.getDetails(), errorInfo);

        completion.run();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A missing value becomes an empty string, so defaultPropertyId is never null after this
        // line.
        String defaultId = snapshot.getValue() != null ? snapshot.getValue().toString() : "";
        SentryLogcatAdapter.d(ApartmentService.TAG, "[ApartmentService - fetchDefaultApartment()] ✅ Default property fetched: " + defaultId);

        apartmentStore.defaultPropertyId = defaultId;
        ArrayList<ApartmentInfo> apartments = apartmentStore.apartments;
        // With no apartments loaded, the selection is not changed at all.
        if (!apartments.isEmpty()) {
            // Index 0 is the fallback when nothing matches. With property IDs [p1, p2, p3] and
            // default p2, the loop stops at i = 1. With default p9 or an empty ID, the first
            // apartment stays selected.
            int selectedIndex = 0;
            if (apartmentStore.defaultPropertyId != null) {
                for (int i = 0; i < apartments.size(); i++) {
                    ApartmentInfo info = apartments.get(i);
                    if (Objects.equals(apartmentStore.defaultPropertyId, info.getPropertyID())) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
            apartmentStore.setSelectedIndex(selectedIndex);
        }

        completion.run();
    }
}
