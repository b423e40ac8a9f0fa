/*
 * Routes clicks from many unrelated screens through one listener. The constructor stores a target
 * object and an integer type, and onClick switches on that type, casts target to the class that
 * case expects, and runs that screen's action. Case 16 casts the target before calling
 * ViewUtils.trackClick, and every other case calls trackClick first. The actions include clearing
 * inputs, showing info dialogs filled from remote config strings, opening date-picker dialogs
 * seeded from a screen's date text, saving and leaving a screen, and writing insurance records to
 * Firebase. Type and target must match, or the click throws ClassCastException.
 */
package app.clicks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.DocumentScan.StudentGuarantorDocuments;
import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import com.TelleTor.TelleTor2.Apply.Profile.Bank;
import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.Education;
import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.Apply.Profile.JumpTo;
import com.TelleTor.TelleTor2.Apply.Profile.Occupants;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.Vehicles;
import com.TelleTor.TelleTor2.Apply.Workshop.Tutorial;
import com.TelleTor.TelleTor2.AutoPay.AutoPayList;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.LoginSignUp.UserTypeOldActivity;
import com.TelleTor.TelleTor2.RentersInsurance.SureInsurance;
import com.TelleTor.TelleTor2.RentersInsurance.SureWebView;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;
import com.stripe.android.a_2;

