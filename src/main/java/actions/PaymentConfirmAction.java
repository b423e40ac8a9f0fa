package actions;

import app.network.callbacks.IncomeVerificationHelper;
import app.tasks.ScreeningCallback;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;

import java.util.concurrent.Callable;

/**
 * Kind 12: the renter confirmed going on without income verification. The decline is stored on
 * the submission or pending screening, and the screening callback finishes the screening.
 */
public final class PaymentConfirmAction implements Callable {
    public final TenantScreeningPayment activity;
    public final String tenantCardSubmissionIDForRenter;
    public final String tenantScreeningID;
    public final int kind;

    public PaymentConfirmAction(TenantScreeningPayment activity, String tenantCardSubmissionIDForRenter, String tenantScreeningID, int kind) {
        this.activity = activity;
        this.tenantCardSubmissionIDForRenter = tenantCardSubmissionIDForRenter;
        this.tenantScreeningID = tenantScreeningID;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        IncomeVerificationHelper.declineIncomeVerification(Boolean.TRUE, tenantCardSubmissionIDForRenter, tenantScreeningID, "", new ScreeningCallback(activity, tenantScreeningID));
        return null;
    }
}
