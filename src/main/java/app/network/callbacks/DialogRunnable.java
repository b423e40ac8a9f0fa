/*
 * Runnable that shows a message dialog over the identity verification screen held in host.target.
 * Type 0 takes the title and message from string resources, and any other type shows a fixed
 * prompt asking the user to pick an answer. host.target must be a TenantScreeningVerifyIdentity,
 * or the cast throws.
 */
package app.network.callbacks;

import app.callbacks.DialogHelper;
import app.callbacks2.ClickHandler;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;

public final class DialogRunnable implements Runnable {
    public final int type;
    public final ClickHandler host;

    public DialogRunnable(ClickHandler clickHandler, int type) {
        this.type = type;
        this.host = clickHandler;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                TenantScreeningVerifyIdentity identity = (TenantScreeningVerifyIdentity) this.host.target;
                DialogHelper.showMessageDialog(identity.getString(2131886820), identity.getString(2131888492), identity, null);
                return;
            }
            default: {
                TenantScreeningVerifyIdentity identity = (TenantScreeningVerifyIdentity) this.host.target;
                DialogHelper.showMessageDialog("Not so fast!", "Please select an answer.", identity, null);
                return;
            }
        }
    }
}
