/*
 * Restores the manual payment screen's save button after a save attempt, reaching the screen
 * through the PaymentMethodSaveListener held as its DispatchHolder's target. Kind 0 first shows a
 * dialog built from two string resources. Any other kind only re-enables the button and resets its
 * background drawable.
 */
package app.clicks;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;

public final class EnableButtonRunnable implements Runnable {
    public final DispatchHolder owner;
    public final int kind;

    /**
     * kind picks the branch in run. Only 0 is distinct, and every other value takes the default
     * path.
     */
    public EnableButtonRunnable(DispatchHolder dispatchHolder, int n) {
        this.kind = n;
        this.owner = dispatchHolder;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                // Shows the failure dialog, then re-enables the save button
                PaymentMethodSaveListener listener = (PaymentMethodSaveListener) this.owner.target;
                PaymentManualEntry entry = listener.entry;
                String string = entry.getString(2131886858);
                entry.logger.showDialog(entry, true, false, string, entry.getString(2131887972), null);
                entry.payButton.setEnabled(true);
                entry.payButton.setBackground(entry.getDrawable(2131230867));
                return;
            }
            default: {
                PaymentMethodSaveListener listener = (PaymentMethodSaveListener) this.owner.target;
                listener.entry.payButton.setEnabled(true);
                PaymentManualEntry entry = listener.entry;
                entry.payButton.setBackground(entry.getDrawable(2131230867));
                return;
            }
        }
    }
}
