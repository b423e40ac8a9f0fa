/*
 * Touch listener for the manual entry screen that hides the soft keyboard whenever a touch reaches
 * the view it is attached to, with kind picking one of two ways of hiding it. It holds only the
 * entry activity and the kind, both fixed at construction.
 */
package app.clicks;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;

import app.listeners.AppLogger;

/**
 * Kinds 0, 5 and the default hide the keyboard. Kinds 1 to 4 hide it through
 * AppLogger.hideKeyboard.
 */
final public class ManualEntryTouchListener
        implements View.OnTouchListener {

    final public int kind;
    final public PaymentManualEntry entry;

    public ManualEntryTouchListener(PaymentManualEntry entry, int kind) {

        this.kind = kind;
        this.entry = entry;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (kind) {
            case 0:
                //Make edit text outside of focus lose focus
                InputMethodManager im0 = (InputMethodManager)
                        entry.getSystemService(Context.INPUT_METHOD_SERVICE);

                // getCurrentFocus is null when no view in the window has focus. The check then
                // skips the hide call, since there is no window token to pass.
                if (entry.getCurrentFocus() != null)
                    im0.hideSoftInputFromWindow(entry.getCurrentFocus()
                            .getWindowToken(), 0);
                break;

            case 1:

                AppLogger.hideKeyboard(entry);
                break;

            case 2:

                AppLogger.hideKeyboard(entry);
                break;

            case 3:

                AppLogger.hideKeyboard(entry);
                break;

            case 4:

                AppLogger.hideKeyboard(entry);
                break;

            case 5:

                //Make edit text outside of focus lose focus
                InputMethodManager im5 = (InputMethodManager)
                        entry.getSystemService(Context.INPUT_METHOD_SERVICE);

                // This is the same null check as kind 0: without a focused view there is no window
                // token, so nothing is hidden.
                if (entry.getCurrentFocus() != null)
                    im5.hideSoftInputFromWindow(entry.getCurrentFocus().getWindowToken(), 0);
                break;

            default:

                //Make edit text outside of focus lose focus
                InputMethodManager im6 = (InputMethodManager)
                        entry.getSystemService(Context.INPUT_METHOD_SERVICE);

                if (entry.getCurrentFocus() != null)
                    im6.hideSoftInputFromWindow(entry.getCurrentFocus()
                            .getWindowToken(), 0);
        }
        // Every kind returns false, so the touch is never consumed, and the touched view still
        // gets its normal click, scroll and focus handling after the keyboard is hidden.
        return false;
    }
}
