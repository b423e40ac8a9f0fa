/*
 * Routes clicks from many screens through one listener: each instance pairs an activity with an
 * integer action code, and onClick records the click, then switches on the code and casts the
 * stored activity to the screen type that branch expects. The code and the activity must match,
 * because a mismatched pair fails with a ClassCastException only when the view is clicked. The
 * branches clear fields, save or bind form data, finish screens, launch the next activity, or
 * build dialogs whose buttons get further listeners. Any code outside 0 to 25, negative values
 * included, falls to the default branch and is treated as a tenant screening review screen.
 */
package app.clicks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Apply.DocumentScan.Documents;
import com.TelleTor.TelleTor2.Apply.DocumentScan.UploadTakePhoto;
import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;
import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import com.TelleTor.TelleTor2.Apply.Profile.Bank;
import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.EmergencyContact;
import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.Apply.Profile.Identity;
import com.TelleTor.TelleTor2.Apply.Profile.JumpTo;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.References;
import com.TelleTor.TelleTor2.Apply.Profile.Vehicles;
import com.TelleTor.TelleTor2.Apply.Workshop.BankStatementIntro;
import com.TelleTor.TelleTor2.Apply.Workshop.W2;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite;
import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.TelleTor.TelleTor2.Remind.RemindersOldActivity;
import com.TelleTor.TelleTor2.Repair.Maintenance;
import com.TelleTor.TelleTor2.Repair.MaintenanceList;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.ui.notifications.activites.NotificationsActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;

