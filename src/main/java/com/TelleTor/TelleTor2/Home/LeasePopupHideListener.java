package com.TelleTor.TelleTor2.Home;

import android.view.View;

public final class LeasePopupHideListener implements View.OnClickListener {

    final HomeScreen homeScreen;

    public LeasePopupHideListener(HomeScreen screen) {
        homeScreen = screen;
    }

    @Override
    public void onClick(View v) {
        views.ViewUtils.trackClick(v);
        // The popup and the shared background are hidden together as INVISIBLE,
        // which keeps their layout space.
        homeScreen.leasePopup.setVisibility(View.INVISIBLE);
        homeScreen.leaseBackground.setVisibility(View.INVISIBLE);
    }
}
