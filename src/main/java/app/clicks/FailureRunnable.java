package app.clicks;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;

import app.callbacks.DialogHelper;

/**
 * Tells the manual-entry screen on the UI thread that the createTenantPaymentMethod request could
 * not be sent (DispatchHolder kind 19's failure, posted with kind 0).
 */
public final class FailureRunnable implements Runnable {
    public final DispatchHolder holder;
    public final int kind;

    public FailureRunnable(DispatchHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PaymentManualEntry entry = ((PaymentMethodSaveListener) holder.target).entry;
        DialogHelper.showMessageDialog(entry.getString(R.string.payment_method_error), entry.getString(R.string.payment_method_error_description), entry, null);
    }
}
