/*
 * Shows the home screen's complete-setup view and re-anchors the grid directly below it by adding
 * a BELOW rule to the grid's RelativeLayout parameters.
 */
package com.TelleTor.TelleTor2.Home;

import android.view.View;
import android.widget.RelativeLayout;

import com.TelleTor.TelleTor2.R;

/**
 * Runnable for making the {@code completeSetupView} visible and placing the {@code grid}
 * below it.
 * */
public class CompleteSetupRunnable implements Runnable {

    HomeScreen homeScreen;

    public CompleteSetupRunnable(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void run() {
        homeScreen.completeSetupView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) homeScreen.grid.getLayoutParams();
        // The cast requires the grid to sit in a RelativeLayout, and setLayoutParams applies the
        // new rule.
        lp.addRule(RelativeLayout.BELOW, R.id.complete_setup_view);
        homeScreen.grid.setLayoutParams(lp);
    }
}
