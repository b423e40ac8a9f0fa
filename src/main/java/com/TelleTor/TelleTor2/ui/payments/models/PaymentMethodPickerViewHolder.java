/*
 * Caches a picker row's background, text and icon views, stored as the row's tag by the picker
 * adapter.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PaymentMethodPickerViewHolder {
	RelativeLayout background;
	TextView name;
	TextView description;
	ImageView paymentTypeImage;
}
