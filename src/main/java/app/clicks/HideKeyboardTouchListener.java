/*
 * Hides the on-screen keyboard whenever a touch reaches the view this listener is attached to on
 * the rent payment screen. Every mode runs the same steps. It looks up the input method service
 * through the activity and, if some view holds focus, asks the service to hide the soft input for
 * that view's window. The listener always returns false, so the touch is never consumed and the
 * touched view still handles it.
 */
package app.clicks;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;

public final class HideKeyboardTouchListener implements View.OnTouchListener {

    /**
     * Picks a switch branch. Any int is accepted, and values outside 0 to 3 fall to the default
     * branch, which behaves the same way.
     */
    public final int mode;
    /**
     * The activity is used both to reach the input method service and to find the currently
     * focused view.
     */
    public final ReportRentPayment paymentActivity;

    public HideKeyboardTouchListener(ReportRentPayment paymentActivity, int mode) {
        this.mode = mode;
        this.paymentActivity = paymentActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0 -> {
                InputMethodManager inputMethodManager = (InputMethodManager) paymentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Focus is checked first because with nothing focused there is no window token to
                // hide against. The flags argument 0 passes no hide flags.
                if (paymentActivity.getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(paymentActivity.getCurrentFocus().getWindowToken(), 0);
                }
                // Returning false leaves the event unconsumed, so clicks or scrolling on the
                // touched view keep working after the keyboard is hidden.
                return false;
            }

            case 1 -> {
                InputMethodManager inputMethodManager = (InputMethodManager) paymentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (paymentActivity.getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(paymentActivity.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }

            case 2 -> {
                InputMethodManager imm = (InputMethodManager) paymentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // This branch also skips the call when the focused view has no window token, for
                // example when it is not attached to a window.
                if (paymentActivity.getCurrentFocus() != null && paymentActivity.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(paymentActivity.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }

            case 3 -> {
                InputMethodManager inputMethodManager = (InputMethodManager) paymentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (paymentActivity.getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(paymentActivity.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }

            default -> {
                InputMethodManager inputMethodManager = (InputMethodManager) paymentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (paymentActivity.getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(paymentActivity.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }
        }
    }
}
