/*
 * Holds the child views of one payment row so that PaymentAdapter looks them up only when it
 * inflates the row.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PaymentRowHolder {
    RelativeLayout checkImageLayout;
    ImageView checkBox;
    TextView description;
    TextView amountDue;
    TextView dateDue;
    RelativeLayout paymentDetails;
}
