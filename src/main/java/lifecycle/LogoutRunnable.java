package lifecycle;

import android.app.Activity;

import app.listeners.AppLogger;

/**
 * The web app asked to log out: the user is signed out, the login screen opens and this screen
 * closes.
 */
public final class LogoutRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public LogoutRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppLogger.redirectToLogin(activity);
        activity.finish();
    }
}
