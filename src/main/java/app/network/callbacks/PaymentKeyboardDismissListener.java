/*
 * Hides the soft keyboard of the payment screen whenever the view it is attached to is touched.
 * Every mode does the same thing, except that mode 2 also skips the call when the focused view has
 * no window token.
 */
package app.network.callbacks;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;

public final class PaymentKeyboardDismissListener implements View.OnTouchListener {
    /**
     * Chooses a branch in onTouch; all branches hide the keyboard, so the value matters only for
     * the extra token check in mode 2.
     */
    public final int mode;
    public final TenantScreeningPayment payment;

    public PaymentKeyboardDismissListener(TenantScreeningPayment payment, int mode) {
        this.mode = mode;
        this.payment = payment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.mode) {
            case 0:
                // The string is the system service name for the input method manager, which is
                // what makes the cast hold.
                InputMethodManager imm0 = (InputMethodManager) payment.getSystemService("input_method");
                // Nothing may be focused yet; without this check, getWindowToken would be called
                // on null.
                if (payment.getCurrentFocus() != null) {
                    imm0.hideSoftInputFromWindow(payment.getCurrentFocus().getWindowToken(), 0);
                    break;
                }
                break;
            case 1:
                InputMethodManager imm1 = (InputMethodManager) payment.getSystemService("input_method");
                if (payment.getCurrentFocus() != null) {
                    imm1.hideSoftInputFromWindow(payment.getCurrentFocus().getWindowToken(), 0);
                    break;
                }
                break;
            case 2:
                InputMethodManager imm2 = (InputMethodManager) payment.getSystemService("input_method");
                if (!(payment.getCurrentFocus() == null || payment.getCurrentFocus().getWindowToken() == null)) {
                    imm2.hideSoftInputFromWindow(payment.getCurrentFocus().getWindowToken(), 0);
                    break;
                }
                break;
            case 3:
                InputMethodManager imm3 = (InputMethodManager) payment.getSystemService("input_method");
                if (payment.getCurrentFocus() != null) {
                    imm3.hideSoftInputFromWindow(payment.getCurrentFocus().getWindowToken(), 0);
                    break;
                }
                break;
            default:
                InputMethodManager imm4 = (InputMethodManager) payment.getSystemService("input_method");
                if (payment.getCurrentFocus() != null) {
                    imm4.hideSoftInputFromWindow(payment.getCurrentFocus().getWindowToken(), 0);
                    break;
                }
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own handling of the event
        // still runs.
        return false;
    }
}
