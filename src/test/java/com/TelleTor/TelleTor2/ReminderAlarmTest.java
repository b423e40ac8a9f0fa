/*
 * Stores rent and internet reminders for one tenant in ProfileDatabaseHelper and schedules one
 * exact alarm for each receiver. It fires the alarms by sending their PendingIntents and reads
 * back what each receiver posted from the NotificationManager shadow. The second test calls the
 * rent receiver directly and checks that the channel named on its notification is registered.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.database.ProfileDatabaseHelper;

import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationInternet;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationRent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Job: the bill alarms SetReminder schedules fire, and their receivers post the reminder
 * notification (the rent reminder has a date and message; the internet one is still empty).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmTest {

    @Test
    public void firedAlarmsPostTheirNotifications() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Rent is added before internet, and updateReminderDetails then fills row 1 with a date,
        // time, trigger time, note and day. The note is what the rent notification later shows as
        // its title.
        ProfileDatabaseHelper db = new ProfileDatabaseHelper(context);
        db.addReminder("tenant-1", "Rent");
        db.addReminder("tenant-1", "Internet");
        db.updateReminderDetails(1, "tenant-1", "1/5/2027", "9:00 AM", "1799136000000", "Rent for 12 Elm St", "5");

        // Scheduled as SetReminder schedules them: request code 100 for rent, 200 for internet.
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android releases;
        // FLAG_UPDATE_CURRENT keeps a matching PendingIntent but replaces its extras.
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        // Both alarms share one trigger time; they are not waited on, since each recorded
        // operation is sent directly in the loop below.
        alarms.setExact(AlarmManager.RTC_WAKEUP, 1799136000000L, PendingIntent.getBroadcast(context, 100, new Intent(context, NotificationRent.class), flags));
        alarms.setExact(AlarmManager.RTC_WAKEUP, 1799136000000L, PendingIntent.getBroadcast(context, 200, new Intent(context, NotificationInternet.class), flags));
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            alarm.operation.send();
        }
        // Broadcasts sent through the PendingIntents are delivered when the main looper runs, so
        // it is idled before any notification is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Rent is posted under id 100 and internet under 101, so neither notification replaces the
        // other.
        Notification rent = shadowOf(manager).getNotification(100);
        assertEquals("Rent for 12 Elm St", rent.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Pay your rent today", rent.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Notification internet = shadowOf(manager).getNotification(101);
        // The internet title must be an empty string rather than null, or toString would throw
        // here.
        assertEquals("", internet.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Pay your internet bill today", internet.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * Only a rent row is added and the receiver is called directly. The channel id on its
     * notification must name a registered channel, since getNotificationChannel returns null for
     * an unknown id.
     */
    @Test
    public void reminderIsPostedOnAChannelThePhoneHas() {
        Context context = RuntimeEnvironment.getApplication();
        new ProfileDatabaseHelper(context).addReminder("tenant-1", "Rent");
        new NotificationRent().onReceive(context, new Intent(context, NotificationRent.class));

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification rent = shadowOf(manager).getNotification(100);
        assertNotNull(manager.getNotificationChannel(rent.getChannelId()));
    }
}
