/*
 * Runs one of several screen-specific click actions, chosen per listener instance by a number
 * fixed at construction. Most actions either finish the screen, open a non-cancelable dialog whose
 * buttons are wired to small listener classes, or write to the Firebase database. The action reads
 * and writes the target activity's own fields directly, such as the signature bitmap and file or
 * the selected auto-pay day, so it depends on the activity having set up those views and values
 * first. Results of asynchronous work, such as uploads and database writes, come back through
 * ResultHandler or callback objects built with the same activity.
 */
package app.callbacks2;

import app.callbacks.DialogHelper;

import app.listeners.AppLogger;

import app.clicks.ResultHandler;
import app.ui.BaseActivity;
import app.payment.AutoPayRemoveCallback;
import app.payment.KindedCallback;
import app.payment.RentPayment;
import app.list.DialogCancelClickListener;
import app.list.DialogCancelListener;
import app.listeners.PickerClickListener;
import app.profile.listeners.AdditionalPersonalPickerListener;
import app.profile.listeners.DialogCancelOrDismissListener;
import app.profile.listeners.DialogDismissListener;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Application.SignatureActivity;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Apply.DocumentScan.GenerateDocuments;
import com.TelleTor.TelleTor2.Apply.Profile.ABitAboutYou;
import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;
import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import com.TelleTor.TelleTor2.Apply.Profile.EmergencyContact;
import com.TelleTor.TelleTor2.Apply.Profile.Identity;
import com.TelleTor.TelleTor2.Apply.Profile.Occupants;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Profile.References;
import com.TelleTor.TelleTor2.Apply.Workshop.TaxReturn;
import com.TelleTor.TelleTor2.Apply.Workshop.Workshop;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.CustomApplication.CustomApplicationDetailActivity;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite;
import com.TelleTor.TelleTor2.LoginSignUp.Tutorial;
import com.TelleTor.TelleTor2.Remind.SetReminder;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.TelleTor.TelleTor2.ui.payments.activities.History;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods;

import com.stripe.android.a_2;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import app.pages.PageStoreUtils;
import views.ViewUtils;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.forms.model.ImageFormat;
import app.modes.ModeUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;

/**
 * One listener type serves many screens. Every click first goes through ViewUtils.trackClick,
 * then runs the single action chosen by actionId. A target of the wrong activity type fails with a
 * ClassCastException at the cast.
 */
public final class ActionClickListener implements View.OnClickListener {
    // Selects which screen's click action runs; target is cast to that screen.
    public final int actionId;
    public final BaseActivity target;

