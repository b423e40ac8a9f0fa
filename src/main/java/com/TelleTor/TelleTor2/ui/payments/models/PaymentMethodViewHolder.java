/*
 * Caches one row's name text and its two buttons; PaymentMethodAdapter stores it as the row view's
 * tag.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import android.widget.Button;
import android.widget.TextView;

public final class PaymentMethodViewHolder {
    TextView paymentMethodName;
    Button defaultButton;
    Button deleteButton;
}
