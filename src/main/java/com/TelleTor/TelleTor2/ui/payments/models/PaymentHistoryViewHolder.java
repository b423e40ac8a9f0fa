/*
 * Caches a history row's text views so a recycled row skips repeated findViewById lookups; fields
 * stay package-private for the adapter to fill.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import android.widget.TextView;

public final class PaymentHistoryViewHolder {
    TextView amountDueOriginally;
    TextView amountPaid;
    TextView dueDate;
    TextView paidDate;
    TextView senderName;
    TextView last4;
    TextView accountNumber;
    TextView description;
}
