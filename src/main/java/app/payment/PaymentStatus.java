/*
 * Payment states whose labels equal their names and are returned by toString. RentPayment parses a
 * state with valueOf.
 */
package app.payment;

public enum PaymentStatus {
	
	Active("Active"), Inactive("Inactive"), Paused("Paused"), Failed("Failed");
	
	public final String label;
	
	PaymentStatus(String label) {
		this.label = label;
	}
	
	@Override
	public final String toString() {
		return label;
	}
}
