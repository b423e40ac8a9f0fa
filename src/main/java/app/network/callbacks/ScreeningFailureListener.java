/*
 * Task failure listener that records the exception with AppLogger and then passes the failure on.
 * Type 0 calls onFailure on a TenantScreeningCallback target, and any other type hands the
 * exception to a TypedDelegate target. target must match what its type expects, or the cast
 * throws.
 */
package app.network.callbacks;

import app.callbacks2.TypedDelegate;
import app.listeners.AppLogger;

import com.google.android.gms.tasks.OnFailureListener;

public final class ScreeningFailureListener implements OnFailureListener {
    public final int type;
    public final PlaidLinkManager manager;
    public final Object target;

    public ScreeningFailureListener(PlaidLinkManager plaidLinkManager, Object target, int type) {
        this.type = type;
        this.manager = plaidLinkManager;
        this.target = target;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.type) {
            case 0:
                AppLogger.recordException(exception);
                ((TenantScreeningCallback) this.target).onFailure();
                break;
            default:
                AppLogger.recordException(exception);
                ((TypedDelegate) this.target).call(exception);
        }
    }
}
