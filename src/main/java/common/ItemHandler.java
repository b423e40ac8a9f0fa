package common;

import com.TelleTor.TelleTor2.CustomApplication.CustomApplicationDetailActivity;

import app.model.ApplicationItem;

/**
 * Takes an answer the renter gives on the custom application: the item keeps it, and the screen
 * queues it for the renter's profile (written when the screen is left).
 */
public final class ItemHandler {
    public final CustomApplicationDetailActivity activity;
    public final int mode;

    public ItemHandler(CustomApplicationDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public final void onAnswer(ApplicationItem item, String value) {
        item.value = value;
        activity.profileUpdates.put(item.key, value);
    }
}
