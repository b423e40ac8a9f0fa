package app.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.reminders.types.ReminderType;
import app.reminders.types.RepeatFrequency;

import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationInternet;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationRent;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationUtilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The steps the reminder screens share: the trigger times of a reminder, its date and time text,
 * and cancelling the alarms of a stored group (one alarm per row, request code = row id).
 */
public final class ReminderHelper {
    /** A repeating reminder is stored and scheduled for twelve occurrences, like the monthly reminders. */
    public static final int OCCURRENCES = 12;

    public static ArrayList<Long> computeTriggerTimes(Calendar start, boolean repeats, RepeatFrequency frequency) {
        ArrayList<Long> times = new ArrayList<>();
        Calendar next = (Calendar) start.clone();
        int count = repeats && frequency != null ? OCCURRENCES : 1;
        for (int i = 0; i < count; i++) {
            times.add(next.getTimeInMillis());
            if (frequency == RepeatFrequency.EVERY_WEEK) next.add(Calendar.WEEK_OF_YEAR, 1);
            else if (frequency == RepeatFrequency.EVERY_2_WEEKS) next.add(Calendar.WEEK_OF_YEAR, 2);
            else next.add(Calendar.MONTH, 1);
        }
        return times;
    }

    /** MM/dd/yyyy, the form SetRemindersActivity reads back. */
    public static String formatDate(Calendar date) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date.getTime());
    }

    /** h:mm a, the form SetRemindersActivity reads back. */
    public static String formatTime(int hourOfDay, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hourOfDay);
        time.set(Calendar.MINUTE, minute);
        return new SimpleDateFormat("h:mm a", Locale.US).format(time.getTime());
    }

    public static void cancelAlarms(Context context, List<Long> rowIds, ReminderType type) {
        Class<?> receiver = type == ReminderType.PAY_INTERNET ? NotificationInternet.class
                : type == ReminderType.PAY_UTILITIES ? NotificationUtilities.class : NotificationRent.class;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (Long rowId : rowIds) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) (rowId & 0x7fffffffL),
                    new Intent(context, receiver), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(pendingIntent);
        }
    }
}
