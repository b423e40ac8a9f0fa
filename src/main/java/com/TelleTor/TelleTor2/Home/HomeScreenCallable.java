/*
 * Wraps one of two static HomeScreen first-install actions as a Callable, and the action id fixed
 * at construction chooses which one runs.
 */
package com.TelleTor.TelleTor2.Home;

import java.util.concurrent.Callable;

public final class HomeScreenCallable implements Callable {
    public final int actionId;
    public final HomeScreen screen;

    public HomeScreenCallable(HomeScreen homeScreen, int i) {
        this.actionId = i;
        this.screen = homeScreen;
    }

    @Override
    public final Object call() {
        // Only id 0 opens the web view; every other id, including negative ones, runs the
        // fallback.
        switch (this.actionId) {
            case 0:
                return HomeScreen.openFirstInstallWebView(this.screen);
            default:
                return HomeScreen.runFirstInstallFallback(this.screen);
        }
    }
}
