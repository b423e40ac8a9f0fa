package app.tasks;

import com.TelleTor.TelleTor2.ui.payments.activities.PendingPaymentMethodsActivity;

import java.util.ArrayList;

/**
 * Shows the pending payment methods PendingPaymentMethodsListener received in the screen's list
 * (kind 7), on the UI thread, the same way onCreate shows the ones it was started with.
 */
public final class UiTask implements Runnable {
    public final int kind;
    public final PendingPaymentMethodsActivity activity;
    public final ArrayList methods;

    public UiTask(int kind, PendingPaymentMethodsActivity activity, ArrayList methods) {
        this.kind = kind;
        this.activity = activity;
        this.methods = methods;
    }

    @Override
    public final void run() {
        activity.pendingMethods = methods;
        activity.paymentMethodsList.setAdapter(activity.pendingAdapter);
        activity.pendingAdapter.clear();
        activity.pendingAdapter.addAll(methods);
        activity.pendingAdapter.notifyDataSetChanged();
    }
}
