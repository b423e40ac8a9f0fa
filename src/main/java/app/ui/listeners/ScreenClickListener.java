/*
 * Handles clicks for many unrelated screens through a single View.OnClickListener. The constructor
 * stores a host activity and an integer action. onClick first records the click through
 * ViewUtils.trackClick, then switches on the action and casts the host to the activity class that
 * branch expects. Most branches open a small non-cancelable Dialog, start or finish an activity,
 * or call back into the host's own fields and methods. Action 17 is the largest branch: it turns
 * the SetReminder form into a first due time, stores it, derives eleven more due times and
 * schedules alarms.
 */
package app.ui.listeners;

import app.dialog.DialogClickHandler;

import app.callbacks.DialogActionClickListener;
import app.callbacks.DialogHelper;

import app.listeners.PickerClickListener;
import app.listeners.AppLogger;

import app.ui.BaseActivity;

import app.applications.ApplicationManager;

import app.callbacks2.DismissDialogListener;

import app.list.DialogCancelListener;

import app.profile.listeners.DialogDismisser;
import app.profile.listeners.DialogCancelOrDismissListener;
import app.profile.listeners.DialogDismissListener;
import app.profile.listeners.AdditionalPersonalPickerListener;

import app.network.callbacks.PickerDialogClickListener;

import views.ViewUtils;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.Apply.Profile.ABitAboutYou;
import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;
import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import com.TelleTor.TelleTor2.Apply.Profile.Identity;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Profile.Vehicles;
import com.TelleTor.TelleTor2.Apply.Workshop.LetterOfEmployment;
import com.TelleTor.TelleTor2.Apply.Workshop.TaxReturnCollection;
import com.TelleTor.TelleTor2.Apply.Workshop.Workshop;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.TelleTor.TelleTor2.CustomApplication.CustomApplicationDetailActivity;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.TelleTor.TelleTor2.LoginSignUp.Tutorial;
import com.TelleTor.TelleTor2.Remind.RemindersOldActivity;
import com.TelleTor.TelleTor2.Remind.SetReminder;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentFlowAction;

import java.util.ArrayList;
import java.util.Calendar;