import actions.CompleteAction;
import analytics.IntercomService;
import app.callbacks.DialogActionClickListener;
import app.callbacks.DialogHelper;
import app.callbacks.MultiActionClickListener;
import app.capture3.NavigationBaseFragment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import app.callbacks2.DatePickerConfirmListener;
import app.callbacks2.DismissDialogAltListener;
import app.callbacks2.DismissDialogFallbackListener;
import app.callbacks2.DismissDialogListener;
import dialogs.TouchDismissDialog;
import app.listeners.AppLogger;
import app.profile.listeners.DialogDismisser;
import app.listeners.DismissClickListener;
import app.listeners.PickerClickListener;
import app.profile.listeners.PriorEmploymentDateListener;
import app.support.GraphicsUtilsKt;
import views.ViewUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Click handler shared by many screens; {@code type} selects which action runs on {@code target}.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * The screen or dialog the action runs on. Its runtime class must be the one the chosen case
     * casts to; for example, type 17 needs a LeasePreview.
     */
    public final Object target;
    /**
     * Selects the switch case in onClick. It is fixed at construction, so one instance always runs
     * the same action. Values 0 to 21 have their own cases, and any other value falls to default.
     */
    public final int type;

    /**
     * Nothing is checked here, so a mismatched target only fails when the view is clicked.
     */
    public ClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ViewUtils.trackClick(view);
                // Clears the name-on-card input of the manual payment screen by passing its clear
                // button and field to AppLogger.clearField. Both log calls are static. The
                // getClass() calls on the logger field throw NullPointerException when that field
                // is null, so a screen without a logger fails before anything is cleared.
                PaymentManualEntry paymentManualEntry = (PaymentManualEntry) target;
                AppLogger appLogger = paymentManualEntry.logger;
                appLogger.getClass();
                AppLogger.log("onClick for nameOnCreditCardClearButton was triggered in " + ClickListener.class.getSimpleName());
                AppLogger appLogger2 = paymentManualEntry.logger;
                Button button = paymentManualEntry.nameOnCardClearButton;
                EditText editText = paymentManualEntry.nameOnCardInput;
                appLogger2.getClass();
                AppLogger.clearField(button, editText);
                return;
            case 1:
                ViewUtils.trackClick(view);
                TouchDismissDialog touchDismissDialog = (TouchDismissDialog) target;
                // Only a cancelable dialog that is currently showing reacts; otherwise the click
                // does nothing.
                if (touchDismissDialog.cancelable && touchDismissDialog.isShowing()) {
                    // Read windowCloseOnTouchOutside from the theme once and cache it
                    if (!touchDismissDialog.canceledOnTouchOutsideSet) {
                        TypedArray obtainStyledAttributes = touchDismissDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        // getBoolean falls back to true when the theme leaves the attribute
                        // undefined, so the dialog cancels on an outside touch unless its theme
                        // turns this off.
                        touchDismissDialog.canceledOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        // A TypedArray has to be recycled after reading, and the flag set next
                        // stops later clicks from reading the theme again.
                        obtainStyledAttributes.recycle();
                        touchDismissDialog.canceledOnTouchOutsideSet = true;
                    }
                    // When the attribute is false, the click is consumed and the dialog stays
                    // open.
                    if (touchDismissDialog.canceledOnTouchOutside) {
                        touchDismissDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ViewUtils.trackClick(view);
                SendRentalPacket sendRentalPacket = (SendRentalPacket) target;
                sendRentalPacket.getClass();
                // Builds the move-out date dialog. Because setCancelable(false) is used, back
                // presses and outside touches leave it open, so closing depends on the button
                // listeners set below.
                Dialog dialog = new Dialog(sendRentalPacket);
                dialog.setContentView(2131558586);
                dialog.setCancelable(false);
                Button button2 = (Button) dialog.findViewById(2131363904);
                Button button3 = (Button) dialog.findViewById(2131362222);
                DatePicker datePicker = (DatePicker) dialog.findViewById(2131362653);
                Calendar instance = Calendar.getInstance();
                // The default date is one year after today, with today's fields read in the CST
                // zone rather than the device zone. Day d, month m and year y give a picker preset
                // to d, m, y+1. The month field is already zero-based on both sides.
                instance.setTimeZone(TimeZone.getTimeZone("CST"));
                datePicker.init(instance.get(Calendar.YEAR) + 1, instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), null);
                // Text is MM/DD/YYYY
                if (!a_2.A(sendRentalPacket.moveOutDateInput, "") && a_2.f(sendRentalPacket.moveOutDateInput) == 10) {
                    // Each piece is cut from the input by fixed offsets: 3 to 5 is read as the
                    // day, 0 to 2 as the month and 6 to 10 as the year.
                    String day = a_2.m(sendRentalPacket.moveOutDateInput, 3, 5);
                    String month = a_2.m(sendRentalPacket.moveOutDateInput, 0, 2);
                    String year = a_2.m(sendRentalPacket.moveOutDateInput, 6, 10);
                    int parseInt = Integer.parseInt(day);
                    // DatePicker months run 0 to 11, so the parsed month is lowered by one; for
                    // example, text month 12 becomes 11.
                    int parseInt2 = Integer.parseInt(month) - 1;
                    int parseInt3 = Integer.parseInt(year);
                    // When the text passes the checks above, this replaces the one-year-ahead
                    // default.
                    datePicker.init(parseInt3, parseInt2, parseInt, null);
                }
                // The confirm listener receives the activity, the picker and the dialog, so
                // reading the chosen date is left to it. The cancel listener receives only the
                // dialog.
                button2.setOnClickListener(new DatePickerConfirmListener(sendRentalPacket, datePicker, dialog, 1));
                button3.setOnClickListener(new DismissClickListener(dialog, 1));
                dialog.show();
                return;
            case 3:
                ViewUtils.trackClick(view);
                int i = StudentGuarantorDocuments.defaultCode;
                StudentGuarantorDocuments studentGuarantorDocuments = (StudentGuarantorDocuments) target;
                studentGuarantorDocuments.getClass();
                // Shows an info dialog whose title and body come from the haveGuarantorTitle and
                // haveGuarantorDefinition config keys. Cases 4, 5 and 8 use the same layout and
                // view ids with other keys.
                Dialog dialog2 = new Dialog(studentGuarantorDocuments);
                dialog2.setContentView(2131558592);
                dialog2.setCancelable(false);
                TextView textView = (TextView) dialog2.findViewById(2131364168);
                TextView textView2 = (TextView) dialog2.findViewById(2131362676);
                Button button4 = (Button) dialog2.findViewById(2131362198);
                ViewUtils.setText(textView, studentGuarantorDocuments.remoteConfig.getString("haveGuarantorTitle"));
                ViewUtils.setText(textView2, studentGuarantorDocuments.remoteConfig.getString("haveGuarantorDefinition"));
                // With setCancelable(false) above, closing this dialog depends on this button's
                // listener.
                button4.setOnClickListener(new DismissDialogFallbackListener(dialog2, 1));
                dialog2.show();
                return;
            case 4:
                ViewUtils.trackClick(view);
                int i2 = AdditionalPersonal.DEFAULT_INDEX;
                AdditionalPersonal additionalPersonal = (AdditionalPersonal) target;
                additionalPersonal.getClass();
                Dialog dialog3 = new Dialog(additionalPersonal);
                dialog3.setContentView(2131558592);
                dialog3.setCancelable(false);
                TextView textView3 = (TextView) dialog3.findViewById(2131364168);
                TextView textView4 = (TextView) dialog3.findViewById(2131362676);
                Button button5 = (Button) dialog3.findViewById(2131362198);
                // Same info-dialog pattern as case 3, filled from felonyTitle and
                // felonyDefinition.
                ViewUtils.setText(textView3, additionalPersonal.remoteConfig.getString("felonyTitle"));
                ViewUtils.setText(textView4, additionalPersonal.remoteConfig.getString("felonyDefinition"));
                button5.setOnClickListener(new DismissDialogAltListener(dialog3, 2));
                dialog3.show();
                return;
            case 5:
                ViewUtils.trackClick(view);
                Bank bank = (Bank) target;
                bank.getClass();
                Dialog dialog4 = new Dialog(bank);
                dialog4.setContentView(2131558592);
                dialog4.setCancelable(false);
                TextView textView5 = (TextView) dialog4.findViewById(2131364168);
                TextView textView6 = (TextView) dialog4.findViewById(2131362676);
                Button button6 = (Button) dialog4.findViewById(2131362198);
                // The same info layout, filled from checkingAccountBalanceTitle and
                // checkingAccountBalanceDefinition.
                ViewUtils.setText(textView5, bank.remoteConfig.getString("checkingAccountBalanceTitle"));
                ViewUtils.setText(textView6, bank.remoteConfig.getString("checkingAccountBalanceDefinition"));
                button6.setOnClickListener(new DismissClickListener(dialog4, 3));
                dialog4.show();
                return;
            case 6:
                ViewUtils.trackClick(view);
                CurrentEmployment currentEmployment = (CurrentEmployment) target;
                currentEmployment.getClass();
                Dialog dialog5 = new Dialog(currentEmployment);
                dialog5.setContentView(2131558586);
                dialog5.setCancelable(false);
                Button button7 = (Button) dialog5.findViewById(2131363904);
                Button button8 = (Button) dialog5.findViewById(2131362222);
                DatePicker datePicker2 = (DatePicker) dialog5.findViewById(2131362653);
                // Unlike cases 2 and 11, the existing start date is handed as text to the screen's
                // helper, together with the message to use when it is invalid. Without usable
                // text, the picker keeps its own initial date.
                if (!a_2.A(currentEmployment.startDateInput, "") && a_2.f(currentEmployment.startDateInput) == 10) {
                    String startDate = currentEmployment.startDateInput.getText().toString();
                    currentEmployment.helper.setPickerDate(currentEmployment, datePicker2, startDate, "Employment start date is invalid, please re-enter start date.");
                }
                // Confirm gets the screen and the picker as well as the dialog; cancel gets only
                // the dialog.
                button7.setOnClickListener(new PickerClickListener(3, dialog5, currentEmployment, datePicker2));
                button8.setOnClickListener(new DismissDialogListener(dialog5, 4));
                dialog5.show();
                return;
            case 7:
                ViewUtils.trackClick(view);
                Education education = (Education) target;
                // populateFields runs while the activity is still alive, and finish() then closes
                // it. Reversing the order would run it on a finishing activity.
                Education.populateFields(education);
                education.finish();
                return;
            case 8:
                ViewUtils.trackClick(view);
                Guarantor guarantor = (Guarantor) target;
                // createDialog receives the guarantor twice, the layout id shared with cases 3 to
                // 5, and false, in place of the inline Dialog setup those cases use.
                Dialog createDialog = GraphicsUtilsKt.createDialog(guarantor, guarantor, 2131558592, false);
                TextView textView7 = (TextView) createDialog.findViewById(2131364168);
                TextView textView8 = (TextView) createDialog.findViewById(2131362676);
                Button button9 = (Button) createDialog.findViewById(2131362198);
                ViewUtils.setText(textView7, guarantor.remoteConfig.getString("guarantorCurrentMonthlyRentTitle"));
                ViewUtils.setText(textView8, guarantor.remoteConfig.getString("guarantorCurrentMonthlyRentDefinition"));
                button9.setOnClickListener(new DismissDialogListener(createDialog, 5));
                createDialog.show();
                return;
            case 9:
                ViewUtils.trackClick(view);
                Occupants occupants = (Occupants) target;
                // Saves through the static Occupants.saveOccupants before closing the screen, so
                // the save starts while the activity is still running.
                Occupants.saveOccupants(occupants);
                occupants.finish();
                return;
            case 10:
                ViewUtils.trackClick(view);
                Personal personal = (Personal) target;
                Personal.savePersonalInfo(personal);
                new AppLogger();
                StringBuilder sb = new StringBuilder("updateIntercomProfile: triggering in ");
                sb.append(personal.getClass().getSimpleName());
                AppLogger.log(sb.toString());
                // FLAG_ACTIVITY_CLEAR_TOP means that if JumpTo is already in the task, the
                // activities above it, this screen included, are finished instead of a new copy
                // being stacked on top.
                Intent intent = new Intent(personal, JumpTo.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                personal.startActivity(intent);
                return;
            case 11:
                ViewUtils.trackClick(view);
                PriorEmployment priorEmployment = (PriorEmployment) target;
                priorEmployment.getClass();
                Dialog dialog6 = new Dialog(priorEmployment);
                dialog6.setContentView(2131558586);
                dialog6.setCancelable(false);
                Button button10 = (Button) dialog6.findViewById(2131363904);
                Button button11 = (Button) dialog6.findViewById(2131362222);
                DatePicker datePicker3 = (DatePicker) dialog6.findViewById(2131362653);
                // Seeds the picker from startField with the same offsets as case 2, logging each
                // piece before parsing. For example, text with 04 at offsets 0 to 2 and 17 at 3 to
                // 5 gives month index 3 and day 17.
                if (!a_2.A(priorEmployment.startField, "") && a_2.f(priorEmployment.startField) == 10) {
                    String selectedDay = a_2.m(priorEmployment.startField, 3, 5);
                    GraphicsUtilsKt.logConcatMessage("showStartDate: selectedDay = ", selectedDay);
                    String selectedMonth = a_2.m(priorEmployment.startField, 0, 2);
                    GraphicsUtilsKt.logConcatMessage("showStartDate: selectedMonth = ", selectedMonth);
                    String selectedYear = a_2.m(priorEmployment.startField, 6, 10);
                    new AppLogger();
                    AppLogger.log("showStartDate: selectedYear = " + selectedYear);
                    int parseInt4 = Integer.parseInt(selectedDay);
                    int parseInt5 = Integer.parseInt(selectedMonth) - 1;
                    int parseInt6 = Integer.parseInt(selectedYear);
                    datePicker3.init(parseInt6, parseInt5, parseInt4, null);
                }
                // Confirm hands the screen, picker and dialog to PriorEmploymentDateListener;
                // cancel gets only the dialog.
                button10.setOnClickListener(new PriorEmploymentDateListener(priorEmployment, datePicker3, dialog6, 1));
                button11.setOnClickListener(new DialogDismisser(dialog6, 8));
                dialog6.show();
                return;
            case 12:
                ViewUtils.trackClick(view);
                Vehicles vehicles = (Vehicles) target;
                // Vehicles is not finished, so pressing back from Guarantor returns here.
                vehicles.startActivity(new Intent(vehicles, Guarantor.class));
                return;
            case 13:
                ViewUtils.trackClick(view);
                Tutorial tutorial = (Tutorial) target;
                // Steps back one slide. slideIndex is decremented before the bounds check and then
                // clamped, so at slide 0 a click leaves it at 0, shows the first image again and
                // raises a toast. From 2, it becomes 1 and shows slideImages[1].
                int i3 = tutorial.slideIndex - 1;
                tutorial.slideIndex = i3;
                if (i3 < 0) {
                    tutorial.slideIndex = 0;
                    tutorial.slideImage.setImageResource(tutorial.slideImages[0]);
                    Toast.makeText(tutorial, "No Previous Images", Toast.LENGTH_SHORT).show();
                } else {
                    tutorial.slideImage.setImageResource(tutorial.slideImages[i3]);
                }
                return;
            case 14:
                ViewUtils.trackClick(view);
                AutoPayList autoPayList = (AutoPayList) target;
                // Title and message come from two string resources. The last argument is a
                // CompleteAction built from this listener and 15.
                DialogHelper.showMessageDialog(autoPayList.getString(2131886648), autoPayList.getString(2131886647), autoPayList, new CompleteAction(this, 15));
                return;
            case 15:
                ViewUtils.trackClick(view);
                Boolean bool = Boolean.TRUE;
                int i4 = AutoPaySetup.DEFAULT_OPTION;
                ((AutoPaySetup) target).selectDayOption(3, bool);
                return;
            case 16:
                NavigationBaseFragment navigationBaseFragment = (NavigationBaseFragment) target;
                ViewUtils.trackClick(view);
                // Any exception from advancing the page is caught here. It is logged, and a
                // message dialog built from two string resources is shown, so the failure never
                // leaves onClick.
                try {
                    navigationBaseFragment.pageState.showNextPage(navigationBaseFragment.pageImage);
                    return;
                } catch (Exception e) {
                    new AppLogger();
                    AppLogger.logException(e);
                    navigationBaseFragment.pageLoader.getClass();
                    DialogHelper.showMessageDialogWithDefaultCallback(navigationBaseFragment.getString(2131886822), navigationBaseFragment.getString(2131886821), navigationBaseFragment, new String[0]);
                    return;
                }
            case 17:
                ViewUtils.trackClick(view);
                LeasePreview leasePreview = (LeasePreview) target;
                // INVISIBLE hides the photo layout but keeps its space in the layout, while the
                // empty layout is shown. setBottomPadding2 is then called with 12.
                leasePreview.photoLayout.setVisibility(View.INVISIBLE);
                leasePreview.emptyLayout.setVisibility(View.VISIBLE);
                IntercomService.setBottomPadding2(12);
                return;
            case 18:
                ViewUtils.trackClick(view);
                Login login = (Login) target;
                // The trimmed email from the login form pre-fills a plain-text field inside the
                // alert dialog, so it can be edited before confirming.
                String email = login.emailField.getText().toString().trim();
                AlertDialog.Builder builder = new AlertDialog.Builder(login.self);
                builder.setTitle(login.getResources().getString(2131886161));
                EditText editText2 = new EditText(login);
                ViewUtils.setText(editText2, email);
                editText2.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView((View) editText2);
                // The positive listener receives the edit field itself rather than the email
                // string, so it can see any edits made in the dialog. The negative listener
                // receives no reference to the field.
                builder.setPositiveButton(login.getResources().getString(2131886307), new MultiActionClickListener(3, login, editText2));
                builder.setNegativeButton(login.getResources().getString(2131886107), new DialogActionClickListener(10));
                builder.show();
                return;
            case 19:
                ViewUtils.trackClick(view);
                // Applies the fixed user type string landlord through the screen's static helper.
                UserTypeOldActivity.applyUserType((UserTypeOldActivity) target, "landlord");
                return;
            case 20:
                ViewUtils.trackClick(view);
                ReportRentPayment reportRentPayment = (ReportRentPayment) target;
                AppLogger appLogger3 = reportRentPayment.reportHelper;
                Button button12 = reportRentPayment.cardNumberButton;
                EditText editText3 = reportRentPayment.cardNumberInput;
                appLogger3.getClass();
                // Same clear-field call as case 0, for the card number input and its button. The
                // getClass() call above throws NullPointerException if reportHelper is null.
                AppLogger.clearField(button12, editText3);
                return;
            case 21:
                ViewUtils.trackClick(view);
                int i6 = SureInsurance.NO_RESULT;
                SureInsurance sureInsurance = (SureInsurance) target;
                sureInsurance.getClass();
                Intent intent2 = new Intent(sureInsurance, SureWebView.class);
                // With no apartment, nothing is written, and the web view opens without an
                // insuranceRefKey extra.
                if (sureInsurance.apartment != null) {
                    // Create a new insurance entry and link it to the rented apartment
                    String insuranceKey = FirebaseDatabase.getInstance().getReference().child("insurance").child(sureInsurance.userId).child(sureInsurance.apartment.getApartmentID()).push().getKey();
                    // The same path is rebuilt with that key, so the four fields below land on the
                    // new entry.
                    DatabaseReference insuranceRef = FirebaseDatabase.getInstance().getReference().child("insurance").child(sureInsurance.userId).child(sureInsurance.apartment.getApartmentID()).child(insuranceKey);
                    // createdAt and updatedAt get the same milliseconds-since-epoch value, so a
                    // new entry starts with both equal.
                    long timeInMillis = Calendar.getInstance().getTimeInMillis();
                    // Each setValue starts its own write, and the code does not wait for any of
                    // them before starting the web view.
                    insuranceRef.child("entryType").setValue("manual-tenant");
                    insuranceRef.child("status").setValue("inProgress");
                    insuranceRef.child("createdAt").setValue(timeInMillis);
                    insuranceRef.child("updatedAt").setValue(timeInMillis);
                    // The same key is also stored as insuranceID under the renter's
                    // apartmentsRented entry below, which links the two records.
                    intent2.putExtra("insuranceRefKey", insuranceKey);
                    FirebaseDatabase.getInstance().getReference().child("allUsers").child("renterProfiles").child(sureInsurance.userId).child("apartmentsRented").child(sureInsurance.apartment.getApartmentID()).child("insuranceID").setValue(insuranceKey);
                }
                sureInsurance.startActivity(intent2);
                // The insurance screen finishes right after starting the web view, so back does
                // not return to it.
                sureInsurance.finish();
                return;
            default:
                ViewUtils.trackClick(view);
                // Any type not matched above, including negative values and values over 21, runs
                // this clear-field action. Such a listener therefore needs a
                // TenantScreeningPayment target.
                TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment) target;
                AppLogger appLogger4 = tenantScreeningPayment.logger;
                Button button13 = tenantScreeningPayment.clearButton;
                EditText editText4 = tenantScreeningPayment.inputField;
                appLogger4.getClass();
                AppLogger.clearField(button13, editText4);
                return;
        }
    }
}
