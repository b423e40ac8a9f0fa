/*
 * Holds one saved payment method: a provider-side ID, last four digits, owner, its own ID, type,
 * time added and the default flag. Everything is set once in the constructor and read through
 * getters. PaymentMethodAdapter uses the type, last4 and default flag to draw a row.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

public final class PaymentMethod {
    private String intuitPaymentMethodID;
    private String last4;
    private String ownerID;
    private String paymentMethodID;
    private String paymentType;
    private int timestampAdded;
    private boolean isDefault;

    public PaymentMethod(String intuitPaymentMethodID, String last4, String ownerID,
                         String paymentMethodID, String paymentType, int timestampAdded, boolean isDefault) {
        this.intuitPaymentMethodID = intuitPaymentMethodID;
        this.last4 = last4;
        this.ownerID = ownerID;
        this.paymentMethodID = paymentMethodID;
        this.paymentType = paymentType;
        this.timestampAdded = timestampAdded;
        this.isDefault = isDefault;
    }

    public String getIntuitPaymentMethodID() {
        return intuitPaymentMethodID;
    }

    /**
     * Called by both the adapter and DefaultClickListener to seed their default flags.
     */
    public boolean getIsDefault() {
        return isDefault;
    }

    public String getLast4() {
        return last4;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public String getPaymentMethodID() {
        return paymentMethodID;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public int getTimestampAdded() {
        return timestampAdded;
    }
}
