package app.clicks;

import app.listeners.AppLogger;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Kind 9: PaymentsDue's read of when the charge set-up reminder was last sent for the selected
 * apartment; the time is logged, a failed read reported.
 */
public final class ReminderValueListener implements ValueEventListener {
    public final PaymentsDue activity;
    public final int kind;

    public ReminderValueListener(PaymentsDue activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        AppLogger.log("chargeSetupReminderLastSentAt = " + snapshot.getValue() + " (apartment " + activity.apartmentId + ")");
    }

    @Override
    public void onCancelled(DatabaseError error) {
        AppLogger.logError(error.toException());
    }
}
