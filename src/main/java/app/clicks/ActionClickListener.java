/*
 * Handles button clicks for many unrelated screens through one listener class. Each instance pairs
 * a BaseActivity with an integer action code, and onClick casts the activity to the screen type
 * that code expects and runs that screen's step: starting another activity, showing a definition
 * dialog filled from remote config, checking and saving form fields, or closing the screen. The
 * code must match the activity's concrete type, or the cast throws ClassCastException. Any code
 * outside 0 to 23 falls to the default branch, which needs a TenantScreeningReview. Several
 * branches hand follow-up work to other listener classes built with this instance or with the
 * activity and a numeric code.
 */
package app.clicks;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Apply.DocumentScan.Documents;
import com.TelleTor.TelleTor2.Apply.DocumentScan.StudentGuarantorDocuments;
import com.TelleTor.TelleTor2.Apply.DocumentScan.UploadTakePhoto;
import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import com.TelleTor.TelleTor2.Apply.Profile.Bank;
import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.Apply.Profile.JumpTo;
import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.References;
import com.TelleTor.TelleTor2.Apply.Workshop.BankStatementCollection;
import com.TelleTor.TelleTor2.Apply.Workshop.BankStatementIntro;
import com.TelleTor.TelleTor2.Apply.Workshop.W2;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.TelleTor.TelleTor2.Documents.ViewDocument;
import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.TelleTor.TelleTor2.LoginSignUp.UserTypeOldActivity;
import com.TelleTor.TelleTor2.Mirerio.MirerioInformation;
import com.TelleTor.TelleTor2.Repair.MaintenanceList;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.ui.payments.activities.WellaDorDetailsActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;
import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import views.ViewUtils;
import actions.CompleteAction;
import analytics.SuccessHandler;
import app.ui.BaseActivity;
import app.listeners.AppLogger;
import app.listeners.PickerClickListener;
import app.listeners.PropertyAddress;
import app.callbacks.AlertCallback;
import app.callbacks.BaseApplication;
import app.callbacks.MultiActionClickListener;
import app.callbacks2.DismissDialogFallbackListener;
import app.callbacks2.TypedDelegate;
import app.callbacks.DialogHelper;
import app.list.DialogCancelListener;
import app.profile.listeners.DialogFooterDismissListener;
import app.profile.listeners.DialogDismisser;
import app.tasks.TaskCompleteListener;
import app.support.GraphicsUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state beyond the two final fields set in the constructor, so one instance always runs
 * the same branch against the same screen.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * The screen whose fields and methods the chosen branch reads; its runtime class must be the
     * one the action code casts to.
     */
    public final BaseActivity target;
    /**
     * Selects the switch branch in onClick; 0 to 23 have their own cases and every other value
     * reaches the default branch.
     */
    public final int action;

    /**
     * Nothing is checked here, so a code paired with the wrong screen type only fails at click
     * time, when the cast runs.
     */
    public ActionClickListener(BaseActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        // Loop counter used only by case 3 when copying the map into arrays; it starts at 0 on
        // every click because it is a local.
        int index = 0;
        BaseActivity activity = target;
        int button = action;
        // Click tracking runs before the switch, so it happens whichever branch runs and before
        // any cast can fail.
        ViewUtils.trackClick(view);

        switch (button) {
            // Logs the click, then hands the clear button and the CVC input to the screen logger's
            // clearField.
            case 0:
                final PaymentManualEntry paymentManualEntry = (PaymentManualEntry) activity;
                paymentManualEntry.logger.logInfo("onClick for creditCardCVCClearButton was triggered in " + ActionClickListener.class.getSimpleName());
                paymentManualEntry.logger.clearField(paymentManualEntry.cvcClearButton, paymentManualEntry.cvcInput);
                return;
            case 1:
                ApplyHomeScreen applyHomeScreen = (ApplyHomeScreen) activity;
                // Both address and propertyId must be non-null, since equals is called on them.
                // Only when both are non-empty does the general Documents screen open; if either
                // is empty, the guarantor document screen opens instead.
                if (!applyHomeScreen.address.equals("") && !applyHomeScreen.propertyId.equals("")) {
                    Intent documentsIntent = new Intent(applyHomeScreen, (Class<?>) Documents.class);
                    documentsIntent.putExtra("submission", applyHomeScreen.submission);
                    // Started for a result with request code 0, so the outcome comes back to
                    // ApplyHomeScreen's onActivityResult under that code.
                    applyHomeScreen.startActivityForResult(documentsIntent, 0);
                    return;
                }
                // For example, an address of "12 Main St" with a propertyId of "" takes this path,
                // which starts the activity without expecting a result.
                Intent guarantorIntent = new Intent(applyHomeScreen, (Class<?>) StudentGuarantorDocuments.class);
                guarantorIntent.putExtra("submission", applyHomeScreen.submission);
                applyHomeScreen.startActivity(guarantorIntent);
                return;
            case 2: {
                SendRentalPacket sendRentalPacket = (SendRentalPacket) activity;
                // The getClass result is unused; the call throws NullPointerException if the cast
                // reference is null, before any dialog is built.
                sendRentalPacket.getClass();
                Dialog dialog = new Dialog(sendRentalPacket);
                dialog.setContentView(R.layout.dialog_textonly);
                // With cancelable off, a back press or a tap outside does not close the dialog;
                // the OK button's listener is the only handler wired here.
                dialog.setCancelable(false);
                TextView titleView = (TextView) dialog.findViewById(R.id.dialog_textonly_title);
                TextView definitionView = (TextView) dialog.findViewById(R.id.dialog_textonly_textview);
                Button okButton = (Button) dialog.findViewById(R.id.dialog_textonly_button_ok);
                // Title and body are looked up by key in the screen's remoteConfig; the definition
                // dialogs in cases 2, 6, 7, 9 and 21 differ only in their key pair and the
                // listener given to OK.
                ViewUtils.setText(titleView, sendRentalPacket.remoteConfig.getString("guarantorAppFeeTitle"));
                ViewUtils.setText(definitionView, sendRentalPacket.remoteConfig.getString("guarantorAppFeeDefinition"));
                // The dialog and code 0 go to DismissDialogFallbackListener; the code selects that
                // class's behaviour, much as action does here.
                okButton.setOnClickListener(new DismissDialogFallbackListener(dialog, 0));
                dialog.show();
                return;
            }
            case 3: {
                int requestCode = Documents.defaultCode;
                Documents documents = (Documents) activity;
                // Two parallel string arrays are paired by index: entry i of the first becomes the
                // key for entry i of the second.
                String[] keys = documents.getResources().getStringArray(R.array.array_document_strings);
                String[] values = documents.getResources().getStringArray(R.array.array_document_strings_id);
                ArrayMap arrayMap = new ArrayMap(0);
                int length = keys.length;
                // If the arrays differ in length, the error is logged and only the shorter length
                // is used. For example, 5 keys and 4 values give length 4, and the fifth key is
                // dropped instead of causing an index out of range.
                if (keys.length != values.length) {
                    io.sentry.android.core.SentryLogcatAdapter.e("Documents", "[showDocumentOptions()] \u26a0\ufe0f Mismatched array lengths: keys=" + keys.length + ", values=" + values.length);
                    length = Math.min(keys.length, values.length);
                    io.sentry.android.core.SentryLogcatAdapter.w("Documents", "[showDocumentOptions()] Using minimum length: " + length);
                }
                for (int i = 0; i < length; i++) {
                    // A repeated key replaces its earlier value, so the map can end up smaller
                    // than length. ArrayMap keeps entries ordered by key hash, so positions after
                    // this loop need not follow the resource order.
                    arrayMap.put(keys[i], values[i]);
                }
                // Both arrays are read from the same map position, so keyArray[i] always belongs
                // to valueArray[i] even when the order differs from the resources.
                String[] keyArray = new String[arrayMap.size()];
                String[] valueArray = new String[arrayMap.size()];
                while (index < arrayMap.size()) {
                    keyArray[index] = (String) arrayMap.keyAt(index);
                    valueArray[index] = (String) arrayMap.valueAt(index);
                    index++;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(documents);
                builder.setTitle(documents.getString(R.string.view_document_dialog_title));
                // The list shows the values. keyArray goes to MultiActionClickListener with code
                // 1, so a tapped position can be mapped back to its key.
                builder.setItems(valueArray, new MultiActionClickListener(1, documents, keyArray));
                builder.show();
                return;
            }
            case 4:
                ((UploadTakePhoto) activity).finish();
                return;
            case 5:
                AdditionalPersonal additionalPersonal = (AdditionalPersonal) activity;
                // bindFields runs before finish, so the screen's fields are handled while it is
                // still open.
                additionalPersonal.bindFields();
                additionalPersonal.finish();
                return;
            case 6: {
                Bank bank = (Bank) activity;
                bank.getClass();
                Dialog dialog = new Dialog(bank);
                dialog.setContentView(R.layout.dialog_textonly);
                dialog.setCancelable(false);
                TextView titleView = (TextView) dialog.findViewById(R.id.dialog_textonly_title);
                TextView definitionView = (TextView) dialog.findViewById(R.id.dialog_textonly_textview);
                Button okButton = (Button) dialog.findViewById(R.id.dialog_textonly_button_ok);
                // Same dialog pattern as case 2, with the savings balance keys and listener code
                // 3.
                ViewUtils.setText(titleView, bank.remoteConfig.getString("savingsAccountBalanceTitle"));
                ViewUtils.setText(definitionView, bank.remoteConfig.getString("savingsAccountBalanceDefinition"));
                okButton.setOnClickListener(new DismissDialogFallbackListener(dialog, 3));
                dialog.show();
                return;
            }
            case 7: {
                CurrentEmployment currentEmployment = (CurrentEmployment) activity;
                currentEmployment.getClass();
                Dialog dialog = new Dialog(currentEmployment);
                dialog.setContentView(R.layout.dialog_textonly);
                dialog.setCancelable(false);
                TextView titleView = (TextView) dialog.findViewById(R.id.dialog_textonly_title);
                TextView definitionView = (TextView) dialog.findViewById(R.id.dialog_textonly_textview);
                Button okButton = (Button) dialog.findViewById(R.id.dialog_textonly_button_ok);
                // Same pattern, with the current supervisor phone keys and listener code 4.
                ViewUtils.setText(titleView, currentEmployment.remoteConfig.getString("currentSupervisorsPhoneTitle"));
                ViewUtils.setText(definitionView, currentEmployment.remoteConfig.getString("currentSupervisorsPhoneDefinition"));
                okButton.setOnClickListener(new DismissDialogFallbackListener(dialog, 4));
                dialog.show();
                return;
            }
            case 8: {
                Guarantor guarantor = (Guarantor) activity;
                // Unlike the neighbouring cases, the dialog comes from
                // GraphicsUtilsKt.createDialog, which gets the guarantor twice, the layout and
                // false; no setCancelable call is made here.
                Dialog createDialog = GraphicsUtilsKt.createDialog(guarantor, guarantor, R.layout.dialog_textonly, false);
                TextView titleView = (TextView) createDialog.findViewById(R.id.dialog_textonly_title);
                TextView definitionView = (TextView) createDialog.findViewById(R.id.dialog_textonly_textview);
                Button okButton = (Button) createDialog.findViewById(R.id.dialog_textonly_button_ok);
                ViewUtils.setText(titleView, guarantor.remoteConfig.getString("guarantorAnnualIncomeTitle"));
                ViewUtils.setText(definitionView, guarantor.remoteConfig.getString("guarantorAnnualIncomeDefinition"));
                // Listener code 5 on the same dismiss listener class used by cases 2, 6 and 7.
                okButton.setOnClickListener(new DismissDialogFallbackListener(createDialog, 5));
                createDialog.show();
                return;
            }
            case 9: {
                PriorEmployment priorEmployment = (PriorEmployment) activity;
                priorEmployment.getClass();
                Dialog dialog = new Dialog(priorEmployment);
                dialog.setContentView(R.layout.dialog_textonly);
                dialog.setCancelable(false);
                TextView titleView = (TextView) dialog.findViewById(R.id.dialog_textonly_title);
                TextView definitionView = (TextView) dialog.findViewById(R.id.dialog_textonly_textview);
                Button okButton = (Button) dialog.findViewById(R.id.dialog_textonly_button_ok);
                // Previous supervisor phone keys; OK is wired to DialogFooterDismissListener with
                // code 3 instead of the dismiss listener the other definition dialogs use.
                ViewUtils.setText(titleView, priorEmployment.remoteConfig.getString("previousSupervisorsPhoneTitle"));
                ViewUtils.setText(definitionView, priorEmployment.remoteConfig.getString("previousSupervisorsPhoneDefinition"));
                okButton.setOnClickListener(new DialogFooterDismissListener(dialog, 3));
                dialog.show();
                return;
            }
            case 10:
                final References references = (References) activity;
                // References are loaded before JumpTo starts, so that work runs while this screen
                // is still the one in front.
                references.loadReferences();
                Intent jumpToIntent = new Intent(references, JumpTo.class);
                // If JumpTo is already in the back
                // stack, the activities above it are closed instead of a new copy being stacked.
                jumpToIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                references.startActivity(jumpToIntent);
                return;
            case 11:
                BankStatementIntro bankStatementIntro = (BankStatementIntro) activity;
                // Opens the collection screen on top of the intro; the intro is not finished.
                bankStatementIntro.startActivity(new Intent(bankStatementIntro, (Class<?>) BankStatementCollection.class));
                return;
            case 12:
                // Builds a prefilled request message. No EXTRA_EMAIL is set, so the user enters
                // the recipient in whichever app handles it.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, "W-2 Request");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Hi, \n \n  I am currently searching for an apartment and am in need of a W-2 form to show that I am employed. \n \n  At your earliest convenience, would you please respond to this email with a W-2 form that I can attach to my apartment application? \n \n Thank you in advance,");
                // The message/rfc822 type limits the choices to apps that accept email-type
                // content.
                intent.setType("message/rfc822");
                // Wrapping in a chooser with an empty title shows the app picker on each tap
                // instead of going straight to a default app.
                Intent chooser = Intent.createChooser(intent, "");
                ((W2) activity).startActivity(chooser);
                return;
            case 13:
                // The static saveAutoPay receives the screen and does all the work; nothing
                // follows here.
                AutoPaySetup.saveAutoPay((AutoPaySetup) activity);
                return;
            case 14: {
                final ConnectToApartment connectToApartment = (ConnectToApartment) activity;
                connectToApartment.getClass();
                // The four contact fields are gathered here before the apartment checks below, so
                // they are handled whether or not the connection goes ahead.
                JSONObject profile = new JSONObject();
                // If any put fails, a toast names that field and the break skips the remaining
                // puts and the loop that passes the values on. The apartment checks after the
                // block still run.
                saveProfile:
                {
                    try {
                        profile.put("firstName", connectToApartment.firstNameEditText.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        new AppLogger().logException(e);
                        Toast.makeText(connectToApartment, connectToApartment.getString(R.string.error_first_name_not_set), Toast.LENGTH_SHORT).show();
                        break saveProfile;
                    }
                    try {
                        profile.put("lastName", connectToApartment.lastNameEditText.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        new AppLogger().logException(e);
                        Toast.makeText(connectToApartment, connectToApartment.getString(R.string.error_last_name_not_set), Toast.LENGTH_SHORT).show();
                        break saveProfile;
                    }
                    try {
                        profile.put("phone", connectToApartment.phoneEditText.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        new AppLogger().logException(e);
                        Toast.makeText(connectToApartment, connectToApartment.getString(R.string.error_phone_not_set), Toast.LENGTH_SHORT).show();
                        break saveProfile;
                    }
                    try {
                        profile.put("email", connectToApartment.emailEditText.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        new AppLogger().logException(e);
                        Toast.makeText(connectToApartment, connectToApartment.getString(R.string.error_email_not_set), Toast.LENGTH_SHORT).show();
                        break saveProfile;
                    }
                    // The screen's dialogHelper is an AppLogger; its database and userId are what
                    // each key below is sent with.
                    AppLogger appLogger = connectToApartment.dialogHelper;
                    appLogger.getClass();
                    // Each key is handled on its own. The value passes through a chain of C calls
                    // with the segments allUsers, renterProfiles, the user id, profile and the
                    // key, ending in F. A failed read is logged and the loop moves on to the next
                    // key.
                    Iterator<String> keys = profile.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        try {
                            Object obj = profile.get(next);
                            appLogger.database.C("allUsers").C("renterProfiles").C(appLogger.userId).C("profile").C(next).F(obj);
                        } catch (JSONException e) {
                            new AppLogger().logInfo("postToFirebaseProfile: error = " + e + " on " + AppLogger.class.getSimpleName());
                            e.printStackTrace();
                        }
                    }
                }
                // The selected owner id is read from ownerIdSelected.value and cast to String, so
                // that value must be a String or null.
                String ownerId = (String) connectToApartment.ownerIdSelected.value;
                // Starts false and becomes true only in the branch with an owner, an apartmentId
                // and a searched unit code; that is the only way the connection request below is
                // sent.
                Boolean isValid = Boolean.FALSE;
                // With no owner selected, the code either reports missing apartment information or
                // starts a unit-code search. In both cases isValid stays false, so no connection
                // request is sent on this click.
                if (ownerId == null || ownerId.equals("")) {
                    if (connectToApartment.emailSendToTextBox.getText() == null || com.stripe.android.a_2.A(connectToApartment.emailSendToTextBox, "") || com.stripe.android.a_2.A(connectToApartment.emailSendToTextBox, "")) {
                        connectToApartment.resetSearchState();
                        Toast.makeText(connectToApartment, connectToApartment.getString(R.string.error_enter_apartment_information), Toast.LENGTH_LONG).show();
                    } else {
                        connectToApartment.searchByUnitCode();
                    }
                } else if (connectToApartment.apartmentId != null && !connectToApartment.apartmentId.equals("")) {
                    // A found apartment still needs a searched unit code; without one, the same
                    // reset and toast run as in the other failing branches.
                    if (connectToApartment.searchedUnitCode != null && !connectToApartment.searchedUnitCode.equals("")) {
                        isValid = Boolean.TRUE;
                        // Shake the first empty field and stop
                        for (EditText editText : new EditText[]{connectToApartment.emailSendToTextBox, connectToApartment.firstNameEditText, connectToApartment.lastNameEditText, connectToApartment.phoneEditText, connectToApartment.emailEditText}) {
                            if (editText.getText().toString().equals("")) {
                                connectToApartment.dialogHelper.getClass();
                                // The translationX offsets, in pixels, swing to 25, then 15, then
                                // 6 on each side and end at 0 over 700 ms, giving a shrinking
                                // shake that leaves the field in place.
                                ObjectAnimator.ofFloat(editText, "translationX", 0.0f, 25.0f, -25.0f, 25.0f, -25.0f, 15.0f, -15.0f, 6.0f, -6.0f, 0.0f).setDuration(700L).start();
                                isValid = Boolean.FALSE;
                                break;
                            }
                        }
                    } else {
                        connectToApartment.resetSearchState();
                        Toast.makeText(connectToApartment, connectToApartment.getString(R.string.error_enter_apartment_information), Toast.LENGTH_LONG).show();
                    }
                } else {
                    connectToApartment.resetSearchState();
                    Toast.makeText(connectToApartment, connectToApartment.getString(R.string.error_enter_apartment_information), Toast.LENGTH_LONG).show();
                }
                if (isValid.booleanValue()) {
                    // A progress dialog is shown first. getIdToken(true) then asks for a freshly
                    // refreshed token, and SuccessHandler receives this listener with code 3 to
                    // carry on once the token arrives.
                    connectToApartment.dialogHelper.showDialog(connectToApartment, true, true, connectToApartment.getString(R.string.message_connecting_to), connectToApartment.getString(R.string.message_please_wait), null);
                    connectToApartment.user.getIdToken(true).addOnSuccessListener(new SuccessHandler(this, 3));
                    return;
                }
                return;
            }
            case 15: {
                final com.TelleTor.TelleTor2.Documents.Documents documentsScreen = (com.TelleTor.TelleTor2.Documents.Documents) activity;
                documentsScreen.getClass();
                Dialog dialog = new Dialog(documentsScreen);
                // Each saved apartment's street is copied in iteration order, so picker index i is
                // apartment i of documentsScreen.apartments.
                ArrayList streetList = new ArrayList();
                Iterator<PropertyAddress> it = documentsScreen.apartments.iterator();
                while (it.hasNext()) {
                    streetList.add(it.next().street);
                }
                final String[] streets = (String[]) streetList.toArray(new String[streetList.size()]);
                dialog.setContentView(R.layout.dialog_picker);
                ViewUtils.setText((TextView) dialog.findViewById(R.id.dialog_textonly_title), documentsScreen.getString(R.string.rent_payment_property_picker_title));
                Button confirmButton = (Button) dialog.findViewById(R.id.dialog_textonly_button_ok);
                Button cancelButton = (Button) dialog.findViewById(R.id.negative_button);
                final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.picker);
                // This keeps focus out of the picker's
                // inner text field, so the keyboard cannot edit the value.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The maximum is the street count minus 1, with a floor of 0. Three streets give
                // the range 0 to 2, and an empty list gives 0 to 0.
                numberPicker.setMaxValue(Math.max(streets.length - 1, 0));
                numberPicker.setMinValue(0);
                // Displayed values are set only when there is at least one street, so an empty
                // list leaves the picker showing the bare number 0. When set, the array length
                // equals the picker's range, as NumberPicker needs.
                if (streets.length - 1 >= 0) {
                    numberPicker.setDisplayedValues(streets);
                }
                // With wrapping off, scrolling stops at the first and last street instead of
                // cycling round.
                numberPicker.setWrapSelectorWheel(false);
                // Confirm gets the dialog, the screen and the picker with code 10, so it can read
                // the selected index; cancel gets only the dialog with code 9.
                confirmButton.setOnClickListener(new PickerClickListener(10, dialog, documentsScreen, numberPicker));
                cancelButton.setOnClickListener(new DialogCancelListener(dialog, 9));
                dialog.show();
                return;
            }
            case 16:
                ViewDocument viewDocument = (ViewDocument) activity;
                viewDocument.getClass();
                // The dialog helper receives the screen and a TypedDelegate with code 9, which it
                // is given to call back.
                DialogHelper.showCallbackDialog(viewDocument, new TypedDelegate(viewDocument, 9));
                return;
            case 17:
                LoginSignUp loginSignUp = (LoginSignUp) activity;
                // Opens the sign-up screen over the login screen, which stays in the back stack.
                loginSignUp.startActivity(new Intent(loginSignUp, (Class<?>) SignUp.class));
                return;
            case 18:
                // The static applyUserType is passed the fixed type string "teammate".
                UserTypeOldActivity.applyUserType((UserTypeOldActivity) activity, "teammate");
                return;
            case 19: {
                PaymentsDue paymentsDue = (PaymentsDue) activity;
                // The details screen opens only when the view model is enabled, the tenant is
                // enrolled and the subscription details are non-null. If any of these is missing,
                // the lease checks run instead.
                if (!paymentsDue.viewModel.isEnabled || !paymentsDue.enrolled || paymentsDue.wellaDorDetails == null) {
                    if (paymentsDue.hasLeaseInfo) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long leaseEnd = paymentsDue.leaseEnd;
                        // leaseEnd is compared with the current time in milliseconds, and 0 counts
                        // as no end date, never as expired. For example, leaseEnd 0 skips the
                        // alert and payment data loads.
                        if (currentTimeMillis > leaseEnd && leaseEnd != 0) {
                            String title = paymentsDue.getString(R.string.lease_expired_title);
                            String message = paymentsDue.getString(R.string.lease_expired_message);
                            AlertDialog.Builder expiredBuilder = new AlertDialog.Builder(paymentsDue);
                            expiredBuilder.setTitle(title);
                            expiredBuilder.setMessage(message);
                            // A null listener on OK means the button only closes the alert.
                            expiredBuilder.setPositiveButton(paymentsDue.getString(R.string.alert_ok), null);
                            expiredBuilder.show();
                        } else {
                            paymentsDue.loadPaymentData();
                        }
                    } else {
                        // With no lease info, the user is told no lease is selected and payment
                        // data is not loaded.
                        String title = paymentsDue.getString(R.string.no_lease_selected_title);
                        String message = paymentsDue.getString(R.string.no_lease_selected_message);
                        AlertDialog.Builder noLeaseBuilder = new AlertDialog.Builder(paymentsDue);
                        noLeaseBuilder.setTitle(title);
                        noLeaseBuilder.setMessage(message);
                        noLeaseBuilder.setPositiveButton(paymentsDue.getString(R.string.alert_ok), null);
                        noLeaseBuilder.show();
                        return;
                    }
                    return;
                }
                // The subscription details and the selected apartment travel as extras under fixed
                // keys that the details activity must read with the same names.
                WellaDorSubscriptionDetails subscriptionDetails = paymentsDue.wellaDorDetails;
                ApartmentInfo apartment = paymentsDue.selectedApartment;
                Intent wellaDorIntent = new Intent(paymentsDue, WellaDorDetailsActivity.class);
                wellaDorIntent.putExtra("extra_subscription_details", subscriptionDetails);
                wellaDorIntent.putExtra("extra_apartment", apartment);
                paymentsDue.startActivity(wellaDorIntent);
                return;
            }
            case 20: {
                ReportRentPayment reportRentPayment = (ReportRentPayment) activity;
                // Submit is disabled first to block repeat taps, then enabled again below if any
                // of the five validators fails.
                reportRentPayment.submitButton.setEnabled(false);
                if (!reportRentPayment.validateNameField() || !reportRentPayment.validateCardFields() || !reportRentPayment.validateAchRoutingNumber() || !reportRentPayment.validateAchAccountNumber() || !reportRentPayment.validateCvcField()) {
                    reportRentPayment.submitButton.setEnabled(true);
                }
                // The validators run again to decide whether to continue. BaseApplication.DEBUG
                // lets the flow go on even when validation failed; otherwise a failed check ends
                // the click with submit enabled again.
                if ((reportRentPayment.validateNameField() && reportRentPayment.validateCardFields() && reportRentPayment.validateAchRoutingNumber() && reportRentPayment.validateAchAccountNumber() && reportRentPayment.validateCvcField()) || BaseApplication.DEBUG) {
                    // The loading dialog appears before the payment method is checked, so the
                    // error branch below shows its message through the same helper.
                    reportRentPayment.reportHelper.showDialog(reportRentPayment, true, true, reportRentPayment.getString(R.string.loading), reportRentPayment.getString(R.string.payment_submitting), null);
                    String paymentMethod = reportRentPayment.paymentMethod;
                    // The "card" and "ACH" methods continue to the token request, which
                    // TaskCompleteListener (code 3) handles on completion.
                    if (paymentMethod == "card" || paymentMethod == "ACH") {
                        if (paymentMethod.equals("card") || paymentMethod.equals("ACH")) {
                            reportRentPayment.firebaseUser.getIdToken(true).addOnCompleteListener(new TaskCompleteListener(reportRentPayment, 3));
                            return;
                        }
                        return;
                    }
                    // Any payment method not matched above, including null, reaches this call,
                    // which shows the no-payment-method text with the second flag false.
                    reportRentPayment.reportHelper.showDialog(reportRentPayment, true, false, reportRentPayment.getString(R.string.loading), reportRentPayment.getString(R.string.error_no_payment_method), null);
                    return;
                }
                return;
            }
            case 21: {
                MirerioInformation mirerioInformation = (MirerioInformation) activity;
                mirerioInformation.getClass();
                Dialog dialog = new Dialog(mirerioInformation);
                dialog.setContentView(R.layout.dialog_textonly);
                dialog.setCancelable(false);
                TextView titleView = (TextView) dialog.findViewById(R.id.dialog_textonly_title);
                TextView definitionView = (TextView) dialog.findViewById(R.id.dialog_textonly_textview);
                Button okButton = (Button) dialog.findViewById(R.id.dialog_textonly_button_ok);
                // Additional occupants keys; the dialog is otherwise built like those in cases 2,
                // 6, 7 and 9.
                ViewUtils.setText(titleView, mirerioInformation.remoteConfig.getString("additionalOccupantsTitle"));
                ViewUtils.setText(definitionView, mirerioInformation.remoteConfig.getString("additionalOccupantsDefinition"));
                // This dialog closes through DialogDismisser (code 6) rather than the dismiss
                // listener used by the other definition dialogs.
                okButton.setOnClickListener(new DialogDismisser(dialog, 6));
                dialog.show();
                return;
            }
            case 22:
                ((MaintenanceList) activity).finish();
                return;
            case 23:
                TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment) activity;
                // Same clearField call as case 0, with this screen's clear button and input but
                // without the log line.
                tenantScreeningPayment.logger.clearField(tenantScreeningPayment.clearButton, tenantScreeningPayment.inputField);
                return;
            default:
                // Reached for every code not listed above, so any unexpected code needs a
                // TenantScreeningReview or the cast throws.
                final TenantScreeningReview tenantScreeningReview = (TenantScreeningReview) activity;
                String cancelTitle = tenantScreeningReview.getString(R.string.tenant_screening_cancel_dialog_title);
                String cancelDescription = tenantScreeningReview.getString(R.string.tenant_screening_cancel_dialog_description);
                // CompleteAction wraps this listener with code 22, and AlertCallback with code 8
                // is the second callback. Together with the OK title and loading text, they are
                // passed to showAccentDialog.
                CompleteAction completeAction = new CompleteAction(this, 22);
                String okTitle = tenantScreeningReview.getString(R.string.dialog_button_title_ok);
                app.callbacks.DialogHelper.showAccentDialog(cancelTitle, cancelDescription, tenantScreeningReview, completeAction, okTitle, new AlertCallback(8), tenantScreeningReview.getString(R.string.loading));
        }
    }
}
