package com.TelleTor.TelleTor2.Home;

import app.interfaces.PermissionCallback;
import app.platform.SystemServices;

/**
 * Permission callback for HomeScreen.
 */
public class HomePermissionListener implements PermissionCallback {

    HomeScreen homeScreen;

    public HomePermissionListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }


    /**
     * Callback method for when a requested permission gets granted. Nothing else is done here.
     * */
    @Override
    public void permissionGranted() {

    }

    /**
     * Callback method for when a requested permission gets denied. Requests the permission
     * again through {@link SystemServices}.
     * */
    @Override
    public void permissionDenied(String permission) {

        // A denied permission is requested again, so the user is asked again every time this
        // callback runs.
        SystemServices.requestHomePermissions(homeScreen, new String[]{permission});
    }

}
