/*
 * Runs one of two rent payment screen actions when invoked as a Callable, and always returns null.
 * Mode 0 records the activity through AppLogger.trackActivity, and any other mode calls
 * submitEnrollment on the activity.
 */
package app.clicks;

import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;

import java.util.concurrent.Callable;

import app.listeners.AppLogger;

public final class ReportRentPaymentCallable implements Callable {

    public final int mode;
    public final ReportRentPayment paymentActivity;

    public ReportRentPaymentCallable(ReportRentPayment paymentActivity, int mode) {
        this.mode = mode;
        this.paymentActivity = paymentActivity;
    }


    @Override
    public Object call() {
        switch (mode) {
            case 0 -> {
                AppLogger.trackActivity(paymentActivity);
            }

            default -> {
                paymentActivity.submitEnrollment();
            }
        }
        return null;
    }

}
