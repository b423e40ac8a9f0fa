/*
 * Handles taps on the tenant screening payment screen. Every tap is tracked first, and then the
 * tap either opens a picker dialog or runs the submit path. The picker dialog gets its range and
 * labels from paymentMethodNames and hands the picker and dialog to PickerDialogClickListener for
 * the confirm button. The submit path disables the submit button and then either pays with an
 * already added method or checks the form fields in a fixed order. When every check passes, it
 * shows a progress dialog and requests a fresh Firebase ID token, passing the result to a listener
 * chosen by payment method type. The button comes back on only when a check fails.
 */
package app.network.callbacks;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;

import app.profile.listeners.DialogDismissListener;
import app.listeners.AppLogger;
import app.callbacks.DialogHelper;
import app.listeners.TenantScreeningPaymentListener;
import app.tasks.TaskCompleteListener2;
import views.ViewUtils;

/*
 * PaymentClickListener -- click handler for the TenantScreeningPayment screen.
 *
 *   - kind 0: shows a number picker dialog filled with the screen's picker values.
 *   - any other kind: submits the payment. With an already added payment method it
 *     pays right away; otherwise it validates the card or ACH fields, showing an alert
 *     for the first invalid one, and then requests an ID token to save the method.
 */
public final class PaymentClickListener
implements View.OnClickListener {

    /**
     * Only 0 opens the picker. Kind 1 and every other value reach the same submit code.
     */
    public final int kind;
    public final TenantScreeningPayment paymentScreen;
    @Override
    public final void onClick(View view) {
        int n = this.kind;
        // Runs for every kind, before the branch is chosen.
        ViewUtils.trackClick(view);
        switch (n) {
            case 0: {
                TenantScreeningPayment context = this.paymentScreen;
                context.getClass();
                Dialog dialog = new Dialog(context);
                dialog.setContentView(2131558591);
                // Because the dialog is not cancelable, only its two buttons can close it, not
                // back presses or taps outside it.
                dialog.setCancelable(false);
                TextView headerText = dialog.findViewById(R.id.dialog_title);
                Button btnOK = (Button)dialog.findViewById(R.id.dialog_btn_confirm);
                Button btnBack = (Button)dialog.findViewById(R.id.dialog_btn_cancel);
                ViewUtils.setText(headerText, context.getString(2131888666));
                NumberPicker picker = (NumberPicker)dialog.findViewById(R.id.dialog_number_picker_picker);
                // Blocking descendant focus keeps the picker's inner text field from taking focus.
                // The value can then only be scrolled, not typed.
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // Math.max keeps the maximum at 0 for an empty list, where size() - 1 would be -1.
                // With three names the range is 0 to 2.
                picker.setMaxValue(Math.max(context.paymentMethodNames.size() - 1, 0));
                picker.setMinValue(0);
                // The range is set before the values, so the array length, paymentMethodNames.size(),
                // matches max + 1.
                picker.setDisplayedValues(context.paymentMethodNames.toArray(new String[0]));
                // With wrapping off, scrolling stops at the first and last names instead of
                // cycling around.
                picker.setWrapSelectorWheel(false);
                // The confirm listener gets both the picker and the dialog, so it can read the
                // chosen index when tapped.
                btnOK.setOnClickListener(new PickerDialogClickListener(context, picker, dialog, 0));
                btnBack.setOnClickListener(new DialogDismissListener(dialog, 7));
                dialog.show();
                return;
            }
            // Case 1 has no body and leaves the switch, so it runs the same submit code as any
            // kind other than 0.
            case 1: 
        }
        TenantScreeningPayment tenantScreeningPayment = this.paymentScreen;
        // The button is disabled before any work, so repeated taps during validation or a token
        // request do not start a second submission.
        tenantScreeningPayment.submitButton.setEnabled(false);
        // paymentMethodAdded is set by PaymentResultListener when the payment sheet completes, so
        // after that no field checks run and the button stays disabled here.
        if (tenantScreeningPayment.paymentMethodAdded) {
            tenantScreeningPayment.processPayment();
        } else {
            // paymentMethodType must be non-null, or the equals calls below throw
            // NullPointerException.
            String type = tenantScreeningPayment.paymentMethodType;
            // Every failed check shows an alert and leaves this block to re-enable the button.
            validation: {
                // The checks run in this order: account holder or name on card, card number or
                // bank name, expiry, ACH account number, routing number, CVC, then billing ZIP.
                // The first failure shows its alert and leaves the block. Any type other than
                // "card" or "ACH" passes every check.
                if (!type.equals("ACH")) {
                    if (type.equals("card") && (com.stripe.android.a_2.A(tenantScreeningPayment.nameOnCardField, "") || tenantScreeningPayment.nameOnCardField.getText().toString().equals(null))) {
                        AppLogger appLogger = tenantScreeningPayment.logger;
                        String title = tenantScreeningPayment.getString(2131886805);
                        String message = tenantScreeningPayment.getString(2131888617);
                        appLogger.getClass();
                        DialogHelper.showFinishableDialog(tenantScreeningPayment, title, message);
                        break validation;
                    }
                } else if (com.stripe.android.a_2.A(tenantScreeningPayment.accountHolderInput, "") || tenantScreeningPayment.accountHolderInput.getText().toString().equals(null)) {
                    AppLogger appLogger = tenantScreeningPayment.logger;
                    String title = tenantScreeningPayment.getString(2131886805);
                    String message = tenantScreeningPayment.getString(2131888617);
                    appLogger.getClass();
                    DialogHelper.showFinishableDialog(tenantScreeningPayment, title, message);
                    break validation;
                }
                String type1 = tenantScreeningPayment.paymentMethodType;
                if (!type1.equals("ACH")) {
                    if (type1.equals("card")) {
                        if (com.stripe.android.a_2.A(tenantScreeningPayment.cardNumberField, "") || tenantScreeningPayment.cardNumberField.getText().toString().equals(null)) {
                            AppLogger appLogger = tenantScreeningPayment.logger;
                            String title = tenantScreeningPayment.getString(2131886805);
                            String message = tenantScreeningPayment.getString(2131888614);
                            appLogger.getClass();
                            DialogHelper.showFinishableDialog(tenantScreeningPayment, title, message);
                            break validation;
                        }
                        // The value computed for the card number field must be between 14 and 19
                        // inclusive. For example, 16 passes and both 13 and 20 fail.
                        if (com.stripe.android.a_2.f(tenantScreeningPayment.cardNumberField) < 14 || com.stripe.android.a_2.f(tenantScreeningPayment.cardNumberField) > 19) {
                            AppLogger appLogger = tenantScreeningPayment.logger;
                            String title = tenantScreeningPayment.getString(2131886805);
                            String message = tenantScreeningPayment.getString(2131888606);
                            appLogger.getClass();
                            DialogHelper.showFinishableDialog(tenantScreeningPayment, title, message);
                            break validation;
                        }
                        // The raw text of the field, as typed, is what gets checked.
                        if (!AppLogger.isValidCardNumber(tenantScreeningPayment.cardNumberField.getText().toString())) {
                            AppLogger appLogger = tenantScreeningPayment.logger;
                            String title = tenantScreeningPayment.getString(2131886805);
                            String message = tenantScreeningPayment.getString(2131888629);
                            appLogger.getClass();
                            DialogHelper.showFinishableDialog(tenantScreeningPayment, title, message);
                            break validation;
                        }
                    }
                } else if (com.stripe.android.a_2.A(tenantScreeningPayment.bankNameInput, "") || tenantScreeningPayment.bankNameInput.getText().toString().equals(null)) {
                    AppLogger appLogger = tenantScreeningPayment.logger;
                    String title = tenantScreeningPayment.getString(2131886805);
                    String message = tenantScreeningPayment.getString(2131888613);
                    appLogger.getClass();
                    DialogHelper.showFinishableDialog(tenantScreeningPayment, title, message);
                    break validation;
                }
                // The expiry month and year are plain strings on the screen, not text fields, so
                // emptiness is tested with isEmpty().
                if (tenantScreeningPayment.paymentMethodType.equals("card") && (tenantScreeningPayment.expiryMonth.isEmpty() || tenantScreeningPayment.expiryYear.isEmpty())) {
                    AppLogger appLogger = tenantScreeningPayment.logger;
                    String title = tenantScreeningPayment.getString(2131886805);
                    String message = tenantScreeningPayment.getString(2131888616);
                    appLogger.getClass();
                    // This branch and the ACH account number branch below do not break. They still
                    // reach the end of the block, so the button is re-enabled just as it is for
                    // the other alerts.
                    DialogHelper.showFinishableDialog(tenantScreeningPayment, title, message);
                } else if (tenantScreeningPayment.paymentMethodType.equals("ACH") && (com.stripe.android.a_2.A(tenantScreeningPayment.accountNumberInput, "") || tenantScreeningPayment.accountNumberInput.getText().toString().equals(null))) {
                    AppLogger appLogger = tenantScreeningPayment.logger;
                    String title = tenantScreeningPayment.getString(2131886805);
                    String message = tenantScreeningPayment.getString(2131888619);
                    appLogger.getClass();
                    DialogHelper.showFinishableDialog(tenantScreeningPayment, title, message);
                } else {
                    // This passes for any type other than ACH, or for ACH with a routing number
                    // present. An ACH form without one falls to the routing number alert at the
                    // end.
                    if (!tenantScreeningPayment.paymentMethodType.equals("ACH") || !com.stripe.android.a_2.A(tenantScreeningPayment.routingNumberInput, "")
                            && !tenantScreeningPayment.routingNumberInput.getText().toString().equals(null)) {
                        if (tenantScreeningPayment.paymentMethodType.equals("card")) {
                            if (com.stripe.android.a_2.A(tenantScreeningPayment.cvcField, "") || tenantScreeningPayment.cvcField.getText().toString().equals(null)) {
                                AppLogger appLogger = tenantScreeningPayment.logger;
                                String title = tenantScreeningPayment.getString(2131886805);
                                String message = tenantScreeningPayment.getString(2131888615);
                                appLogger.getClass();
                                DialogHelper.showFinishableDialog(tenantScreeningPayment, title, message);
                                break validation;
                            }
                            // The CVC value must be 3 or 4. For example, 2 and 5 fail.
                            if (com.stripe.android.a_2.f(tenantScreeningPayment.cvcField) < 3 || com.stripe.android.a_2.f(tenantScreeningPayment.cvcField) > 4) {
                                AppLogger appLogger = tenantScreeningPayment.logger;
                                String title = tenantScreeningPayment.getString(2131886805);
                                String message = tenantScreeningPayment.getString(2131888607);
                                appLogger.getClass();
                                DialogHelper.showFinishableDialog(tenantScreeningPayment, title, message);
                                break validation;
                            }
                        }
                        if (tenantScreeningPayment.paymentMethodType.equals("card")) {
                            if (com.stripe.android.a_2.A(tenantScreeningPayment.billingZipField, "") || tenantScreeningPayment.billingZipField.getText().toString().equals(null)) {
                                AppLogger appLogger = tenantScreeningPayment.logger;
                                String title = tenantScreeningPayment.getString(2131886805);
                                String message = tenantScreeningPayment.getString(2131888620);
                                appLogger.getClass();
                                DialogHelper.showFinishableDialog(tenantScreeningPayment, title, message);
                                break validation;
                            }
                            // The ZIP value must be exactly 5, so a 9-digit ZIP+4 form fails.
                            if (com.stripe.android.a_2.f(tenantScreeningPayment.billingZipField) != 5) {
                                AppLogger appLogger = tenantScreeningPayment.logger;
                                String title = tenantScreeningPayment.getString(2131886805);
                                String message = tenantScreeningPayment.getString(2131888654);
                                appLogger.getClass();
                                DialogHelper.showFinishableDialog(tenantScreeningPayment, title, message);
                                break validation;
                            }
                        }
                        // The progress dialog is shown before the token request, and the token
                        // listeners continue from it.
                        tenantScreeningPayment.logger.showDialog(tenantScreeningPayment, true, true, tenantScreeningPayment.getString(2131886838), tenantScreeningPayment.getString(2131888583), null);
                        String type2 = tenantScreeningPayment.paymentMethodType;
                        if (type2 != "card" && type2 != "ACH") {
                            tenantScreeningPayment.logger.showDialog(tenantScreeningPayment, true, false, tenantScreeningPayment.getString(2131886838), tenantScreeningPayment.getString(2131888640), null);
                            return;
                        }
                        if (type2.equals("card")) {
                            // true forces Firebase to refresh the ID token instead of returning a
                            // cached one. The card fields are not read here, and
                            // TaskCompleteListener2 with kind 3 takes over.
                            tenantScreeningPayment.user.getIdToken(true).addOnCompleteListener(new TaskCompleteListener2(tenantScreeningPayment, 3));
                            return;
                        }
                        if (tenantScreeningPayment.paymentMethodType.equals("ACH")) {
                            // The dollar sign is removed from the stored amount, not a copy. For
                            // example, "$35.00" becomes "35.00", and a second pass leaves it
                            // unchanged.
                            tenantScreeningPayment.amountText = tenantScreeningPayment.amountText.replace("$", "");
                            String accountHolder = tenantScreeningPayment.accountHolderInput.getText().toString();
                            String accountNumber = tenantScreeningPayment.accountNumberInput.getText().toString();
                            String bankName = tenantScreeningPayment.bankNameInput.getText().toString();
                            // selectedAccountType must be a valid index into accountTypes. All
                            // five ACH values are captured at tap time, so edits made while the
                            // token request runs are not sent.
                            String accountType = tenantScreeningPayment.accountTypes.get(tenantScreeningPayment.selectedAccountType);
                            String routingNumber = tenantScreeningPayment.routingNumberInput.getText().toString();
                            tenantScreeningPayment.user.getIdToken(true).addOnCompleteListener(new TenantScreeningPaymentListener(tenantScreeningPayment, accountHolder, accountNumber, bankName, accountType, routingNumber));
                        }
                        // Success paths return here without re-enabling the button.
                        return;
                    }
                    // Reached only for an ACH form with no routing number.
                    AppLogger appLogger = tenantScreeningPayment.logger;
                    String title = tenantScreeningPayment.getString(2131886805);
                    String message = tenantScreeningPayment.getString(2131888618);
                    appLogger.getClass();
                    DialogHelper.showFinishableDialog(tenantScreeningPayment, title, message);
                }
            }
            // Reached only after an alert, so the user can correct the field and tap again.
            tenantScreeningPayment.submitButton.setEnabled(true);
        }
    }

    public PaymentClickListener(TenantScreeningPayment context, int n) {
        this.kind = n;
        this.paymentScreen = context;
    }
}
