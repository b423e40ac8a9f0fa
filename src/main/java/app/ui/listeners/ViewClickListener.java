/*
 * Dispatches clicks for many screens through one listener class: the kind given at construction
 * picks a case, and the stored activity is cast to that case's screen type. Every click is first
 * tracked by ViewUtils. The case then navigates with an Intent, finishes the screen, clears an
 * input, moves a tutorial slide or builds a dialog whose buttons get their own listeners. Kinds 0
 * to 28 have their own cases, and any other value falls to the identity-verification answer.
 * Pairing kind with the right activity type is up to the caller, because a mismatch throws
 * ClassCastException on click.
 */
package app.ui.listeners;

import actions.CompleteAction;

import app.ui.BaseActivity;

import app.callbacks.AlertCallback;
import app.callbacks.DialogActionClickListener;
import app.callbacks.DialogHelper;

import app.support.GraphicsUtilsKt;

import app.listeners.DismissClickListener;
import app.listeners.AppLogger;
import app.listeners.LeasePreviewClickListener;

import views.ViewUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Application.ApplyMirerioSelection;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.Application.SignatureActivity;
import com.TelleTor.TelleTor2.Apply.DocumentScan.StudentGuarantorDocuments;
import com.TelleTor.TelleTor2.Apply.Profile.ABitAboutYou;
import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;
import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import com.TelleTor.TelleTor2.Apply.Profile.Bank;
import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.Education;
import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.Apply.Profile.Identity;
import com.TelleTor.TelleTor2.Apply.Profile.JumpTo;
import com.TelleTor.TelleTor2.Apply.Profile.Occupants;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.Vehicles;
import com.TelleTor.TelleTor2.Apply.Workshop.Tutorial;
import com.TelleTor.TelleTor2.AutoPay.AutoPayList;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.TelleTor.TelleTor2.Mirerio.MirerioInformation;
import com.TelleTor.TelleTor2.RentersInsurance.SureInsurance;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.TelleTor.TelleTor2.ui.WebView.WebView;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;

import app.callbacks2.DismissDialogAltListener;

import app.list.PickerDialogClickListener;

import app.profile.listeners.DialogCloser;
import app.profile.listeners.DialogDismisser;
import app.profile.listeners.DialogDismissListener;
import app.profile.listeners.PriorEmploymentPickerListener;
import app.profile.listeners.EmploymentPickerListener;
import app.profile.listeners.StartDateConfirmListener;

public final class ViewClickListener implements View.OnClickListener {
    // Selects which screen's click handler runs
    public final int kind;
    /**
     * The screen that created the listener, typed as BaseActivity so one field serves every case;
     * each case downcasts it, and several read remoteConfig through it.
     */
    public final BaseActivity activity;

