/*
 * Handles taps on the manual payment entry screen, with the action code picking the branch. Action
 * 0 opens a number picker over the activity's month list. Action 2 opens a number picker over its
 * picker options. Action 1 opens a month-and-year picker for the expiration field. Action 3 opens
 * an account picker whose labels depend on the payment processor. Action 4 validates the form and
 * starts saving the payment method, and any other value closes the screen. Each dialog's confirm
 * button gets a listener handed the activity, the picker and the dialog, while cancel buttons get
 * listeners handed only the dialog.
 */
package app.clicks;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccountType;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodType;
import com.stripe.android.a_2;

import app.callbacks.DialogHelper;
import app.dialog.DismissClickListener;
import app.dialog.MultiClickListener;
import app.listeners.AppLogger;
import app.listeners.PickerClickListener;
import app.profile.listeners.DialogDismissListener;
import app.profile.listeners.DialogFooterDismissListener;
import views.ViewUtils;

import java.util.ArrayList;

/**
 * One instance is built per button, and the action code fixed at construction decides, on every
 * tap, which branch of the switch runs.
 */
public final class PaymentManualEntryClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 to 4 name specific actions, and any other value finishes the activity.
     */
    public final int action;
    /**
     * Activity whose views, lists and helpers every branch reads; it is also the Context each
     * dialog is built on.
     */
    public final PaymentManualEntry entry;

    public PaymentManualEntryClickListener(PaymentManualEntry entry, int action) {
        this.action = action;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        PaymentManualEntry entry = this.entry;
        switch (this.action) {
            case 0:
                entry.getClass();
                ViewUtils.trackClick(view);
                Dialog dialog2 = new Dialog(entry);
                dialog2.setContentView(R.layout.dialog_number_picker);
                // With setCancelable(false), the back button and taps outside don't close the
                // dialog, so only its two footer buttons end it.
                dialog2.setCancelable(false);
                TextView textView = (TextView) dialog2.findViewById(R.id.dialog_title);
                View findViewById2 = (Button) dialog2.findViewById(R.id.dialog_btn_confirm);
                View findViewById3 = (Button) dialog2.findViewById(R.id.dialog_btn_cancel);
                ViewUtils.setText(textView, entry.getResources().getStringArray(R.array.How_many_were_paid_by_check_array_unregistered)[0]);
                ArrayList arrayList = entry.months;
                // The month list is copied into an array because NumberPicker.setDisplayedValues
                // takes a String[]; the list's size sets the array length.
                String[] strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
                NumberPicker numberPicker = (NumberPicker) dialog2.findViewById(R.id.dialog_number_picker_picker);
                // This stops the picker's inner text
                // field from taking focus and raising the keyboard, so options are chosen only by
                // scrolling.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The max is clamped at 0 so that an empty month list gives the range 0..0 rather
                // than 0..-1; with 12 months the range is 0..11, one index per label.
                numberPicker.setMaxValue(Math.max(strArr.length - 1, 0));
                numberPicker.setMinValue(0);
                // Once the range and labels are set, picker index i shows strArr[i], so the value
                // read on confirm is a position in entry.months.
                numberPicker.setDisplayedValues(strArr);
                // Without wrapping, scrolling stops at the first and last label instead of cycling
                // round.
                numberPicker.setWrapSelectorWheel(false);
                // ManualEntryClickListener is used here with code 1 and again in action 2 with
                // code 0, each time with its own picker and dialog.
                findViewById2.setOnClickListener(new ManualEntryClickListener(entry, numberPicker, dialog2, 1));
                findViewById3.setOnClickListener(new DialogFooterDismissListener(dialog2, 5));
                dialog2.show();
                return;
            case 1:
                entry.getClass();
                ViewUtils.trackClick(view);
                Dialog dialog3 = new Dialog(entry);
                dialog3.setContentView(R.layout.dialog_datepicker);
                dialog3.setCancelable(false);
                View findViewById4 = (Button) dialog3.findViewById(R.id.dialog_datepicker_btn_confirm);
                final View findViewById5 = (Button) dialog3.findViewById(R.id.dialog_datepicker_btn_cancel);
                final DatePicker datePicker = (DatePicker) dialog3.findViewById(R.id.dialog_datepicker_datepicker);
                // Dates before the current instant can't be picked, so months earlier than the
                // current one are out of reach.
                datePicker.setMinDate(System.currentTimeMillis());
                // Hide the day column so only month and year can be picked
                dialog3.findViewById(entry.getResources().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
                // Preselect the stored "MM/YYYY" value
                if (!a_2.A(entry.expirationInput, "") && entry.expirationInput.getText().length() == 7) {
                    String m = a_2.m(entry.expirationInput, 0, 2);
                    String m2 = a_2.m(entry.expirationInput, 3, 7);
                    // DatePicker months are zero-based, so a stored month of 03 parses to 3 and is
                    // passed as 2. The day is fixed at 1 because the day column is hidden. A null
                    // change listener means the picker only reports its value through the confirm
                    // listener, which is handed the picker.
                    int month = Integer.parseInt(m) - 1;
                    datePicker.init(Integer.parseInt(m2), month, 1, null);
                }
                findViewById4.setOnClickListener(new MultiClickListener(6, datePicker, entry, dialog3));
                findViewById5.setOnClickListener(new DismissClickListener(dialog3, 7));
                dialog3.show();
                return;
            case 2:
                entry.getClass();
                ViewUtils.trackClick(view);
                Dialog dialog4 = new Dialog(entry);
                dialog4.setContentView(R.layout.dialog_number_picker);
                dialog4.setCancelable(false);
                TextView textView2 = (TextView) dialog4.findViewById(R.id.dialog_title);
                View findViewById6 = (Button) dialog4.findViewById(R.id.dialog_btn_confirm);
                View findViewById7 = (Button) dialog4.findViewById(R.id.dialog_btn_cancel);
                // Same layout and setup as action 0, but with a fixed title string and the
                // activity's pickerOptions array as the labels.
                ViewUtils.setText(textView2, entry.getString(R.string.How_many_were_paid_by_check));
                NumberPicker numberPicker2 = (NumberPicker) dialog4.findViewById(R.id.dialog_number_picker_picker);
                numberPicker2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                String[] strArr2 = entry.pickerOptions;
                a_2.v(strArr2.length, 1, numberPicker2, 0);
                numberPicker2.setDisplayedValues(strArr2);
                numberPicker2.setWrapSelectorWheel(false);
                // Confirm uses the same listener class as action 0, differing only in the code
                // passed, 0 here against 1 there.
                findViewById6.setOnClickListener(new ManualEntryClickListener(entry, numberPicker2, dialog4, 0));
                findViewById7.setOnClickListener(new DismissClickListener(dialog4, 6));
                dialog4.show();
                return;
            case 3:
                entry.getClass();
                ViewUtils.trackClick(view);
                Dialog dialog5 = new Dialog(entry);
                dialog5.setContentView(R.layout.dialog_number_picker);
                dialog5.setCancelable(false);
                TextView textView3 = (TextView) dialog5.findViewById(R.id.dialog_title);
                View findViewById8 = (Button) dialog5.findViewById(R.id.dialog_btn_confirm);
                View findViewById9 = (Button) dialog5.findViewById(R.id.dialog_btn_cancel);
                ViewUtils.setText(textView3, entry.getString(R.string.How_many_were_paid_by_money_order));
                NumberPicker numberPicker3 = (NumberPicker) dialog5.findViewById(R.id.dialog_number_picker_picker);
                numberPicker3.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The min is set before the processor check because each processor branch sets
                // only the max and the labels.
                numberPicker3.setMinValue(0);
                // The processor name picks the label list: intuit uses intuitAccountNames, while
                // digitzs, propay and stripe share accountNames. For example, stripe with two
                // account names gives indexes 0..1.
                if (entry.paymentProcessor.equals(PaymentAccountType.intuit.name())) {
                    String[] strArr3 = entry.intuitAccountNames;
                    numberPicker3.setMaxValue(strArr3.length - 1);
                    numberPicker3.setDisplayedValues(strArr3);
                } else if (entry.paymentProcessor.equals(PaymentAccountType.digitzs.name()) || entry.paymentProcessor.equals(PaymentAccountType.propay.name()) || entry.paymentProcessor.equals(PaymentAccountType.stripe.name())) {
                    String[] strArr4 = entry.accountNames;
                    numberPicker3.setMaxValue(strArr4.length - 1);
                    numberPicker3.setDisplayedValues(strArr4);
                } else {
                    // Any other processor shows the permission dialog instead and returns, so the
                    // picker dialog built above is never shown.
                    entry.dialogHelper.getClass();
                    DialogHelper.showPermissionDialog(entry);
                    return;
                }
                numberPicker3.setWrapSelectorWheel(false);
                // PickerClickListener is handed code 12 here; ProfileClickDispatcher uses the same
                // class with code 4 for another screen.
                findViewById8.setOnClickListener(new PickerClickListener(12, dialog5, entry, numberPicker3));
                findViewById9.setOnClickListener(new DialogDismissListener(dialog5, 4));
                dialog5.show();
                return;
            case 4:
                // Pay button branch; entry1 is the same activity as entry.
                PaymentManualEntry entry1 = this.entry;

                entry1.getClass();
                ViewUtils.trackClick(view);
                entry1.logger.getClass();
                AppLogger.logDebug("onClick: payButton pressed...");
                String obj;
                String obj2;
                // The two method-specific values that validate takes are chosen by payment method:
                // card number and CVC for card, routing and account number for ACH.
                switch (entry1.paymentMethod) {
                    case card:
                        obj = entry1.cardNumberInput.getText().toString();
                        obj2 = entry1.cvcInput.getText().toString();
                        break;
                    case ACH:
                        obj = entry1.routingNumberField.getText().toString();
                        obj2 = entry1.accountNumberField.getText().toString();
                        break;
                    case none: {
                        AppLogger appLogger = entry1.logger;
                        appLogger.getClass();
                        AppLogger.logError("No payment method type in Payment Manual Entry when trying to save payment method", null);
                    }
                    // falls through: validate with empty values
                    default:
                        // Any method type other than card or ACH reaches here, none included.
                        obj = "";
                        obj2 = "";
                        break;
                }

                // The name field follows the method: nameOnCardInput for card, and
                // nameOnBankAccountField for any other type, ACH or none. All other fields go in
                // as their current text, with the activity last. A false result ends the tap with
                // nothing changed here.
                if (entry1.validator.validate(entry1.paymentMethod, entry1.paymentProcessor, obj, obj2, (entry1.paymentMethod == PaymentMethodType.card ? entry1.nameOnCardInput : entry1.nameOnBankAccountField).getText().toString(), entry1.phoneNumberField.getText().toString(), entry1.userEmailInput.getText().toString(), entry1.streetAddressInput.getText().toString(), entry1.cityInput.getText().toString(), entry1.regionInput.getText().toString(), entry1.postalCodeInput.getText().toString(), entry1.accountInput.getText().toString(), entry1)) {
                    // The button is disabled before the asynchronous token request, so a second
                    // tap can't start a second save while one is pending; the disabled drawable
                    // shows that state.
                    entry1.payButton.setEnabled(false);
                    entry1.payButton.setBackground(entry1.getDrawable(R.drawable.rounded_button_background_blue_disabled));
                    // These preferences are passed to the success
                    // listener.
                    final SharedPreferences sharedPref = entry1.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    // The loading dialog opens before the token request, so it is already up while
                    // the token is fetched.
                    entry1.logger.showDialog(entry1, true, true, entry1.getString(R.string.loading), entry1.getString(R.string.please_wait), null);
                    // This one listener is registered for success and is also wrapped, with code
                    // 19, for the failure path, so both outcomes go through the same instance.
                    PaymentMethodSaveListener saveListener = new PaymentMethodSaveListener(entry1, sharedPref);
                    // A failed token request (offline, say) ends as a failed save does: the
                    // failure shows in the loading dialog and the button is enabled again.
                    entry1.user.getIdToken(true).addOnSuccessListener(saveListener)
                            .addOnFailureListener(e -> new EnableButtonRunnable(new DispatchHolder(19, saveListener), 0).run());
                    return;
                }
                return;
            default:
                entry.getClass();
                ViewUtils.trackClick(view);
                // Any action value other than 0 to 4 closes the activity.
                entry.finish();
                return;
        }
    }
}
