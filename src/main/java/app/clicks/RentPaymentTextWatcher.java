/*
 * Refreshes which payment fields the rent payment screen shows each time the watched text changes.
 * Only afterTextChanged does any work: for every mode it calls updatePaymentFieldVisibility on the
 * activity. The before and on callbacks are empty for all modes.
 */
package app.clicks;

import android.text.Editable;
import android.text.TextWatcher;

import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;

public final class RentPaymentTextWatcher implements TextWatcher {

    public final int mode;
    public final ReportRentPayment paymentActivity;

    public RentPaymentTextWatcher(ReportRentPayment paymentActivity, int mode) {
        this.mode = mode;
        this.paymentActivity = paymentActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        switch (mode) {
            case 0 -> {
            }
            case 1 -> {
            }
            case 2 -> {
            }
            case 3 -> {
            }
            default -> {
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0 -> {
            }
            case 1 -> {
            }
            case 2 -> {
            }
            case 3 -> {
            }
            default -> {
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The edit is already applied when this runs, so any field the activity reads during the
        // update holds the new text.
        switch (mode) {
            case 0 -> {
                paymentActivity.updatePaymentFieldVisibility();
            }

            default ->
                    paymentActivity.updatePaymentFieldVisibility();


        }
    }
}
