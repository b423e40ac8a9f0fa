package app.network.callbacks;

import actions.PaymentConfirmAction;
import app.callbacks.ColoredDialogTask;
import app.callbacks.DialogHelper;
import util.ActivityUtils;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;

import app.listeners.AppLogger;

import java.util.concurrent.Callable;

/**
 * Callable implementation for {@link TenantScreeningPayment}:
 * <ul>
 *   <li>{@code kind=1} -- shows a two-button confirmation dialog on the UI thread.</li>
 *   <li>any other kind -- calls {@code getPlaidIncome} with the two stored strings.</li>
 * </ul>
 */
public final class PaymentCallable implements Callable<Object> {
    public final int kind;
    public final TenantScreeningPayment payment;
    public final String paymentIntentId;
    public final String clientSecret;

    public PaymentCallable(TenantScreeningPayment payment,
                           String paymentIntentId,
                           String clientSecret,
                           int kind) {
        this.kind = kind;
        this.payment = payment;
        this.paymentIntentId = paymentIntentId;
        this.clientSecret = clientSecret;
    }

    @Override
    public final Object call() {
        // Kind 0, and every kind other than 1, calls getPlaidIncome directly.
        switch (kind) {
            case 0: {
                TenantScreeningPayment activity = payment;
                activity.getPlaidIncome(paymentIntentId, clientSecret);
                return null;
            }
            case 1: {
                TenantScreeningPayment activity = payment;
                String title = activity.getString(2131888660);
                String message = activity.getString(2131888608);

                PaymentConfirmAction positiveHandler = new PaymentConfirmAction(activity, paymentIntentId, clientSecret, 12);
                String positiveLabel = activity.getString(2131888504);
                int positiveColor = activity.getResources().getColor(2131099789);

                // The negative handler is a PaymentCallable of kind 2. It falls to the default
                // branch, so it also calls getPlaidIncome with the same two strings. The positive
                // handler is a PaymentConfirmAction of kind 12.
                PaymentCallable negativeHandler = new PaymentCallable(activity, paymentIntentId, clientSecret, 2);
                String negativeLabel = activity.getString(2131888495);
                int negativeColor = activity.getResources().getColor(2131099789);

                AppLogger logger = DialogHelper.logger;

                // Returns before anything is posted when the activity is unavailable, so neither
                // handler can run.
                if (ActivityUtils.isActivityGone(activity)) return null;
                // Posted with runOnUiThread so the dialog is built on the UI thread, whichever
                // thread runs call().
                activity.runOnUiThread(
                    new ColoredDialogTask(activity,
                            title, message,
                            positiveLabel, positiveHandler,
                            negativeLabel, negativeHandler,
                            positiveColor, negativeColor));
                return null;
            }
            default: {
                TenantScreeningPayment activity = payment;
                activity.getPlaidIncome(paymentIntentId, clientSecret);
                return null;
            }
        }
    }
}
