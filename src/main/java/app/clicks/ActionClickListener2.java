/*
 * Routes a view click to one of many screen-specific behaviours, chosen by an integer code fixed
 * when the listener is built. Each code assumes a particular activity type and casts the stored
 * BaseActivity to it before using that activity's fields and methods. Actions include clearing
 * input fields, saving profile data and then finishing or moving to the next screen, opening
 * pickers and confirmation dialogs, starting uploads, and switching a form between two modes.
 * Dialog buttons get further listeners that take codes of their own, and some callbacks receive
 * this listener so they can reach the same activity later.
 */
package app.clicks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Apply.DocumentScan.Documents;
import com.TelleTor.TelleTor2.Apply.DocumentScan.UploadTakePhoto;
import com.TelleTor.TelleTor2.Apply.Profile.Bank;
import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.JumpTo;
import com.TelleTor.TelleTor2.Apply.Profile.Occupants;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.References;
import com.TelleTor.TelleTor2.Apply.Workshop.LetterOfEmployment;
import com.TelleTor.TelleTor2.Apply.Workshop.TaxReturnIntro;
import com.TelleTor.TelleTor2.Apply.Workshop.Workshop;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite;
import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.TelleTor.TelleTor2.Remind.RemindersOldActivity;
import com.TelleTor.TelleTor2.Repair.MaintenanceList;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.ui.notifications.activites.NotificationsOldActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.stripe.android.a_2;

