/*
 * After each edit of one of the six account inputs on the Bank screen, it shows that field's clear
 * button when the text is non-empty and sets it GONE when empty. It then has the screen recompute
 * its status icon. Variants 0 to 2 drive the savings bank, number and balance buttons, and 3 and 4
 * the checking bank and number buttons. Any other value drives the checking balance button.
 */
package app.profile.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.Bank;

public final class BankVisibilityWatcher implements TextWatcher {

    // Selects which input field of the screen this watcher belongs to.
    public final int variant;

    /**
     * Shared screen whose six clear buttons must be bound before the first text change, since each
     * branch calls setVisibility on one of them.
     */
    public final Bank bank;

    /**
     * One watcher per input; the variant must match the input it is added to, or the wrong clear
     * button toggles.
     */
    public BankVisibilityWatcher(
            Bank bank, int variant) {
        this.variant = variant;
        this.bank = bank;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Each branch toggles one button and then calls updateStatusIcon on both paths. Example:
        // deleting the last digit of the savings number with variant 1 gives length 0, which sets
        // clearSavingsNumberButton GONE and then refreshes the icon.
        switch (variant) {
            case 0: {
                if (s.length() != 0) {
                    bank.clearSavingsBankButton.setVisibility(View.VISIBLE);
                    bank.updateStatusIcon();
                } else {
                    bank.clearSavingsBankButton.setVisibility(View.GONE);
                    bank.updateStatusIcon();
                }
            }
            break;
            case 1: {
                if (s.length() != 0) {
                    bank.clearSavingsNumberButton.setVisibility(View.VISIBLE);
                    bank.updateStatusIcon();
                } else {
                    bank.clearSavingsNumberButton.setVisibility(View.GONE);
                    bank.updateStatusIcon();
                }
            }
            break;
            case 2: {
                if (s.length() != 0) {
                    bank.clearSavingsBalanceButton.setVisibility(View.VISIBLE);
                    bank.updateStatusIcon();
                } else {
                    bank.clearSavingsBalanceButton.setVisibility(View.GONE);
                    bank.updateStatusIcon();
                }
            }
            break;
            case 3: {
                if (s.length() != 0) {
                    bank.clearCheckingBankButton.setVisibility(View.VISIBLE);
                    bank.updateStatusIcon();
                } else {
                    bank.clearCheckingBankButton.setVisibility(View.GONE);
                    bank.updateStatusIcon();
                }
            }
            break;
            case 4: {
                if (s.length() != 0) {
                    bank.clearCheckingNumberButton.setVisibility(View.VISIBLE);
                    bank.updateStatusIcon();
                } else {
                    bank.clearCheckingNumberButton.setVisibility(View.GONE);
                    bank.updateStatusIcon();
                }
            }
            break;
            // Any variant other than 0 to 4, including negative ones, ends here and drives
            // clearCheckingBalanceButton.
            default: {
                if (s.length() != 0) {
                    bank.clearCheckingBalanceButton.setVisibility(View.VISIBLE);
                    bank.updateStatusIcon();
                } else {
                    bank.clearCheckingBalanceButton.setVisibility(View.GONE);
                    bank.updateStatusIcon();
                }
            }
        }
    }

    /**
     * Nothing happens before or during a change; all updates wait for the final Editable in
     * afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int i = variant;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int i = variant;
    }
}
