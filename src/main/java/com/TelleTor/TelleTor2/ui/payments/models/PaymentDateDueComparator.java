/*
 * Orders payment items by due date ascending, logging both values and their comparison result on
 * every call.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import app.listeners.AppLogger;

import java.util.Comparator;

public final class PaymentDateDueComparator implements Comparator<PaymentItem> {

    final PaymentAdapter adapter;

    @Override
    public int compare(PaymentItem orderA, PaymentItem orderB) {
        AppLogger.log("compare: payment1.getDateDue() = " + orderA.getDateDue());
        new AppLogger();
        AppLogger.log("compare: payment2.getDateDue() = " + orderB.getDateDue());
        new AppLogger();
        AppLogger.log("compare: payment1.getDateDue().compareTo(payment2.getDateDue()); = " + orderA.getDateDue().compareTo(orderB.getDateDue()));
        // Uses the due-date values' own compareTo, so a null due date on the first item throws
        // NullPointerException and aborts the sort.
        return orderA.getDateDue().compareTo(orderB.getDateDue());
    }

    public PaymentDateDueComparator(PaymentAdapter adapter) {
        this.adapter = adapter;
    }
}
