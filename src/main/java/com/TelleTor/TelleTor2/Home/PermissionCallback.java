/*
 * Reacts to a permission check result for the home screen: a denial requests notification
 * permissions again for just the denied permission, while a grant does nothing.
 */
package com.TelleTor.TelleTor2.Home;

import app.platform.SystemServices;

public final class PermissionCallback implements app.interfaces.PermissionCallback {

    final HomeScreen homeScreen;

    public PermissionCallback(HomeScreen screen) {
        homeScreen = screen;
    }

    @Override
    public void permissionDenied(String permission) {
        String[] arr = {permission};
        SystemServices.requestNotificationPermissions(homeScreen, arr);
    }

    @Override
    public void permissionGranted() {
    }
}