/* Click listener shared by several screens; the action selects which screen's handler runs. */
public final class ScreenClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values 0 through 18 have their own cases, and any other value
     * falls to the default branch, which assumes a TenantScreeningVerifyIdentity host.
     */
    public final int action;
    /**
     * Every branch casts this to one specific screen class, so it must be an instance of the class
     * the chosen action expects, or the click throws ClassCastException.
     */
    public final BaseActivity host;

    public ScreenClickListener(BaseActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Runs before the switch for every action, including the one whose case does nothing
        // further.
        ViewUtils.trackClick(view);
        switch (this.action) {
            case 0: {
                new AppLogger();
                AppLogger.log("onClick for emailSendToClearButton was triggered in ".concat(ScreenClickListener.class.getSimpleName()));
                ConnectToApartment connectToApartment = (ConnectToApartment) this.host;
                Button clearButton = connectToApartment.emailSendToClearButton;
                EditText emailInput = connectToApartment.emailSendToTextBox;
                // Passes the clear button and the email text box to AppLogger.clearField as a
                // pair; action 15 makes the same call with the rent period button and the ACH
                // account input.
                AppLogger.clearField(clearButton, emailInput);
                break;
            }
            case 1: {
                ApplicationPDF applicationPDF = (ApplicationPDF) this.host;
                // Only a screen shown for sending a rental packet, and not from the submission
                // list, returns to its caller. For example, displayedBySendRentalPacket true with
                // displayedBySubmissionList false finishes the activity. Both true, or
                // displayedBySendRentalPacket false, fetches the prequalification instead.
                if (!applicationPDF.displayedBySendRentalPacket) {
                    applicationPDF.fetchPrequalification();
                } else if (!applicationPDF.displayedBySubmissionList) {
                    Intent intent = new Intent();
                    // The caller sees success with an empty result
                    // intent.
                    applicationPDF.setResult(Activity.RESULT_OK, intent);
                    applicationPDF.finish();
                } else {
                    applicationPDF.fetchPrequalification();
                }
                break;
            }
            case 2: {
                ABitAboutYou aBitAboutYou = (ABitAboutYou) this.host;
                // A new Dialog is built on every click. With setCancelable(false), neither the
                // back key nor a touch outside closes it, which leaves the button wired below to
                // end it.
                Dialog dialog = new Dialog(aBitAboutYou);
                dialog.setContentView(2131558592);
                dialog.setCancelable(false);
                TextView textView = (TextView) dialog.findViewById(2131364168);
                TextView textView2 = (TextView) dialog.findViewById(2131362676);
                Button button = (Button) dialog.findViewById(2131362198);
                // Title and body text come from remoteConfig under a matching title/definition key
                // pair. Actions 3, 5 and 7 repeat this same popup with their own key pairs and
                // their own button listener classes.
                ViewUtils.setText(textView, aBitAboutYou.remoteConfig.getString("creditScoreTitle"));
                ViewUtils.setText(textView2, aBitAboutYou.remoteConfig.getString("creditScoreDefinition"));
                button.setOnClickListener(new DialogCancelOrDismissListener(dialog, 0));
                dialog.show();
                break;
            }
            case 3: {
                AddVehicle addVehicle = (AddVehicle) this.host;
                Dialog dialog = new Dialog(addVehicle);
                dialog.setContentView(2131558592);
                dialog.setCancelable(false);
                TextView textView = (TextView) dialog.findViewById(2131364168);
                TextView textView2 = (TextView) dialog.findViewById(2131362676);
                Button button = (Button) dialog.findViewById(2131362198);
                ViewUtils.setText(textView, addVehicle.remoteConfig.getString("vehicleStateTitle"));
                ViewUtils.setText(textView2, addVehicle.remoteConfig.getString("vehicleStateDefinition"));
                button.setOnClickListener(new DialogDismisser(dialog, 1));
                dialog.show();
                break;
            }
            case 4: {
                AdditionalPersonal additionalPersonal = (AdditionalPersonal) this.host;
                Dialog dialog = new Dialog(additionalPersonal);
                dialog.setContentView(2131558591);
                dialog.setCancelable(false);
                // This chooser layout holds a title, a NumberPicker and two buttons. The first
                // button hands the host, picker and dialog to AdditionalPersonalPickerListener;
                // the second gets a DialogDismissListener for the dialog alone.
                Button button = (Button) dialog.findViewById(2131362198);
                Button button2 = (Button) dialog.findViewById(2131362199);
                TextView textView = (TextView) dialog.findViewById(2131364168);
                NumberPicker numberPicker = (NumberPicker) dialog.findViewById(2131363608);
                ViewUtils.setText(textView, "Do you Smoke?");
                // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field
                // from taking focus, so the options can only be scrolled, not typed.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                String[] strArr = additionalPersonal.smokeOptions;
                com.stripe.android.a_2.v(strArr.length, 1, numberPicker, 0);
                numberPicker.setDisplayedValues(strArr);
                // With wrapping off, scrolling stops at the first and last option instead of
                // cycling round to the other end.
                numberPicker.setWrapSelectorWheel(false);
                button.setOnClickListener(new AdditionalPersonalPickerListener(additionalPersonal, numberPicker, dialog, 1));
                button2.setOnClickListener(new DialogDismissListener(dialog, 1));
                dialog.show();
                break;
            }
            case 5: {
                Identity identity = (Identity) this.host;
                Dialog dialog = new Dialog(identity);
                dialog.setContentView(2131558592);
                dialog.setCancelable(false);
                TextView textView = (TextView) dialog.findViewById(2131364168);
                TextView textView2 = (TextView) dialog.findViewById(2131362676);
                Button button = (Button) dialog.findViewById(2131362198);
                ViewUtils.setText(textView, identity.remoteConfig.getString("driversLicenseNumberTitle"));
                ViewUtils.setText(textView2, identity.remoteConfig.getString("driversLicenseNumberDefinition"));
                button.setOnClickListener(new DismissDialogListener(dialog, 5));
                dialog.show();
                break;
            }
            case 6:
                // Occupants screen: nothing to do besides logging the click.
                break;
            case 7: {
                Personal personal = (Personal) this.host;
                Dialog dialog = new Dialog(personal);
                dialog.setContentView(2131558592);
                dialog.setCancelable(false);
                TextView textView = (TextView) dialog.findViewById(2131364168);
                TextView textView2 = (TextView) dialog.findViewById(2131362676);
                Button button = (Button) dialog.findViewById(2131362198);
                ViewUtils.setText(textView, personal.remoteConfig.getString("rentOwnTitle"));
                ViewUtils.setText(textView2, personal.remoteConfig.getString("rentOwnDefinition"));
                button.setOnClickListener(new DialogCancelListener(dialog, 6));
                dialog.show();
                break;
            }
            case 8: {
                Vehicles vehicles = (Vehicles) this.host;
                Dialog dialog = new Dialog(vehicles);
                dialog.setContentView(2131558591);
                dialog.setCancelable(false);
                TextView textView = (TextView) dialog.findViewById(2131364168);
                Button button = (Button) dialog.findViewById(2131362198);
                Button button2 = (Button) dialog.findViewById(2131362199);
                ViewUtils.setText(textView, "Do you have a Vehicle?");
                NumberPicker numberPicker = (NumberPicker) dialog.findViewById(2131363608);
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // Same chooser as action 4, but labelled from countOptions. The confirm button
                // gives PickerClickListener the dialog, the Vehicles host and the picker.
                String[] strArr = vehicles.countOptions;
                com.stripe.android.a_2.v(strArr.length, 1, numberPicker, 0);
                numberPicker.setDisplayedValues(strArr);
                numberPicker.setWrapSelectorWheel(false);
                button.setOnClickListener(new PickerClickListener(7, dialog, vehicles, numberPicker));
                button2.setOnClickListener(new DialogCancelListener(dialog, 8));
                dialog.show();
                break;
            }
            case 9:
                ((TaxReturnCollection) this.host).finish();
                break;
            case 10: {
                Context context = (Workshop) this.host;
                // Opens the letter of employment screen on top of Workshop, which stays in the
                // back stack.
                context.startActivity(new Intent(context, LetterOfEmployment.class));
                break;
            }
            case 11: {
                CustomApplicationDetailActivity customApplicationDetailActivity = (CustomApplicationDetailActivity) this.host;
                ApplicationManager applicationsStore = customApplicationDetailActivity.applicationsStore;
                // Runs while selectedIndex still names the current application. The decrement then
                // moves the selection one step back, and the navigation buttons, title and list
                // are rebuilt from the new selection.
                applicationsStore.commitSelected();
                applicationsStore.selectedIndex = applicationsStore.selectedIndex.intValue() - 1;
                customApplicationDetailActivity.updateNavigationButtons();
                ViewUtils.setText(customApplicationDetailActivity.titleText, customApplicationDetailActivity.applicationsStore.getSelectedApplication().name);
                customApplicationDetailActivity.setUpRecyclerView();
                break;
            }
            case 12:
                LeasePreview.downloadLease((LeasePreview) this.host);
                break;
            case 13: {
                Login login = (Login) this.host;
                login.startActivity(new Intent(login, SignUp.class));
                // Finishing Login right after starting SignUp takes it out of the back stack, so
                // pressing back from SignUp does not return here.
                login.finish();
                break;
            }
            case 14: {
                Tutorial tutorial = (Tutorial) this.host;
                // The index is stored before the bounds check, so after the last slide it is left
                // at slideImages.length. With three slides, a click at index 2 makes it 3. Since 3
                // is greater than 2, the tutorial is marked done for userId and the screen closes.
                int nextIndex = tutorial.currentIndex + 1;
                tutorial.currentIndex = nextIndex;
                int[] slideImages = tutorial.slideImages;
                if (nextIndex <= slideImages.length - 1) {
                    tutorial.tutorialImage.setImageResource(slideImages[nextIndex]);
                } else {
                    tutorial.slideshowHelper.markTutorialDone(tutorial.userId);
                    AppLogger.beforeFinish(tutorial);
                    tutorial.finish();
                }
                break;
            }
            case 15: {
                ReportRentPayment reportRentPayment = (ReportRentPayment) this.host;
                Button button = reportRentPayment.rentPeriodButton;
                EditText editText = reportRentPayment.achAccountInput;
                AppLogger.clearField(button, editText);
                break;
            }
            case 16: {
                ViewPaymentMethods viewPaymentMethods = (ViewPaymentMethods) this.host;
                ApartmentInfo apartment = viewPaymentMethods.apartment;
                // Payment setup needs an apartment that has an owner id. Without one, a message
                // dialog built from two string resources is shown and no activity starts.
                if (apartment != null && apartment.getOwnerID() != null) {
                    Intent intent = new Intent(viewPaymentMethods, PaymentActivity.class);
                    intent.putExtra("apartment", viewPaymentMethods.apartment);
                    intent.putExtra("savePaymentDetails", true);
                    intent.putExtra("hasSetUpPaymentMethod", false);
                    // The extras ask PaymentActivity for the savePaymentMethod flow, with
                    // savePaymentDetails true and hasSetUpPaymentMethod false. They also pass
                    // along the host's current payment account type and id.
                    intent.putExtra("paymentViewOption", PaymentFlowAction.savePaymentMethod);
                    intent.putExtra("paymentAccountTypeForCharge", viewPaymentMethods.paymentAccountType);
                    intent.putExtra("paymentAccountIDForCharge", viewPaymentMethods.paymentAccountID);
                    viewPaymentMethods.startActivity(intent);
                } else {
                    DialogHelper dialogHelper = viewPaymentMethods.progressHelper;
                    DialogHelper.showMessageDialog(viewPaymentMethods.getString(2131887994), viewPaymentMethods.getString(2131887995), viewPaymentMethods, null);
                }
                break;
            }
            case 17: {
                SetReminder reminder = (SetReminder) this.host;
                // The form is processed only when none of the three checks of the day, time and
                // note fields against an empty string succeeds. Otherwise the else branch asks the
                // user to complete every field.
                if (!com.stripe.android.a_2.A(reminder.dayField, "") && !com.stripe.android.a_2.A(reminder.timeField, "")
                        && !com.stripe.android.a_2.A(reminder.noteField, "")) {
                    Calendar instance = Calendar.getInstance();
                    // a Save after an earlier one (its twelve months already counted on) starts from today again
                    reminder.calendar.setTimeInMillis(instance.getTimeInMillis());
                    // day, month and year start as today's values. Month and year change below
                    // only when the chosen day has already passed this month.
                    reminder.day = instance.get(Calendar.DAY_OF_MONTH);
                    reminder.month = instance.get(Calendar.MONTH);
                    reminder.year = instance.get(Calendar.YEAR);
                    String dayText = reminder.dayField.getText().toString();
                    new AppLogger();
                    AppLogger.log("getFirstTime: day = " + dayText);
                    // A day text that is not a plain integer makes parseInt throw
                    // NumberFormatException, which nothing here catches.
                    reminder.dayOfMonth = Integer.parseInt(dayText);
                    AppLogger.log(com.stripe.android.a_2.q("getFirstTime: dayNum = ").append(reminder.dayOfMonth).toString());
                    new AppLogger();
                    AppLogger.log("getFirstTime: currentDay = " + reminder.day);
                    int currentDay = reminder.day;
                    int dayOfMonth = reminder.dayOfMonth;
                    Calendar calendar = reminder.calendar;
                    // A day already past this month moves the reminder to next month, and the year
                    // follows. For example, today the 20th and chosen day 5 gives the 5th of next
                    // month; on 16 December, day 7 gives 7 January of the next year.
                    if (currentDay > dayOfMonth) {
                        calendar.add(Calendar.MONTH, 1);
                        reminder.month = calendar.get(Calendar.MONTH);
                        reminder.year = calendar.get(Calendar.YEAR);
                    }
                    int calendarMonth = calendar.get(Calendar.MONTH);
                    String.valueOf(calendarMonth);
                    String.valueOf(reminder.month);
                    if (reminder.month > 11) {
                        reminder.month = 0;
                        reminder.year++;
                    }
                    // The check uses the calendar's month after the optional advance above. A
                    // chosen day at or past that month's last day is clamped to it: 31 in a 30-day
                    // month becomes 30, and 30 in a 28-day February becomes 28.
                    if (reminder.dayOfMonth >= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                        reminder.dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    }
                    calendar.set(Calendar.DAY_OF_MONTH, reminder.dayOfMonth);
                    calendar.set(Calendar.YEAR, reminder.year);
                    // Zeroing the second
                    // makes the reminder fall on the start of the minute.
                    calendar.set(Calendar.HOUR_OF_DAY, reminder.hourOfDay);
                    // Hour and minute come from the hourOfDay and minuteOfHour fields of
                    // SetReminder; this branch reads them but never sets them.
                    calendar.set(Calendar.MINUTE, reminder.minuteOfHour);
                    calendar.set(Calendar.SECOND, 0);
                    // calendarMonth is zero-based, so one is added for display, and month index 0
                    // shows as 1. It was read after the optional advance, so the title names the
                    // month the reminder falls in, then the clamped day and reminder.year.
                    reminder.titleText = String.valueOf(calendarMonth + 1) + "/" + String.valueOf(reminder.dayOfMonth) + "/"
                            + String.valueOf(reminder.year);
                    // dueTime1 is the first due moment in epoch milliseconds. It is saved to
                    // reminderDb as a string, together with the title and the raw time, note and
                    // day texts.
                    reminder.dueTime1 = calendar.getTimeInMillis();
                    calendar.getTime().toString();
                    reminder.reminderDb.updateReminderDetails(reminder.reminderType, reminder.userId, reminder.titleText,
                            reminder.timeField.getText().toString(), String.valueOf(reminder.dueTime1),
                            reminder.noteField.getText().toString(), reminder.dayField.getText().toString());
                    // Eleven argument-free calls fill dueTime2 through dueTime12, which with
                    // dueTime1 makes twelve due times. Any difference between the values comes
                    // from SetReminder state that computeReminderTime reads or changes, and the
                    // assignment order fixes which result lands in which field.
                    reminder.dueTime2 = reminder.computeReminderTime();
                    reminder.dueTime3 = reminder.computeReminderTime();
                    reminder.dueTime4 = reminder.computeReminderTime();
                    reminder.dueTime5 = reminder.computeReminderTime();
                    reminder.dueTime6 = reminder.computeReminderTime();
                    reminder.dueTime7 = reminder.computeReminderTime();
                    reminder.dueTime8 = reminder.computeReminderTime();
                    reminder.dueTime9 = reminder.computeReminderTime();
                    reminder.dueTime10 = reminder.computeReminderTime();
                    reminder.dueTime11 = reminder.computeReminderTime();
                    reminder.dueTime12 = reminder.computeReminderTime();
                    // canScheduleExactAlarms is checked only from API 31 (Build.VERSION_CODES.S).
                    // When it returns false, a dialog is shown and break leaves the case, so
                    // nothing is scheduled and RemindersOldActivity is not opened. By then the
                    // details and due times have already been written above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (!reminder.rentAlarmManager.canScheduleExactAlarms()) {
                            Dialog create = new AlertDialog.Builder(reminder)
                                    .setTitle("Alarm Permissions Not Enabled")
                                    .setMessage(reminder.getString(com.TelleTor.TelleTor2.R.string.alarm_permission_required_message))
                                    .setPositiveButton("Okay", new DialogClickHandler(reminder, 9)).create();
                            // A tap outside the alert does not close it; the back key is not
                            // restricted here.
                            create.setCanceledOnTouchOutside(false);
                            create.show();
                            break;
                        }
                        reminder.scheduleReminders();
                    } else {
                        reminder.scheduleReminders();
                    }
                    // Reached only after scheduleReminders has run. SetReminder is not finished,
                    // so it stays below the reminders list in the back stack.
                    reminder.startActivity(new Intent(reminder, RemindersOldActivity.class));
                } else {
                    SetReminder self = reminder.self;
                    AlertDialog.Builder builder = new AlertDialog.Builder(self);
                    builder.setTitle("You must complete all the fields to set a reminder");
                    builder.setPositiveButton("Got it!", new DialogActionClickListener(14));
                    builder.show();
                }
                break;
            }
            case 18: {
                TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment) this.host;
                Dialog dialog = new Dialog(tenantScreeningPayment);
                dialog.setContentView(2131558591);
                dialog.setCancelable(false);
                TextView textView = (TextView) dialog.findViewById(2131364168);
                Button button = (Button) dialog.findViewById(2131362198);
                Button button2 = (Button) dialog.findViewById(2131362199);
                ViewUtils.setText(textView, tenantScreeningPayment.getString(2131888665));
                ArrayList<String> arrayList = tenantScreeningPayment.frequencyOptions;
                // The list is copied into an array because setDisplayedValues takes a String
                // array.
                String[] strArr = arrayList.toArray(new String[arrayList.size()]);
                NumberPicker numberPicker = (NumberPicker) dialog.findViewById(2131363608);
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The range is set before the labels so that the picker has one position per
                // option; three options give 0 to 2. An empty list gives a maximum of 0 rather
                // than -1.
                numberPicker.setMaxValue(Math.max(strArr.length - 1, 0));
                numberPicker.setMinValue(0);
                numberPicker.setDisplayedValues(strArr);
                numberPicker.setWrapSelectorWheel(false);
                // The confirm button gives PickerDialogClickListener the host, the picker and the
                // dialog; the other button gets a DialogCancelListener for the dialog.
                button.setOnClickListener(new PickerDialogClickListener(tenantScreeningPayment, numberPicker, dialog, 1));
                button2.setOnClickListener(new DialogCancelListener(dialog, 10));
                dialog.show();
                break;
            }
            default: {
                TenantScreeningVerifyIdentity tenantScreeningVerifyIdentity = (TenantScreeningVerifyIdentity) this.host;
                // Any action outside 0 to 18 lands here. It fixes the selected answer at index 1
                // before calling answerSelected on the host.
                tenantScreeningVerifyIdentity.selectedAnswerIndex = 1;
                tenantScreeningVerifyIdentity.answerSelected();
                break;
            }
        }
    }
}
