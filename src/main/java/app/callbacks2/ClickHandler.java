/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each instance pairs
 * a target object with an integer action, and onClick switches on that action, casts the target to
 * the type that branch expects, then runs that screen's behaviour. Every click is passed to
 * ViewUtils.trackClick before the switch. Most branches start another activity, change fields on
 * the target, or build a Dialog and wire its buttons to separate listener classes that do the
 * confirm and cancel work. Any action without its own case, negative or above 18, falls to the
 * default branch, which expects a TenantScreeningVerifyIdentity.
 */
package app.callbacks2;

import app.listeners.AppLogger;
import app.listeners.DismissDialogListener;
import app.listeners.LoadingScreenRunnable;
import app.listeners.PickerClickListener;
import app.list.DialogCancelClickListener;
import app.clicks.DialogClickListener;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.network.callbacks.DialogRunnable;
import app.profile.listeners.DialogCancelOrDismissListener;
import app.profile.listeners.DialogDismissListener;
import app.profile.listeners.PersonalPickerConfirm;
import app.ui.BaseActivity;
import views.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelleTor.TelleTor2.Apply.Application.SignatureActivity;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;
import com.TelleTor.TelleTor2.Apply.Profile.EmergencyContact;
import com.TelleTor.TelleTor2.Apply.Profile.Occupants;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList;
import com.TelleTor.TelleTor2.Apply.Workshop.PayStubs;
import com.TelleTor.TelleTor2.Apply.Workshop.Workshop;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.CustomApplication.CustomApplicationDetailActivity;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite;
import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.TelleTor.TelleTor2.LoginSignUp.TermsConditions;
import com.TelleTor.TelleTor2.Remind.SetReminder;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningComplete;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.TelleTor.TelleTor2.ui.payments.activities.History;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.stripe.android.a_2;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Immutable listener: both fields are final, so the action/target pairing fixed at construction
 * never changes, and a mismatched pair only shows up as a ClassCastException when the click
 * arrives.
 */
public final class ClickHandler implements View.OnClickListener {


    // action selects which screen's click behaviour runs; target is that screen (or helper)
    public final int action;
    /**
     * Declared as Object so one class can serve every screen; each case casts it to the type it
     * needs.
     */
    public final Object target;

