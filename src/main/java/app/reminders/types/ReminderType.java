package app.reminders.types;

import com.TelleTor.TelleTor2.R;

/**
 * What a reminder is for; the label is also the reminder's stored title.
 */
public enum ReminderType {
    PAY_RENT(R.string.reminder_type_pay_rent),
    PAY_INTERNET(R.string.reminder_type_pay_internet),
    PAY_UTILITIES(R.string.reminder_type_pay_utilities);

    public final int labelRes;

    ReminderType(int labelRes) {
        this.labelRes = labelRes;
    }
}
