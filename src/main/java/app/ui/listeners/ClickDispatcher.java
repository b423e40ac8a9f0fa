/*
 * Routes a button click to one of 25 behaviours chosen by the action number fixed at construction.
 * Each behaviour casts the stored target to the one screen or field type it expects and reads or
 * changes that object's public fields. Every branch records the click through ViewUtils.trackClick
 * before its own work. The branches finish screens, save and then finish, open modal dialogs whose
 * buttons get further listener objects built with their own action numbers, start other
 * activities, or write profile values. The payment branch is the largest: it decides between
 * collecting a new payment method, verifying a bank account, checking the balance and submitting.
 */
package app.ui.listeners;

import app.callbacks.DialogHelper;

import app.callbacks2.ForwardingListener;
import app.profile.listeners.DialogDismisser;
import app.listeners.AppLogger;
import app.listeners.DismissDialogListener;
import app.listeners.PickerClickListener;
import app.network.callbacks.ScreeningClickListener;
import app.profile.listeners.AdditionalPersonalPickerListener;
import app.profile.listeners.PriorEmploymentPickerListener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.j0_2;

import app.sso.GoogleSsoHelper;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Application.ApplyMirerioSelection;
import com.TelleTor.TelleTor2.Apply.Profile.ABitAboutYou;
import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;
import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import com.TelleTor.TelleTor2.Apply.Profile.Identity;
import com.TelleTor.TelleTor2.Apply.Profile.Occupants;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.Vehicles;
import com.TelleTor.TelleTor2.Apply.Workshop.TaxReturnIntro;
import com.TelleTor.TelleTor2.AutoPay.AutoPayList;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.TelleTor.TelleTor2.CustomApplication.CustomApplicationActivity;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.LoginSignUp.Tutorial;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.TelleTor.TelleTor2.Mirerio.MirerioInformation;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.TelleTor.TelleTor2.ui.WebView.WebView;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccountType;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodType;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentFlowAction;
import com.TelleTor.TelleTor2.ui.payments.models.VerificationStatus;

import wellador.CardFeeViewModel;

import input.ClearableField;

import java.util.HashMap;

import views.ViewUtils;

