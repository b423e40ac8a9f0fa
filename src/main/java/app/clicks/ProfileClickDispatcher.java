/*
 * Routes taps from many screens of the rental application, payment, document and login flows
 * through one listener. The action code picks a branch, and each branch casts the shared
 * BaseActivity to the one activity type it serves and works on that activity's fields. The
 * branches follow a few patterns: picker or date dialogs whose confirm and cancel buttons get
 * listeners holding the dialog, and info dialogs filled from remoteConfig keys. Others are
 * save-then-navigate steps, field clearing and small in-place toggles. The tap is tracked before
 * the switch, so tracking runs for every action, including those that only navigate.
 */
package app.clicks;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.DocumentScan.Documents;
import com.TelleTor.TelleTor2.Apply.DocumentScan.GenerateDocuments;
import com.TelleTor.TelleTor2.Apply.DocumentScan.StudentGuarantorDocuments;
import com.TelleTor.TelleTor2.Apply.Profile.ABitAboutYou;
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
import com.TelleTor.TelleTor2.CustomApplication.CustomApplicationActivity;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.LoginSignUp.UserTypeOldActivity;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.TelleTor.TelleTor2.Mirerio.MirerioInformation;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.RentersInsurance.SureInsurance;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.ui.WebView.WebView;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;

import com.stripe.android.a_2;

import app.callbacks2.DatePickerConfirmListener;
import app.profile.listeners.DialogDismisser;
import app.list.PickerDialogClickListener;
import app.listeners.AppLogger;
import app.list.DialogCancelClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.PickerClickListener;
import app.profile.listeners.DialogCancelOrDismissListener;
import app.profile.listeners.DialogDismisser;
import app.profile.listeners.DialogDismissListener;
import app.profile.listeners.EmploymentPickerListener;
import app.profile.listeners.PriorEmploymentDateListener;
import app.support.GraphicsUtilsKt;
import app.ui.BaseActivity;
import views.ViewUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Pairing matters: each action expects a specific activity type, and a dispatcher built with a
 * different type throws ClassCastException when tapped.
 */
public final class ProfileClickDispatcher implements View.OnClickListener {
    /**
     * Branch selector from 0 to 25; any other value runs the tenant-screening field clear.
     */
    public final int action;
    /**
     * Screen the branch acts on, stored as BaseActivity and cast inside each branch.
     */
    public final BaseActivity target;

