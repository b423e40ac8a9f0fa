package app.payment;

import app.callbacks2.CallbackDispatcher;
import model.Apartment;

public final class AutoPayRemoveCallback implements Oa.e_2 {

	public final Apartment owner;

	public final int autoPayId;

	public final CallbackDispatcher callback;

	public AutoPayRemoveCallback(Apartment owner, int autoPayId, CallbackDispatcher callback) {
		this.owner = owner;
		this.autoPayId = autoPayId;
		this.callback = callback;
	}

	@Override
	public final void a(Oa.d_2 error, Oa.f_2 ref) {

		if (error == null) {
			PaymentSchedule schedule = owner.getAutoPay();
			// On success the payment is dropped locally. The cache is nulled first so that
			// getSortedPayments rebuilds it without that payment.
			schedule.paymentsById.remove(autoPayId);
			schedule.selectedId = null;
			schedule.sortedCache = null;
			schedule.sortedCache = schedule.getSortedPayments();
			this.callback.showAutoPayDialog(null);
		} else {
			this.callback.showAutoPayError(error);
		}

	}
}
