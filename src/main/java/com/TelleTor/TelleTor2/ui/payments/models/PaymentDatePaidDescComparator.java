/*
 * Orders history items by paid timestamp, newest first.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import java.util.Comparator;

public final class PaymentDatePaidDescComparator implements Comparator<PaymentHistoryItem> {

    final PaymentHistoryAdapter adapter;


    @Override
    public int compare(PaymentHistoryItem orderA, PaymentHistoryItem orderB) {
        // Arguments are swapped for descending order: with A paid at 100 and B at 200, 200
        // compareTo 100 is positive, so A sorts after B.
        return orderB.getDatePaid().compareTo(orderA.getDatePaid());
    }


    public PaymentDatePaidDescComparator(PaymentHistoryAdapter adapter) {
        this.adapter = adapter;
    }

}
