package app.callbacks;

import android.app.Activity;

import java.util.concurrent.Callable;

import app.listeners.AppLogger;

/**
 * One button of the three-option dialog: records which option (0 positive, 1 negative, 2
 * neutral) the user chose for that dialog. The dialog's dismiss callback does the rest.
 */
public final class ColorActionClickListener implements Callable {
    public final int dialogId;
    public final Activity activity;
    public final int option;

    public ColorActionClickListener(int dialogId, Activity activity, int option) {
        this.dialogId = dialogId;
        this.activity = activity;
        this.option = option;
    }

    @Override
    public final Object call() {
        AppLogger.log("Dialog " + dialogId + ": option " + option + " chosen in " + activity.getClass().getSimpleName());
        return null;
    }
}