import actions.CompleteAction;
import app.callbacks.AlertCallback;
import app.callbacks.DialogActionClickListener;
import app.callbacks.DialogHelper;
import app.callbacks2.DismissDialogListener;
import app.dialog.DialogClickHandler;
import app.list.DocumentActionListener;
import app.list.MultiValueHolder;
import app.photos.PhotoUploadListener;
import app.listeners.AppLogger;
import app.listeners.PickerClickListener;
import app.network.callbacks.ScreeningClickListener;
import app.sso.GoogleSsoHelper;
import app.profile.listeners.DialogDismissListener;
import app.profile.listeners.PersonalPickerConfirm;
import apartments.ApartmentStore;
import app.ui.BaseActivity;
import app.ui.listeners.MultiTypeHandler;
import views.ViewUtils;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shared click listener; actionId selects which screen's click handling runs on target.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Activity the click acts on; its runtime type must match what the chosen actionId case casts
     * it to, or onClick throws ClassCastException.
     */
    public final BaseActivity target;
    /**
     * Selects the switch case in onClick; 0 through 22 have their own cases and any other value,
     * negative ones included, falls to the default case.
     */
    public final int actionId;
    /**
     * Both fields are final, so one instance always performs the same action on the same activity;
     * a screen needing several behaviours creates one listener per code.
     */
    public ActionClickListener2(BaseActivity target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * Every click is passed to ViewUtils.trackClick before dispatch, whatever the code, so
     * tracking happens even when a case then fails on its cast.
     */
    @Override
    public final void onClick(View v) {
        // Copies the fields into locals; each case then casts t to the activity type it expects.
        BaseActivity t = target;
        int i = actionId;
        ViewUtils.trackClick(v);
        switch (i){
            case 0:
                PaymentManualEntry paymentManualEntry = (PaymentManualEntry)t;
                // Logs the click first, then clears the account number field through its clear
                // button with the logger's clearField helper.
                paymentManualEntry.logger.log("onClick for accountNumberClearButton was triggered in " + ActionClickListener2.class.getSimpleName());
                paymentManualEntry.logger.clearField(paymentManualEntry.accountNumberClearButton, paymentManualEntry.accountNumberField);
                break;
            case 1:
                ApplyHomeScreen applyHomeScreen = (ApplyHomeScreen)t;
                // A missing submission goes to the screen's own handler; otherwise a confirmation
                // dialog is shown instead of deleting straight away.
                if(applyHomeScreen.submission.missing)
                    ApplyHomeScreen.handleMissingSubmission(applyHomeScreen);
                else
                    DialogHelper.showAccentDialog(
                        applyHomeScreen.getString(R.string.delete_submission),
                        applyHomeScreen.getString(R.string.delete_submission_message),
                        (ApplyHomeScreen)t,
                        new CompleteAction(this, 9),
                        applyHomeScreen.getString(R.string.delete),
                        new AlertCallback(8),
                        applyHomeScreen.getString(R.string.cancel)
                    );
                // The delete action is a CompleteAction built with this listener and code 9, so
                // the callback can reach target through it; cancel uses an AlertCallback with code
                // 8.
                break;
            case 2:
                SendRentalPacket recentAddressActivity = (SendRentalPacket)t;
                // Resets the screen's search state; nothing else changes here.
                recentAddressActivity.resetSearchState();
                break;
            case 3:
                Documents documentsActivity = (Documents) t;
                // Builds the add-document dialog by hand with an AppCompat dialog overlay theme
                // rather than through a builder.
                Dialog addDocumentDialog = new Dialog(documentsActivity, R.style.ThemeOverlay_AppCompat_Dialog);
                // The title feature must be removed before setContentView, since Android rejects
                // window feature requests once content is set.
                addDocumentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addDocumentDialog.setContentView(R.layout.add_document_dialog);
                // Stretches the dialog window to the full screen width and height.
                addDocumentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                // Forcing not-fullscreen and clearing the fullscreen flag keeps the status bar
                // visible while the dialog fills the screen.
                addDocumentDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                addDocumentDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                Button closeButton = addDocumentDialog.findViewById(R.id.close_button);
                Button uploadDocumentButton = addDocumentDialog.findViewById(R.id.upload_add_document);
                Button takePhotoButton = addDocumentDialog.findViewById(R.id.scan_add_document);
                Button uploadSampleButton = addDocumentDialog.findViewById(R.id.upload_sample_button);
                // Each of the four buttons gets its own listener: photo capture, dismiss, upload
                // from storage, and upload of a sample, each with its own code.
                takePhotoButton.setOnClickListener(new ScreeningClickListener(documentsActivity, 3));
                closeButton.setOnClickListener(new DismissDialogListener(addDocumentDialog, 1));
                uploadDocumentButton.setOnClickListener(new DocumentActionListener(documentsActivity, addDocumentDialog, 0));
                uploadSampleButton.setOnClickListener(new ProfileClickDispatcher(documentsActivity, 3));
                // Listeners are attached before show so no tap can reach an unwired button.
                addDocumentDialog.show();
                break;
            case 4:
                // One timestamp feeds both the date and the numeric ID, so they always describe
                // the same instant; the ID is that date in epoch milliseconds.
                Date uploadDate = Calendar.getInstance().getTime();
                Long uploadID = uploadDate.getTime();
                UploadTakePhoto uploadTakePhoto = (UploadTakePhoto)t;
                // Either a captured photo file or document data is enough to upload; when both are
                // null a long toast reports the empty path and nothing is sent.
                if(uploadTakePhoto.photoFile != null || uploadTakePhoto.documentData != null) {
                    // The storage path joins a fixed prefix, the user's ID and a documents suffix,
                    // so each user's uploads sit under their own profile folder.
                    uploadTakePhoto.pageState.uploadDocument(
                        uploadTakePhoto,
                        uploadTakePhoto.photoFile,
                        uploadTakePhoto.documentData,
                        uploadTakePhoto.photoName,
                        "allUsers/renterProfiles/" + ((UploadTakePhoto)t).userId + "/profile/documents",
                        new MultiValueHolder(new PhotoUploadListener(uploadTakePhoto), uploadDate, uploadID)
                    );
                }else Toast.makeText(uploadTakePhoto, uploadTakePhoto.getString(R.string.error_empty_filepath), Toast.LENGTH_LONG).show();
                // The holder bundles a PhotoUploadListener bound to this screen with the date and
                // ID computed above, and is handed to uploadDocument along with them.
                break;
            case 5:
                Bank bank = (Bank)t;
                // Fields are bound into the profile before finish, so the entered bank data is
                // kept when the screen closes.
                bank.bindFields();
                bank.finish();
                break;
            case 6:
                CurrentEmployment currentEmployment = (CurrentEmployment)t;
                // Saves the current employment data and only then finishes the screen, in that
                // order.
                currentEmployment.saveProfile();
                currentEmployment.finish();
                break;
            case 7:
                JumpTo jumpTo = (JumpTo)t;
                // Simply closes the JumpTo screen.
                jumpTo.finish();
                break;
            case 8:
                Personal personal = (Personal)t;
                // Shows a state picker built from the shared state_picker layout.
                Dialog dialogD = new Dialog(personal);
                dialogD.setContentView(R.layout.state_picker);
                // Not cancelable, so back or an outside tap does not close it; only the confirm
                // and cancel buttons do.
                dialogD.setCancelable(false);
                TextView titleStatePicker = (TextView)dialogD.findViewById(R.id.title_state_picker);
                Button confirmBtnStatePicker = dialogD.findViewById(R.id.confirm);
                Button cancelBtnStatePicker = dialogD.findViewById(R.id.cancel);
                ViewUtils.setText(titleStatePicker, "Choose a State");
                NumberPicker statePicker = (NumberPicker)dialogD.findViewById(R.id.profile_state_picker_number_picker);
                // Blocking descendant focus keeps the NumberPicker's inner text field from taking
                // focus and opening the keyboard, so the value can only be scrolled.
                statePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                a_2.v(personal.states.length, 1, statePicker, 0);
                // The displayed values come straight from the screen's states array, one entry per
                // picker position.
                statePicker.setDisplayedValues(personal.states);
                // Wrapping is turned off so scrolling stops at the first and last states instead
                // of cycling.
                statePicker.setWrapSelectorWheel(false);
                // Confirm hands the picker and dialog to PersonalPickerConfirm, which reads the
                // chosen state; cancel only dismisses.
                confirmBtnStatePicker.setOnClickListener(new PersonalPickerConfirm(personal, statePicker, dialogD, 1));
                cancelBtnStatePicker.setOnClickListener(new DialogDismissListener(dialogD, 3));
                dialogD.show();
                break;
            case 9:
                PriorEmployment priorEmployment = (PriorEmployment)t;
                // Saves prior employment before leaving the screen.
                priorEmployment.saveEmployment();
                // CLEAR_TOP returns to an existing JumpTo in the task, finishing the activities
                // above it, instead of stacking a new copy on top.
                final Intent jumpToIntent = new Intent(priorEmployment, JumpTo.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                priorEmployment.startActivity(jumpToIntent);
                break;
            case 10:
                References references = (References)t;
                // Loads references first, then opens the occupants screen as the next step.
                references.loadReferences();
                Intent occupantsIntent = new Intent(references, Occupants.class);
                references.startActivity(occupantsIntent);
                break;
            case 11:
                // Builds a send intent with a preset subject and body asking an employer for a
                // letter of employment.
                Intent emailIntent = new Intent("android.intent.action.SEND");
                emailIntent.putExtra("android.intent.extra.SUBJECT", "Letter of Employment Request");
                emailIntent.putExtra("android.intent.extra.TEXT", "Hi \n \n I am currently searching for an apartment and am in need of a letter of employment to show that I am employed. \n \n  At your earliest convenience, would you please respond to this email with a letter of employment that I can attach to my apartment application? \n \n Thank you in advance,");
                // The message/rfc822 type limits the choices to apps that handle email.
                emailIntent.setType("message/rfc822");
                // The chooser is given an empty title and lets the user pick the email app each
                // time.
                Intent chooserIntent = Intent.createChooser(emailIntent, "");
                ((LetterOfEmployment)t).startActivity(chooserIntent);
                break;
            case 12:
                Workshop workshop = (Workshop) t;
                // Opens the tax return intro from the workshop screen.
                final Intent startIntent = new Intent(workshop, TaxReturnIntro.class);
                workshop.startActivity(startIntent);
                break;
            case 13:
                Boolean savePaymentSelections = true;
                int newPaymentDateOptionSelected = AutoPaySetup.DEFAULT_OPTION;
                ((AutoPaySetup)t).selectDayOption(6, savePaymentSelections);
                break;
            case 14:
                ConnectToApartment connectToApartment = (ConnectToApartment)t;
                // Resets the connect screen's search state.
                connectToApartment.resetSearchState();
                break;
            case 15:
                LeasePreview emailFragment = (LeasePreview)t;
                // The email button is disabled and the loading image shown before the upload
                // starts, so the button can't start a second upload while the first runs.
                emailFragment.emailButton.setEnabled(false);
                emailFragment.loadingGif.setVisibility(View.VISIBLE);
                emailFragment.uploadIdentification();
                break;
            case 16:
                // Switches the invite form between its sign-up and log-in layouts.
                new AppLogger().log("onClick: triggering logInSignUpToggleButton...");
                LandlordInvite landlordInvite = (LandlordInvite)t;
                new AppLogger().log("onClick: retypePasswordTextField.getVisibility() = " + landlordInvite.codeField.getVisibility());
                // The code field's visibility marks the current mode: visible means the sign-up
                // form is showing, so this click switches to log in.
                if (landlordInvite.codeField.getVisibility() == View.VISIBLE) {
                    a_2.z("viewLogIn: triggering viewLogIn...");
                    // Header, subheader, submit label, prompt and toggle label are all replaced;
                    // the submit and toggle buttons trade the same two string resources between
                    // modes.
                    ViewUtils.setText(landlordInvite.headerText, landlordInvite.getString(2131886958));
                    ViewUtils.setText(landlordInvite.subheaderText, landlordInvite.getString(2131886944));
                    ViewUtils.setText(landlordInvite.submitButton, landlordInvite.getString(2131886941));
                    ViewUtils.setText(landlordInvite.switchPromptText, landlordInvite.getString(2131886956));
                    ViewUtils.setText(landlordInvite.toggleButton, landlordInvite.getString(2131886942));
                    // Log-in mode hides seven views: the code, first and last name fields, their
                    // labels and the terms text.
                    landlordInvite.codeField.setVisibility(View.GONE);
                    landlordInvite.codeLabel.setVisibility(View.GONE);
                    landlordInvite.firstNameField.setVisibility(View.GONE);
                    landlordInvite.lastNameField.setVisibility(View.GONE);
                    landlordInvite.firstNameLabel.setVisibility(View.GONE);
                    landlordInvite.lastNameLabel.setVisibility(View.GONE);
                    landlordInvite.termsText.setVisibility(View.GONE);
                } else {
                    // The else branch is the exact mirror: the five texts get the other set of
                    // strings and the same seven views are shown again.
                    a_2.z("viewSignUp: triggering viewSignUp...");
                    ViewUtils.setText(landlordInvite.headerText, landlordInvite.getString(2131886959));
                    ViewUtils.setText(landlordInvite.subheaderText, landlordInvite.getString(2131886945));
                    ViewUtils.setText(landlordInvite.submitButton, landlordInvite.getString(2131886942));
                    ViewUtils.setText(landlordInvite.switchPromptText, landlordInvite.getString(2131886940));
                    ViewUtils.setText(landlordInvite.toggleButton, landlordInvite.getString(2131886941));
                    // Turning the code field visible here is what makes the next click take the
                    // log-in branch above.
                    landlordInvite.codeField.setVisibility(View.VISIBLE);
                    landlordInvite.codeLabel.setVisibility(View.VISIBLE);
                    landlordInvite.firstNameField.setVisibility(View.VISIBLE);
                    landlordInvite.lastNameField.setVisibility(View.VISIBLE);
                    landlordInvite.firstNameLabel.setVisibility(View.VISIBLE);
                    landlordInvite.lastNameLabel.setVisibility(View.VISIBLE);
                    landlordInvite.termsText.setVisibility(View.VISIBLE);
                }
                break;
            case 17:
                SignUp signUp = (SignUp)t;
                signUp.getClass();
                // Requests a Google sign-in credential for the sign-up screen with the flag set to
                // true; the result goes to a MultiTypeHandler with code 20.
                GoogleSsoHelper.requestCredential(signUp, true, new MultiTypeHandler(signUp, 20));
                break;
            case 18:
                NotificationsOldActivity notificationsRecyclerViewAdapter = (NotificationsOldActivity) t;
                // Runs the database helper's beforeFinish with this activity before closing it, so
                // that work happens while the activity still exists.
                notificationsRecyclerViewAdapter.databaseFunctions.beforeFinish(notificationsRecyclerViewAdapter);
                notificationsRecyclerViewAdapter.finish();
                break;
            case 19:
                PaymentsDue paymentsDue = (PaymentsDue)t;
                // Both views become INVISIBLE rather than GONE, so they keep their layout space
                // while hidden.
                paymentsDue.paymentMethodsList.setVisibility(View.INVISIBLE);
                paymentsDue.backgroundView.setVisibility(View.INVISIBLE);
                break;
            case 20:
                // The dialog uses the context held in the reminders screen's activity field, not
                // the listener's target directly.
                Context context = ((RemindersOldActivity)t).activity;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("Are you sure you want to clear all the reminders?");
                // Yes passes this listener with code 8 to DialogClickHandler, so clearing runs
                // only after confirmation; No uses a separate listener with code 13.
                alertDialog.setPositiveButton("Yes, clear all", new DialogClickHandler(this, 8));
                alertDialog.setNegativeButton("No", new DialogActionClickListener(13));
                alertDialog.show();
                break;
            case 21:
                MaintenanceList maintenanceList = (MaintenanceList)t;
                Dialog dialog = new Dialog(maintenanceList);
                // Copies the store's apartment list into a new list before reading it.
                ApartmentStore apartmentStore = maintenanceList.getApartmentStore();
                ArrayList<ApartmentInfo> apartments = new ArrayList<>(apartmentStore.apartments);
                SentryLogcatAdapter.d("MaintenanceList", "showApartments: apartments.size() = " + apartments.size());
                // First entry is the picker title, followed by one address per apartment
                ArrayList<String> addresses = new ArrayList<>();
                // Index 0 of the picker is the title text, so apartment n sits at picker index n;
                // with two apartments the array holds three entries.
                addresses.add(maintenanceList.getString(R.string.maintenance_list_location));
                for (ApartmentInfo info : apartments) {
                    addresses.add(info.getAddress());
                }
                // Converted to an array because NumberPicker takes displayed values as String[].
                String[] apartmentAddresses = addresses.toArray(new String[addresses.size()]);
                dialog.setContentView(R.layout.state_picker);
                ViewUtils.setText((TextView)dialog.findViewById(R.id.title_state_picker),
                maintenanceList.getString(R.string.maintenance_list_location));
                final Button confirmBtn = dialog.findViewById(R.id.confirm);
                final Button cancelBtn = dialog.findViewById(R.id.cancel);
                NumberPicker numberPicker = (NumberPicker)dialog.findViewById(R.id.profile_state_picker_number_picker);
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The maximum is length minus one; with two apartments the range is 0 to 2, and
                // with none it is 0 to 0, showing only the title.
                numberPicker.setMaxValue(Math.max(apartmentAddresses.length - 1, 0));
                // The minimum is set after the maximum; since the default minimum is also 0, the
                // range is valid at each step.
                numberPicker.setMinValue(0);
                // The displayed array always has exactly max minus min plus one entries, which
                // NumberPicker needs for the values to fit the range.
                if(apartmentAddresses.length - 1 >= 0) numberPicker.setDisplayedValues(apartmentAddresses);
                // Set after the range, because changing the minimum or maximum recomputes
                // wrapping, which would undo an earlier setting.
                numberPicker.setWrapSelectorWheel(false);
                // Confirm hands the dialog, screen and picker to PickerClickListener with code 16,
                // which reads the selected index; cancel just dismisses.
                confirmBtn.setOnClickListener(new PickerClickListener(16, dialog, maintenanceList, numberPicker));
                cancelBtn.setOnClickListener(new DialogDismissListener(dialog, 8));
                dialog.show();
                break;
            case 22:
                TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment)t;
                // Same clear-field pattern as code 0, applied to the tenant screening input.
                tenantScreeningPayment.logger.clearField(tenantScreeningPayment.clearButton, tenantScreeningPayment.inputField);
                break;
            default:
                // Every code not matched above lands here, so such listeners must be built with a
                // TenantScreeningReview target.
                TenantScreeningReview tenantScreeningReview = (TenantScreeningReview)t;
                // Shows a message dialog with an empty title, the screen's pendingAction as the
                // message and null as the last argument.
                DialogHelper.showMessageDialog(
                    "",
                    tenantScreeningReview.pendingAction,
                    tenantScreeningReview,
                    null
                );
        }
    }
}
