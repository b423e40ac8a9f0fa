/*
 * Listens for focus changes on fields of the Bank screen, one instance per field told apart by
 * variant. It writes no field and calls nothing on the screen.
 */
package app.profile.listeners;

import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.Bank;

public final class BankFocusListener implements View.OnFocusChangeListener {

    /**
     * Chooses the switch branch; any value other than 0 to 4 lands in default.
     */
    public final int variant;

    public final Bank bank;

    /**
     * Stores both arguments unchecked. onFocusChange only reads a static on Bank and never
     * dereferences this reference.
     */
    public BankFocusListener(Bank bank, int variant) {
        this.variant = variant;
        this.bank = bank;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Every variant, including unknown values, does the same thing: on gaining focus it reads
        // the static Bank.STABLE into a local. Losing focus takes no action.
        switch (variant) {
            // Cases 0 to 4 and default are identical, so giving one field its own behaviour means
            // editing only its case.
            case 0: {
                if (hasFocus) {
                    int code = Bank.STABLE;
                }
            }
            break;
            case 1: {
                if (hasFocus) {
                    int code = Bank.STABLE;
                }
            }
            break;
            case 2: {
                if (hasFocus) {
                    int code = Bank.STABLE;
                }
            }
            break;
            case 3: {
                if (hasFocus) {
                    int code = Bank.STABLE;
                }
            }
            break;
            case 4: {
                if (hasFocus) {
                    int code = Bank.STABLE;
                }
            }
            break;
            default: {
                if (hasFocus) {
                    int code = Bank.STABLE;
                }
            }
        }
    }
}
