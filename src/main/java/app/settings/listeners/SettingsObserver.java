/*
 * An androidx Observer whose onChanged handles one result stream of the old settings screen,
 * picked by the index given at construction, and casts the value to the type that stream emits.
 * Index 0 handles the email update and index 1 the account deletion. Index 2 receives a list it
 * never reads and starts the landlord contact lookup; any other index handles that lookup's
 * result. Cases 0 and 1 show a message dialog whose action is a SettingsCallTask of index 2, which
 * clears the session and returns to login. Case 2 chains to a new observer of index 3, so the
 * contact rows fill in only after the fetch returns.
 */
package app.settings.listeners;

import app.callbacks.DialogHelper;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsOldActivity;

import java.util.List;

import profile.ContactInfo;
import profile.ContactPreferences;

import app.home.state.AutoPayViewModel;


import results.ApartmentResult;

import views.ViewUtils;

// Handles the results observed by the old settings screen, chosen by index.
public final class SettingsObserver implements Observer {
    public final int action;
    public final SettingsOldActivity activity;

    public SettingsObserver(SettingsOldActivity settingsOldActivity, int action){
        this.action = action;
        this.activity = settingsOldActivity;
    }

    @Override  // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int defaultFlag;
        switch(this.action) {
            case 0: {
                ApartmentResult result = (ApartmentResult)value;
                defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                var settingsActivity = this.activity;
                settingsActivity.getClass();
                if(result.success) {
                    // On success the helper's dialog is called with false as its first flag, then
                    // a message dialog is shown that signs the user out through SettingsCallTask
                    // 2.
                    settingsActivity.settingsHelper.showDialog(settingsActivity, false, true, "", "", null);
                    DialogHelper.showMessageDialog(settingsActivity.getString(0x7F12011E), settingsActivity.getString(0x7F12009C), settingsActivity, new SettingsCallTask(settingsActivity, 2));
                }
                else {
                    // On failure result.error becomes the dialog message, under a string resource
                    // title.
                    settingsActivity.settingsHelper.showDialog(settingsActivity, true, true, settingsActivity.getString(0x7F120024), result.error, null);
                }

                break;
            }
            case 1: {
                ApartmentResult result = (ApartmentResult)value;
                defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                var settingsActivity = this.activity;
                settingsActivity.getClass();
                if(result.success) {
                    settingsActivity.settingsHelper.showDialog(settingsActivity, false, false, "", "", null);
                    String title = settingsActivity.getString(0x7F12000D);
                    String[] noArgs = new String[0];
                    SettingsCallTask dialogAction = new SettingsCallTask(settingsActivity, 2);
                    // The dialog body is result.error and the extra argument is an empty String
                    // array; clearSession is called as soon as showMessageDialog returns.
                    DialogHelper.showMessageDialog(title, result.error, settingsActivity, dialogAction, noArgs);
                    settingsActivity.settingsHelper.clearSession();
                }
                else {
                    // Failure shows two fixed string resources and ignores result.error.
                    settingsActivity.settingsHelper.showDialog(settingsActivity, true, false, settingsActivity.getString(0x7F120024), settingsActivity.getString(0x7F120100), null);
                }

                break;
            }
            case 2: {
                List list = (List)value;
                SettingsOldActivity settingsActivity = this.activity;
                // All three contact rows are hidden first, so rows from an earlier lookup
                // disappear; the default case shows again only the fields that come back
                // non-empty.
                settingsActivity.nameRow.setVisibility(View.GONE);
                settingsActivity.emailRow.setVisibility(View.GONE);
                settingsActivity.phoneRow.setVisibility(View.GONE);
                ApartmentInfo apartmentInfo = settingsActivity.getApartmentStore().getSelectedApartment();
                // All of the owner, property and unit IDs must be present to fetch; otherwise the
                // dialog is only closed with both flags false.
                if(apartmentInfo != null && apartmentInfo.getOwnerID() != null && apartmentInfo.getPropertyID() != null && apartmentInfo.getUnitID() != null) {
                    AutoPayViewModel viewModel = settingsActivity.dataRepository;
                    String ownerID = apartmentInfo.getOwnerID();
                    String propertyID = apartmentInfo.getPropertyID();
                    String unitID = apartmentInfo.getUnitID();
                    // The new observer has index 3, so its result lands in the default branch
                    // below.
                    viewModel.repository.fetchContactInfo2(ownerID, propertyID, unitID, settingsActivity).observe(settingsActivity, new SettingsObserver(settingsActivity, 3));
                }
                else {
                    settingsActivity.settingsHelper.showDialog(settingsActivity, false, false, "", "", null);
                }

                break;
            }
            default: {
                ApartmentResult result = (ApartmentResult)value;
                defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                var settingsActivity = this.activity;
                settingsActivity.getClass();
                if(result.success && result.data != null) {
                    ContactPreferences contactPreferences = (ContactPreferences)result.data;
                    ContactInfo contactInfo = contactPreferences.getContactInfo();
                    // Rows are shown only when the preferences are enabled and contactInfo is
                    // non-null; for example, a name that is set, an empty email and a null phone
                    // show only nameRow.
                    if(contactInfo != null && contactPreferences.getEnabled()) {
                        String name = contactInfo.getName();
                        String email = contactInfo.getEmail();
                        String phoneNumber = contactInfo.getPhoneNumber();
                        if(name != null && !name.isEmpty()) {
                            ViewUtils.setText(settingsActivity.nameLabel, name);
                            settingsActivity.nameRow.setVisibility(View.VISIBLE);
                        }

                        if(email != null && !email.isEmpty()) {
                            ViewUtils.setText(settingsActivity.emailLabel, email);
                            settingsActivity.emailRow.setVisibility(View.VISIBLE);
                        }

                        if(phoneNumber != null && !phoneNumber.isEmpty()) {
                            ViewUtils.setText(settingsActivity.phoneLabel, phoneNumber);
                            settingsActivity.phoneRow.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else {
                    String message = result.error;
                    // Falls back to a string resource when the result carries no message.
                    if(message == null) {
                        message = settingsActivity.getString(0x7F12000E);
                    }

                    Toast.makeText(settingsActivity, message, Toast.LENGTH_LONG).show();
                }

                // Runs after both success and failure, so the dialog is always closed with both
                // flags false once the lookup returns.
                settingsActivity.settingsHelper.showDialog(settingsActivity, false, false, "", "", null);
            }
        }
    }
}
