/*
 * Serializable map of RentPayment entries keyed by their day, with an optional selected key, a
 * total amount and a lazily built array sorted by day. getSortedPayments rebuilds only when
 * sortedCache is null, so every change to paymentsById must null it. balanceDue subtracts all
 * payment amounts from totalAmount.
 */
package app.payment;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PaymentSchedule implements Serializable {
	
	/**
	 * Key into paymentsById, or null when nothing is selected. selectPayment sets it to null for
	 * unknown keys.
	 */
	public Integer selectedId;
	
	public double totalAmount;

	public RentPayment[] sortedCache;

	/**
	 * Raw map whose keys are the Integer days put in by putAll.
	 */
	public Map paymentsById = new HashMap<>();
	
	public final double balanceDue() {
		double total = this.totalAmount;
		Collection values = paymentsById.values();
		
		double sum = 0;
		
		Iterator<RentPayment> iterator = values.iterator();
		while (iterator.hasNext()) {
			sum += iterator.next().getAmountToPay();
		}
		
		// Rounds to cents to strip floating-point noise. For example, total 1200 minus 450.10 and
		// 300 gives 449.9. With no payments the result is totalAmount rounded.
		return Math.round((total - sum) * 100) / ((double) 100);
	}
	
	public final boolean hasActivePayment() {
		Collection values = paymentsById.values();
		
		Iterator<RentPayment> iterator = values.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getStatus() == PaymentStatus.Active) {
				return true;
			}
		}
		
		return false;
	}
	
	public final RentPayment selectedPayment() {
		Integer id = this.selectedId;
		// Returns a payment only when an id is selected and its entry exists and is non-null.
		// Otherwise it returns null.
		if (id == null ? false : paymentsById.get(id) != null) {
			return (RentPayment) paymentsById.get(this.selectedId);
		} else {
			
			return null;
		}
	}
	
	public final void setPayments(Map payments) {
		
		// The caller's map becomes the live map itself. The cache is then nulled and rebuilt from
		// it.
		this.paymentsById = payments;
		this.sortedCache = null;
		this.sortedCache = this.getSortedPayments();
	}
	
	/** Adds the payments as the database keeps them ("-" and the day), each under its day, as selectPayment looks them up. */
	public final void putAll(Map<String, RentPayment> payments) {
		for (RentPayment payment : payments.values()) {
			paymentsById.put(payment.getDay(), payment);
		}
		// Cleared so that getSortedPayments rebuilds with the added days.
		this.sortedCache = null;
	}
	
	public final void selectPayment(Integer id) {
		if (paymentsById.containsKey(id)) {
			selectedId = id;
		} else {
			selectedId = null;
		}
	}
	
	public final RentPayment[] getSortedPayments() {
		if (this.sortedCache == null) {
			// Sorted with RentPayment.compareTo, ascending by day, so days 15 and 1 become [1,
			// 15]. Callers get this cached array itself.
			this.sortedCache = ((RentPayment[]) paymentsById.values().toArray(new RentPayment[0]));
			Arrays.sort(this.sortedCache);
		}
		return this.sortedCache;
	}
	
}
