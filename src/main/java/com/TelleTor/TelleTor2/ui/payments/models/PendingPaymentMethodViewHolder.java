/*
 * Holds a pending payment row's name label and verify button.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import android.widget.Button;
import android.widget.TextView;

public final class PendingPaymentMethodViewHolder {
    TextView paymentMethodName;
    Button verifyButton;
}