import com.stripe.android.a_2;
import app.callbacks.AlertCallback;
import app.callbacks.DialogHelper;
import app.listeners.AppLogger;
import app.listeners.PickerClickListener;
import app.list.DialogCancelListener;
import app.profile.listeners.DialogDismisser;
import app.profile.listeners.DialogDismissListener;
import app.profile.listeners.PersonalDatePickerConfirm;
import app.support.GraphicsUtilsKt;
import app.ui.BaseActivity;
import actions.CompleteAction;
import views.ViewUtils;
import androidx.appcompat.app.AlertDialog;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Stored as the base type and cast per branch, so one field serves every screen this
     * dispatcher is attached to.
     */
    public final BaseActivity target;
    /**
     * Selects the switch branch; fixed at construction, so one instance always performs the same
     * action.
     */
    public final int action;

    public ClickDispatcher(BaseActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Copied into locals once so every branch works from the same pair of values.
        BaseActivity m = target;
        int action = this.action;
        String key;
        // Runs before the switch, so every click is tracked, even one whose branch ends up
        // changing nothing.
        ViewUtils.trackClick(v);
        switch (action) {
            case 0: {
                // getSimpleName on this class yields "ClickDispatcher", so the logged text always
                // ends with that name, whichever screen was clicked.
                key = ClickDispatcher.class.getSimpleName();

                String log = "onClick for nameOnBankAccountClearButton was triggered in " + key;
                ((PaymentManualEntry) m).logger.log(log);

                // Both views are read from the payment entry screen and handed to the shared
                // logger helper, the same clearField call that branch 25 makes with a different
                // button and field.
                final Button clearButton = ((PaymentManualEntry) m).nameOnBankAccountClearButton;
                final EditText editText = ((PaymentManualEntry) m).nameOnBankAccountField;

                ((PaymentManualEntry) m).logger.clearField(clearButton, editText);

                break;
            }
            case 1: {
                ApplyHomeScreen d = (ApplyHomeScreen) m;

                // Without templates the user gets an accent dialog wired to a CompleteAction
                // holding this dispatcher and to AlertCallback, both built with code 8; only when
                // templates exist does the rental packet open directly.
                if (!d.applicationManager.hasTemplates()) {
                    d.dialogHelper.showAccentDialog(((ApplyHomeScreen)(m)).getString(2131886489), ((ApplyHomeScreen)(m)).getString(2131886496), d, new CompleteAction(this, 8), d.getString(2131886873), new AlertCallback(8), m.getString(2131886855));
                } else {
                    d.openRentalPacket();
                }
                break;
            }
            case 2: {
                ((SendRentalPacket) m).submitApplication();

                // submitApplication runs first, so the submission extra carries whatever value the
                // screen's field holds after submitting, and the caller receives it with RESULT_OK
                // once the screen finishes.
                Intent intent = new Intent();
                intent.putExtra("submission", ((SendRentalPacket) m).submission);
                ((SendRentalPacket) m).setResult(Activity.RESULT_OK, intent);
                ((SendRentalPacket) m).finish();

                break;
            }
            case 3: {
                ((Documents) m).returnSubmission();

                break;
            }

            case 4: {
                ((UploadTakePhoto) m).takePicture();
                break;
            }

            case 5: {
                final AppLogger al = new AppLogger();

                al.log("onClick: vehicleKey = " + ((AddVehicle) m).vehicleKey);

                // The chained calls on rootRef use the uid, the "profile" and "vehicles" segments
                // and vehicleKey, and they run before the Vehicles screen is started; the key is
                // logged first so its value is visible in the log.
                a_2.h(((AddVehicle) m).rootRef.C("allUsers").C("renterProfiles"), ((AddVehicle) m).uid, "profile", "vehicles").C(((AddVehicle) m).vehicleKey).F(null);

                final Intent i = new Intent(m, Vehicles.class);
                m.startActivity(i);

                break;
            }

            case 6: {
                ((AdditionalPersonal) m).bindFields();
                final Intent i = new Intent(m, EmergencyContact.class);

                m.startActivity(i);

                break;
            }

            case 7: {
                ((Bank) m).bindFields();
                final Intent i = new Intent(m, JumpTo.class);
                // With CLEAR_TOP, if a JumpTo activity is already in the task, the screens above
                // it are removed and it comes to the front, so the profile steps do not pile up on
                // the back stack.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                m.startActivity(i);

                break;
            }

            case 8: {
                ((CurrentEmployment) m).saveProfile();
                final Intent i = new Intent(m, JumpTo.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                m.startActivity(i);
                break;
            }

            case 9: {
                // Uses the same layout and the same title, body and button ids as branch 12, which
                // builds its dialog by hand instead; only the remote config keys and the dismiss
                // listener differ.
                final Dialog dialog = GraphicsUtilsKt.createDialog((Guarantor) m, (Guarantor) m, 2131558592, false);

                final TextView lbl_title = (TextView) dialog.findViewById(2131364168);
                final TextView lbl_body = (TextView) dialog.findViewById(2131362676);
                final Button button = (Button) dialog.findViewById(2131362198);

                String acctTitle = ((Guarantor) m).remoteConfig.getString("guarantorCheckingAccountBankTitle");
                ViewUtils.setText(lbl_title, acctTitle);

                String acctDef = ((Guarantor) m).remoteConfig.getString("guarantorCheckingAccountBankDefinition");
                ViewUtils.setText(lbl_body, acctDef);

                button.setOnClickListener(new DialogDismissListener(dialog, 0));
                dialog.show();
                break;
            }

            case 10: {
                final Dialog dialog = new Dialog(m);
                dialog.setContentView(2131558591);
                // Not cancelable, so back or an outside touch will not close it; only the confirm
                // and cancel buttons do.
                dialog.setCancelable(false);

                final TextView alertTitle = (TextView) dialog.findViewById(2131364168);
                final Button confirm_button = (Button) dialog.findViewById(2131362198);
                final Button cancel_button = (Button) dialog.findViewById(2131362199);

                final String localizedString = "Choose a State";
                ViewUtils.setText(alertTitle, localizedString);

                final NumberPicker picker = (NumberPicker) dialog.findViewById(2131363608);
                // Blocking descendant focus keeps the picker's text field from taking focus and
                // opening the keyboard.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                a_2.v(((Identity) m).states.length, 1, picker, 0);
                // The picker shows the state names in place of raw numbers; with wrapping off,
                // scrolling stops at the first and last state.
                picker.setDisplayedValues(((Identity) m).states);
                picker.setWrapSelectorWheel(false);

                // Confirm hands the picker to a PickerClickListener along with the dialog and the
                // identity screen, while cancel only dismisses.
                confirm_button.setOnClickListener(new PickerClickListener(5, dialog, (Identity) m, picker));
                cancel_button.setOnClickListener(new DialogDismisser(dialog, 5));
                dialog.show();
                break;
            }

            case 11: {
                final Dialog dialog = new Dialog(m);
                dialog.setContentView(2131558586);
                dialog.setCancelable(false);

                final Button confirm_button = (Button) dialog.findViewById(2131363904);
                final Button cancel_button = (Button) dialog.findViewById(2131362222);
                final DatePicker datePicker = (DatePicker) dialog.findViewById(2131362653);

                // The picker is seeded from the field's text only when this check on dobField
                // passes; otherwise a toast shows the invalid-date message, yet the dialog still
                // opens with the picker at its own default date.
                if (!a_2.A(((Personal) m).dobField, "") && a_2.f(((Personal) m).dobField) >= 10) {
                    final String originalDate = ((Personal) m).dobField.getText().toString();
                    (((Personal) m).helper).setPickerDate((Personal) m, datePicker, originalDate, "Date of birth is invalid. Please re-enter your birthday.");
                } else {
                    final String presetDate = "Date of birth is invalid. Please re-enter your birthday.";
                    Toast.makeText(m, presetDate, Toast.LENGTH_LONG).show();
                }

                // Actions to do on button clicks
                confirm_button.setOnClickListener(new PersonalDatePickerConfirm((Personal) m, datePicker, dialog, 0));
                cancel_button.setOnClickListener(new DialogCancelListener(dialog, 7));
                dialog.show();
                break;
            }

            case 12: {
                final Dialog dialog = new Dialog(m);
                dialog.setContentView(2131558592);
                dialog.setCancelable(false);

                final TextView lbl_title = (TextView) dialog.findViewById(2131364168);
                final TextView lbl_body = (TextView) dialog.findViewById(2131362676);
                final Button button = (Button) dialog.findViewById(2131362198);

                // Values come from remote config at click time, so changing those keys changes
                // this dialog without changing the layout.
                String thisTitle = ((PriorEmployment) m).remoteConfig.getString("previousAnnualIncomeTitle");
                ViewUtils.setText(lbl_title, thisTitle);

                String thisDefn = ((PriorEmployment) m).remoteConfig.getString("previousAnnualIncomeDefinition");
                ViewUtils.setText(lbl_body, thisDefn);

                button.setOnClickListener(new DialogDismisser(dialog, 6));
                dialog.show();
                break;
            }

            case 13: {
                ((References) m).loadReferences();

                ((References) m).finish();

                break;
            }

            case 14: {
                ((BankStatementIntro) m).finish();

                break;
            }

            case 15: {
                ((W2) m).finish();

                break;
            }

            case 16: {
                // Static call that takes the setup screen as its argument instead of being called
                // on it.
                AutoPaySetup.saveAutoPay((AutoPaySetup) m);

                break;
            }

            case 17: {

                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen; branches 18, 21 and 23 do the same, each reading its helper
                // from a different field.
                final AppLogger helper = ((ConnectToApartment) m).dialogHelper;
                helper.hideKeyboard((ConnectToApartment) m);

                ((ConnectToApartment) m).finish();

                break;
            }

            case 18: {

                // Written fully qualified because the unqualified Documents import names the
                // DocumentScan screen used in branch 3.
                final AppLogger helper = ((com.TelleTor.TelleTor2.Documents.Documents) m).logger;
                helper.hideKeyboard((com.TelleTor.TelleTor2.Documents.Documents) m);

                ((com.TelleTor.TelleTor2.Documents.Documents) m).finish();

                break;
            }

            case 19: {

                final Context context = (LandlordInvite) m;
                final Intent i = new Intent(context, LoginSignUp.class);
                // The invite screen is not finished, so back from the login and sign up screen
                // returns to it.
                context.startActivity(i);

                break;
            }

            case 20: {

                final Intent i = new Intent(m, Login.class);
                m.startActivity(i);
                ((SignUp) m).finish();

                break;
            }

            case 21: {

                final AppLogger databaseFunctions = ((NotificationsActivity) m).databaseFunctions;

                databaseFunctions.hideKeyboard((NotificationsActivity) m);

                ((NotificationsActivity) m).finish();

                break;
            }

            case 22: {

                // Toggles the list and its background together: INVISIBLE becomes VISIBLE and
                // VISIBLE becomes INVISIBLE, while GONE matches neither test and leaves both views
                // unchanged.
                if (((PaymentsDue) m).paymentMethodsList.getVisibility() == View.INVISIBLE) {
                    ((PaymentsDue) m).paymentMethodsList.setVisibility(View.VISIBLE);
                    ((PaymentsDue) m).backgroundView.setVisibility(View.VISIBLE);

                    break;
                }
                if (((PaymentsDue) m).paymentMethodsList.getVisibility() == View.VISIBLE) {
                    ((PaymentsDue) m).paymentMethodsList.setVisibility(View.INVISIBLE);
                    ((PaymentsDue) m).backgroundView.setVisibility(View.INVISIBLE);
                    break;

                } else break;

            }

            case 23: {

                final AppLogger helper = ((RemindersOldActivity) m).helper;

                helper.hideKeyboard((RemindersOldActivity) m);

                ((RemindersOldActivity) m).finish();

                break;
            }

            case 24: {
                final MaintenanceList list = (MaintenanceList) m;
                // With no apartments the user gets a plain alert and the blocked state is never
                // checked.
                if (list.getApartmentStore().apartments.isEmpty()) {
                    (new AlertDialog.Builder(list))
                            .setTitle(list.getString(2131886262))
                            .setMessage(list.getString(2131887755))
                            .setPositiveButton(list.getString(2131886858), null)
                            .create().show();
                } else {
                    final Boolean blockedState = list.maintenanceBlocked;
                    final Boolean blocked;
                    // Worked through: null shows one dialog and counts as blocked, true shows
                    // another dialog and stays blocked, and only false shows no dialog and goes on
                    // to launch Maintenance.
                    if (blockedState == null) {
                        DialogHelper.showMessageDialog(list.getResources().getString(2131886229), list.getString(2131886244), list, null, list.getResources().getString(2131886267));
                        blocked = Boolean.TRUE;
                    } else {
                        if (blockedState) {
                            DialogHelper.showMessageDialog(list.getResources().getString(2131886243), list.getString(2131886242), list, null, list.getResources().getString(2131886267));
                        }
                        blocked = list.maintenanceBlocked;
                    }
                    // Unboxed here; in the null case it was already set to TRUE, so only a stored
                    // false reaches the launch.
                    if (!blocked) {
                        final Intent i = new Intent(list, Maintenance.class);
                        final ApartmentInfo info = list.getApartmentStore().getSelectedApartment();
                        // Without a selected apartment the event is only logged and nothing opens,
                        // since the extras below need its address and ids.
                        if (info == null) {
                            io.sentry.android.core.SentryLogcatAdapter.d("MaintenanceList", "No apartment selected in ApartmentStore");
                        } else {
                            i.putExtra("addressSelected", info.getAddress());
                            i.putExtra("propertyIDSelected", info.getPropertyID());
                            i.putExtra("ownerIDSelected", info.getOwnerID());
                            i.putExtra("unitIDSelected", info.getUnitID());
                            list.startActivity(i);
                        }
                    }
                }
                break;
            }

            case 25: {
                // Same clearField helper as branch 0, here given the pay button and the nonce
                // field.
                final AppLogger e = ((TenantScreeningPayment) m).logger;
                final Button pay = ((TenantScreeningPayment) m).payButton;
                final EditText nonceID = ((TenantScreeningPayment) m).nonceIDField;

                e.clearField(pay, nonceID);

                break;
            }

            default: {
                ((TenantScreeningReview) m).acceptPending = true;
                ((TenantScreeningReview) m).showDecisionResult("Accept");

                break;
            }
        }
    }
}
