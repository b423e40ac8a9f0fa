/*
 * Forwards androidx lifecycle Observer change notifications to one of two static HomeScreen
 * handlers, picked by the action id given at construction.
 */
package com.TelleTor.TelleTor2.Home;

import androidx.lifecycle.Observer;

import results.ApartmentResult;

public final class HomeScreenObserver implements Observer {
    public final int actionId;
    public final HomeScreen screen;

    public HomeScreenObserver(HomeScreen homeScreen, int i) {
        this.actionId = i;
        this.screen = homeScreen;
    }

    @Override
    public final void onChanged(Object obj) {
        // Id 0 expects a Boolean and any other id an ApartmentResult; a value of the other type
        // throws ClassCastException at the cast.
        switch (this.actionId) {
            case 0:
                HomeScreen.onMaintenanceStatusChanged(this.screen, (Boolean) obj);
                break;
            default:
                HomeScreen.onCardViewLoaded(this.screen, (ApartmentResult) obj);
                break;
        }
    }
}
