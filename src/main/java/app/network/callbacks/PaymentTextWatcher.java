/*
 * Refreshes the payment screen's type-dependent views after each text change. Kind 0 and every
 * other kind end in the same call, and the before-change and on-change hooks do nothing for any
 * kind.
 */
package app.network.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;

public final class PaymentTextWatcher
implements TextWatcher {

    public final int kind;
    public final TenantScreeningPayment paymentScreen;
    @Override
    public final void afterTextChanged(Editable editable) {
        // afterTextChanged fires after every edit, so updatePaymentTypeViews runs once per
        // keystroke, deletion or paste.
        switch (this.kind) {
            case 0: {
                this.paymentScreen.updatePaymentTypeViews();
                return;
            }
        }
        this.paymentScreen.updatePaymentTypeViews();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        switch (this.kind) {
            default: {
                return;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        switch (this.kind) {
            default: {
                return;
            }
            case 0: 
        }
    }

    public PaymentTextWatcher(TenantScreeningPayment tenantScreeningPayment, int n) {
        this.kind = n;
        this.paymentScreen = tenantScreeningPayment;
    }
}
