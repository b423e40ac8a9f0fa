/*
 * Immutable record of one past payment built in a single constructor call; amounts and timestamps
 * are boxed, so any of them may be null and callers must check before unboxing or comparing.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

public final class PaymentHistoryItem {
	
	private Double amountDueOriginally;
	private String description;
	private String dateDue;
	private String status;
	private Double amountPaid;
	private String senderID;
	private String chargeID;
	private String paymentMethod;
	private Long datePaid;
	private Long timestamp;
	private String paymentAccountType;
	private boolean autoPaid;
	private String senderName;
	private String last4;
	
	
	
	
	/**
	 * Parameters are positional and their order differs from the field order: datePaid and
	 * timestamp come before paymentAccountType, and paymentMethod follows paymentAccountType, so
	 * swapping two String arguments still compiles.
	 */
	public PaymentHistoryItem(Double amountDueOriginally, String description, String dateDue, String status,
			Double amountPaid, String senderID, String chargeID, Long datePaid, Long timestamp, String paymentAccountType, String paymentMethod, boolean autoPaid, String senderName, String last4) {
		super();
		
		this.amountDueOriginally = amountDueOriginally;
		this.description = description;
		this.dateDue = dateDue;
		this.status = status;
		this.amountPaid = amountPaid;
		this.senderID = senderID;
		this.chargeID = chargeID;
		this.datePaid = datePaid;
		this.timestamp = timestamp;
		this.paymentAccountType = paymentAccountType;
		this.paymentMethod = paymentMethod;
		this.autoPaid = autoPaid;
		this.senderName = senderName;
		this.last4 = last4;
	}



	public Double getAmountDueOriginally() {
		return amountDueOriginally;
	}



	public String getDescription() {
		return description;
	}



	public String getDateDue() {
		return dateDue;
	}



	public String getStatus() {
		return status;
	}



	public Double getAmountPaid() {
		return amountPaid;
	}



	public String getSenderID() {
		return senderID;
	}



	public String getChargeID() {
		return chargeID;
	}



	/**
	 * Numeric paid time used by the descending comparator and passed to the date formatter with an
	 * MM/dd/yyyy pattern.
	 */
	public Long getDatePaid() {
		return datePaid;
	}



	public Long getTimestamp() {
		return timestamp;
	}
	
	public String getPaymentAccountType() {
		return paymentAccountType;
	}
	
	
	
	public String getPaymentMethod() {
		return paymentMethod;
	}



	public boolean getAutoPaid() {
		return autoPaid;
	}
	


	public String getSenderName() {
		return senderName;
	}



	/**
	 * Null means no last-four value; the history adapter then hides the last-four and account
	 * views.
	 */
	public String getLast4() {
		return last4;
	}

}