    public ProfileClickDispatcher(BaseActivity baseActivity, int action) {
        this.action = action;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity target = this.target;
        int action = this.action;
        // Tracking runs once here before the switch, whereas PaymentManualEntryClickListener
        // tracks inside each of its branches.
        ViewUtils.trackClick(view);
        switch (action) {
            case 0:
                PaymentManualEntry manualEntry = (PaymentManualEntry) target;
                String message = "onClick for phoneNumberClearButton was triggered in ".concat(ProfileClickDispatcher.class.getSimpleName());
                manualEntry.logger.getClass();
                AppLogger.logDebug(message);
                AppLogger appLogger = manualEntry.logger;
                Button button = manualEntry.phoneNumberClearButton;
                EditText editText = manualEntry.phoneNumberField;
                appLogger.getClass();
                // clearField is handed the clear button and the phone field; action 22 and the
                // default branch call it with other screens' button and field pairs.
                AppLogger.clearField(button, editText);
                return;
            case 1:
                ((WebView) target).webView.goForward();
                return;
            case 2: {
                SendRentalPacket sendRentalPacket = (SendRentalPacket) target;
                sendRentalPacket.getClass();
                Dialog dialog = new Dialog(sendRentalPacket);
                dialog.setContentView(R.layout.dialog_datepicker);
                dialog.setCancelable(false);
                View findViewById = dialog.findViewById(R.id.dialog_datepicker_btn_confirm);
                View findViewById2 = dialog.findViewById(R.id.dialog_datepicker_btn_cancel);
                DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.dialog_datepicker_datepicker);
                // The picker first starts at today's date in the CST zone, and a stored move-in
                // date below overrides it.
                Calendar instance = Calendar.getInstance();
                instance.setTimeZone(TimeZone.getTimeZone("CST"));
                datePicker.init(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), null);
                // Preselect the stored "MM/DD/YYYY" value
                if (!a_2.A(sendRentalPacket.moveInDateInput, "") && a_2.f(sendRentalPacket.moveInDateInput) == 10) {
                    String m = a_2.m(sendRentalPacket.moveInDateInput, 3, 5);
                    String m2 = a_2.m(sendRentalPacket.moveInDateInput, 0, 2);
                    String m3 = a_2.m(sendRentalPacket.moveInDateInput, 6, 10);
                    // DatePicker months are zero-based, so a stored month of 12 parses to 12 and
                    // is passed as 11, while day and year go in as parsed.
                    int day = Integer.parseInt(m);
                    int month = Integer.parseInt(m2) - 1;
                    datePicker.init(Integer.parseInt(m3), month, day, null);
                }
                // DatePickerConfirmListener with code 0 is handed the activity, the picker and the
                // dialog; the cancel side's DialogDismisser gets only the dialog.
                findViewById.setOnClickListener(new DatePickerConfirmListener(sendRentalPacket, datePicker, dialog, 0));
                findViewById2.setOnClickListener(new DialogDismisser(dialog, 0));
                dialog.show();
                return;
            }
            case 3:
                Documents documents2 = (Documents) target;
                // Opens GenerateDocuments on top of Documents, which stays on the back stack.
                documents2.startActivity(new Intent(documents2, GenerateDocuments.class));
                return;
            case 4:
                StudentGuarantorDocuments studentActivity = (StudentGuarantorDocuments) target;
                studentActivity.getClass();
                // Unlike the other dialogs in this switch, this one never calls
                // setCancelable(false), so the back button can close it.
                Dialog dialog6 = new Dialog(studentActivity);
                dialog6.setContentView(R.layout.dialog_number_picker);
                TextView textView = (TextView) dialog6.findViewById(R.id.dialog_title);
                View findViewById6 = dialog6.findViewById(R.id.dialog_btn_confirm);
                View findViewById7 = dialog6.findViewById(R.id.dialog_btn_cancel);
                ViewUtils.setText(textView, "Are You a Student?");
                NumberPicker picker = dialog6.findViewById(R.id.dialog_number_picker_picker);
                // This keeps the keyboard from opening
                // on the picker's text field.
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                a_2.v(studentActivity.studentOptions.length, 1, picker, 0);
                // Labels come from studentOptions, so picker index i shows studentOptions[i].
                picker.setDisplayedValues(studentActivity.studentOptions);
                picker.setWrapSelectorWheel(false);
                findViewById6.setOnClickListener(new PickerDialogClickListener(studentActivity, picker, dialog6, 1));
                findViewById7.setOnClickListener(new DismissDialogListener(dialog6, 2));
                dialog6.show();
                return;
            case 5:
                ABitAboutYou aBitAboutYou = (ABitAboutYou) target;
                // The profile is saved through the static saveProfile first, and only then does
                // JumpTo open.
                ABitAboutYou.saveProfile(aBitAboutYou);
                Intent intent = new Intent(aBitAboutYou, JumpTo.class);
                // If JumpTo is already on the back
                // stack, the screens above it are closed instead of a new copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                aBitAboutYou.startActivity(intent);
                return;
            case 6: {
                AdditionalPersonal additionalPersonal = (AdditionalPersonal) target;
                additionalPersonal.getClass();
                Dialog dialog16 = new Dialog(additionalPersonal);
                dialog16.setContentView(R.layout.dialog_baseinfo);
                dialog16.setCancelable(false);
                TextView textView2 = (TextView) dialog16.findViewById(R.id.dialog_title);
                TextView textView3 = (TextView) dialog16.findViewById(R.id.dialog_baseinfo_txt_definition);
                View image = dialog16.findViewById(R.id.dialog_btn_confirm);
                // Title and body are read from remoteConfig under the lawsuit keys each time the
                // dialog opens.
                ViewUtils.setText(textView2, additionalPersonal.remoteConfig.getString("lawsuitTitle"));
                ViewUtils.setText(textView3, additionalPersonal.remoteConfig.getString("lawsuitDefinition"));
                // Only one button is wired, and it just dismisses the dialog.
                image.setOnClickListener(new DismissDialogListener(dialog16, 3));
                dialog16.show();
                return;
            }
            case 7: {
                // Same info-dialog pattern as action 6, with the checking account number keys and
                // DialogDismisser code 3.
                Bank bank = (Bank) target;
                bank.getClass();
                Dialog dialog17 = new Dialog(bank);
                dialog17.setContentView(R.layout.dialog_baseinfo);
                dialog17.setCancelable(false);
                TextView textView4 = (TextView) dialog17.findViewById(R.id.dialog_title);
                TextView textView5 = (TextView) dialog17.findViewById(R.id.dialog_baseinfo_txt_definition);
                View image2 = dialog17.findViewById(R.id.dialog_btn_confirm);
                ViewUtils.setText(textView4, bank.remoteConfig.getString("checkingAccountNumberTitle"));
                ViewUtils.setText(textView5, bank.remoteConfig.getString("checkingAccountNumberDefinition"));
                image2.setOnClickListener(new DialogDismisser(dialog17, 3));
                dialog17.show();
                return;
            }
            case 8: {
                CurrentEmployment employment = (CurrentEmployment) target;
                employment.getClass();
                Dialog dialog8 = new Dialog(employment);
                dialog8.setContentView(R.layout.dialog_number_picker);
                dialog8.setCancelable(false);
                TextView textView6 = (TextView) dialog8.findViewById(R.id.dialog_title);
                View picker2 = dialog8.findViewById(R.id.dialog_btn_confirm);
                View image3 = dialog8.findViewById(R.id.dialog_btn_cancel);
                ViewUtils.setText(textView6, "Choose a State");
                final NumberPicker numberPicker = (NumberPicker) dialog8.findViewById(R.id.dialog_number_picker_picker);
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // State names come from employment.states; on confirm, EmploymentPickerListener
                // with code 1 is handed the picker and the dialog.
                a_2.v(employment.states.length, 1, numberPicker, 0);
                numberPicker.setDisplayedValues(employment.states);
                numberPicker.setWrapSelectorWheel(false);
                picker2.setOnClickListener(new EmploymentPickerListener(employment, numberPicker, dialog8, 1));
                image3.setOnClickListener(new DialogCancelClickListener(dialog8, 4));
                dialog8.show();
                return;
            }
            case 9:
                Education education = (Education) target;
                education.getClass();
                Dialog dialog13 = new Dialog(education);
                dialog13.setContentView(R.layout.dialog_number_picker);
                dialog13.setCancelable(false);
                TextView textView9 = (TextView) dialog13.findViewById(R.id.dialog_title);
                View picker3 = dialog13.findViewById(R.id.dialog_btn_confirm);
                View image4 = dialog13.findViewById(R.id.dialog_btn_cancel);
                // Same picker setup as action 8, but with degreeOptions as labels; confirm goes to
                // PickerClickListener with code 4.
                ViewUtils.setText(textView9, "Did you earn a Degree?");
                final NumberPicker numberPicker3 = (NumberPicker) dialog13.findViewById(R.id.dialog_number_picker_picker);
                numberPicker3.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                a_2.v(education.degreeOptions.length, 1, numberPicker3, 0);
                numberPicker3.setDisplayedValues(education.degreeOptions);
                numberPicker3.setWrapSelectorWheel(false);
                picker3.setOnClickListener(new PickerClickListener(4, dialog13, education, numberPicker3));
                image4.setOnClickListener(new DialogCancelOrDismissListener(dialog13, 3));
                dialog13.show();
                return;
            case 10: {
                Guarantor guarantor3 = (Guarantor) target;
                // The dialog comes from GraphicsUtilsKt.createDialog, with the guarantor as both
                // first arguments and false last, rather than being built inline as in actions 6
                // and 7.
                Dialog dialog19 = GraphicsUtilsKt.createDialog(guarantor3, guarantor3, R.layout.dialog_baseinfo, false);
                TextView textView10 = (TextView) dialog19.findViewById(R.id.dialog_title);
                TextView textView11 = (TextView) dialog19.findViewById(R.id.dialog_baseinfo_txt_definition);
                View image5 = dialog19.findViewById(R.id.dialog_btn_confirm);
                ViewUtils.setText(textView10, guarantor3.remoteConfig.getString("guarantorRentOwnTitle"));
                ViewUtils.setText(textView11, guarantor3.remoteConfig.getString("guarantorRentOwnDefinition"));
                image5.setOnClickListener(new DialogDismissListener(dialog19, 3));
                dialog19.show();
                return;
            }
            case 11:
                // Identity is saved, then AdditionalPersonal opens without
                // FLAG_ACTIVITY_CLEAR_TOP, so Identity stays below it on the back stack.
                Identity.saveIdentity((Identity) target);
                ((Identity) target).startActivity(new Intent(((Identity) target), AdditionalPersonal.class));
                return;
            case 12:
                Occupants occupants = (Occupants) target;
                // Same save-then-JumpTo path as action 5, including the clear-top flag.
                Occupants.saveOccupants(occupants);
                Intent intent10 = new Intent(occupants, JumpTo.class);
                intent10.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                occupants.startActivity(intent10);
                return;
            case 13:
                // Personal info is saved and the screen finishes, returning to whatever is below
                // it.
                Personal.savePersonalInfo((Personal) target);
                ((Personal) target).finish();
                return;
            case 14: {
                PriorEmployment priorEmployment = (PriorEmployment) target;
                priorEmployment.getClass();
                Dialog dialog14 = new Dialog(priorEmployment);
                dialog14.setContentView(R.layout.dialog_datepicker);
                dialog14.setCancelable(false);
                View findViewById18 = dialog14.findViewById(R.id.dialog_datepicker_btn_confirm);
                View findViewById19 = dialog14.findViewById(R.id.dialog_datepicker_btn_cancel);
                // There is no default init here: with no stored start date, the picker keeps its
                // own initial date, unlike action 2, which seeds today's date.
                DatePicker datePicker4 = (DatePicker) dialog14.findViewById(R.id.dialog_datepicker_datepicker);
                // Preselect the stored "MM/DD/YYYY" start date
                if (!a_2.A(priorEmployment.startField, "") && a_2.f(priorEmployment.startField) == 10) {
                    String m6 = a_2.m(priorEmployment.startField, 3, 5);
                    // Each parsed part is logged before it is used.
                    GraphicsUtilsKt.logConcatMessage("showStartDate: selectedDay = ", m6);
                    String m7 = a_2.m(priorEmployment.startField, 0, 2);
                    GraphicsUtilsKt.logConcatMessage("showStartDate: selectedMonth = ", m7);
                    String m8 = a_2.m(priorEmployment.startField, 6, 10);
                    new AppLogger();
                    AppLogger.logDebug("showStartDate: selectedYear = " + m8);
                    int day = Integer.parseInt(m6);
                    // Month minus one for DatePicker, as in action 2; day and year go in
                    // unchanged.
                    int month = Integer.parseInt(m7) - 1;
                    datePicker4.init(Integer.parseInt(m8), month, day, null);
                }
                findViewById18.setOnClickListener(new PriorEmploymentDateListener(priorEmployment, datePicker4, dialog14, 0));
                findViewById19.setOnClickListener(new DialogCancelClickListener(dialog14, 6));
                dialog14.show();
                return;
            }
            case 15:
                Vehicles vehicles = (Vehicles) target;
                // Calls loadVehicleCount on the screen, then finishes it.
                Vehicles.loadVehicleCount(vehicles);
                vehicles.finish();
                return;
            case 16:
                Tutorial tutorial = (Tutorial) target;
                // The index moves forward before the bounds check. With 3 slides and slideIndex 1,
                // it becomes 2, and since 2 <= 2 slide 2 shows. On the next tap it becomes 3, and
                // 3 > 2 sends control to the else path.
                int i22 = tutorial.slideIndex + 1;
                tutorial.slideIndex = i22;
                if (i22 <= tutorial.slideImages.length - 1) {
                    tutorial.slideImage.setImageResource(tutorial.slideImages[i22]);
                    return;
                } else {
                    // slideIndex is left one past the last index. The screen is finished right
                    // after the tutorial is recorded as completed.
                    tutorial.dbHelper.markTutorialDone(tutorial.uid);
                    tutorial.finish();
                    return;
                }
            case 17:
                ((AutoPayList) target).startSetup();
                return;
            case 18:
                ((AutoPaySetup) target).selectDayOption(2, true);
                return;
            case 19:
                // showConfirmDialog is static and is handed the preview screen.
                LeasePreview.showConfirmDialog((LeasePreview) target);
                return;
            case 20:
                Login login = (Login) target;
                // Tag 1 marks the checked state, and any other tag, 2 included, counts as
                // unchecked. Tag 1 gives the blank icon and tag 2; tag 2 gives the checked icon
                // and tag 1.
                if (login.rememberMeIcon.getTag().equals(1)) {
                    login.rememberMeIcon.setImageResource(R.drawable.ic_blank_checkbox);
                    login.rememberMeIcon.setTag(2);
                    return;
                } else {
                    login.rememberMeIcon.setImageResource(R.drawable.ic_checked_checkbox);
                    login.rememberMeIcon.setTag(1);
                    return;
                }
            case 21:
                // Applies the "tenant" user type through the old user-type screen's static helper.
                UserTypeOldActivity.applyUserType((UserTypeOldActivity) target, "tenant");
                return;
            case 22:
                ReportRentPayment payment = (ReportRentPayment) target;
                payment.paymentClient.getClass();
                // Same clearField helper as action 0, here with the card name button and input.
                AppLogger.clearField(payment.cardNameButton, payment.cardNameInput);
                return;
            case 23:
                MirerioHomeScreen activity = (MirerioHomeScreen) target;
                // When the feature flag is off, CustomApplicationActivity starts for a result with
                // request code 1, which comes back to this screen's onActivityResult; when it is
                // on, startSendPacket runs instead.
                if (!activity.featureFlags.isEnabled()) {
                    activity.startActivityForResult(new Intent(activity, CustomApplicationActivity.class), 1);
                    return;
                } else {
                    MirerioHomeScreen.startSendPacket(activity);
                    return;
                }
            case 24:
                MirerioInformation mirerioInformation = (MirerioInformation) target;
                mirerioInformation.getClass();
                Dialog dialog20 = new Dialog(mirerioInformation);
                dialog20.setContentView(R.layout.dialog_baseinfo);
                dialog20.setCancelable(false);
                TextView textView21 = (TextView) dialog20.findViewById(R.id.dialog_title);
                TextView define2 = (TextView) dialog20.findViewById(R.id.dialog_baseinfo_txt_definition);
                View image6 = dialog20.findViewById(R.id.dialog_btn_confirm);
                // Pet description title and body come from remoteConfig, and DialogDismisser with
                // code 8 closes the dialog.
                ViewUtils.setText(textView21, mirerioInformation.remoteConfig.getString("petDescriptionTitle"));
                ViewUtils.setText(define2, mirerioInformation.remoteConfig.getString("petDescriptionDefinition"));
                image6.setOnClickListener(new DialogDismisser(dialog20, 8));
                dialog20.show();
                return;
            case 25:
                ((SureInsurance) target).openInsurance();
                return;
            default:
                // Every action value outside 0 to 25 lands here and is cast to
                // TenantScreeningPayment.
                TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment) target;
                tenantScreeningPayment.logger.getClass();
                AppLogger.clearField(tenantScreeningPayment.clearButton, tenantScreeningPayment.inputField);
                return;
        }
    }
}
