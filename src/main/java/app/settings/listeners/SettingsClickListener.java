/*
 * An OnClickListener whose onClick records the click with ViewUtils.trackClick and then runs one
 * action of the old settings screen, picked by the index given at construction. Index 0 closes the
 * screen. Index 1 opens a checkbox confirmation dialog wired to a SettingsCallTask of index 1,
 * which deletes the account. Index 2 saves the edited email and profile fields, and index 3 shows
 * a progress dialog and launches an ActivityTask coroutine. Indices 4 and 5, and any other index,
 * copy the landlord name, email or phone label to the clipboard.
 */
package app.settings.listeners;

import app.callbacks.CheckBoxDialogTask;
import app.callbacks.DialogHelper;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.listeners.AppLogger;

import util.ActivityUtils;


import app.ui.listeners.ActivityTask;

import views.ViewUtils;

import android.view.View;
import android.widget.CheckBox;

import com.TelleTor.TelleTor2.ui.settings.activities.SettingsOldActivity;

// Handles clicks on the old settings screen, chosen by index.
public final class SettingsClickListener implements android.view.View.OnClickListener {
    public final  int action;
    public final SettingsOldActivity activity;

    public SettingsClickListener(SettingsOldActivity settingsOldActivity, int action){
        this.action = action;
        this.activity = settingsOldActivity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View v) {
        int defaultFlag;
        switch(this.action) {
            case 0: {
                defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                this.activity.getClass();
                ViewUtils.trackClick(v);
                this.activity.finish();
                return;
            }
            case 1: {
                var settingsActivity = this.activity;
                defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                settingsActivity.getClass();
                ViewUtils.trackClick(v);
                // Built before the activity check, but it only reaches the dialog task when the
                // activity is not gone.
                SettingsCallTask settingsCallTask = new SettingsCallTask(settingsActivity, 1);
                AppLogger appLogger = DialogHelper.logger;
                // If the activity is gone, the click is tracked and nothing else happens.
                if(!ActivityUtils.isActivityGone(settingsActivity)) {
                    View dialogView = View.inflate(settingsActivity, 0x7F0D0095, null);
                    CheckBox checkBox = (CheckBox)dialogView.findViewById(0x7F0A01FF);
                    ViewUtils.setText(checkBox, settingsActivity.getString(0x7F120106));
                    // The dialog is posted with runOnUiThread and receives the inflated view, its
                    // checkbox and the deletion task built above.
                    settingsActivity.runOnUiThread(new CheckBoxDialogTask(settingsActivity, settingsActivity.getString(0x7F120012), settingsActivity.getString(0x7F12000B), dialogView, settingsActivity.getString(0x7F120040), settingsCallTask, settingsActivity.getString(0x7F12001B), checkBox));
                }

                return;
            }
            case 2: {
                var settingsActivity = this.activity;
                defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                settingsActivity.getClass();
                ViewUtils.trackClick(v);
                // Sets the toggle state to TRUE before saving; the focus listener of index 0 sets
                // it back to FALSE.
                settingsActivity.updateToggleState(Boolean.TRUE);
                // The email is updated only when the field differs from the current user's email;
                // SettingsObserver case 0 handles the result and signs the user out on success.
                if(!settingsActivity.emailField.getText().toString().equals(settingsActivity.currentUser.getEmail())) {
                    String newEmail = settingsActivity.emailField.getText().toString();
                    settingsActivity.settingsHelper.showDialog(settingsActivity, true, true, "", settingsActivity.getString(0x7F12010E), null);
                    settingsActivity.dataRepository.repository.updateEmail2(settingsActivity.getApplicationContext(), newEmail).observe(settingsActivity, new SettingsObserver(settingsActivity, 0));
                }

                // Each of these five lines passes renterId, "profile" and one key with the trimmed
                // text of one view: firstName from nameField, lastName from phoneField, and the
                // three landlord keys from nameLabel, emailLabel and phoneLabel.
                com.stripe.android.a_2.h(settingsActivity.database.C("allUsers").C("renterProfiles"), settingsActivity.renterId, "profile", "firstName").F(settingsActivity.nameField.getText().toString().trim());
                com.stripe.android.a_2.h(settingsActivity.database.C("allUsers").C("renterProfiles"), settingsActivity.renterId, "profile", "lastName").F(settingsActivity.phoneField.getText().toString().trim());
                com.stripe.android.a_2.h(settingsActivity.database.C("allUsers").C("renterProfiles"), settingsActivity.renterId, "profile", "landlordName").F(settingsActivity.nameLabel.getText().toString().trim());
                com.stripe.android.a_2.h(settingsActivity.database.C("allUsers").C("renterProfiles"), settingsActivity.renterId, "profile", "landlordEmail").F(settingsActivity.emailLabel.getText().toString().trim());
                com.stripe.android.a_2.h(settingsActivity.database.C("allUsers").C("renterProfiles"), settingsActivity.renterId, "profile", "landlordPhoneNumber").F(settingsActivity.phoneLabel.getText().toString().trim());
                // The success dialog with its finish action (SettingsCallTask 0) appears only when
                // the email was unchanged; a changed email relies on the observer instead.
                if(settingsActivity.emailField.getText().toString().equals(settingsActivity.currentUser.getEmail())) {
                    DialogHelper.showMessageDialog(settingsActivity.getString(0x7F1200DF), settingsActivity.getString(0x7F12011E), settingsActivity, new SettingsCallTask(settingsActivity, 0));
                }

                return;
            }
            case 3: {
                var settingsActivity = this.activity;
                defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                settingsActivity.getClass();
                ViewUtils.trackClick(v);
                settingsActivity.settingsHelper.showDialog(settingsActivity, true, true, "", settingsActivity.getString(0x7F120098), null);
                // The progress dialog is shown first, then ActivityTask index 12 runs in the
                // activity's lifecycle scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivityTask(settingsActivity, 12));
                return;
            }
            case 4: {
                var settingsActivity = this.activity;
                defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                settingsActivity.getClass();
                ViewUtils.trackClick(v);
                // The second argument is the label passed with the copied text.
                settingsActivity.copyToClipboard(settingsActivity.nameLabel.getText().toString(), "Landlord Name");
                return;
            }
            case 5: {
                var settingsActivity = this.activity;
                defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                settingsActivity.getClass();
                ViewUtils.trackClick(v);
                settingsActivity.copyToClipboard(settingsActivity.emailLabel.getText().toString(), "Landlord Email");
                return;
            }
            default: {
                var settingsActivity = this.activity;
                defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                settingsActivity.getClass();
                ViewUtils.trackClick(v);
                settingsActivity.copyToClipboard(settingsActivity.phoneLabel.getText().toString(), "Landlord Phone Number");
            }
        }
    }
}
