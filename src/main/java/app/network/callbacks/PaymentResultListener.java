/*
 * Receives the Stripe PaymentSheet outcome for the payment screen. A completed sheet marks a
 * payment method as added and then either confirms the save or continues the pending submission.
 * Failed and canceled outcomes reset the payment status and show a long toast.
 */
package app.network.callbacks;

import android.widget.Toast;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;

public final class PaymentResultListener implements PaymentSheetResultCallback {
    public final TenantScreeningPayment paymentScreen;

    public PaymentResultListener(TenantScreeningPayment screen) {
        this.paymentScreen = screen;
    }

    @Override
    public final void onPaymentSheetResult(PaymentSheetResult paymentSheetResult) {
        paymentScreen.getClass();
        if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
            // Set before branching, so the next submit tap in PaymentClickListener skips field
            // validation and goes straight to processPayment.
            paymentScreen.paymentMethodAdded = true;
            // When submitAfterPayment is false, the sheet only saved a method. Otherwise a pending
            // request is sent before opening the completion screen.
            if (!paymentScreen.submitAfterPayment) {
                
                paymentScreen.logger.showDialog(paymentScreen, true, true, "", paymentScreen.getString(2131888581), null);
                paymentScreen.onPaymentMethodSaved();
            } else if (paymentScreen.hasPendingRequest) {
                paymentScreen.submitPendingRequest();
            } else {
                paymentScreen.openComplete();
            }
        } else if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            // Result types other than the three tested here do nothing.
            paymentScreen.setPaymentStatus(false, null);

            Toast.makeText(paymentScreen,
                            paymentScreen.getString(2131886094),
                            Toast.LENGTH_LONG)
                    .show();
        } else if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            paymentScreen.setPaymentStatus(false, null);

            Toast.makeText(paymentScreen,
                            paymentScreen.getString(2131888672),
                            Toast.LENGTH_LONG)
                    .show();
        }
    }
}
