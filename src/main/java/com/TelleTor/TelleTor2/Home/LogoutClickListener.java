/*
 * Records the click and hands off to the home screen's logout alert; any confirmation and sign-out
 * happen there.
 */
package com.TelleTor.TelleTor2.Home;

import android.view.View;

public final class LogoutClickListener implements View.OnClickListener {

    final HomeScreen homeScreen;

    public LogoutClickListener(HomeScreen screen) {
        homeScreen = screen;
    }

    @Override
    public void onClick(View v) {
        views.ViewUtils.trackClick(v);
        homeScreen.presentLogoutAlert();
    }
}
