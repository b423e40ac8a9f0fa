/*
 * Covers the older reminders list and SetReminder through three helpers. open clicks a list row
 * and builds SetReminder from the intent the list started. save fills day, time and note and
 * presses save. next reads the next-reminder line a row renders. After each save or clear, the
 * list is rebuilt from the intent the previous screen started, so every check reads freshly loaded
 * rows. Alarm counts come from the AlarmManager shadow: one set reminder gives 12 alarms, and two
 * reminders kept side by side give 24.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.TelleTor.TelleTor2.Remind.RemindersOldActivity;
import com.TelleTor.TelleTor2.Remind.SetReminder;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job: the reminders list (as HomeScreen opens it) seeds rent, internet and utilities; the rent
 * reminder is set in SetReminder (once the phone's alarm permission is given, as the dialog asks), stored,
 * scheduled with twelve alarms and listed; an internet
 * reminder without a day gets the code's message; the rent day is changed; clear all deletes the
 * reminders and cancels their alarms. A day already past this month is set for next month, in
 * December for January of the next year, and all its alarms lie ahead.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RemindersScreenTest {

    /**
     * The first save meets refused exact alarms and a permission dialog. The second save, after
     * permission is given, must schedule twelve alarms; the day, the clear and the next-reminder
     * lines are then checked in turn.
     */
    @Test
    public void remindersAreSetChangedAndCleared() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("renter@example.com", "secret12");
        // Exact alarms start refused, so the first save has to ask for the permission.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);

        RemindersOldActivity list = Robolectric.buildActivity(RemindersOldActivity.class).setup().get();
        // A new user gets three seeded rows; row 0 is the rent row and row 1 the internet row
        // these tests open.
        assertEquals(3, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
        SetReminder rent = open(list, 0);
        save(rent, "5", "9:00 AM", "Rent for 12 Elm St");
        // without the exact-alarm permission the phone is asked for it, saying why
        assertEquals(rent.getString(R.string.alarm_permission_required_message), HomeScreenTest.dialogText().split("\n")[1]);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Save is pressed again without the helper, since the fields still hold the values entered
        // before.
        rent.findViewById(R.id.editreminder_save_button).performClick();
        AlarmManager alarms = rent.getSystemService(AlarmManager.class);
        assertEquals(12, shadowOf(alarms).getScheduledAlarms().size());
        // The list is rebuilt from the intent SetReminder started after saving.
        list = Robolectric.buildActivity(RemindersOldActivity.class, shadowOf(rent).getNextStartedActivity()).setup().get();
        // the Save after the permission counts from today: the next 5th
        Calendar fifth = Calendar.getInstance();
        // If today is past the 5th, the expected month moves forward one, and Calendar.add rolls
        // December into January of the next year. On the 5th itself it stays this month. The month
        // is printed plus one because Calendar months start at 0.
        if (fifth.get(Calendar.DAY_OF_MONTH) > 5) fifth.add(Calendar.MONTH, 1);
        assertEquals("Next Reminders on: " + (fifth.get(Calendar.MONTH) + 1) + "/5/" + fifth.get(Calendar.YEAR) + " 9:00 AM", next(list, 0));

        SetReminder internet = open(list, 1);
        // An empty day must bring up the complete-all-fields alert and leave the internet row's
        // next line blank.
        save(internet, "", "8:30 PM", "Internet, Spectrum");
        assertEquals("You must complete all the fields to set a reminder", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("", next(list, 1));

        SetReminder change = open(list, 0);
        // The reopened rent screen must show the stored day 5 in its field.
        assertEquals("5", change.dayField.getText().toString());
        // its top button goes back to the list (as Cancel does), deleting nothing
        assertEquals(change.getString(R.string.close_button_copy), ((TextView) change.findViewById(R.id.close_button)).getText().toString());
        // After changing the day to 20 there are still twelve alarms, so the old ones were
        // replaced rather than added to.
        save(change, "20", "9:00 AM", "Rent for 12 Elm St");
        assertEquals(12, shadowOf(alarms).getScheduledAlarms().size());
        list = Robolectric.buildActivity(RemindersOldActivity.class, shadowOf(change).getNextStartedActivity()).setup().get();
        // Month and year depend on today, so only the day and time are matched exactly.
        assertTrue(next(list, 0).matches("Next Reminders on: \\d+/20/\\d{4} 9:00 AM"));

        // Clear all asks first. The positive button confirms, and after the looper runs no alarm
        // may be left.
        list.findViewById(R.id.clearButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        // The clear starts the list again, and its rent row must show no next reminder.
        list = Robolectric.buildActivity(RemindersOldActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("", next(list, 0));
    }

    /**
     * Saves yesterday's day number, or 1 on the first of the month. The list must show the
     * reminder in the month and year computed here, and all twelve alarms must lie in the future.
     */
    @Test
    public void pastDayIsSetForNextMonthAndYear() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("kai.renter@example.com", "secret12");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Calendar due = Calendar.getInstance();
        // On the 1st, day is 1, equal to today, so due stays in this month; on any other day, day
        // is one less than today and due moves a month ahead.
        int day = Math.max(1, due.get(Calendar.DAY_OF_MONTH) - 1);
        if (due.get(Calendar.DAY_OF_MONTH) > day) {
            due.add(Calendar.MONTH, 1); // on 16 December 2026, day 15 is 1/15/2027
        }

        RemindersOldActivity list = Robolectric.buildActivity(RemindersOldActivity.class).setup().get();
        SetReminder rent = open(list, 0);
        save(rent, String.valueOf(day), "9:00 AM", "Rent for 12 Elm St");
        list = Robolectric.buildActivity(RemindersOldActivity.class, shadowOf(rent).getNextStartedActivity()).setup().get();
        assertEquals("Next Reminders on: " + (due.get(Calendar.MONTH) + 1) + "/" + day + "/" + due.get(Calendar.YEAR) + " 9:00 AM", next(list, 0));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(rent.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(12, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            // Each trigger time must be after the current wall-clock time, so no alarm is set in
            // the past.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        }
    }

    /**
     * Two accounts share one phone. Each must see only its own rows, and the second user's clears
     * must leave the first user's reminder and alarms in place.
     */
    @Test
    public void secondUserSetsAndClearsOnlyTheirOwnReminders() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("ana.first@example.com", "secret12");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The first user saves a rent reminder for day 5 from a fresh list, and its twelve alarms
        // stay scheduled for the rest of the test.
        save(open(Robolectric.buildActivity(RemindersOldActivity.class).setup().get(), 0), "5", "9:00 AM", "Rent for 12 Elm St");

        // another renter signs up on the same phone: their own three rows, none of Ana's
        auth.signOut();
        // Signing out and then creating a second account switches the current user before the next
        // list is built.
        auth.createUserWithEmailAndPassword("ben.second@example.com", "secret12");
        RemindersOldActivity list = Robolectric.buildActivity(RemindersOldActivity.class).setup().get();
        assertEquals(3, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
        // The second user's rent row is blank, so the first user's saved day does not show here.
        assertEquals("", next(list, 0));
        SetReminder internet = open(list, 1);
        save(internet, "10", "8:30 PM", "Internet, Spectrum");
        AlarmManager alarms = internet.getSystemService(AlarmManager.class);
        // 24 alarms means the first user's twelve plus twelve for this internet reminder; saving
        // for one user did not cancel the other's.
        assertEquals(24, shadowOf(alarms).getScheduledAlarms().size());
        list = Robolectric.buildActivity(RemindersOldActivity.class, shadowOf(internet).getNextStartedActivity()).setup().get();
        assertTrue(next(list, 1).matches("Next Reminders on: \\d+/10/\\d{4} 8:30 PM"));
        // draw is a HomeScreenTest helper given the list and a name; no assertion below depends on
        // it.
        HomeScreenTest.draw(list, "reminders-second-user");
        // its Cancel clears Ben's internet reminder and its alarms; clear all resets his rows
        SetReminder cancel = open(list, 1);
        // Cancel on the internet reminder brings the count back to twelve, the first user's
        // alarms.
        cancel.findViewById(R.id.editreminder_cancel_button).performClick();
        assertEquals(12, shadowOf(alarms).getScheduledAlarms().size());
        list = Robolectric.buildActivity(RemindersOldActivity.class, shadowOf(cancel).getNextStartedActivity()).setup().get();
        assertEquals("", next(list, 1));
        list.findViewById(R.id.clearButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = Robolectric.buildActivity(RemindersOldActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // After clear all, the second user still sees three rows.
        assertEquals(3, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());

        // Signing back in as the first user must show the day-5 rent reminder, untouched by the
        // second user's cancel and clear.
        auth.signInWithEmailAndPassword("ana.first@example.com", "secret12");
        list = Robolectric.buildActivity(RemindersOldActivity.class).setup().get();
        assertEquals(3, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
        assertTrue(next(list, 0).matches("Next Reminders on: \\d+/5/\\d{4} 9:00 AM"));
    }

    /**
     * Clicks the row through the ListView shadow, then builds SetReminder from the intent the list
     * started, so that row's extras reach it.
     */
    private static SetReminder open(Activity list, int row) {
        shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(row);
        return Robolectric.buildActivity(SetReminder.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * Sets day, time and note as plain text and presses save; the caller then checks the dialog or
     * started intent the click produced.
     */
    private static void save(SetReminder set, String day, String time, String note) {
        ((EditText) set.findViewById(R.id.editreminder_day_field)).setText(day);
        ((EditText) set.findViewById(R.id.editreminder_time_field)).setText(time);
        ((EditText) set.findViewById(R.id.editreminder_note_field)).setText(note);
        set.findViewById(R.id.editreminder_save_button).performClick();
    }

    /**
     * Renders one row through the adapter with no recycled view and reads its next-reminder text;
     * an empty string means no reminder is set for that row.
     */
    private static String next(Activity list, int row) {
        ListView rows = list.findViewById(R.id.listView);
        return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.row_reminder_old_next_reminder)).getText().toString();
    }
}
