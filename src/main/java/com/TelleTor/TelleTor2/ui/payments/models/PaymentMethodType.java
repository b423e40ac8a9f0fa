/*
 * Payment method kinds whose toString text equals each constant name, so stored strings parse back
 * through valueOf.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

public enum PaymentMethodType {
	
	ACH("ACH"),
	card("card"),
	none("none");
	
	private String type;
	
	private PaymentMethodType(String type) {
		this.type = type;
	}
	
	
    @Override
    public String toString() {
        return this.type;
    }
	
}
