/*
 * Caches a reminder row's foreground layout, edit and delete buttons, and title, date and time
 * texts for reuse.
 */
package app.reminders.list;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ReminderViewHolder {
    public ConstraintLayout foreground;
    public LinearLayout deleteButton;
    public LinearLayout editButton;
    public TextView dateText;
    public TextView timeText;
    public TextView titleText;
}
