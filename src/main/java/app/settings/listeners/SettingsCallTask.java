/*
 * A Callable whose call runs one task of the old settings screen, picked by the index given at
 * construction, and always returns null. Index 0 finishes the activity. Index 1 shows a progress
 * dialog and starts account deletion, and hands the result to a SettingsObserver of index 1. Any
 * other index clears the session and restarts at the login screen with the task cleared.
 */
package app.settings.listeners;

import android.content.Intent;

import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsOldActivity;

import java.util.concurrent.Callable;

import siftscience.android.Sift;

// Runs one of the old settings screen tasks, chosen by index.
public final class SettingsCallTask implements Callable {
    public final int action;
    public final SettingsOldActivity activity;

    public SettingsCallTask(SettingsOldActivity settingsOldActivity, int action){
        this.action = action;
        this.activity = settingsOldActivity;
    }

    @Override  // java.util.concurrent.Callable
    public final Object call() {
        int defaultFlag;
        switch(this.action) {
            case 0: {
                var activity = this.activity;
                defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                activity.finish();
                break;
            }
            case 1: {
                var settingsOldActivity = this.activity;
                settingsOldActivity.settingsHelper.showDialog(settingsOldActivity, true, true, "", settingsOldActivity.getString(0x7F120041), null);
                // The activity is passed as lifecycle owner, and SettingsObserver case 1 handles
                // the deletion result.
                settingsOldActivity.dataRepository.repository.deleteAccount2(settingsOldActivity.getApplicationContext()).observe(settingsOldActivity, new SettingsObserver(settingsOldActivity, 1));
                break;
            }
            default: {
                var settingsOldActivity = this.activity;
                settingsOldActivity.settingsHelper.clearSession();
                Intent intent = new Intent(settingsOldActivity, LoginSignUp.class);
                Sift.unsetUserId();
                // NEW_TASK with CLEAR_TASK leaves the login screen as the only activity; finish
                // then closes the old settings screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                settingsOldActivity.startActivity(intent);
                settingsOldActivity.finish();
            }
        }

        return null;
    }
}
