/*
 * Dismisses the soft keyboard whenever a view on the Bank screen is touched. The screen serves
 * both as the context for the input method service and as the source of the focused view's window
 * token. Variant tells instances apart, but all three branches run the same steps.
 */
package app.profile.listeners;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Apply.Profile.Bank;

public final class BankTouchListener implements View.OnTouchListener {

    public final int variant;

    /**
     * Must be non-null, because every touch calls getSystemService and getCurrentFocus on it.
     */
    public final Bank bank;

    public BankTouchListener(Bank bank, int variant) {
        this.variant = variant;
        this.bank = bank;
    }

    // Hides the soft keyboard on touch without consuming the event.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (variant) {
            case 0: {
                InputMethodManager imm = (InputMethodManager) bank.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Without a focused view there is no window token to pass, so the hide call is
                // skipped and the keyboard is left as it is.
                if (bank.getCurrentFocus() != null) {
                    // Flag 0 asks for the keyboard to be hidden even if it was opened explicitly,
                    // not only implicitly.
                    imm.hideSoftInputFromWindow(bank.getCurrentFocus().getWindowToken(), 0);
                }
                // Because false is returned, the touched view still gets the event, so taps and
                // scrolling keep working.
                return false;
            }

            case 1: {
                InputMethodManager imm = (InputMethodManager) bank.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (bank.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(bank.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }

            default: {
                InputMethodManager imm = (InputMethodManager) bank.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (bank.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(bank.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }
        }
    }
}
