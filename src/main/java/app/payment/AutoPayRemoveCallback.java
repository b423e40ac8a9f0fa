/*
 * Completion listener for removing one auto-pay entry in the database. On success it applies the
 * same removal to the owner's local PaymentSchedule, clears the selection, rebuilds the sorted
 * array and asks the dispatcher to show the auto-pay dialog. On failure it hands the error to the
 * dispatcher.
 */
package app.payment;

import app.callbacks2.CallbackDispatcher;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DatabaseError;

public final class AutoPayRemoveCallback implements DatabaseReference.CompletionListener {

	public final ApartmentInfo owner;

	public final int autoPayId;

	public final CallbackDispatcher callback;

	public AutoPayRemoveCallback(ApartmentInfo owner, int autoPayId, CallbackDispatcher callback) {
		this.owner = owner;
		this.autoPayId = autoPayId;
		this.callback = callback;
	}

	@Override
	public final void onComplete(DatabaseError error, DatabaseReference ref) {

		if (error == null) {
			PaymentSchedule schedule = owner.getAutoPay();
			// The int is boxed to Integer, so it matches the Integer day keys that putAll stores.
			schedule.paymentsById.remove(autoPayId);
			schedule.selectedId = null;
			// Must be nulled first, because getSortedPayments returns a non-null cache as it is.
			schedule.sortedCache = null;
			schedule.sortedCache = schedule.getSortedPayments();
			this.callback.showAutoPayDialog(null);
		} else {
			this.callback.showAutoPayError(error);
		}

	}
}
