package com.TelleTor.TelleTor2.Home;

import android.content.DialogInterface;
import android.content.Intent;

import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;

import firebase.database.FirebaseDatabaseUtils;

import siftscience.android.Sift;

import views.ViewUtils;

/**
 * Listener for the Logout button of HomeScreen's logout alert.
 * This listener is responsible for handling the logout action,
 * which includes dismissing the dialog, removing all listeners,
 * clearing the cache, and navigating to the Login/SignUp screen.
 */
public final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final HomeScreen screen;

    public LogoutConfirmListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ViewUtils.onDialogClick(dialogInterface, i);

        // Database listeners are detached and the cache is cleared before the login screen starts.
        FirebaseDatabaseUtils.removeAllListeners();

        this.screen.databaseFunctions.clearSession();

        Intent intent = new Intent(this.screen, LoginSignUp.class);

        // Unsets the Sift user ID so later events aren't tied to this user.
        Sift.unsetUserId();

        // The login screen is started in a fresh task, so this activity leaves the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.screen.startActivity(intent);
    }
}