    /**
     * Arguments come in the order activity, then action number; the number must match the
     * activity's type or the cast in onClick throws.
     */
    public ActionClickListener(BaseActivity baseActivity, int i) {
        this.actionId = i;
        this.target = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseActivity baseActivity = this.target;
        int i = this.actionId;
        // Tracking runs before the switch, so the click is recorded even when the cast that
        // follows fails.
        ViewUtils.trackClick(view);
        switch (i) {
            // Saves the drawn signature as a PNG temp file, adds it to the device image store and
            // uploads it to the user's profile documents.
            case 0:
                new AppLogger();
                AppLogger.log("saveButton onClick triggering in " + ActionClickListener.class.getSimpleName());
                SignatureActivity signatureActivity = (SignatureActivity) baseActivity;
                signatureActivity.getClass();
                new AppLogger();
                AppLogger.log("triggering saveSignature...");
                // The pad's bitmap becomes the activity's signatureBitmap, which every later step
                // in this case reads.
                signatureActivity.signatureBitmap = signatureActivity.signaturePad.getSignatureBitmap();
                AppLogger.log(a_2.q("save: mBitmap = ").append(signatureActivity.signatureBitmap).toString());
                // With nothing drawn, a blank ARGB_8888 bitmap the size of the pad is created and
                // the user is shown instructions, but the save still goes on with that blank
                // image.
                if (signatureActivity.signatureBitmap == null) {
                    a_2.z("save: mBitmap == null");
                    signatureActivity.signatureBitmap = Bitmap.createBitmap(signatureActivity.signaturePad.getWidth(), signatureActivity.signaturePad.getHeight(), Bitmap.Config.ARGB_8888);
                    Toast.makeText(signatureActivity, signatureActivity.getString(R.string.instructions_2), Toast.LENGTH_SHORT).show();
                }
                Canvas canvas = new Canvas(signatureActivity.signatureBitmap);
                new AppLogger();
                AppLogger.log("save: canvas = " + canvas);
                try {
                    // The temp file is kept on the activity so the upload below can point at the
                    // same file that was just written.
                    signatureActivity.signatureFile = signatureActivity.pageState.createTempFile(ImageFormat.PNG, "POST_IMAGE");
                    // Opening "signature.png" in mode 0 (private) and closing it at once creates
                    // or empties that file in app storage; nothing is written to it here.
                    signatureActivity.openFileOutput("signature.png", 0).close();
                    // The Sentry factory wraps the stream so its file I/O is instrumented; writes
                    // still reach signatureFile.
                    FileOutputStream outputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(signatureActivity.signatureFile), signatureActivity.signatureFile);

                    new AppLogger();
                    AppLogger.log("saveSignature: signatureBitMap = " + signatureActivity.signatureBitmap);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the bytes
                    // produced.
                    signatureActivity.signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    outputStream.write(byteArrayOutputStream.toByteArray());
                    new AppLogger();
                    AppLogger.log("saveSignature: signatureBitMap = " + signatureActivity.signatureBitmap);
                    outputStream.flush();
                    outputStream.close();
                    new AppLogger();
                    AppLogger.log("saveSignature: ran stream.close()");
                    // Adds the bitmap to the shared image collection under the title "title"; the
                    // returned location string is only logged.
                    String insertImage = MediaStore.Images.Media.insertImage(signatureActivity.getContentResolver(), signatureActivity.signatureBitmap, "title", (String) null);
                    new AppLogger();
                    AppLogger.log("saveSignature: url = " + insertImage);
                    // Uploads under the name "signature" to
                    // allUsers/renterProfiles/<userId>/profile/documents, for example
                    // allUsers/renterProfiles/abc/profile/documents for user "abc"; the upload's
                    // result goes to a ResultHandler of kind 15.
                    signatureActivity.pageState.uploadDocument(signatureActivity, signatureActivity.signatureFile, Uri.fromFile(signatureActivity.signatureFile), "signature", "allUsers/renterProfiles/" + signatureActivity.userId + "/profile/documents", new ResultHandler(signatureActivity, 15));
                } catch (Exception exception) {
                    signatureActivity.appUtils.getClass();
                    AppLogger.logException(exception);
                    signatureActivity.dialogHelper.getClass();
                    DialogHelper.showNotice(signatureActivity);
                }
                new AppLogger();
                AppLogger.log("saveButton: creating new bundle");
                Bundle bundle = new Bundle();
                bundle.putString("status", "done");
                return;
            // Opens the custom application flow from the apply home screen.
            case 1:
                ApplyHomeScreen.openCustomApplication((ApplyHomeScreen) baseActivity);
                return;
            case 2:
                ((GenerateDocuments) baseActivity).finish();
                return;
            case 3:
                // Shows the annual-income explanation dialog; its title and text come from remote
                // config keys, so they change without an app update.
                ABitAboutYou aBitAboutYou = (ABitAboutYou) baseActivity;
                aBitAboutYou.getClass();
                Dialog dialog = new Dialog(aBitAboutYou);
                dialog.setContentView(R.layout.dialog_with_action);
                // Non-cancelable, so back press and outside taps do nothing; only the OK button's
                // listener closes it.
                dialog.setCancelable(false);
                TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
                TextView definitionView = (TextView) dialog.findViewById(R.id.dialog_message);
                Button okButton = (Button) dialog.findViewById(R.id.dialog_ok_button);
                ViewUtils.setText(titleView, aBitAboutYou.remoteConfig.getString("annualIncomeTitle"));
                ViewUtils.setText(definitionView, aBitAboutYou.remoteConfig.getString("annualIncomeDefinition"));
                okButton.setOnClickListener(new DialogDismissListener(dialog, 0));
                dialog.show();
                return;
            case 4:
                // Same dialog layout as above, filled with the license-plate texts; OK is handled
                // by DialogCancelListener rather than a dismiss listener.
                AddVehicle addVehicle = (AddVehicle) baseActivity;
                addVehicle.getClass();
                Dialog vehicleDialog = new Dialog(addVehicle);
                vehicleDialog.setContentView(R.layout.dialog_with_action);
                vehicleDialog.setCancelable(false);
                TextView vehicleTitleView = (TextView) vehicleDialog.findViewById(R.id.dialog_title);
                TextView vehicleDefinitionView = (TextView) vehicleDialog.findViewById(R.id.dialog_message);
                Button vehicleOkButton = (Button) vehicleDialog.findViewById(R.id.dialog_ok_button);
                ViewUtils.setText(vehicleTitleView, addVehicle.remoteConfig.getString("licensePlateTitle"));
                ViewUtils.setText(vehicleDefinitionView, addVehicle.remoteConfig.getString("licensePlateDefinition"));
                vehicleOkButton.setOnClickListener(new DialogCancelListener(vehicleDialog, 2));
                vehicleDialog.show();
                return;
            case 5:
                // Shows a number-picker dialog asking how many pets the user has, with petOptions
                // as the labels.
                AdditionalPersonal additionalPersonal = (AdditionalPersonal) baseActivity;
                additionalPersonal.getClass();
                Dialog petsDialog = new Dialog(additionalPersonal);
                petsDialog.setContentView(R.layout.dialog_with_scrollable_items);
                petsDialog.setCancelable(false);
                Button petsOkButton = (Button) petsDialog.findViewById(R.id.dialog_ok_button);
                Button petsCancelButton = (Button) petsDialog.findViewById(R.id.dialog_cancel_button);
                TextView petsTitleView = (TextView) petsDialog.findViewById(R.id.dialog_title);
                NumberPicker numberPicker = (NumberPicker) petsDialog.findViewById(R.id.dialog_scrollable_numberpicker);
                // The picker's text cannot take
                // focus, so values can only be chosen by scrolling.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.setText(petsTitleView, "How many pets do you have?");
                a_2.v(additionalPersonal.petOptions.length, 1, numberPicker, 0);
                // The labels replace the numbers shown, so the picker's range must cover exactly
                // petOptions.length entries or the displayed values will not line up.
                numberPicker.setDisplayedValues(additionalPersonal.petOptions);
                // With wrapping off, scrolling stops at the first and last option instead of
                // looping around.
                numberPicker.setWrapSelectorWheel(false);
                // The OK listener gets the picker and dialog so it can read the chosen index back
                // into the activity and close the dialog.
                petsOkButton.setOnClickListener(new AdditionalPersonalPickerListener(additionalPersonal, numberPicker, petsDialog, 0));
                petsCancelButton.setOnClickListener(new DialogCancelOrDismissListener(petsDialog, 2));
                petsDialog.show();
                return;
            case 6:
                // Fields are populated first, then the references screen is started; the emergency
                // contact screen stays on the back stack.
                EmergencyContact emergencyContact = (EmergencyContact) baseActivity;
                EmergencyContact.populateFields(emergencyContact);
                emergencyContact.startActivity(new Intent(emergencyContact, References.class));
                return;
            case 7:
                int identityRequestCode = Identity.requestCode;
                // Shows the social security number explanation dialog, built the same way as the
                // other remote-config info dialogs.
                Identity identity = (Identity) baseActivity;
                identity.getClass();
                Dialog ssnDialog = new Dialog(identity);
                ssnDialog.setContentView(R.layout.dialog_with_action);
                ssnDialog.setCancelable(false);
                TextView ssnTitleView = (TextView) ssnDialog.findViewById(R.id.dialog_title);
                TextView ssnDefinitionView = (TextView) ssnDialog.findViewById(R.id.dialog_message);
                Button ssnOkButton = (Button) ssnDialog.findViewById(R.id.dialog_ok_button);
                ViewUtils.setText(ssnTitleView, identity.remoteConfig.getString("socialSecurityNumberTitle"));
                ViewUtils.setText(ssnDefinitionView, identity.remoteConfig.getString("socialSecurityNumberDefinition"));
                ssnOkButton.setOnClickListener(new DialogCancelClickListener(ssnDialog, 5));
                ssnDialog.show();
                return;
            case 8:
                // Opens the shared date picker bound to the second occupant's date-of-birth field,
                // so the chosen date lands in that input.
                Occupants occupants = (Occupants) baseActivity;
                occupants.helper.showDatePicker(occupants, occupants.secondOccupantDobInput);
                occupants.getClass();
                return;
            case 9:
                int personalRequestCode = Personal.requestCode;
                // Shows the reason-for-leaving explanation dialog from remote config texts.
                Personal personal = (Personal) baseActivity;
                personal.getClass();
                Dialog leavingDialog = new Dialog(personal);
                leavingDialog.setContentView(R.layout.dialog_with_action);
                leavingDialog.setCancelable(false);
                TextView leavingTitleView = (TextView) leavingDialog.findViewById(R.id.dialog_title);
                TextView leavingDefinitionView = (TextView) leavingDialog.findViewById(R.id.dialog_message);
                Button leavingOkButton = (Button) leavingDialog.findViewById(R.id.dialog_ok_button);
                ViewUtils.setText(leavingTitleView, personal.remoteConfig.getString("reasonForLeavingTitle"));
                ViewUtils.setText(leavingDefinitionView, personal.remoteConfig.getString("reasonForLeavingDefinition"));
                leavingOkButton.setOnClickListener(new DialogDismissListener(leavingDialog, 4));
                leavingDialog.show();
                return;
            // Closes the screen and returns to whatever is below it on the back stack.
            case 10:
                ((TaxReturn) baseActivity).finish();
                return;
            case 11:
                ((Workshop) baseActivity).finish();
                return;
            case 12:
                // Behavior depends on the selected option: option 6 removes the stored schedule,
                // option 5 opens the payment screen, and any other option validates the form and
                // saves a schedule.
                AutoPaySetup autoPaySetup = (AutoPaySetup) baseActivity;
                if (ModeUtils.matches(autoPaySetup.selectedOption, 6)) {
                    // An empty apartment ID means no record to remove from, so a save error dialog
                    // is shown instead of a database call.
                    if (!autoPaySetup.apartment.getApartmentID().equals("")) {
                        ApartmentInfo apartment = autoPaySetup.apartment;
                        int removedDay = autoPaySetup.selectedDay;
                        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(autoPaySetup, 7);
                        // The schedule is stored under a key made of "-" and the day, so day 5
                        // becomes "-5"; writing null there removes the entry, and the result
                        // reaches the activity through a CallbackDispatcher of kind 7.
                        PageStoreUtils.getUserRef(apartment).C("-" + removedDay).setValue(null, new AutoPayRemoveCallback(apartment, removedDay, callbackDispatcher));
                        return;
                    }
                    DialogHelper.showSaveErrorDialog(autoPaySetup);
                    return;
                } else if (ModeUtils.matches(autoPaySetup.selectedOption, 5)) {
                    autoPaySetup.openPaymentActivity();
                    return;
                } else {
                    // Checks run in order and stop at the first failure: empty amount, no day
                    // chosen, unparseable amount, amount not above zero, then due date not yet
                    // reached.
                    String amountText = autoPaySetup.amountInput.getText().toString();
                    if (amountText.equals("")) {
                        autoPaySetup.showMessageDialog(autoPaySetup.getString(R.string.please_enter_amount));
                        return;
                    } else if (autoPaySetup.selectedDay.intValue() == 0) {
                        autoPaySetup.showMessageDialog(autoPaySetup.getString(R.string.please_select_day));
                        return;
                    } else {
                        double parseDouble;
                        // Input such as "12a" fails to parse and gets the same "enter amount"
                        // message as an empty field.
                        try {
                            parseDouble = Double.parseDouble(amountText);
                        } catch (NumberFormatException numberFormatException) {
                            autoPaySetup.showMessageDialog(autoPaySetup.getString(R.string.please_enter_amount));
                            return;
                        }
                        // Zero and negative amounts such as "0" or "-50" are rejected here.
                        if (parseDouble <= 0.0) {
                            autoPaySetup.showMessageDialog(autoPaySetup.getString(R.string.please_enter_amount_greater_than_0));
                            return;
                        } else if (autoPaySetup.apartment.getEarliestRentDueDate() != null && !autoPaySetup.isEarliestDueDateReached()) {
                            autoPaySetup.showMessageDialog(autoPaySetup.getString(R.string.date_is_too_early, AutoPaySetup.formatDate(autoPaySetup.apartment.getEarliestRentDueDate().longValue())));
                            return;
                        } else {
                            // A negative day is stored as its positive value, for example -15
                            // becomes 15, and the activity's selectedDay is updated to match
                            // before the payment record is built.
                            int abs = Math.abs(autoPaySetup.selectedDay.intValue());
                            autoPaySetup.selectedDay = Integer.valueOf(abs);
                            RentPayment rentPayment = new RentPayment(abs, parseDouble, "Active");
                            ApartmentInfo userApartment = autoPaySetup.apartment;
                            Integer savedDay = autoPaySetup.savedDay;
                            ResultHandler resultHandler = new ResultHandler(autoPaySetup, 18);
                            // Example: savedDay 10 and new day 15 give the map {"-10": null,
                            // "-15": payment}, which deletes the old entry and adds the new one;
                            // the same day in both would leave only the payment, since the second
                            // put replaces the null.
                            if (savedDay != null) {
                                // Removes the previously saved day and writes the new one in a single update
                                HashMap hashMap = new HashMap();
                                hashMap.put("-" + savedDay.intValue(), null);
                                hashMap.put("-" + rentPayment.getDay().intValue(), rentPayment);
                                DatabaseReference userRef = PageStoreUtils.getUserRef(userApartment);
                                // With no logged-in user, the result handler is given a
                                // DatabaseError built from an exception, so the screen follows its
                                // normal error path.
                                if (userRef == null) {
                                    io.sentry.android.core.SentryLogcatAdapter.w("j", "[updateFor] currentUser is null");
                                    resultHandler.onResult(DatabaseError.fromException(new IllegalStateException("[updateFor] No user is logged in")));
                                } else {
                                    userRef.I(Collections.unmodifiableMap(hashMap), new KindedCallback(resultHandler, 1));
                                }
                            } else {
                                // With no saved day there is nothing to remove, so only the new
                                // entry is written under "-" plus its day.
                                int paymentDay = rentPayment.getDay();
                                PageStoreUtils.getUserRef(userApartment).C("-" + paymentDay).setValue(rentPayment, new KindedCallback(resultHandler, 0));
                            }
                            return;
                        }
                    }
                }
            // Hands off to the activity's confirm-then-save flow.
            case 13:
                ((CustomApplicationDetailActivity) baseActivity).confirmAndSave();
                return;
            // Starts the lease download through the preview screen's static helper.
            case 14:
                LeasePreview.downloadLease((LeasePreview) baseActivity);
                return;
            case 15:
                new AppLogger();
                AppLogger.log("onClick: triggering retypePasswordClearButton...");
                // Clears the invite code field by setting empty text.
                ViewUtils.setText(((LandlordInvite) baseActivity).codeField, "");
                return;
            case 16:
                Tutorial tutorial = (Tutorial) baseActivity;
                AppLogger databaseFunctions = tutorial.databaseFunctions;
                // The activity is passed to beforeFinish before it finishes, while it is still
                // fully alive.
                AppLogger.beforeFinish(tutorial);
                tutorial.finish();
                return;
            case 17:
                History history = (History) baseActivity;
                AppLogger appLogger = history.progressHelper;
                // Same order as above: beforeFinish first, then the history screen is closed.
                AppLogger.beforeFinish(history);
                history.finish();
                return;
            case 18:
                ((ReportRentPayment) baseActivity).finish();
                return;
            case 19:
                ((ViewPaymentMethods) baseActivity).finish();
                return;
            case 20:
                // Opens a dialog for choosing a reminder time.
                SetReminder setReminder = (SetReminder) baseActivity;
                // The note field's cursor is hidden so it does not blink behind the dialog.
                setReminder.noteField.setCursorVisible(false);
                Dialog reminderDialog = new Dialog(setReminder);
                reminderDialog.setContentView(R.layout.dialog_set_reminder);
                Button reminderOkButton = (Button) reminderDialog.findViewById(R.id.okButton);
                Button reminderCancelButton = (Button) reminderDialog.findViewById(R.id.cancelButton);
                TimePicker timePicker = (TimePicker) reminderDialog.findViewById(R.id.alert_dialog_time_picker);
                // The picker shows 12-hour time with AM and PM instead of 24-hour time.
                timePicker.setIs24HourView(Boolean.FALSE);
                // The OK listener gets the dialog, activity and picker so it can read the chosen
                // time and close the dialog.
                reminderOkButton.setOnClickListener(new PickerClickListener(15, reminderDialog, setReminder, timePicker));
                reminderCancelButton.setOnClickListener(new DialogDismissListener(reminderDialog, 7));
                reminderDialog.show();
                return;
            // Every action number not listed above, including negative ones, ends here and must
            // therefore target the identity-verification screen; it selects the first answer and
            // submits it.
            default:
                TenantScreeningVerifyIdentity tenantScreeningVerifyIdentity = (TenantScreeningVerifyIdentity) baseActivity;
                tenantScreeningVerifyIdentity.selectedAnswerIndex = 0;
                tenantScreeningVerifyIdentity.answerSelected();
                return;
        }
    }
}
