package app.reminders.types;

import com.TelleTor.TelleTor2.R;

/**
 * How often a repeating reminder comes back; stored by name in the FREQUENCY column.
 */
public enum RepeatFrequency {
    EVERY_WEEK(R.string.repeat_every_week),
    EVERY_2_WEEKS(R.string.repeat_every_2_weeks),
    EVERY_MONTH(R.string.repeat_every_month);

    public final int labelRes;

    RepeatFrequency(int labelRes) {
        this.labelRes = labelRes;
    }
}
