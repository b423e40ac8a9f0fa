/*
 * Holds what one payment entry displays: formatted amount, styled status text, account ID and
 * type, transaction ID, month label, the two button titles, the PaymentStyle and the apartment.
 * Every value comes in through the constructor and is only read back through getters. apartment is
 * the one field not declared final, but nothing here reassigns it.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import android.text.Spanned;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

public final class PaymentDisplayItem {

    private final String formattedAmount;
    /**
     * Typed as Spanned, so the status text can carry formatting spans that a plain String would
     * lose.
     */
    private final Spanned statusOverdueText;
    private final String paymentAccountID;
    private final String paymentAccountType;
    private final String transactionID;
    private final String monthText;
    private final String autoPayButtonTitle;
    private final String payNowButtonTitle;
    /**
     * The colour and drawable set whose applyTo styles a PaymentScreenView; it is kept with the
     * item rather than rebuilt.
     */
    private final PaymentStyle style;
    private ApartmentInfo apartment;

    public PaymentDisplayItem(String formattedAmount, Spanned statusOverdueText,
                              String paymentAccountID, String paymentAccountType,
                              String transactionID, String monthText, String autoPayButtonTitle,
                              String payNowButtonTitle, PaymentStyle style, ApartmentInfo apartment) {
        this.formattedAmount = formattedAmount;
        this.statusOverdueText = statusOverdueText;
        this.paymentAccountID = paymentAccountID;
        this.paymentAccountType = paymentAccountType;
        this.transactionID = transactionID;
        this.monthText = monthText;
        this.autoPayButtonTitle = autoPayButtonTitle;
        this.payNowButtonTitle = payNowButtonTitle;
        this.style = style;
        this.apartment = apartment;
    }

    public ApartmentInfo getApartment() {
        return apartment;
    }

    public String getAutoPayButtonTitle() {
        return autoPayButtonTitle;
    }

    public String getFormattedAmount() {
        return formattedAmount;
    }

    public String getMonthText() {
        return monthText;
    }

    public String getPayNowButtonTitle() {
        return payNowButtonTitle;
    }

    public String getPaymentAccountID() {
        return paymentAccountID;
    }

    public String getPaymentAccountType() {
        return paymentAccountType;
    }

    public Spanned getStatusOverdueText() {
        return statusOverdueText;
    }

    public PaymentStyle getStyle() {
        return style;
    }

    public String getTransactionID() {
        return transactionID;
    }
}
