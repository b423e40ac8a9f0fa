/*
 * Holds one charge parsed from a JSON object: fromJSON copies each known key into a fresh
 * instance, pairs it with a transaction ID supplied separately, and the getters expose the values
 * unchanged. Nothing changes a charge after parsing.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import org.json.JSONObject;

public final class PaymentCharge {

    private String transactionID;
    private String status;
    private String dateDue;
    private String description;
    private String dateDueFormatted;
    private double amountDueOriginally;
    private double amountPaid;
    private String paymentAccountID;
    private String paymentAccountType;
    private boolean isOldestCharge;

    /**
     * Missing keys become null for text, 0 for amounts and false for the oldest-charge flag; any
     * exception, for example a null json whose first optString call throws NullPointerException,
     * is printed and the method returns null, so callers must check the result.
     */
    public static PaymentCharge fromJSON(String transactionID, JSONObject json) {
        try {
            PaymentCharge charge = new PaymentCharge();

            charge.transactionID = transactionID;
            charge.status = json.optString("status", null);
            charge.dateDue = json.optString("dateDue", null);
            charge.description = json.optString("description", null);
            charge.dateDueFormatted = json.optString("dateDueFormatted", null);
            // optDouble also falls back to 0 when the value is present but cannot be read as a
            // number, so 0 does not tell an absent amount from a real zero.
            charge.amountDueOriginally = json.optDouble("amountDueOriginally", 0);
            charge.amountPaid = json.optDouble("amountPaid", 0);
            charge.paymentAccountID = json.optString("paymentAccountID", null);
            charge.paymentAccountType = json.optString("paymentAccountType", null);
            charge.isOldestCharge = json.optBoolean("isOldestCharge", false);

            return charge;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getTransactionID() {
        return this.transactionID;
    }


    public String getDateDue() {
        return this.dateDue;
    }

    public String getStatus() {
        return this.status;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDateDueFormatted() {
        return this.dateDueFormatted;
    }

    public double getAmountDueOriginally() {
        return this.amountDueOriginally;
    }

    public double getAmountPaid() {
        return this.amountPaid;
    }

    public String getPaymentAccountID() {
        return this.paymentAccountID;
    }

    public String getPaymentAccountType() {
        return this.paymentAccountType;
    }
    public boolean getIsOldestCharge() {
        return this.isOldestCharge;
    }
}
