/*
 * One watcher class serves several text fields on the manual payment screen, and kind picks the
 * field. Kind 0 parses the expiration input on each change and stores month and year strings in
 * the screen's fields, which the save listener later sends. Every other kind toggles one clear
 * button in afterTextChanged, shown while its field has text. beforeTextChanged has no effect for
 * any kind.
 */
package app.clicks;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;

import java.util.Arrays;

import app.listeners.AppLogger;
import views.ViewUtils;

public final class ExpirationTextWatcher implements TextWatcher {
    /**
     * Kind 0 is the expiration field, 1 the name on card, 2 the card number, 3 the CVC, 4 the name
     * on bank account and 5 the routing number. Any other value means the account number field.
     */
    public final int kind;
    public final PaymentManualEntry entry;

    public ExpirationTextWatcher(PaymentManualEntry paymentManualEntry, int n) {
        this.kind = n;
        this.entry = paymentManualEntry;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        switch (this.kind) {
            default: 
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        // Only kind 0 continues past this switch. Every other kind returns at once, so the
        // watchers on other fields do no parsing here.
        switch (this.kind) {
            case 0:
                break;
            default:
                return;
        }
        // Splits "MM/YY" into month and year, widening a two-digit year to four digits
        if (com.stripe.android.a_2.A(this.entry.expirationInput, "") || this.entry.expirationInput.getText().length() >= 7) return;
        // "12/25" splits into ["12", "25"]. Java's split drops trailing empty parts, so "12/"
        // gives ["12"], and text without a slash also gives one part. Both cases can reach the
        // dialog below.
        String[] stringArray = this.entry.expirationInput.getText().toString().split("/");
        if (stringArray.length > 1) {
            AppLogger appLogger = this.entry.logger;
            String string2 = "onTextChanged: bits = " + Arrays.toString(stringArray) + " in " + ExpirationTextWatcher.class.getSimpleName();
            appLogger.logDebug(string2);
            // Month and year are stored exactly as typed, with no range check, so "1/25" stores
            // month "1".
            this.entry.creditCardExpirationMonth = stringArray[0];
            AppLogger appLogger2 = this.entry.logger;
            String string3 = "onTextChanged: creditCardExpirationMonth = " + this.entry.creditCardExpirationMonth + " in " + ExpirationTextWatcher.class.getSimpleName();
            appLogger2.logDebug(string3);
            this.entry.creditCardExpirationYear = stringArray[1];
            AppLogger appLogger3 = this.entry.logger;
            String string4 = "onTextChanged: creditCardExpirationYear = " + this.entry.creditCardExpirationYear + " in " + ExpirationTextWatcher.class.getSimpleName();
            appLogger3.logDebug(string4);
            // Only a two-digit year is widened, so "12/25" stores year "2025". A three-digit part
            // such as "12/202" is stored as "202" unchanged. A seven-character "12/2025" never
            // gets this far because of the length guard above.
            if (this.entry.creditCardExpirationYear.length() == 2) {
                this.entry.creditCardExpirationYear = "20" + this.entry.creditCardExpirationYear;
                String string5 = this.entry.creditCardExpirationMonth + "/" + this.entry.creditCardExpirationYear;
                // Setting the text fires onTextChanged again with "12/2025", which is seven
                // characters long. The length guard at the top returns on it, so the rewrite
                // happens once and does not loop.
                ViewUtils.setText(this.entry.expirationInput, string5);
            }
            return;
        }
        // This dialog shows only for text of five or more characters that does not split into two
        // parts. Shorter text such as "1" or "12/" is still being typed.
        if (this.entry.expirationInput.getText().length() < 5) return;
        // Title, message and button text come from string resources, and the null click listener
        // means the button only dismisses the dialog. For example, "12-25" is five characters long
        // with no slash, so it lands here.
        new AlertDialog.Builder(this.entry).setTitle(this.entry.getString(2131887964)).setMessage(this.entry.getString(2131887965)).setPositiveButton(this.entry.getString(2131886858), null).create().show();
    }

    private void filterInsertStart(int n, int n2, int n3, CharSequence charSequence) {
        switch (n) {
            default: 
        }
    }

    private void filterInsertEnd(int n, int n2, int n3, CharSequence charSequence) {
        switch (n) {
            default: 
        }
    }

    private void filterDeleteStart(int n, int n2, int n3, CharSequence charSequence) {
        switch (n) {
            default: 
        }
    }

    private void filterDeleteEnd(int n, int n2, int n3, CharSequence charSequence) {
        switch (n) {
            default: 
        }
    }

    private void filterReplace(int n, int n2, int n3, CharSequence charSequence) {
        switch (n) {
            default: 
        }
    }

    private void filterCommit(int n, int n2, int n3, CharSequence charSequence) {
        switch (n) {
            default: 
        }
    }

    private void filterPaste(int n, int n2, int n3, CharSequence charSequence) {
        switch (n) {
            default: 
        }
    }

    private void filterCut(int n, int n2, int n3, CharSequence charSequence) {
        switch (n) {
            default: 
        }
    }

    private void filterUndo(int n, int n2, int n3, CharSequence charSequence) {
        switch (n) {
            default: 
        }
    }

    private void filterRedo(int n, int n2, int n3, CharSequence charSequence) {
        switch (n) {
            default: 
        }
    }

    private void filterComposing(int n, int n2, int n3, CharSequence charSequence) {
        switch (n) {
            default: 
        }
    }

    private void filterSpan(int n, int n2, int n3, CharSequence charSequence) {
        switch (n) {
            default: 
        }
    }

    private void filterSelection(int n, int n2, int n3, CharSequence charSequence) {
        switch (n) {
            default: 
        }
    }

    private void filterEditable(Editable editable) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Editable editable2 = editable;
        // Each kind shows its field's indicator only while that field has text
        switch (this.kind) {
            // Kind 0 has no clear button. Its work is done in onTextChanged.
            case 0: {
                return;
            }
            case 1: {
                // The indicator is hidden
                // whenever the field is empty.
                if (editable2.length() != 0) {
                    this.entry.nameOnCardClearButton.setVisibility(View.VISIBLE);
                } else {
                    this.entry.nameOnCardClearButton.setVisibility(View.GONE);
                }
                return;
            }
            // The cases are not in numeric order. Each one maps a single kind to a single clear
            // button on the entry, following the list on the kind field.
            case 5: {
                if (editable2.length() != 0) {
                    this.entry.routingNumberClearButton.setVisibility(View.VISIBLE);
                } else {
                    this.entry.routingNumberClearButton.setVisibility(View.GONE);
                }
                return;
            }
            case 4: {
                if (editable2.length() != 0) {
                    this.entry.nameOnBankAccountClearButton.setVisibility(View.VISIBLE);
                } else {
                    this.entry.nameOnBankAccountClearButton.setVisibility(View.GONE);
                }
                return;
            }
            case 3: {
                if (editable2.length() != 0) {
                    this.entry.cvcClearButton.setVisibility(View.VISIBLE);
                } else {
                    this.entry.cvcClearButton.setVisibility(View.GONE);
                }
                return;
            }
            case 2: {
                if (editable2.length() != 0) {
                    this.entry.cardNumberClearButton.setVisibility(View.VISIBLE);
                } else {
                    this.entry.cardNumberClearButton.setVisibility(View.GONE);
                }
                return;
            }
            // The default covers every kind not listed above, including 6 and negative values. All
            // of them toggle the account number clear button.
            default: {
                if (editable2.length() != 0) {
                    this.entry.accountNumberClearButton.setVisibility(View.VISIBLE);
                } else {
                    this.entry.accountNumberClearButton.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
