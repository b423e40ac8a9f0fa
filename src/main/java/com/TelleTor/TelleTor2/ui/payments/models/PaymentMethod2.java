/*
 * Represents a saved payment method read from a Firebase snapshot, with its type, account kind,
 * verification state, masked last four and an optional linked bank account. fromSnapshot converts
 * stored strings to enums, fills defaults for absent children and attaches the linked account only
 * when both of its IDs exist; afterwards only the account kind and linked account can be changed.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import com.google.firebase.database.DataSnapshot;
import app.format.BooleanFormatter;

import java.io.Serializable;

public final class PaymentMethod2 implements Serializable {
	private String name;
	private PaymentMethodType type;
	private String ID;
	private String branch;
	private Boolean isSaved;
	private VerificationStatus plaidVerificationStatus;
	private PaymentAccount plaidAccount;
	private String mask;
	private String stripeVerificationUrl;
	private PaymentAccountType paymentAccountType;

	public PaymentMethod2(String name, PaymentMethodType type, String iD, String branch, Boolean isSaved, VerificationStatus plaidVerificationStatus, PaymentAccount plaidAccount, String mask, String stripeVerificationUrl, PaymentAccountType paymentAccountType) {
		super();
		this.name = name;
		this.type = type;
		ID = iD;
		this.branch = branch;
		this.isSaved = isSaved;
		this.plaidVerificationStatus = plaidVerificationStatus;
		this.plaidAccount = plaidAccount;
		this.mask = mask;
		this.stripeVerificationUrl = stripeVerificationUrl;
		this.paymentAccountType = paymentAccountType;
	}

	/**
	 * The snapshot key serves as both ID and branch, the name is empty, isSaved is always true and
	 * last4 doubles as the mask.
	 */
	public static PaymentMethod2 fromSnapshot(DataSnapshot snapshot){
		String id = snapshot.getRef().getKey();
		// paymentType must hold a constant name exactly, such as ACH or card; a missing child
		// reads as the text null, which valueOf rejects with IllegalArgumentException.
		PaymentMethodType type = PaymentMethodType.valueOf(String.valueOf(snapshot.child("paymentType").getValue()));

		// An absent paymentAccountType falls back to none, but a present value outside the
		// constant names still makes valueOf throw.
		String paymentAccountTypeStr = snapshot.hasChild("paymentAccountType") ? BooleanFormatter.getString(snapshot,"paymentAccountType") : PaymentAccountType.none.name();
		PaymentAccountType paymentAccountType = PaymentAccountType.valueOf(paymentAccountTypeStr);

		String.valueOf(snapshot.child("paymentAccountID").getValue());

		String plaidItemID = snapshot.hasChild("plaidItemID") ? BooleanFormatter.getString(snapshot,"plaidItemID") : null;
		String plaidAccountID = snapshot.hasChild("plaidAccountID") ? BooleanFormatter.getString(snapshot,"plaidAccountID") : null;
		String plaidInstitutionID = snapshot.hasChild("plaidInstitutionID") ? BooleanFormatter.getString(snapshot,"plaidInstitutionID") : null;
		String plaidToken = snapshot.hasChild("plaidAccessToken") ? BooleanFormatter.getString(snapshot,"plaidAccessToken") : null;

		String verificationStatusStr = snapshot.hasChild("verificationStatus") ? BooleanFormatter.getString(snapshot,"verificationStatus") : VerificationStatus.none.name();
		// Both an absent child and an empty string map to none; without the empty check, valueOf
		// would throw on an empty stored value.
		VerificationStatus verificationStatus = VerificationStatus.valueOf(verificationStatusStr.equals("") ? VerificationStatus.none.name() : verificationStatusStr);

		String stripeVerificationUrl = snapshot.hasChild("stripeVerificationUrl") ? BooleanFormatter.getString(snapshot,"stripeVerificationUrl") : null;
		String last4 = BooleanFormatter.getString(snapshot,"last4");

		PaymentMethod2 paymentMethod = new PaymentMethod2("", type, id, snapshot.getRef().getKey(), true, verificationStatus, null, last4, stripeVerificationUrl, paymentAccountType);

		// A linked account needs both the item and account IDs; the institution ID and token may
		// still be null inside it.
		if (plaidItemID != null && plaidAccountID != null) {
			paymentMethod.setPlaidAccount(new PaymentAccount(plaidAccountID, id, last4, plaidItemID, plaidInstitutionID, plaidToken));
		}

		return paymentMethod;
	}

	public String getName() {
		return this.name;
	}

	public PaymentMethodType getType() {
		return this.type;
	}

	public String getID() {
		return this.ID;
	}

	public String getBranch() {
		return this.branch;
	}

	public Boolean getIsSaved() {
		return this.isSaved;
	}

	public VerificationStatus getPlaidVerificationStatus() {
		return this.plaidVerificationStatus;
	}

	public PaymentAccount getPlaidAccount() {
		return this.plaidAccount;
	}

	public String getMask() {
		return this.mask;
	}

	public String getStripeVerificationUrl() { return this.stripeVerificationUrl; }

	public PaymentAccountType getPaymentAccountType() {
		return this.paymentAccountType;
	}

	public void setPaymentAccountType(PaymentAccountType paymentAccountType) {
		this.paymentAccountType = paymentAccountType;
	}

	public void setPlaidAccount(PaymentAccount account) {
		this.plaidAccount = account;
	}
}
