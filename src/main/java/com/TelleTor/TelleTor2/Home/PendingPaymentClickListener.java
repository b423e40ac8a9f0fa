/*
 * Records the click and forwards to the home screen's pending payment methods navigation; the
 * listener holds no state other than the screen.
 */
package com.TelleTor.TelleTor2.Home;

import android.view.View;

public final class PendingPaymentClickListener implements View.OnClickListener {

    final HomeScreen homeScreen;

    public PendingPaymentClickListener(HomeScreen screen) {
        this.homeScreen = screen;
    }

    @Override
    public void onClick(View v) {
        views.ViewUtils.trackClick(v);
        homeScreen.goToPendingPaymentMethods();
    }
}
