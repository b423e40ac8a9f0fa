/*
 * Handles the confirm button of a number-picker dialog on the payment screen. Mode 0 stores the
 * picked payment method and any other mode stores the picked payment frequency; both refresh the
 * payment views and close the dialog.
 */
package app.network.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;

import views.ViewUtils;

public final class PickerDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    public final TenantScreeningPayment payment;
    public final NumberPicker picker;

    public PickerDialogClickListener(TenantScreeningPayment payment, NumberPicker picker, Dialog dialog, int mode) {
        this.mode = mode;
        this.payment = payment;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The click is passed to trackClick before any branch runs, so it is recorded in every
        // mode.
        ViewUtils.trackClick(v);
        switch (this.mode) {
            case 0:
                // The picker value is used as an index into both paymentMethodNames and paymentMethodTypes, so the
                // two lists must stay aligned entry for entry.
                int selIndex = picker.getValue();
                ViewUtils.setText(payment.paymentTypeField,
                        (CharSequence) payment.paymentMethodNames.get(selIndex));
                payment.paymentMethodType = payment.paymentMethodTypes[selIndex];
                payment.updatePaymentTypeViews();
                dialog.dismiss();
                break;
            default:
                int freqIndex = picker.getValue();
                // Index 0 is not a selectable frequency
                if (freqIndex != 0) {
                    ViewUtils.setText(payment.frequencyField,
                            (CharSequence) payment.frequencyOptions.get(freqIndex));
                    // The stored frequency is the picker index itself, for example 2 for the third
                    // entry of frequencyOptions.
                    payment.selectedFrequency = freqIndex;
                    payment.updatePaymentTypeViews();
                }
                // The dialog closes even when index 0 was picked, leaving the earlier frequency
                // and field text unchanged.
                dialog.dismiss();
                break;
        }
    }
}
