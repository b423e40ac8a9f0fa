package app.adapters;

import app.core2.DialogAction;
import app.network.callbacks.IncomeVerificationHelper;

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;

import java.util.concurrent.Callable;

/**
 * Kind 17: on the apply screen the renter confirmed sending the screening without income
 * verification. The decline is stored on the submission, and its answer goes where
 * requestTenantScreening sends its own.
 */
public final class DialogColorShowListener implements Callable {
    public final String submissionId;
    public final int kind;
    public final ApplyHomeScreen screen;

    public DialogColorShowListener(String submissionId, int kind, ApplyHomeScreen screen) {
        this.submissionId = submissionId;
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object call() {
        IncomeVerificationHelper.declineIncomeVerification(Boolean.TRUE, submissionId, "", "", new DialogAction(24, screen, Boolean.TRUE));
        return null;
    }
}
