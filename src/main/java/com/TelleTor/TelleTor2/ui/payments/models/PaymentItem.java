/*
 * Holds one pending charge as display strings and account identifiers; the constructor sets every
 * field except the selection flag, and none of them change afterwards. isOldestCharge is a
 * nullable Boolean, so isOldestChargeOrFalse folds null into false. The selection flag is the only
 * mutable state: setSelected writes it, and PaymentAdapter reads it to pick the checkbox drawable.
 * Because the class is Serializable, any field type added to it must also be serializable.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import java.io.Serializable;

/**
 *
 * Pending payment item shown in the payments list
 *
 */
public final class PaymentItem implements Serializable {
    private String description;
    private String amountDue;
    private String dateDue;
    private String paymentAccountID;
    private String paymentAccountType;
    private String transactionID;
    /**
     * May be null; getIsOldestCharge returns it as is, so unboxing that result directly throws on
     * null.
     */
    private Boolean isOldestCharge;
    private boolean isSelected;

    public PaymentItem (String transactionID,
                        String description,
                        String amountDue,
                        String dateDue,
                        String paymentAccountID,
                        String paymentAccountType,
                        Boolean isOldestCharge) {
        this.transactionID = transactionID;
        this.description = description;
        this.amountDue = amountDue;
        this.dateDue = dateDue;
        this.paymentAccountID = paymentAccountID;
        this.paymentAccountType = paymentAccountType;
        this.isOldestCharge = isOldestCharge;
    }

    public String getDescription() {
        return description;
    }

    public String getDateDue() {
        return dateDue;
    }

    public String getAmountDue() {
        return amountDue;
    }

    public String getPaymentAccountID() {
        return paymentAccountID;
    }

    public Boolean getIsOldestCharge() {
        return isOldestCharge;
    }

    public String getPaymentAccountType() {
        return paymentAccountType;
    }

    /**
     * For example, null gives false, Boolean.FALSE gives false, and Boolean.TRUE gives true.
     */
    public boolean isOldestChargeOrFalse(){
        return this.isOldestCharge != null && this.isOldestCharge;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getTransactionId(){
        return this.transactionID;
    }
}