    /**
     * Nothing is validated here; whether target suits action is checked only by the cast inside
     * onClick.
     */
    public ClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Both fields are copied into locals first, and every branch reads only those locals.
     */
    @Override
    public final void onClick(View view) {
        final Object target = this.target;
        final int action = this.action;
        // Runs for every action, including the no-op case 5, before any branch-specific work.
        ViewUtils.trackClick(view);
        switch (action) {
            // Clears the signature pad, then disables the save button and swaps its background so
            // nothing can be saved until the pad is drawn on again.
            case 0: {
                SignatureActivity activity = (SignatureActivity) target;
                final AppLogger controller = new AppLogger();
                AppLogger.log("clearSignatureButton onClick triggering in " + ClickHandler.class.getSimpleName());
                SignaturePad signaturePad = activity.signaturePad;
                signaturePad.clear();
                Boolean clearedFlag = true;
                activity.saveButton.setEnabled(false);
                activity.saveButton.setBackground(activity.getDrawable(0x7F080091));
                break;
            }
            // Handles the loading screen's primary button; the button's tag string decides what
            // happens, and nothing is done unless both the loading button and the activity are
            // non-null.
            case 1: {
                LoadingScreenRunnable listener = (LoadingScreenRunnable) target;
                View actionButton = listener.controller.loadingButton;
                if (actionButton != null) {
                    Activity activity2 = listener.activity;
                    if (activity2 != null) {
                        Object tag = actionButton.getTag();
                        String str = tag != null ? tag.toString() : null;
                        AppLogger controller2 = listener.controller;
                        // An untagged button drops any pending action unrun and only dismisses the
                        // loading dialog.
                        if (str == null) {
                            controller2.buttonAction = null;
                            Dialog dialog = controller2.loadingDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } else {
                            try {
                                // HOME and DONE both navigate away; the destination depends on
                                // which activity is hosting the loading screen.
                                if ("BUTTON_ACTION_HOME".equals(str) || "BUTTON_ACTION_DONE".equals(str)) {
                                    // Payment screens go back to PaymentsDue instead of the home
                                    // screen.
                                    if (activity2 instanceof PaymentActivity || activity2 instanceof PaymentManualEntry) {
                                        Intent intent = new Intent(activity2, PaymentsDue.class);
                                        // CLEAR_TOP with SINGLE_TOP reuses an existing PaymentsDue
                                        // in the back stack and removes the screens above it.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        activity2.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(activity2, HomeScreen.class);
                                        // NEW_TASK with CLEAR_TASK wipes the whole back stack, so
                                        // Back from HomeScreen cannot return to the screen that
                                        // showed the loader.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        activity2.startActivity(intent);
                                    }
                                } else if (!"BUTTON_ACTION_CLOSE".equals(str) && !"BUTTON_ACTION_OKAY".equals(str) && !"BUTTON_ACTION_CANCEL".equals(str)) {
                                    if ("BUTTON_ACTION_DISMISS".equals(str)) {
                                        activity2.finish();
                                    }
                                } else {
                                    Dialog dialogToCancel = controller2.loadingDialog;
                                    if (dialogToCancel != null) {
                                        dialogToCancel.cancel();
                                    }
                                }
                            } catch (Exception e) {
                                AppLogger.log(a_2.q("Error in loading button click handler: ").append(e.getMessage()).toString());
                            }

                            // Runs for every non-null tag, even after cancel or finish above, so
                            // the dialog never stays on screen.
                            Dialog dialog = controller2.loadingDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            // The action is cleared before it runs, so a second click, or a click
                            // from inside the action, cannot run it twice; its exceptions are
                            // logged, not thrown.
                            Runnable runnable = controller2.buttonAction;
                            controller2.buttonAction = null;
                            if (runnable != null) {
                                try {
                                    runnable.run();
                                } catch (Exception e) {
                                    AppLogger.log(a_2.q("loadingScreen onPrimaryButtonClick: ").append(e.getMessage()).toString());
                                }
                            }
                        }
                    }
                }
                break;
            }
            // SubmissionList is reused if already in the back stack, and the screens above it are
            // cleared.
            case 2: {
                ApplyHomeScreen activity3 = (ApplyHomeScreen) target;
                Intent intent3 = new Intent(activity3, SubmissionList.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity3.startActivity(intent3);
                break;
            }
            // Shows a model-year explanation dialog whose title and body come from the activity's
            // remote config.
            case 3: {
                AddVehicle activity4 = (AddVehicle) target;
                Dialog dialog2 = new Dialog(activity4);
                int layout = 0x7F0D00C0;
                dialog2.setContentView(layout);
                // Not cancelable, so Back or an outside tap will not close it; only the button
                // below can.
                dialog2.setCancelable(false);
                TextView textView6 = (TextView) dialog2.findViewById(0x7F0A0948);
                TextView textView7 = (TextView) dialog2.findViewById(0x7F0A0374);
                Button button = (Button) dialog2.findViewById(0x7F0A0196);
                ViewUtils.setText(textView6, ((BaseActivity) activity4).remoteConfig.getString("modelYearTitle"));
                ViewUtils.setText(textView7, ((BaseActivity) activity4).remoteConfig.getString("modelYearDefinition"));
                button.setOnClickListener(new DialogCancelClickListener(dialog2, 2));
                dialog2.show();
                break;
            }
            // Calls EmergencyContact's static helper with this activity, then closes the screen;
            // the helper runs while the activity is still alive.
            case 4: {
                EmergencyContact activity5 = (EmergencyContact) target;
                EmergencyContact.populateFields(activity5);
                activity5.finish();
                break;
            }
            // Only reads Occupants.DEFAULT_INDEX into a local; no visible state changes for this
            // action.
            case 5: {
                int defaultIndex = Occupants.DEFAULT_INDEX;
                break;
            }
            // Builds a rent-or-own picker dialog from the activity's residenceOptions.
            case 6: {
                Personal activity6 = (Personal) target;
                Dialog dialog3 = new Dialog(activity6);
                int layout = 0x7F0D00BF;
                dialog3.setContentView(layout);
                dialog3.setCancelable(false);
                TextView h1 = (TextView) dialog3.findViewById(0x7F0A0948);
                Button button2 = (Button) dialog3.findViewById(0x7F0A0196);
                Button button3 = (Button) dialog3.findViewById(0x7F0A0197);
                ViewUtils.setText(h1, "Do You Currently Rent or Own?");
                NumberPicker numberPicker = (NumberPicker) dialog3.findViewById(0x7F0A0718);
                // This value is NumberPicker's block-descendants focus mode, so tapping the picker
                // does not open the keyboard to edit the number.
                numberPicker.setDescendantFocusability(0x60000);
                String[] labels = activity6.residenceOptions;
                a_2.v(labels.length, 1, numberPicker, 0);
                numberPicker.setDisplayedValues(labels);
                numberPicker.setWrapSelectorWheel(false);
                // The confirm listener receives the picker and the dialog, so it reads the chosen
                // index and closes the dialog itself.
                button2.setOnClickListener(new PersonalPickerConfirm(activity6, numberPicker, dialog3, 0));
                button3.setOnClickListener(new DialogCancelOrDismissListener(dialog3, 5));
                dialog3.show();
                break;
            }
            // Builds an email intent with a prefilled subject and body asking an employer for a
            // pay stub.
            case 7: {
                Intent share = new Intent("android.intent.action.SEND");
                share.putExtra("android.intent.extra.SUBJECT", "Pay Stub Request");
                share.putExtra("android.intent.extra.TEXT", "Hi, \n \n I am currently searching for an apartment and am in need of my pay stub to show that I am employed. \n \n At your earliest convenience, would you please respond to this email with a pay stub that I can attach to my apartment application? \n \n Thank you in advance,");
                // This MIME type limits the chooser to apps that handle email messages.
                share.setType("message/rfc822");
                PayStubs activity7 = (PayStubs) target;
                // A chooser with an empty title makes the system list every matching app instead
                // of using a default one.
                Intent chooser = Intent.createChooser(share, "");
                activity7.startActivity(chooser);
                break;
            }
            case 8: {
                Workshop activity8 = (Workshop) target;
                Intent intent = new Intent(activity8, PayStubs.class);
                activity8.startActivity(intent);
                break;
            }
            // Passes option 5 with a false flag; how those are used is decided inside
            // AutoPaySetup.selectDayOption.
            case 9: {
                AutoPaySetup autoPaySetup = (AutoPaySetup) target;
                Boolean selected = false;
                autoPaySetup.selectDayOption(5, selected);
                break;
            }
            case 10: {
                ((CustomApplicationDetailActivity) target).confirmAndSave();
                break;
            }
            // AppLogger.beforeFinish gets the activity first, while it is still running, and only
            // then is it finished.
            case 11: {
                LeasePreview activity9 = (LeasePreview) target;
                AppLogger controller3 = activity9.logger;
                AppLogger.beforeFinish(activity9);
                activity9.finish();
                break;
            }
            // Empties the password field on LandlordInvite.
            case 12: {
                final AppLogger controller4 = new AppLogger();
                AppLogger.log("onClick: triggering passwordClearButton...");
                ViewUtils.setText(((LandlordInvite) target).passwordField, "");
                break;
            }
            case 13: {
                TermsConditions activity10 = (TermsConditions) target;
                Intent intent4 = new Intent(activity10, SignUp.class);
                activity10.startActivity(intent4);
                break;
            }
            // Shows a picker of the user names held by History.
            case 14: {
                final History activity11 = (History) target;
                Dialog dialog4 = new Dialog(activity11);
                ArrayList arrayList = activity11.userNames;
                // toArray fills this array when it is big enough, and the result is used as a
                // String array for the picker.
                CharSequence[] buffer = new String[arrayList.size()];
                String[] names = (String[]) arrayList.toArray(buffer);
                int layout = 0x7F0D00BF;
                dialog4.setContentView(layout);
                ViewUtils.setText(((TextView) dialog4.findViewById(0x7F0A0948)), activity11.getString(0x7F120747));
                Button button4 = (Button) dialog4.findViewById(0x7F0A0196);
                Button button5 = (Button) dialog4.findViewById(0x7F0A0197);
                NumberPicker numberPicker2 = (NumberPicker) dialog4.findViewById(0x7F0A0718);
                numberPicker2.setDescendantFocusability(0x60000);
                // The maximum is index-based, so 3 names give a range of 0 to 2; with no names the
                // max is clamped to 0 instead of -1.
                numberPicker2.setMaxValue(Math.max(names.length - 1, 0));
                numberPicker2.setMinValue(0);
                // NumberPicker needs at least max - min + 1 displayed values, so with an empty
                // list the labels are skipped and the picker shows a bare 0.
                if (names.length - 1 >= 0) {
                    numberPicker2.setDisplayedValues(names);
                }

                numberPicker2.setWrapSelectorWheel(false);
                // The confirm listener gets both the dialog and the picker, so it can read the
                // selection and close the dialog.
                button4.setOnClickListener(new PickerClickListener(11, dialog4, activity11, numberPicker2));
                button5.setOnClickListener(new DismissDialogListener(dialog4, 10));
                dialog4.show();
                break;
            }
            // Shows a month-and-year picker for reporting a rent payment; the day column is hidden
            // below.
            case 15: {
                ReportRentPayment activity12 = (ReportRentPayment) target;
                Dialog dialog5 = new Dialog(activity12);
                int layout = 0x7F0D00BA;
                dialog5.setContentView(layout);
                dialog5.setCancelable(false);

                Button button6 = (Button) dialog5.findViewById(0x7F0A0840);
                Button button7 = (Button) dialog5.findViewById(0x7F0A01AE);
                DatePicker datePicker = (DatePicker) dialog5.findViewById(0x7F0A035D);
                // Hide the day column so only month and year can be picked
                dialog5.findViewById(activity12.getResources().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
                // Pre-selects the picker only when a_2.f on the input returns 7; any other result
                // leaves the picker on its default date.
                if (a_2.f(activity12.billingAddressInput) == 7) {
                    String month = a_2.m(activity12.billingAddressInput, 0, 2);
                    String year = a_2.m(activity12.billingAddressInput, 3, 7);
                    // DatePicker months start at zero, so parsed month 03 becomes index 2; the day
                    // is fixed at 1 because it is hidden.
                    int monthIndex = (Integer.parseInt(month)) - 1;
                    datePicker.init(Integer.parseInt(year), monthIndex, 1, null);
                }

                // Confirm passes the DatePicker to PickerClickListener; cancel closes the dialog
                // through DialogDismissListener.
                button6.setOnClickListener(new PickerClickListener(14, dialog5, activity12, datePicker));
                button7.setOnClickListener(new DialogDismissListener(dialog5, 5));
                dialog5.show();
                break;
            }
            // Shows a picker listing the address of each apartment held by ViewPaymentMethods,
            // after logging how many there are.
            case 16: {
                ViewPaymentMethods activity13 = (ViewPaymentMethods) target;
                Dialog dialog6 = new Dialog(activity13);
                AppLogger controller5 = activity13.databaseFunctions;
                int apartmentListSize = activity13.apartments.size();
                String logString = "showApartments: apartmentArrayList.size() = " + apartmentListSize + " in " + activity13.getClass().getSimpleName();
                AppLogger.log(logString);
                AppLogger apartmentsDb = activity13.databaseFunctions;
                ArrayList apartmentList = activity13.apartments;
                ArrayList addressList = new ArrayList();
                // Each element is cast to ApartmentInfo, so the list must hold only that type or
                // the loop throws.
                for (Object apartment : apartmentList) {
                    addressList.add(((ApartmentInfo) apartment).getAddress());
                }

                String[] addresses = (String[]) addressList.toArray(new String[addressList.size()]);
                int dialogLayout = 0x7F0D00BF;
                dialog6.setContentView(dialogLayout);
                ViewUtils.setText((TextView) dialog6.findViewById(0x7F0A0948), activity13.getString(0x7F12077C));
                Button confirmButton = (Button) dialog6.findViewById(0x7F0A0196);
                Button cancelButton = (Button) dialog6.findViewById(0x7F0A0197);
                NumberPicker picker = (NumberPicker) dialog6.findViewById(0x7F0A0718);
                picker.setDescendantFocusability(0x60000);
                // Same clamping as the name picker: five apartments give indices 0 to 4, and none
                // gives 0 with no labels set.
                picker.setMaxValue(Math.max(addresses.length - 1, 0));
                picker.setMinValue(0);
                if (addresses.length - 1 >= 0) {
                    picker.setDisplayedValues(addresses);
                }

                picker.setWrapSelectorWheel(false);
                // Both the picker and the address array go to the confirm listener, so it can turn
                // the selected index back into an address.
                confirmButton.setOnClickListener(new DialogClickListener(activity13, picker, addresses, dialog6, 0));
                cancelButton.setOnClickListener(new DialogDismissListener(dialog6, 5));
                dialog6.show();
                break;
            }
            // Shows a day-of-month picker for a reminder.
            case 17: {
                SetReminder activity14 = (SetReminder) target;
                // Hides the note field's cursor while the dialog is up.
                activity14.noteField.setCursorVisible(false);
                Dialog dialog7 = new Dialog(activity14);
                int layout = 0x7F0D00BF;
                dialog7.setContentView(layout);

                TextView h2 = (TextView) dialog7.findViewById(0x7F0A0948);
                Button button8 = (Button) dialog7.findViewById(0x7F0A0196);
                Button button9 = (Button) dialog7.findViewById(0x7F0A0197);
                NumberPicker numberPicker3 = (NumberPicker) dialog7.findViewById(0x7F0A0718);
                numberPicker3.setDescendantFocusability(0x60000);
                ViewUtils.setText(h2, "Select the day of the month");
                String[] days = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
                // Values run 0 to 30 and map to the 31 labels, so index 0 shows "1" and index 30
                // shows "31"; the listener gets the labels to turn the index back into a day.
                numberPicker3.setMaxValue(30);
                numberPicker3.setMinValue(0);
                numberPicker3.setDisplayedValues(days);
                numberPicker3.setWrapSelectorWheel(false);
                // The labels and the picker go to the confirm listener, which reads the chosen
                // day.
                button8.setOnClickListener(new DialogClickListener(activity14, days, numberPicker3, dialog7));
                button9.setOnClickListener(new DismissDialogFallbackListener(dialog7, 7));
                dialog7.show();
                break;
            }
            // Continues from the tenant screening completion screen.
            case 18: {
                ((TenantScreeningComplete) target).proceed();
                break;
            }
            // Handles every action not listed above; it steps through the identity-verification
            // questionnaire.
            default: {
                TenantScreeningVerifyIdentity activity15 = (TenantScreeningVerifyIdentity) target;
                Integer zero = 0;
                // With no questions at all, the screening is reset instead of reading the
                // questionnaire.
                if (activity15.maxQuestions.intValue() == zero) {
                    activity15.resetScreening();
                } else {
                    try {
                        // Counts as answered only if an answer is selected and the stored entry
                        // for the current question, questionIndex - 1, has a non-empty
                        // SelectedAnswerId; for example questionIndex 3 checks Questions[2].
                        int answered = (activity15.selectedAnswerIndex.intValue()) >= 0 && !(activity15.questionnaire.getJSONArray("Questions").getJSONObject((activity15.questionIndex.intValue()) - 1).getString("SelectedAnswerId").equals("")) ? 1 : 0;
                        if (answered != 0) {
                            activity15.showNextQuestion();
                        } else {
                            // An unanswered question clears the selection and refreshes the
                            // buttons before any dialog is shown.
                            activity15.selectedAnswerIndex = -1;
                            activity15.updateAnswerButtons();

                            // The dialog is posted to the UI thread; mode 0 is used when no answer
                            // is recorded, and mode 1 when reading the questionnaire fails.
                            DialogRunnable dialogRunnable = new DialogRunnable(this, 0);
                            activity15.runOnUiThread(dialogRunnable);
                        }
                    } catch (JSONException jsonException) {
                        // A missing or malformed Questions entry is treated like an unanswered
                        // question, but shows the dialog with mode 1.
                        activity15.selectedAnswerIndex = -1;
                        activity15.updateAnswerButtons();

                        DialogRunnable dialogRunnable = new DialogRunnable(this, 1);
                        activity15.runOnUiThread(dialogRunnable);
                    }
                }
            }
        }
    }
}