    /**
     * The listener keeps only kind and activity, so one instance can serve repeated clicks.
     */
    public ViewClickListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        // Runs for every kind before the switch, so the click is tracked even when the case then
        // fails its cast.
        ViewUtils.trackClick(view);
        switch (this.kind) {
            // Clears the phone input through the static AppLogger.clearField, which also gets the
            // clear button; the AppLogger built on the next line is discarded, and only the static
            // log is used.
            case 0:
                ConnectToApartment connectToApartment = (ConnectToApartment) this.activity;
                new AppLogger();
                AppLogger.log("onClick for phoneClearButton was triggered in " + ViewClickListener.class.getSimpleName());
                AppLogger appLogger = connectToApartment.dialogHelper;
                Button button = connectToApartment.phoneClearButton;
                EditText editText = connectToApartment.phoneEditText;
                appLogger.getClass();
                AppLogger.clearField(button, editText);
                return;
            case 1:
                ((WebView) this.activity).webView.goBack();
                return;
            case 2:
                // Opens SendRentalPacket to start a new draft; the extras mark it as a new
                // submission of the prequalification type, and this screen stays on the back
                // stack.
                ApplyMirerioSelection applyMirerioSelection = (ApplyMirerioSelection) this.activity;
                Intent intent = new Intent(applyMirerioSelection, SendRentalPacket.class);
                intent.putExtra("isDraftingNewSubmission", true);
                intent.putExtra("prequalificationOrApplication", "prequalification");
                applyMirerioSelection.startActivity(intent);
                return;
            case 3:
                SignatureActivity signatureActivity = (SignatureActivity) this.activity;
                // Warns that a signature is missing before submission; the dialog gets a submit
                // label, an AlertCallback tagged 8 and a CompleteAction bound to this listener
                // with tag 11.
                DialogHelper.showWarningDialog(signatureActivity.getString(R.string.pending_submission), signatureActivity.getString(R.string.atleast_one_signature_missing), signatureActivity, new AlertCallback(8), signatureActivity.getString(R.string.positive_button_submit), new CompleteAction(this, 11), signatureActivity.getString(R.string.pending_submission_detail));
                return;
            case 4:
                // Builds a picker dialog asking whether the applicant has a guarantor, filled from
                // the screen's guarantorOptions array.
                StudentGuarantorDocuments studentGuarantorDocuments = (StudentGuarantorDocuments) this.activity;
                Dialog dialog = new Dialog(studentGuarantorDocuments);
                dialog.setContentView(R.layout.dialog_picker);
                TextView textView = (TextView) dialog.findViewById(R.id.dialog_textonly_title);
                ViewUtils.setText(textView, "Do you have a Guarantor?");
                Button button2 = (Button) dialog.findViewById(R.id.dialog_textonly_button_ok);
                Button button3 = (Button) dialog.findViewById(R.id.negative_button);
                NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.picker);
                // The picker's inner text field
                // cannot take focus, so no keyboard opens and values are chosen only by scrolling.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                String[] strArr = studentGuarantorDocuments.guarantorOptions;
                com.stripe.android.a_2.v(strArr.length, 1, numberPicker, 0);
                // NumberPicker rejects a displayed-values array shorter than its min-to-max range,
                // so the range set just above must fit the array; that call is given the array
                // length.
                numberPicker.setDisplayedValues(strArr);
                // Scrolling stops at the first and last option instead of cycling from the end
                // back to the start.
                numberPicker.setWrapSelectorWheel(false);
                // OK gets the screen, the picker and the dialog, while the negative button gets
                // only the dialog.
                button2.setOnClickListener(new PickerDialogClickListener(studentGuarantorDocuments, numberPicker, dialog, 0));
                button3.setOnClickListener(new DismissDialogAltListener(dialog, 1));
                dialog.show();
                return;
            case 5:
                ABitAboutYou aBitAboutYou = (ABitAboutYou) this.activity;
                // saveProfile runs before Personal is started; this screen is not finished, so
                // Back returns to it.
                ABitAboutYou.saveProfile(aBitAboutYou);
                aBitAboutYou.startActivity(new Intent(aBitAboutYou, (Class<?>) Personal.class));
                return;
            case 6:
                AddVehicle addVehicle = (AddVehicle) this.activity;
                // saveVehicle runs before Vehicles opens; unlike cases 12 and 16, no CLEAR_TOP
                // flag is set, so a new Vehicles is stacked on top.
                addVehicle.saveVehicle();
                addVehicle.startActivity(new Intent(addVehicle, (Class<?>) Vehicles.class));
                return;
            case 7:
                AdditionalPersonal additionalPersonal = (AdditionalPersonal) this.activity;
                Dialog dialog2 = new Dialog(additionalPersonal);
                dialog2.setContentView(R.layout.dialog_definition);
                // Back and outside taps do not close the dialog, so the confirm button and its
                // listener are the only way out.
                dialog2.setCancelable(false);
                TextView textView2 = (TextView) dialog2.findViewById(R.id.dialog_title);
                TextView textView3 = (TextView) dialog2.findViewById(R.id.dialog_definition);
                Button button4 = (Button) dialog2.findViewById(R.id.btn_dialog_confirm);
                // Title and body come from remote config keys, so the text is not fixed in the
                // layout.
                ViewUtils.setText(textView2, ((BaseActivity) additionalPersonal).remoteConfig.getString("petDescriptionTitle"));
                ViewUtils.setText(textView3, ((BaseActivity) additionalPersonal).remoteConfig.getString("petDescriptionDefinition"));
                button4.setOnClickListener(new DismissClickListener(dialog2, 2));
                dialog2.show();
                return;
            case 8:
                // Same definition-dialog steps as case 7, with the checking-account keys and a
                // DialogDismissListener on confirm.
                Bank bank = (Bank) this.activity;
                Dialog dialog3 = new Dialog(bank);
                dialog3.setContentView(R.layout.dialog_definition);
                dialog3.setCancelable(false);
                TextView textView4 = (TextView) dialog3.findViewById(R.id.dialog_title);
                TextView textView5 = (TextView) dialog3.findViewById(R.id.dialog_definition);
                Button button5 = (Button) dialog3.findViewById(R.id.btn_dialog_confirm);
                ViewUtils.setText(textView4, ((BaseActivity) bank).remoteConfig.getString("checkingAccountBankTitle"));
                ViewUtils.setText(textView5, ((BaseActivity) bank).remoteConfig.getString("checkingAccountBankDefinition"));
                button5.setOnClickListener(new DialogDismissListener(dialog3, 1));
                dialog3.show();
                return;
            case 9:
                // Same picker steps as case 4, but the dialog cannot be cancelled and the options
                // come from employmentOptions; OK goes to EmploymentPickerListener.
                CurrentEmployment currentEmployment = (CurrentEmployment) this.activity;
                Dialog dialog4 = new Dialog(currentEmployment);
                dialog4.setContentView(R.layout.dialog_picker);
                dialog4.setCancelable(false);
                TextView textView6 = (TextView) dialog4.findViewById(R.id.dialog_textonly_title);
                Button button6 = (Button) dialog4.findViewById(R.id.dialog_textonly_button_ok);
                Button button7 = (Button) dialog4.findViewById(R.id.negative_button);
                ViewUtils.setText(textView6, "Are you Currently Employed?");
                NumberPicker numberPicker2 = (NumberPicker) dialog4.findViewById(R.id.picker);
                numberPicker2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                String[] strArr2 = currentEmployment.employmentOptions;
                com.stripe.android.a_2.v(strArr2.length, 1, numberPicker2, 0);
                numberPicker2.setDisplayedValues(strArr2);
                numberPicker2.setWrapSelectorWheel(false);
                button6.setOnClickListener(new EmploymentPickerListener(currentEmployment, numberPicker2, dialog4, 0));
                button7.setOnClickListener(new DialogDismissListener(dialog4, 2));
                dialog4.show();
                return;
            case 10:
                // Shows a date picker preset from schoolEndDateField when that field passes both
                // a_2 checks; otherwise the picker opens on its own default date.
                Education education = (Education) this.activity;
                Dialog dialog5 = new Dialog(education);
                dialog5.setContentView(R.layout.dialog_date_picker);
                dialog5.setCancelable(false);
                Button button8 = (Button) dialog5.findViewById(R.id.update_dob);
                Button button9 = (Button) dialog5.findViewById(R.id.date_dialog_close);
                DatePicker datePicker = (DatePicker) dialog5.findViewById(R.id.dob);
                if (!com.stripe.android.a_2.A(education.schoolEndDateField, "") && com.stripe.android.a_2.f(education.schoolEndDateField) == 10) {
                    // The pieces taken at 3–5, 0–2 and 6–10 are used as day, month and year, as
                    // the log labels show.
                    String m = com.stripe.android.a_2.m(education.schoolEndDateField, 3, 5);
                    GraphicsUtilsKt.logConcatMessage("showStartDate: selectedDay = ", m);
                    String m2 = com.stripe.android.a_2.m(education.schoolEndDateField, 0, 2);
                    GraphicsUtilsKt.logConcatMessage("showStartDate: selectedMonth = ", m2);
                    String m3 = com.stripe.android.a_2.m(education.schoolEndDateField, 6, 10);
                    new AppLogger();
                    AppLogger.log("showStartDate: selectedYear = " + m3);
                    // Integer.parseInt throws NumberFormatException if a piece holds non-digit
                    // characters, so the field must have digits at those positions.
                    int parseInt = Integer.parseInt(m);
                    // DatePicker months run from 0 to 11, so a month piece of 04 becomes 3; day
                    // and year are passed as parsed.
                    int parseInt2 = Integer.parseInt(m2) - 1;
                    // No change listener is set, so nothing fires while scrolling; the confirm
                    // button's listener is handed the picker itself.
                    datePicker.init(Integer.parseInt(m3), parseInt2, parseInt, null);
                }
                button8.setOnClickListener(new StartDateConfirmListener(education, datePicker, dialog5, 1));
                button9.setOnClickListener(new DialogCloser(dialog5, 1));
                dialog5.show();
                return;
            case 11:
                Guarantor guarantor = (Guarantor) this.activity;
                // The dialog comes from GraphicsUtilsKt.createDialog instead of new Dialog and is
                // then filled with the guarantor definition from remote config.
                Dialog createDialog = GraphicsUtilsKt.createDialog(guarantor, guarantor, R.layout.dialog_definition, false);
                TextView textView7 = (TextView) createDialog.findViewById(R.id.dialog_title);
                TextView textView8 = (TextView) createDialog.findViewById(R.id.dialog_definition);
                Button button10 = (Button) createDialog.findViewById(R.id.btn_dialog_confirm);
                ViewUtils.setText(textView7, ((BaseActivity) guarantor).remoteConfig.getString("haveGuarantorTitle"));
                ViewUtils.setText(textView8, ((BaseActivity) guarantor).remoteConfig.getString("haveGuarantorDefinition"));
                button10.setOnClickListener(new DialogDismissListener(createDialog, 2));
                createDialog.show();
                return;
            case 12:
                Identity identity = (Identity) this.activity;
                // saveIdentity runs before JumpTo is launched.
                Identity.saveIdentity(identity);
                Intent intent2 = new Intent(identity, (Class<?>) JumpTo.class);
                // If JumpTo is already in the task,
                // the activities above it, this one included, are closed and that JumpTo is reused
                // instead of a new copy being stacked.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                identity.startActivity(intent2);
                return;
            case 13:
                // Definition dialog for additional occupants, closed through DialogDismisser.
                Occupants occupants = (Occupants) this.activity;
                Dialog dialog6 = new Dialog(occupants);
                dialog6.setContentView(R.layout.dialog_definition);
                dialog6.setCancelable(false);
                TextView textView9 = (TextView) dialog6.findViewById(R.id.dialog_title);
                TextView textView10 = (TextView) dialog6.findViewById(R.id.dialog_definition);
                Button button11 = (Button) dialog6.findViewById(R.id.btn_dialog_confirm);
                ViewUtils.setText(textView9, ((BaseActivity) occupants).remoteConfig.getString("additionalOccupantsTitle"));
                ViewUtils.setText(textView10, ((BaseActivity) occupants).remoteConfig.getString("additionalOccupantsDefinition"));
                button11.setOnClickListener(new DialogDismisser(dialog6, 6));
                dialog6.show();
                return;
            case 14:
                // Definition dialog for the building contact phone, closed through
                // DismissDialogAltListener.
                Personal personal = (Personal) this.activity;
                Dialog dialog7 = new Dialog(personal);
                dialog7.setContentView(R.layout.dialog_definition);
                dialog7.setCancelable(false);
                TextView textView11 = (TextView) dialog7.findViewById(R.id.dialog_title);
                TextView textView12 = (TextView) dialog7.findViewById(R.id.dialog_definition);
                Button button12 = (Button) dialog7.findViewById(R.id.btn_dialog_confirm);
                ViewUtils.setText(textView11, ((BaseActivity) personal).remoteConfig.getString("buildingContactPhoneTitle"));
                ViewUtils.setText(textView12, ((BaseActivity) personal).remoteConfig.getString("buildingContactPhoneDefinition"));
                button12.setOnClickListener(new DismissDialogAltListener(dialog7, 6));
                dialog7.show();
                return;
            case 15:
                // State picker built with the case 4 steps and fed from stateOptions; OK goes to
                // PriorEmploymentPickerListener.
                PriorEmployment priorEmployment = (PriorEmployment) this.activity;
                Dialog dialog8 = new Dialog(priorEmployment);
                dialog8.setContentView(R.layout.dialog_picker);
                dialog8.setCancelable(false);
                TextView textView13 = (TextView) dialog8.findViewById(R.id.dialog_textonly_title);
                Button button13 = (Button) dialog8.findViewById(R.id.dialog_textonly_button_ok);
                Button button14 = (Button) dialog8.findViewById(R.id.negative_button);
                ViewUtils.setText(textView13, "Choose a State");
                NumberPicker numberPicker3 = (NumberPicker) dialog8.findViewById(R.id.picker);
                numberPicker3.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                String[] strArr3 = priorEmployment.stateOptions;
                com.stripe.android.a_2.v(strArr3.length, 1, numberPicker3, 0);
                numberPicker3.setDisplayedValues(strArr3);
                numberPicker3.setWrapSelectorWheel(false);
                button13.setOnClickListener(new PriorEmploymentPickerListener(priorEmployment, numberPicker3, dialog8, 1));
                button14.setOnClickListener(new DismissDialogAltListener(dialog8, 7));
                dialog8.show();
                return;
            case 16:
                Vehicles vehicles = (Vehicles) this.activity;
                // loadVehicleCount runs, then JumpTo is brought forward with CLEAR_TOP as in case
                // 12, which also closes this screen.
                Vehicles.loadVehicleCount(vehicles);
                Intent intent3 = new Intent(vehicles, (Class<?>) JumpTo.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                vehicles.startActivity(intent3);
                return;
            case 17:
                ((Tutorial) this.activity).finish();
                return;
            case 18:
                AutoPayList autoPayList = (AutoPayList) this.activity;
                // Setup is started by the AutoPayList screen itself.
                autoPayList.startSetup();
                return;
            case 19:
                AutoPaySetup autoPaySetup = (AutoPaySetup) this.activity;
                // Chooses day option 1 with the flag true; both values are fixed for this button.
                autoPaySetup.selectDayOption(1, true);
                return;
            case 20:
                LeasePreview leasePreview = (LeasePreview) this.activity;
                // With camera need, a permission prompt is shown; without it, an age notice.
                if (leasePreview.needsCamera) {
                    // The content is hidden but keeps its layout space.
                    leasePreview.contentLayout.setVisibility(View.INVISIBLE);
                    // Before the prompt appears, a conditionsAccepted request is sent with N/A as
                    // its value.
                    leasePreview.sendRequest("conditionsAccepted", "N/A");
                    leasePreview.getClass();
                    // Exit and Allow access both use LeasePreviewClickListener, told apart by
                    // kinds 2 and 1.
                    new AlertDialog.Builder(leasePreview).setTitle(leasePreview.getString(R.string.camera_access)).setMessage(leasePreview.getString(R.string.lease_preview_error_message)).setNegativeButton(leasePreview.getString(R.string.exit), new LeasePreviewClickListener(leasePreview, 2)).setPositiveButton(leasePreview.getString(R.string.allow_access), new LeasePreviewClickListener(leasePreview, 1)).create().show();
                    return;
                } else {
                    AlertDialog create = new AlertDialog.Builder(leasePreview).setTitle(leasePreview.getString(R.string.alert)).setMessage(leasePreview.getString(R.string.above_age_13)).setPositiveButton(leasePreview.getString(R.string.ok), new DialogActionClickListener(9)).create();
                    // Tapping outside does not dismiss the age notice, so the OK button closes it.
                    create.setCanceledOnTouchOutside(false);
                    create.show();
                    return;
                }
            case 21:
                Login login = (Login) this.activity;
                login.loadingHelper.getClass();
                Uri parse = Uri.parse("https://app.example/terms");
                // Opens the terms page in whatever app handles ACTION_VIEW for the URI; if none
                // can, startActivity throws ActivityNotFoundException.
                login.startActivity(new Intent("android.intent.action.VIEW", parse));
                return;
            case 22:
                com.TelleTor.TelleTor2.LoginSignUp.Tutorial tutorial = (com.TelleTor.TelleTor2.LoginSignUp.Tutorial) this.activity;
                // Moves to the previous slide of the LoginSignUp tutorial by decrementing first
                // and then clamping. From 3 the index becomes 2 and slideImages[2] shows; from 0
                // it becomes -1, is reset to 0, and the first slide is shown again.
                int i4 = tutorial.currentIndex - 1;
                tutorial.currentIndex = i4;
                if (i4 < 0) {
                    tutorial.currentIndex = 0;
                    tutorial.tutorialImage.setImageResource(tutorial.slideImages[0]);
                    return;
                }
                tutorial.tutorialImage.setImageResource(tutorial.slideImages[i4]);
                return;
            case 23:
                ReportRentPayment reportRentPayment = (ReportRentPayment) this.activity;
                // Clears the ACH input paired with achRoutingButton through the static clearField,
                // as in cases 0 and 27.
                AppLogger appLogger2 = reportRentPayment.reportHelper;
                Button button15 = reportRentPayment.achRoutingButton;
                EditText editText2 = reportRentPayment.achAccountTypeInput;
                appLogger2.getClass();
                AppLogger.clearField(button15, editText2);
                return;
            case 24:
                MirerioHomeScreen mirerioHomeScreen = (MirerioHomeScreen) this.activity;
                // When the feature flag is off, an accent dialog with CompleteAction tag 19 and
                // AlertCallback 8 is shown before anything is sent; when it is on, startSendPacket
                // runs at once.
                if (!mirerioHomeScreen.featureFlags.isEnabled()) {
                    DialogHelper.showAccentDialog(mirerioHomeScreen.getString(R.string.free_to_use), mirerioHomeScreen.getString(R.string.free_to_use_message), (MirerioHomeScreen) this.activity, new CompleteAction(this, 19), ((MirerioHomeScreen) this.activity).getString(2131886873), new AlertCallback(8), mirerioHomeScreen.getString(R.string.continue_without_convenience));
                    return;
                } else {
                    MirerioHomeScreen.startSendPacket(mirerioHomeScreen);
                    return;
                }
            case 25:
                ((MirerioInformation) this.activity).finish();
                return;
            case 26:
                ((SureInsurance) this.activity).finish();
                return;
            case 27:
                TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment) this.activity;
                // Clears the payment input field paired with clearButton.
                AppLogger appLogger3 = tenantScreeningPayment.logger;
                Button button16 = tenantScreeningPayment.clearButton;
                EditText editText3 = tenantScreeningPayment.inputField;
                appLogger3.getClass();
                AppLogger.clearField(button16, editText3);
                return;
            case 28:
                TenantScreeningRequiredFields tenantScreeningRequiredFields = (TenantScreeningRequiredFields) this.activity;
                // Fields are saved and beforeFinish runs before finish is called on the screen.
                TenantScreeningRequiredFields.saveProfileFields(tenantScreeningRequiredFields);
                AppLogger appLogger4 = tenantScreeningRequiredFields.errorLogger;
                AppLogger.beforeFinish(tenantScreeningRequiredFields);
                tenantScreeningRequiredFields.finish();
                return;
            default:
                // Any kind not matched above lands here, so an unexpected kind needs a
                // TenantScreeningVerifyIdentity activity.
                TenantScreeningVerifyIdentity verifyIdentity = (TenantScreeningVerifyIdentity) this.activity;
                // The answer is set before answerSelected, so it sees 4.
                verifyIdentity.selectedAnswerIndex = 4;
                verifyIdentity.answerSelected();
                return;
        }
    }
}
