/*
 * Closes the payments-due dropdown and its background overlay on any touch, and the default type
 * also hides the soft keyboard first. Both paths return false, so the touch is not consumed and
 * the touched view still receives it for its own handling.
 */
package app.clicks;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;

public final class PaymentsDueTouchListener implements View.OnTouchListener {
    public final int type;
    public final PaymentsDue screen;

    public PaymentsDueTouchListener(PaymentsDue paymentsDue, int i) {
        this.type    = i;
        this.screen  = paymentsDue;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PaymentsDue paymentsDue = this.screen;
        switch (this.type) {
            case 0:
                paymentsDue.paymentMethodsList.setVisibility(View.INVISIBLE);
                paymentsDue.backgroundView.setVisibility(View.INVISIBLE);
                break;
            default:
                int i = PaymentsDue.REQUEST_CODE;
                InputMethodManager inputMethodManager =
                        (InputMethodManager) paymentsDue.getSystemService("input_method");
                // A window token is needed to hide the keyboard, so when no view has focus the
                // keyboard step is skipped.
                if (paymentsDue.getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                            paymentsDue.getCurrentFocus().getWindowToken(), 0);
                }
                paymentsDue.paymentMethodsList.setVisibility(View.INVISIBLE);
                paymentsDue.backgroundView.setVisibility(View.INVISIBLE);
                break;
        }
        return false;
    }
}
