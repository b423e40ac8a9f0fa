package com.TelleTor.TelleTor2.Home;

import app.interfaces.Callback;

import java.util.List;

/**
 * A callback class that posts the fetched apartments to the view model's LiveData.
 */
public final class ApartmentsCallback implements Callback {

    final ApartmentViewModel viewModel;

    public ApartmentsCallback(ApartmentViewModel apartmentViewModel) {
        this.viewModel = apartmentViewModel;
    }

    /**
     * postValue allows calls from any thread, such as database or network callbacks.
     */
    public void call(List apartments) {
        viewModel.apartmentsLiveData.postValue(apartments);
    }

    @Override
    public void call(Object o) {
        // Unchecked cast. ApartmentsFetchListener passes an ArrayList of ApartmentInfo or an empty
        // list.
        this.call((List<ApartmentInfo>) o);
    }
}
