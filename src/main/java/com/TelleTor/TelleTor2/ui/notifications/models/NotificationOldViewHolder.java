/*
 * Caches an old-layout row's title, message, date and icon views for reuse.
 */
package com.TelleTor.TelleTor2.ui.notifications.models;

import android.widget.ImageView;
import android.widget.TextView;

public final class NotificationOldViewHolder {
    TextView title;
    TextView message;
    TextView date;
    ImageView image;
}
