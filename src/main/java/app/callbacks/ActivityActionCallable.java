package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.concurrent.Callable;

/**
 * What a dialog does to its screen when the user closes it; mode picks it. 0 (permission needed)
 * opens the app's system settings, 5 (retry) starts the screen again, and the error dialogs'
 * modes (1, 3, 4, 6) leave the screen.
 */
public final class ActivityActionCallable implements Callable {
    public final Activity activity;
    public final int mode;

    public ActivityActionCallable(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
                return null;
            case 5:
                activity.recreate();
                return null;
            default:
                activity.finish();
                return null;
        }
    }
}
