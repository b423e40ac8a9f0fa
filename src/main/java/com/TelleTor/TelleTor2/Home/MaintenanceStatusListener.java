/*
 * Reads the user's default property ID, finds the apartment with that property ID in the view
 * model's apartmentsList, and posts whether maintenance is disabled for it. Each outcome posts a
 * Boolean. The result is true only when the matched apartment's getMaintenanceDisabled() returns
 * true. A cancelled read, a missing ID, no matching apartment or a null flag all post false, which
 * leaves maintenance enabled.
 */
package com.TelleTor.TelleTor2.Home;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Iterator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

/**
 * MaintenanceStatusListener listens for changes in the maintenance status of a property.
 * It updates the LiveData with the maintenance status of the default property.
 */
public final class MaintenanceStatusListener implements ValueEventListener {

    final ApartmentViewModel viewModel;
    final MutableLiveData resultLiveData;

    public MaintenanceStatusListener(ApartmentViewModel apartmentViewModel, MutableLiveData resultLiveData) {
        this.viewModel = apartmentViewModel;
        this.resultLiveData = resultLiveData;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        SentryLogcatAdapter.e(ApartmentViewModel.TAG, "checkMaintenanceStatus: Error reading default property ID: " + databaseError.getMessage());
        // Default to maintenance enabled
        SentryLogcatAdapter.w(ApartmentViewModel.TAG, "checkMaintenanceStatus: Defaulting to maintenance enabled.");
        // Posting false means maintenance is not disabled.
        this.resultLiveData.postValue(false);
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // A missing node, or one whose value is not a String, is read here as null.
        String defaultPropertyId = dataSnapshot.getValue(String.class);
        if (defaultPropertyId == null) {
            SentryLogcatAdapter.w(ApartmentViewModel.TAG, "checkMaintenanceStatus: No default property ID found. Defaulting to maintenance enabled.");
            // Default to maintenance enabled
            this.resultLiveData.postValue(false);
            return;
        }

        ApartmentInfo defaultApartment = null;
        // Linear scan of apartmentsList, which has to be loaded before this runs. The first
        // apartment with an equal property ID wins and later duplicates are ignored; an empty list
        // leads to the no-match branch.
        Iterator it = this.viewModel.apartmentsList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ApartmentInfo apt = (ApartmentInfo) it.next();
            if (defaultPropertyId.equals(apt.getPropertyID())) {
                defaultApartment = apt;
                SentryLogcatAdapter.i(ApartmentViewModel.TAG, "checkMaintenanceStatus: Found matching apartment: " + apt.getPropertyID());
                break;
            }
        }

        if (defaultApartment == null) {
            SentryLogcatAdapter.w(ApartmentViewModel.TAG, "checkMaintenanceStatus: No matching apartment found. Defaulting to maintenance enabled.");
            // Default to maintenance enabled
            this.resultLiveData.postValue(false);
            return;
        }

        Boolean isDisabled = defaultApartment.getMaintenanceDisabled();
        SentryLogcatAdapter.i(ApartmentViewModel.TAG, "checkMaintenanceStatus: Maintenance disabled: " + isDisabled);
        // A null flag counts as false. Example: a flag of true posts true, while a flag of null or
        // false posts false.
        this.resultLiveData.postValue(isDisabled != null ? isDisabled : false);
    }
}
