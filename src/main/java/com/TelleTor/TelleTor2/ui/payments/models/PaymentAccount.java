/*
 * Serializable record of one linked account. The account and payment method IDs, mask, item and
 * institution IDs and access token are set once in the constructor and only read afterwards. The
 * balance is the one value with a setter.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import java.io.Serializable;

public final class PaymentAccount implements Serializable {
    private String accountID;
    private String paymentMethodID;
    private String mask;
    private String itemID;
    private String institutionID;
    private String accessToken;
    /**
     * Not a constructor argument, so it is null until setAccountBalance is called.
     */
    private Double accountBalance;

    public PaymentAccount(String accountID, String paymentMethodID, String mask, String itemID,
                          String institutionID, String accessToken) {
        this.accountID = accountID;
        this.paymentMethodID = paymentMethodID;
        this.mask = mask;
        this.itemID = itemID;
        this.institutionID = institutionID;
        this.accessToken = accessToken;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getPaymentMethodID() {
        return paymentMethodID;
    }

    public String getMask() {
        return mask;
    }

    public String getItemID() {
        return itemID;
    }

    public String getInstitutionID() {
        return institutionID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }
}
