/*
 * Applies a number picker dialog's choice to the rent payment screen, then closes the dialog. Mode
 * 0 uses the picked index to set the rent period field from planLabels and the payment method from
 * paymentMethodKeys. The two arrays must line up index for index. Other modes set the months field
 * from monthDisplayLabels and store the index as paymentTypeIndex. Both paths call
 * updatePaymentFieldVisibility after the state changes.
 */
package app.clicks;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;

import views.ViewUtils;

public final class RentPickerClickListener implements View.OnClickListener {

    public final int mode;
    public final ReportRentPayment paymentActivity;
    public final NumberPicker picker;
    public final Dialog dialog;

    public RentPickerClickListener(ReportRentPayment paymentActivity, NumberPicker picker, Dialog dialog, int mode) {
        this.mode = mode;
        this.paymentActivity = paymentActivity;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.trackClick(v);

        switch (mode) {
            case 0 -> {
                // The picker value is used directly as an array index, so the picker's range must
                // fit both planLabels and paymentMethodKeys.
                int selectedIndex = picker.getValue();
                ViewUtils.setText(paymentActivity.rentPeriodInput, paymentActivity.planLabels[selectedIndex]);
                paymentActivity.paymentMethod = paymentActivity.paymentMethodKeys[selectedIndex];
                paymentActivity.updatePaymentFieldVisibility();
                dialog.dismiss();
            }

            default -> {

                int selectedIndex = picker.getValue();

                // Picking index 0 changes nothing. The dialog just closes, leaving the months
                // field and paymentTypeIndex as they were.
                if (selectedIndex != 0) {
                    ViewUtils.setText(paymentActivity.monthsInput, (CharSequence) paymentActivity.monthDisplayLabels.get(selectedIndex));
                    paymentActivity.paymentTypeIndex = selectedIndex;
                    paymentActivity.updatePaymentFieldVisibility();
                }

                dialog.dismiss();
            }
        }
    }
}
