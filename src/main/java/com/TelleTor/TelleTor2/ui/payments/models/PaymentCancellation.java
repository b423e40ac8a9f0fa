/*
 * Read-only cancellation date and message; nothing in this class assigns them, so both start null.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

public final class PaymentCancellation {
    private String cancellationDate;
    private String message;

    public String getCancellationDate() {
        return cancellationDate;
    }

    public String getMessage() {
        return message;
    }
}
