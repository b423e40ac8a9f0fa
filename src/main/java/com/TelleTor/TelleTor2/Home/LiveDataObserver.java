/*
 * Routes a LiveData change to one of two static handlers in ApartmentViewModel, chosen by branch:
 * 0 goes to checkMaintenanceObserver and any other value goes to apartmentsObserver. Both handlers
 * receive the view model, the observed LiveData and the new value cast to ApartmentResult.
 */
package com.TelleTor.TelleTor2.Home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import results.ApartmentResult;

public final class LiveDataObserver implements Observer {

    public final int branch;
    public final MutableLiveData liveData;
    public final ApartmentViewModel viewModel;

    public LiveDataObserver(ApartmentViewModel viewModel, MutableLiveData liveData, int branch) {
        this.branch = branch;
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.branch) {
            case 0: {
                ApartmentViewModel.checkMaintenanceObserver(this.viewModel, this.liveData, (ApartmentResult) object);
                return;
            }
            default: {
                ApartmentViewModel.apartmentsObserver(this.viewModel, this.liveData, (ApartmentResult) object);
            }
        }
    }
}
