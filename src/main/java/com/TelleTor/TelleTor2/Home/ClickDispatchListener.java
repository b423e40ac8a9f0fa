/*
 * Routes a click to one of two home-screen payment handlers, chosen by the action code fixed at
 * construction.
 */
package com.TelleTor.TelleTor2.Home;

import android.view.View;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int action;
    public final HomeScreen homeScreen;

    public ClickDispatchListener(HomeScreen homeScreen, int action) {
        this.action = action;
        this.homeScreen = homeScreen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 opens auto-pay. Any other value, not only 1, goes to pay-now.
        switch (this.action) {
            case 0:
                HomeScreen.onAutoPayClicked(this.homeScreen, view);
                break;
            default:
                HomeScreen.onPayNowClicked(this.homeScreen, view);
                break;
        }
    }
}
