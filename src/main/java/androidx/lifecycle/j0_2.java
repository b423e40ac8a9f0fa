package androidx.lifecycle;

import android.app.Activity;

import app.bridge.VariantHolder;
import app.callbacks2.CallbackDispatcher;
import app.camera.Camera2VideoFragment;
import app.clicks.TaskCompleteListener;
import app.delegate.ForwardingHandler;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;

import tasks2.TaskRunnable;

/**
 * One Runnable for the payment screens' small follow-up steps; kind picks the step and target is
 * what the step acts on.
 */
public final class j0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public j0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 24:
                // The card fee is confirmed (or needed no confirmation): the payment goes out.
                ((PaymentActivity) target).submitPayment();
                return;
            case 26: {
                // A failed manual payment: the waiting dialog is closed before the error shows.
                PaymentManualEntry entry = (PaymentManualEntry) ((CallbackDispatcher) ((TaskRunnable) target).target).target;
                entry.logger.showDialog(entry, false, false, "", "", null);
                return;
            }
            case 27:
                // Rent reporting enrolled from the invitation flow: closing the result dialog
                // leaves the screen, back to the flow that opened it.
                finishWithResult((Activity) ((ForwardingHandler) target).target);
                return;
            case 28:
                finishWithResult((Activity) ((TaskCompleteListener) ((VariantHolder) target).getValue()).target);
                return;
            default:
                // One second after a recording starts, the record button takes taps again.
                ((Camera2VideoFragment) target).recordButton.setEnabled(true);
                return;
        }
    }

    private static void finishWithResult(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
