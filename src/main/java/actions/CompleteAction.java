package actions;

import android.app.Activity;

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.AutoPay.AutoPayList;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;

import java.util.concurrent.Callable;

import app.clicks.ClickListener;
import app.clicks.ActionClickListener;
import app.clicks.ActionClickListener2;
import app.clicks.ClickDispatcher;
import app.clicks.PaymentMethodsListener;
import app.ui.listeners.ViewClickListener;

/**
 * The confirming button of the app's dialogs; kind picks what it does and target is the screen or
 * the listener that showed the dialog.
 */
public final class CompleteAction implements Callable {
    public final Object target;
    public final int kind;

    public CompleteAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 8:
                // No templates yet: the rental packet opens all the same.
                ((ApplyHomeScreen) ((ClickDispatcher) target).target).openRentalPacket();
                return null;
            case 9: {
                // The submission is deleted and the screen closes.
                ApplyHomeScreen screen = (ApplyHomeScreen) ((ActionClickListener2) target).target;
                screen.reference.child("allUsers").child("renterProfiles").child(screen.userId)
                        .child("tenantCardSubmissions").child(screen.submission.tenantCardSubmissionId).removeValue();
                screen.finish();
                return null;
            }
            case 11:
                // Leaving the signatures for later: the submission stays pending.
                ((ViewClickListener) target).activity.finish();
                return null;
            case 15:
                ((AutoPayList) ((ClickListener) target).target).startSetup();
                return null;
            case 17:
                // The payment methods could not load: the screen stops waiting for them.
                ((PaymentMethodsListener) target).activity.setLoading(false);
                return null;
            case 19:
                MirerioHomeScreen.startSendPacket((MirerioHomeScreen) ((ViewClickListener) target).activity);
                return null;
            case 22:
                // Cancelling the screening declines it.
                ((TenantScreeningReview) ((ActionClickListener) target).target).showDecisionResult("Decline");
                return null;
            default:
                // 10 (packet sent), 12 (documents already completed), 18 (go back), 21 (cancel):
                // the screen closes.
                ((Activity) target).finish();
                return null;
        }
    }
}
