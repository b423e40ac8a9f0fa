/*
 * Click handler for the reminders screen, where the kind passed at construction chooses the
 * action. Kind 0 records the click, calls AppLogger.beforeFinish and then closes the activity.
 * Every other kind records the click and opens SetRemindersActivity with an intent that carries no
 * extras. Without a reminder_group_id extra, the editor's save step skips replacing an existing
 * group.
 */
package app.dialog;

import app.listeners.AppLogger;

import android.content.Intent;
import android.view.View;

import com.TelleTor.TelleTor2.ui.reminders.activities.RemindersActivity;
import com.TelleTor.TelleTor2.ui.reminders.activities.SetRemindersActivity;

import views.ViewUtils;

public final class RemindersClickListener implements View.OnClickListener {
    public final int kind;
    public final RemindersActivity activity;

    public RemindersClickListener(RemindersActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RemindersActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int i = RemindersActivity.NO_FLAG;
                activity.getClass();
                ViewUtils.trackClick(view);
                // The logger hook runs before finish() is requested, while the activity is still
                // in its normal state.
                AppLogger.beforeFinish(activity);
                activity.finish();

                return;
            }
            default: {
                int i = RemindersActivity.NO_FLAG;
                activity.getClass();
                ViewUtils.trackClick(view);
                activity.startActivity(new Intent(activity, SetRemindersActivity.class));

                return;
            }
            case 1: {
                int i = RemindersActivity.NO_FLAG;
                activity.getClass();
                ViewUtils.trackClick(view);
                activity.startActivity(new Intent(activity, SetRemindersActivity.class));

                return;
            }
        }
    }
}
