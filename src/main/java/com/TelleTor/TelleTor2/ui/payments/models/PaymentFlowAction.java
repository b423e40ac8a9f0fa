/*
 * Names the three actions a payment flow can perform.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

public enum PaymentFlowAction {
	savePaymentMethod, makePayment, savePaymentAndSetUpAutoPay;
}