/**
 * Click listener shared by several screens; the action number selects which handler runs
 * against the target object.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 23 have their own cases, and every other value,
     * negative ones included, runs the default branch.
     */
    final public int action;
    /**
     * Must be an instance of the type that the chosen branch casts to, or onClick throws
     * ClassCastException. The cast happens on every click, not at construction.
     */
    final public Object target;
    /**
     * Stores both values as given. Nothing checks that the target fits the action until the first
     * click.
     */
    public ClickDispatcher(Object target, int action){
        this.action = action;
        this.target = target;
    }
    /**
     * Runs the branch for action. Every branch calls ViewUtils.trackClick(v) first, so a branch
     * that returns early has still tracked the click.
     */
    @Override
    final public void onClick(View v){
        switch (action){
            case 0: {
                ViewUtils.trackClick(v);
                // The logged name comes from this dispatcher's own class, so the message reads
                // ClickDispatcher rather than the screen's name. The screen's dialogHelper then
                // clears lastNameEditText, given lastNameClearButton.
                new AppLogger().log("onClick for lastNameClearButton was triggered in "  + this.getClass().getSimpleName());
                ((ConnectToApartment) target).dialogHelper.clearField(((ConnectToApartment) target).lastNameClearButton, ((ConnectToApartment) target).lastNameEditText);
                break;
            }

            // Reloads the page held in the WebView screen's webView field.
            case 1: {
                ViewUtils.trackClick(v);
                ((WebView) target).webView.reload();
                break;
            }
            // Closes ApplyMirerioSelection with no save step.
            case 2: {
                ViewUtils.trackClick(v);
                ((ApplyMirerioSelection) target).finish();
                break;
            }
            case 3: {
                ViewUtils.trackClick(v);
                // The static save runs before finish, so it works while the activity is still
                // open.
                ABitAboutYou.saveProfile((ABitAboutYou) target);
                ((ABitAboutYou) target).finish();
                break;
            }
            case 4: {
                // saveVehicle runs before finish, in the same save-then-close order as the profile
                // branches.
                ViewUtils.trackClick(v);
                ((AddVehicle) target).saveVehicle();
                ((AddVehicle) target).finish();
                break;
            }
            case 5: {
                ViewUtils.trackClick(v);
                {

                    // Create custom dialog object
                    final Dialog dialog = new Dialog((AdditionalPersonal) target);
                    // Reuses the shared number_picker layout; the title text set below turns it
                    // into the felony question.
                    dialog.setContentView(R.layout.number_picker);
                    // With cancelable off, the back key and taps outside do not close the dialog,
                    // so only its two buttons dismiss it.
                    dialog.setCancelable(false);

                    Button confirmButton = (Button) dialog.findViewById(R.id.DialogOkButton);
                    Button cancelButton = (Button) dialog.findViewById(R.id.DialogCancelButton);
                    final TextView tv = (TextView) dialog.findViewById(R.id.textView1);
                    final NumberPicker np = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
                    ViewUtils.setText(tv, "Have you ever been convicted of a Felony?");

                    // Blocking descendant focus keeps the picker's inner text field from taking
                    // focus, so the value changes by scrolling the wheel rather than by typing.
                    np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    final String[] nums = ((AdditionalPersonal) target).felonyOptions;
                    com.stripe.android.a_2.v(nums.length, 1, np, 0);
                    // The labels from the screen's felonyOptions array are shown in place of the
                    // picker's numbers.
                    np.setDisplayedValues(nums);
                    // Without wrapping, scrolling stops at the first and last option instead of
                    // cycling round to the other end.
                    np.setWrapSelectorWheel(false);
                    // The confirm listener receives the target, the picker and the dialog together
                    // with action 3. The cancel button gets only a dismiss listener with action 2.
                    confirmButton.setOnClickListener(new AdditionalPersonalPickerListener((AdditionalPersonal) target, np, dialog, 3));
                    cancelButton.setOnClickListener(new app.callbacks2.DismissDialogListener(dialog, 2));
                    dialog.show();


                }
                break;
            }
            case 6: {
                ViewUtils.trackClick(v);
                {
                    // Static save first, then finish, as in the ABitAboutYou branch.
                    Identity.saveIdentity((Identity) target);
                    ((Identity) target).finish();
                }
                break;
            }
            case 7: {
                // Nothing to do beyond tracking the click
                ViewUtils.trackClick(v);
                break;
            }
            case 8: {
                ViewUtils.trackClick(v);
                {

                    // Create custom dialog object
                    final Dialog dialog = new Dialog((Personal) target);
                    // The title and message are read from remoteConfig at click time, under the
                    // keys buildingContactNameTitle and buildingContactNameDefinition, so the
                    // dialog shows whatever values it holds at that moment.
                    dialog.setContentView(R.layout.dialog_message_listener);
                    dialog.setCancelable(false);
                    TextView definition = (TextView) dialog.findViewById(R.id.textView1);
                    TextView myDialogMessage = (TextView) dialog.findViewById(R.id.myDialogMessage);
                    Button okButton = (Button) dialog.findViewById(R.id.DialogOkButton);
                    ViewUtils.setText(definition, ((Personal) target).remoteConfig.getString("buildingContactNameTitle"));
                    ViewUtils.setText(myDialogMessage, ((Personal) target).remoteConfig.getString("buildingContactNameDefinition"));
                    // The dialog has one button, which gets the app.listeners
                    // DismissDialogListener with action 7.
                    okButton.setOnClickListener(new DismissDialogListener(dialog, 7));
                    dialog.show();
                }
                break;
            }
            case 9: {
                ViewUtils.trackClick(v);
                {
                    // Create custom dialog object
                    final Dialog dialog = new Dialog((PriorEmployment) target);
                    // Same picker dialog as the felony question, here titled for prior employment
                    // and filled from employmentOptions.
                    dialog.setContentView(R.layout.number_picker);
                    dialog.setCancelable(false);

                    final TextView tv = (TextView) dialog.findViewById(R.id.textView1);
                    Button confirmButton = (Button) dialog.findViewById(R.id.DialogOkButton);
                    Button cancelButton = (Button) dialog.findViewById(R.id.DialogCancelButton);

                    ViewUtils.setText(tv, "Were you Previously Employed?");
                    final NumberPicker np = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
                    np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    final String[] nums = ((PriorEmployment) target).employmentOptions;
                    com.stripe.android.a_2.v(nums.length, 1, np, 0);
                    np.setDisplayedValues(nums);
                    np.setWrapSelectorWheel(false);
                    // Confirm goes to PriorEmploymentPickerListener with action 0, which receives
                    // the target, the picker and the dialog.
                    confirmButton.setOnClickListener(new PriorEmploymentPickerListener((PriorEmployment) target, np, dialog, 0));
                    // This cancel listener is the app.callbacks2 DismissDialogListener, not the
                    // app.listeners class of the same name used by the OK button in the Personal
                    // dialog.
                    cancelButton.setOnClickListener(new app.callbacks2.DismissDialogListener(dialog, 7));
                    dialog.show();

                }
                break;
            }
            case 10: {
                // Makes the Vehicles next button clickable and refreshes the vehicle icon. It then
                // replaces the next button's click listener with a ScreeningClickListener using
                // action 9, so later taps on next go through that listener instead.
                ViewUtils.trackClick(v);
                {
                    String.valueOf(0);
                    ((Vehicles) target).nextButton.setClickable(true);
                    ((Vehicles) target).updateVehicleIcon();
                    ((Vehicles) target).nextButton.setOnClickListener(new ScreeningClickListener((Vehicles) target, 9));
                }
                break;
            }
            // Closes TaxReturnIntro with no save step.
            case 11: {
                ViewUtils.trackClick(v);
                ((TaxReturnIntro) target).finish();
                break;
            }
            case 12: {
                ViewUtils.trackClick(v);
                {
                    // AppLogger.beforeFinish is given the activity just before finish, the same
                    // pairing used at the end of the tutorial.
                    AppLogger.beforeFinish((AutoPayList) target);
                    ((AutoPayList) target).finish();
                }
                break;
            }
            // Closes AutoPaySetup directly, without the beforeFinish call used for AutoPayList.
            case 13: {
                ViewUtils.trackClick(v);
                ((AutoPaySetup) target).finish();
                break;
            }
            case 14: {
                ViewUtils.trackClick(v);
                {
                    // Empties the ClearableField by setting its textField to the empty string.
                    ViewUtils.setText(((ClearableField) target).textField, "");
                }
                break;
            }
            case 15: {
                ViewUtils.trackClick(v);
                {
                    ((LeasePreview) target).needsCamera = !((LeasePreview) target).needsCamera ;
                    // needsCamera is flipped first, and the icon then shows the new state: true
                    // shows the save icon, false the camera icon. Starting from false, two taps
                    // give true and then false.
                    if(((LeasePreview) target).needsCamera) {
                        ((LeasePreview) target).photoButton.setImageResource(R.drawable.noun_save_551884_000000);
                    }
                    else{
                        ((LeasePreview) target).photoButton.setImageResource(R.drawable.noun_camera_4280559_000000);

                    }
                }
                break;
            }
            case 16: {
                ViewUtils.trackClick(v);
                {
                    Login login = (Login) target;
                    // Requests a credential through GoogleSsoHelper with the flag true. The result
                    // is handed to a ForwardingListener built on the same Login with action 17.
                    GoogleSsoHelper.requestCredential(login, true, new ForwardingListener(login, 17));
                }
                break;
            }
            case 17: {
                ViewUtils.trackClick(v);
                {
                    // Each tap moves one slide forward. Once the index passes the last slide, the
                    // tutorial is marked done for userId, and the activity then closes.
                    Tutorial tutorial = (Tutorial) target;

                    // increment slide index
                    tutorial.currentIndex++;

                    // show slide if it exists
                    if(tutorial.currentIndex <= tutorial.slideImages.length-1) {
                        // With three slides, an index of 0 moves to 1 and then 2, showing those
                        // slides. The next tap makes it 3, which fails the bound check and ends
                        // the tutorial, leaving the index one past the last slide.
                        tutorial.tutorialImage.setImageResource(tutorial.slideImages[tutorial.currentIndex]);
                    } else {
                        // finish slide show
                        tutorial.slideshowHelper.markTutorialDone(tutorial.userId);

                        // close activity
                        AppLogger.beforeFinish(tutorial);
                        tutorial.finish();
                    }

                }
                break;
            }
            case 18: {
                ViewUtils.trackClick(v);
                {
                    // The selected method is read again at each check. With no selection, the
                    // click does nothing beyond tracking.
                    PaymentActivity activity = (PaymentActivity) target;
                    if (activity.getSelectedPaymentMethod() != null) {
                        // An unsaved ACH method whose name equals achMethodName, and any unsaved
                        // card, open PaymentManualEntry. Other unsaved ACH methods open the Plaid
                        // link. Types other than ACH and card match no case and still return.
                        if (!activity.getSelectedPaymentMethod().getIsSaved()) {
                            // An unsaved method first leads to a manual entry screen or a Plaid
                            // link. The click then returns, so the makePayment check below is not
                            // reached on the same click.
                            switch (activity.getSelectedPaymentMethod().getType()) {



                                case ACH:
                                    if (activity.getSelectedPaymentMethod().getName().equals(activity.achMethodName)) {
                                        // The extras copy this screen's charge context under fixed
                                        // keys, and the receiving screen must read the same key
                                        // names.
                                        Intent intent = new Intent(activity, PaymentManualEntry.class);
                                        intent.putExtra("apartment", activity.apartment);
                                        intent.putExtra("paymentAccountTypeForCharge", activity.paymentAccountType);
                                        intent.putExtra("paymentAccountIDForCharge", activity.paymentAccountID);
                                        intent.putExtra("transactionID", activity.transactionID);
                                        intent.putExtra("transactionIDs", activity.transactionIDs);
                                        intent.putExtra("feeAmount", activity.totalFee);
                                        intent.putExtra("paymentViewOption", activity.paymentViewOption);
                                        intent.putExtra("autopaymentAmount", activity.paymentAmount);
                                        intent.putExtra("bundlePayments", activity.bundlePayments);
                                        intent.putExtra("paymentType", activity.getSelectedPaymentMethod().getType());
                                        intent.putExtra("fromInvitationFlow", activity.fromInvitationFlow);
                                        if (activity.transactionIDs != null) {
                                            intent.putExtra("transactionIDs", activity.transactionIDs);
                                        }
                                        activity.startActivity(intent);
                                        // In the invitation flow this screen closes after starting
                                        // manual entry, so going back does not return here.
                                        // Otherwise it stays underneath on the back stack.
                                        if (activity.fromInvitationFlow) {
                                            activity.finish();
                                        }
                                    } else {
                                        // An ACH method with any other name starts the Plaid link
                                        // with chargeDescription instead of manual entry.
                                        activity.openPlaidLink(activity.chargeDescription);
                                    }
                                    break;
                                case card:
                                    // The card path builds the same extras as the ACH manual entry
                                    // above, with the payment type taken from the selected method.
                                    Intent intent = new Intent(activity, PaymentManualEntry.class);
                                    intent.putExtra("apartment", activity.apartment);
                                    intent.putExtra("paymentAccountTypeForCharge", activity.paymentAccountType);
                                    intent.putExtra("paymentAccountIDForCharge", activity.paymentAccountID);
                                    intent.putExtra("transactionID", activity.transactionID);
                                    intent.putExtra("transactionIDs", activity.transactionIDs);
                                    intent.putExtra("feeAmount", activity.totalFee);
                                    intent.putExtra("paymentViewOption", activity.paymentViewOption);
                                    intent.putExtra("autopaymentAmount", activity.paymentAmount);
                                    intent.putExtra("bundlePayments", activity.bundlePayments);
                                    intent.putExtra("paymentType", activity.getSelectedPaymentMethod().getType());
                                    intent.putExtra("fromInvitationFlow", activity.fromInvitationFlow);
                                    if (activity.transactionIDs != null && activity.transactionIDs.size() > 0) {
                                        intent.putExtra("transactionIDs", activity.transactionIDs);
                                    }
                                    activity.startActivity(intent);
                                    if (activity.fromInvitationFlow) {
                                        activity.finish();
                                    }
                                    break;
                            }
                            return;
                        }
                        // A saved method proceeds only when the view option is makePayment. Any
                        // other option shows the cannot-process alert.
                        if (activity.paymentViewOption == PaymentFlowAction.makePayment) {
                            if (activity.getSelectedPaymentMethod().getType() == PaymentMethodType.card) {
                                // feeConfirm is built from the activity and 24. It is either
                                // passed to the confirm dialog as its confirm action or run at
                                // once.
                                j0_2 feeConfirm = new j0_2(activity, 24);
                                CardFeeViewModel cardFeeLiveData = activity.sessionStore;
                                // The fee notice appears only while isClarificationShown is false
                                // and cardFeeText has text. When cardFeeText is empty, for
                                // example, feeConfirm runs without a prompt.
                                if (!cardFeeLiveData.isClarificationShown && !cardFeeLiveData.cardFeeText.isEmpty()) {
                                    activity.dialogHelper.showConfirmDialog(cardFeeLiveData.cardFeeText, activity, feeConfirm, null);
                                } else {
                                    feeConfirm.run();
                                }
                            } else if (activity.getSelectedPaymentMethod().getType() == PaymentMethodType.ACH) {
                                // A method still awaiting automatic verification cannot pay yet,
                                // so the click shows the verifying alert and ends.
                                if (activity.getSelectedPaymentMethod().getPlaidVerificationStatus() == VerificationStatus.pending_automatic_verification) {
                                    activity.showAlert(activity.getString(R.string.verifying_payment_method_title), activity.getString(R.string.verifying_payment_method_message));
                                    return;
                                } else if (activity.getSelectedPaymentMethod().getPlaidVerificationStatus() == VerificationStatus.pending_manual_verification) {
                                    // For manual verification, a stripeVerificationUrl comes
                                    // first; itemID is used to fetch a link token only when that
                                    // url is null. With neither, the flow falls through to the
                                    // submit checks below.
                                    if (activity.getSelectedPaymentMethod().getStripeVerificationUrl() != null) {
                                        String url = activity.getSelectedPaymentMethod().getStripeVerificationUrl();
                                        // Only a url that URLUtil.isValidUrl accepts opens in the
                                        // in-app WebView, with shouldOnlyDismiss set to true. A
                                        // rejected url shows a notice and logs an error with the
                                        // url under the url key. Both paths end the click.
                                        if (URLUtil.isValidUrl(url)) {
                                            Intent intent = new Intent(activity, WebView.class);
                                            intent.putExtra("shouldOnlyDismiss", true);
                                            intent.putExtra("url", url);
                                            activity.startActivity(intent);
                                        } else {
                                            DialogHelper.showNotice(activity);
                                            HashMap<String, Object> params = new HashMap<>();
                                            params.put("url", url);
                                            activity.logger.logError("Malformed url for stripeVerificationUrl", params);
                                        }
                                        return;
                                    } else if (activity.itemID != null) {
                                        activity.fetchLinkToken(activity.itemID);
                                        return;
                                    }
                                }

                                // The balance check applies only to a method with a Plaid account
                                // whose paymentAccountType is digitzs, propay or stripe. Other
                                // account types go straight to submitPayment.
                                if (activity.getSelectedPaymentMethod().getType() != PaymentMethodType.card && activity.getSelectedPaymentMethod().getPlaidAccount() != null) {
                                    if (activity.getSelectedPaymentMethod().getType() == PaymentMethodType.ACH) {
                                        if (activity.paymentAccountType.equals(PaymentAccountType.digitzs.name()) ||
                                                activity.paymentAccountType.equals(PaymentAccountType.propay.name()) ||
                                                activity.paymentAccountType.equals(PaymentAccountType.stripe.name())) {
                                            // Check the entered amount plus fee against the available balance
                                            String amountText = activity.amountField.getText().toString();
                                            // An empty amount field shows the empty-amount error
                                            // and ends the click without submitting.
                                            if (amountText.equals("")) {
                                                // Set error
                                                activity.showErrorMessage(activity.getString(R.string.error_empty_amount));
                                                return;
                                            } else {
                                                // Remove the dollar

                                                String amountString = amountText.replace("$", "");
                                                // A null pendingBalance skips the check. Otherwise
                                                // the balance must cover the fee plus the amount:
                                                // with a balance of 100.0 and a fee of 2.5, an entry
                                                // of $97.50 needs 100.0 and passes, while $98 needs
                                                // 100.5 and shows the insufficient-credit dialog.
                                                if (activity.pendingBalance != null) {
                                                    if (!(activity.pendingBalance >= activity.totalFee + Double.valueOf(amountString))) {
                                                        // Not enough available balance for this payment
                                                        DialogHelper.showFinishableDialog(activity, activity.getString(R.string.payment_creation_error_not_sufficient_available_credit_title), activity.getString(R.string.payment_creation_error_not_sufficient_available_credit_message));
                                                        return;
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached only by saved ACH methods that passed the checks above.
                                // Card payments go through feeConfirm instead, and a saved method
                                // of any other type does nothing under makePayment.
                                activity.submitPayment();
                            }
                        } else {

                            // Shown for a saved method whenever paymentViewOption is anything
                            // other than makePayment.
                            activity.showAlert(activity.getString(R.string.cannot_process_payment), activity.getString(R.string.cannot_process_payment_message));
                        }
                    }
                }
                break;
            }
            // Clears achAccountHolderInput through the screen's reportHelper, passing
            // achAccountButton as the clear button.
            case 19: {
                ViewUtils.trackClick(v);
                ((ReportRentPayment) target).reportHelper.clearField(((ReportRentPayment) target).achAccountButton, ((ReportRentPayment) target).achAccountHolderInput);
                break;
            }
            case 20: {
                ViewUtils.trackClick(v);
                {
                    // Starts CustomApplicationActivity for a result with request code 1, so its
                    // result returns to MirerioHomeScreen's onActivityResult under that code.
                    final Intent intent = new Intent(((MirerioHomeScreen) target), CustomApplicationActivity.class);
                    ((MirerioHomeScreen) target).startActivityForResult(intent, 1);
                }
                break;
            }
            case 21: {
                ViewUtils.trackClick(v);
                {
                    // message joins the first and last name with one space, so A and B give "A B".
                    // It is passed to updateUserAccount together with the phone text, the role
                    // tenant and the screen itself.
                    final String message = ((MirerioInformation) target).firstNameInput.getText().toString() + " " + ((MirerioInformation) target).lastNameInput.getText().toString();
                    ((MirerioInformation) target).accountHelper.updateUserAccount(((MirerioInformation) target).currentUser, "", "updateAccount", message, ((MirerioInformation) target).phoneInput.getText().toString(), "tenant", ((MirerioInformation) target));

                    // Each field is written separately under
                    // allUsers/renterProfiles/userId/profile as its input's raw text.
                    // numberOfTotalOccupants instead stores the position of the occupants text in
                    // occupantOptions, which is -1 when the text matches no option. An exception
                    // stops the remaining writes.
                    try
                    {
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("firstName").setValue(((MirerioInformation) target).firstNameInput.getText().toString());
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("lastName").setValue(((MirerioInformation) target).lastNameInput.getText().toString());
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("phone").setValue(((MirerioInformation) target).phoneInput.getText().toString());
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("currentIncome").setValue(((MirerioInformation) target).currentIncomeInput.getText().toString());
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("currentIncomeAssistance").setValue(((MirerioInformation) target).incomeAssistanceInput.getText().toString());
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("creditScore").setValue(((MirerioInformation) target).creditScoreInput.getText().toString());
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("petStatus").setValue(((MirerioInformation) target).petStatusInput.getText().toString());
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("petsDescription").setValue(((MirerioInformation) target).petsDescriptionInput.getText().toString());
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("smokeStatus").setValue(((MirerioInformation) target).smokeStatusInput.getText().toString());
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("lawsuitStatus").setValue(((MirerioInformation) target).lawsuitStatusInput.getText().toString());
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("felonyStatus").setValue(((MirerioInformation) target).felonyStatusInput.getText().toString());
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("felonyLawsuitDescription").setValue(((MirerioInformation) target).felonyLawsuitDescriptionInput.getText().toString());
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("numberOfTotalOccupants").setValue(((MirerioInformation) target).occupantOptions.indexOf(((MirerioInformation) target).occupantsInput.getText().toString()));
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("guarantorStatus").setValue(((MirerioInformation) target).guarantorStatusInput.getText().toString());
                        ((MirerioInformation) target).database.child("allUsers").child("renterProfiles").child(((MirerioInformation) target).userId).child("profile").child("guarantorCurrentIncome").setValue(((MirerioInformation) target).guarantorIncomeInput.getText().toString());

                    }

                    catch(Exception ex)
                    {
                        // Logs the exception text under the Maintenance tag before telling the
                        // user the input is incomplete.
                        io.sentry.android.core.SentryLogcatAdapter.i("Maintenance", "firebase post error " + ex);
                        // finish follows the try block, so the screen closes whether or not every
                        // write went through.
                        Toast.makeText(((MirerioInformation) target), ((MirerioInformation) target).getString(R.string.input_incomplete), Toast.LENGTH_LONG).show();
                    }
                    ((MirerioInformation) target).finish();
                }
                break;
            }
            // Clears inputField through the screen's logger object, passing clearButton as the
            // clear button.
            case 22: {
                ViewUtils.trackClick(v);
                ((TenantScreeningPayment) target).logger.clearField(((TenantScreeningPayment) target).clearButton, ((TenantScreeningPayment) target).inputField);
                break;
            }
            case 23: {
                ViewUtils.trackClick(v);
                {

                    // Create custom dialog object
                    final Dialog dialog = new Dialog((TenantScreeningRequiredFields) target);
                    // Not cancelable, like the other dialogs, so only the confirm and cancel
                    // buttons close it.
                    dialog.setContentView(R.layout.date_dialog);
                    dialog.setCancelable(false);

                    Button confirmButton = (Button) dialog.findViewById(R.id.dialogButton);
                    Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
                    DatePicker dp = (DatePicker) dialog.findViewById(R.id.dateDialog);
                    // The date picker is preset only when dobInput passes both checks on this
                    // line. Otherwise it keeps its default date.
                    if(!com.stripe.android.a_2.A(((TenantScreeningRequiredFields) target).dobInput, "") && com.stripe.android.a_2.f(((TenantScreeningRequiredFields) target).dobInput) == 10 ){
                        final int day = Integer.parseInt(com.stripe.android.a_2.m(((TenantScreeningRequiredFields) target).dobInput, 3, 5));
                        // One is subtracted because DatePicker.init takes a zero-based month: a
                        // parsed 3 becomes 2, which DatePicker shows as March.
                        final int month = Integer.parseInt(com.stripe.android.a_2.m(((TenantScreeningRequiredFields) target).dobInput, 0, 2)) - 1;
                        final int year = Integer.parseInt(com.stripe.android.a_2.m(((TenantScreeningRequiredFields) target).dobInput, 6, 10));
                        // Passing null means no listener fires while the user scrolls the date.
                        dp.init(year, month, day, null);
                    }
                    // Confirm goes to PickerClickListener with action 19, which receives the
                    // dialog, the target and the date picker. Cancel uses DialogDismisser with
                    // action 8.
                    confirmButton.setOnClickListener(new PickerClickListener(19, dialog, ((TenantScreeningRequiredFields) target), dp));
                    cancelButton.setOnClickListener(new DialogDismisser(dialog, 8));
                    dialog.show();
                }
                break;
            }
            // Any action outside 0 to 23 lands here and treats the target as
            // TenantScreeningVerifyIdentity, so an unassigned number will not fail quietly. It
            // selects answer index 3 before calling answerSelected.
            default: {
                // The index is set before answerSelected is called, so that call sees answer 3 as
                // the selection.
                ViewUtils.trackClick(v);
                ((TenantScreeningVerifyIdentity) target).selectedAnswerIndex = 3;
                ((TenantScreeningVerifyIdentity) target).answerSelected();
                break;
            }
        }
    }
}
