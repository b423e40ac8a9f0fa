/*
 * Lists the payment account kinds; toString returns the same lowercase text as each constant's
 * name, so valueOf accepts what toString produces.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

public enum PaymentAccountType {
	
	stripe("stripe"),
	propay("propay"),
	digitzs("digitzs"),
	intuit("intuit"),
	none("none");
	
	private String accountType;
	
	private PaymentAccountType(String type) {
		this.accountType = type;
	}
	
	
    @Override
    public String toString() {
        return this.accountType;
    }
}
