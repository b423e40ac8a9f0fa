/*
 * Closes the lease popup by making it and the shared lease background INVISIBLE, without opening
 * anything or changing other home screen state.
 */
package com.TelleTor.TelleTor2.Home;

import android.view.View;

public final class LeasePopupCancelListener implements View.OnClickListener {

    final HomeScreen homeScreen;

    public LeasePopupCancelListener(HomeScreen screen) {
        this.homeScreen = screen;
    }

    @Override
    public void onClick(View v) {
        views.ViewUtils.trackClick(v);
        homeScreen.leasePopup.setVisibility(View.INVISIBLE);
        homeScreen.leaseBackground.setVisibility(View.INVISIBLE);
    }
}
