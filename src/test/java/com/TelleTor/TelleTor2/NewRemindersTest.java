/*
 * Drives the newer reminder and notification screens end to end under Robolectric. Each test signs
 * in through HomeScreenTest and opens activities with open. It then follows the app from screen to
 * screen by building each next activity from the intent the previous one started. Reminder values
 * are entered through fill, which works the type, date and time dialogs, and swipe drags a row
 * before its edit or delete button is clicked. Results are checked against three sources: the rows
 * shown, the reminders read back through ReminderDatabaseHelper, and the alarms recorded by the
 * AlarmManager shadow. The notifications test writes to the database before opening the list, so
 * the rows it sees come from those writes.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TimePicker;

import app.database.ReminderDatabaseHelper;
import app.reminders.model.GroupReminder;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;
import com.TelleTor.TelleTor2.ui.notifications.activites.NotificationsActivity;
import com.TelleTor.TelleTor2.ui.reminders.activities.ConfirmationReminderActivity;
import com.TelleTor.TelleTor2.ui.reminders.activities.RemindersActivity;
import com.TelleTor.TelleTor2.ui.reminders.activities.SetRemindersActivity;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs on the new reminders and notifications screens (feature flags 9 and 2), opened with the intents
 * HomeItemClickListener and NotificationsClickListener build: a rent reminder is set, stored, scheduled,
 * confirmed, listed, changed and deleted, an internet reminder without a date cannot be saved, two reminders
 * deleted back to back both stay deleted; the tenant's notifications are listed from the database and a chat
 * notification opens its chat.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NewRemindersTest {

    /**
     * Walks one rent reminder through its whole life. The alarm count is checked after each save,
     * so if a change added an alarm instead of replacing one, the count would be two instead of
     * one.
     */
    @Test
    public void rentReminderIsSetListedChangedAndDeleted() throws Exception {
        HomeScreenTest.signIn("hana.reminders@example.com");
        // Exact alarms are allowed before any screen opens, so the scheduling done on save is
        // recorded by the shadow and can be counted below.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // Next year keeps the January 5 date that fill picks in the future whatever today is: if
        // the current year is Y, the stored date reads 01/05/Y+1.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;

        RemindersActivity list = open(RemindersActivity.class, new Intent(RuntimeEnvironment.getApplication(), RemindersActivity.class));
        // A new user has no reminders, so the empty state shows; its first child is the control
        // that starts the set screen.
        HomeScreenTest.waitFor(() -> list.emptyStateLayout.getVisibility() == View.VISIBLE);
        ((ViewGroup) list.emptyStateLayout).getChildAt(0).performClick();
        // The set screen is built from the intent the list started, so whatever extras the list
        // puts on it reach the screen as in the app.
        SetRemindersActivity rent = open(SetRemindersActivity.class, shadowOf(list).getNextStartedActivity());
        fill(rent, R.id.payRent, year, "9:05 AM");
        // Despite its name, deleteButton is the control that saves here. After the click, the
        // reminder is stored, one alarm is scheduled and the confirmation screen is started.
        rent.deleteButton.performClick();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        List<GroupReminder> stored = new ReminderDatabaseHelper(rent, 1).getAllReminders();
        // Title, date and time are joined with spaces so one assertion checks all three; the date
        // has a two-digit month and day.
        assertEquals("Pay rent 01/05/" + year + " 9:05 AM", stored.get(0).getTitle() + " " + stored.get(0).getDate() + " " + stored.get(0).getTime());

        ConfirmationReminderActivity confirmation = open(ConfirmationReminderActivity.class, shadowOf(rent).getNextStartedActivity());
        // texts joins every text under the content view with newlines; Done is removed so only
        // type, date, time and the trailing No line are compared.
        assertEquals("Pay rent\n01/05/" + year + "\n9:05 AM\nNo\n", HomeScreenTest.texts(confirmation.findViewById(android.R.id.content)).replace("Done\n", ""));
        confirmation.findViewById(R.id.done_button).performClick();
        RemindersActivity listed = open(RemindersActivity.class, shadowOf(confirmation).getNextStartedActivity());
        // The list fills after its data loads, so the test waits until exactly one row is drawn
        // before reading it.
        HomeScreenTest.waitFor(() -> listed.remindersList.getChildCount() == 1);
        assertEquals("Pay rent\n01/05/" + year + "\n9:05 AM\n", HomeScreenTest.texts(listed.remindersList.getChildAt(0)));

        listed.findViewById(R.id.plus_button).performClick();
        SetRemindersActivity internet = open(SetRemindersActivity.class, shadowOf(listed).getNextStartedActivity());
        // Year 0 makes fill skip the date dialog, so this reminder has a type and a time but no
        // date, and the save control must stay disabled.
        fill(internet, R.id.payInternet, 0, "8:30 PM");
        assertFalse(internet.deleteButton.isEnabled());

        // The row is dragged right before its edit button is clicked; the delete step further down
        // drags left instead.
        swipe(listed.remindersList.getChildAt(0), 200);
        listed.remindersList.getChildAt(0).findViewById(R.id.pkt_edit).performClick();
        // The edit screen is started from the first list; the internet screen above was left
        // without saving.
        SetRemindersActivity change = open(SetRemindersActivity.class, shadowOf(listed).getNextStartedActivity());
        assertEquals("Pay rent", change.typeInput.getText().toString());
        // Type 0 and year 0 leave the stored type and date as they are, so only the time changes,
        // to 18:45 on the picker.
        fill(change, 0, 0, "6:45 PM");
        change.deleteButton.performClick();
        stored = new ReminderDatabaseHelper(change, 1).getAllReminders();
        // Still one stored reminder, so the edit replaced the row instead of adding a second one.
        assertEquals(1, stored.size());
        assertEquals("6:45 PM", stored.get(0).getTime());
        // Still one alarm, so the new time took the place of the old alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // A fresh list is opened so its rows are read from the database after the edit.
        RemindersActivity again = open(RemindersActivity.class, new Intent(RuntimeEnvironment.getApplication(), RemindersActivity.class));
        HomeScreenTest.waitFor(() -> again.remindersList.getChildCount() == 1);
        swipe(again.remindersList.getChildAt(0), -200);
        again.remindersList.getChildAt(0).findViewById(R.id.pkt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the dialog's positive button confirms, the list falls back to its empty state; the
        // database and the alarm shadow must then be empty too.
        HomeScreenTest.waitFor(() -> again.emptyStateLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, new ReminderDatabaseHelper(again, 1).getAllReminders().size());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    /**
     * Saves a rent and an internet reminder, both dated, then confirms the deletion of both rows
     * one right after the other; neither may come back.
     */
    @Test
    public void twoRemindersDeletedBackToBackStayDeleted() throws Exception {
        HomeScreenTest.signIn("omar.reminders@example.com");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // One intent is reused so the second list opens exactly as the first did.
        Intent reminders = new Intent(RuntimeEnvironment.getApplication(), RemindersActivity.class);
        RemindersActivity list = open(RemindersActivity.class, reminders);
        HomeScreenTest.waitFor(() -> list.emptyStateLayout.getVisibility() == View.VISIBLE);
        ((ViewGroup) list.emptyStateLayout).getChildAt(0).performClick();
        SetRemindersActivity rent = open(SetRemindersActivity.class, shadowOf(list).getNextStartedActivity());
        fill(rent, R.id.payRent, year, "9:05 AM");
        rent.deleteButton.performClick();
        // The plus button is clicked on the first list, which is still alive after the rent save.
        list.findViewById(R.id.plus_button).performClick();
        SetRemindersActivity internet = open(SetRemindersActivity.class, shadowOf(list).getNextStartedActivity());
        fill(internet, R.id.payInternet, year, "8:30 PM");
        internet.deleteButton.performClick();

        RemindersActivity again = open(RemindersActivity.class, reminders);
        HomeScreenTest.waitFor(() -> again.remindersList.getChildCount() == 2);
        // The adapter count is checked besides the drawn rows, so the data and the view agree on
        // two before any delete.
        assertEquals(2, again.reminderAdapter.getCount());
        // the second row is deleted at once, and both deletions end on the view model's executor before the list redraws
        for (int row = 0; row < 2; row++) {
            // Each click opens a confirmation dialog, and getLatestDialog takes the one just
            // shown, so its positive button confirms that row's delete.
            again.remindersList.getChildAt(row).findViewById(R.id.pkt_delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // An empty task is submitted to the view model's executor and waited on, so the test does
        // not go on until that executor has run it.
        again.remindersViewModel.executor.submit(() -> { }).get();
        HomeScreenTest.waitFor(() -> again.emptyStateLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, new ReminderDatabaseHelper(again, 1).getAllReminders().size());
        // The empty state and an adapter count of zero check the screen itself, not only the
        // database, after both deletions.
        assertEquals(View.VISIBLE, again.emptyStateLayout.getVisibility());
        assertEquals(0, again.reminderAdapter.getCount());
    }

    /**
     * Writes two notifications for the signed-in tenant, one opening home and one opening a chat.
     * The list must show both, and clicking rows must start the chat screen with that chat's id.
     */
    @Test
    public void notificationsAreListedAndOneOpens() throws Exception {
        String uid = HomeScreenTest.signIn("ines.notices@example.com");
        // Notifications live under the renter's profile, keyed here by the child ids a1 and a2.
        String path = "allUsers/renterProfiles/" + uid + "/notifications/";
        // Each record holds title, body, sent time, status and clickAction; only the chat record
        // carries chatID.
        FirebaseDatabase.getInstance().getReference(path + "a1").setValue(Map.of("title", "Lease renewal", "body", "Sign by March 1",
                "timestampSent", 1767225600000L, "status", "received", "clickAction", "home"));
        FirebaseDatabase.getInstance().getReference(path + "a2").setValue(Map.of("title", "Message from Birch Homes", "body", "Plumber on Tuesday",
                "timestampSent", 1767312000000L, "status", "received", "clickAction", "chat", "chatID", "chat-ines"));

        NotificationsActivity notifications = open(NotificationsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class));
        ListView rows = notifications.listView;
        HomeScreenTest.waitFor(() -> rows.getChildCount() == 2);
        String shown = HomeScreenTest.texts(rows);
        // The shown text is the failure message, so a mismatch prints what the rows held; order is
        // not checked, only that both title-and-body pairs appear.
        assertEquals(shown, true, shown.contains("Lease renewal\nSign by March 1\n") && shown.contains("Message from Birch Homes\nPlumber on Tuesday\n"));
        for (int i = 0; i < 2; i++) {
            // Rows the adapter reports as disabled are skipped; the chat row must be enabled,
            // since its click has to start the chat screen.
            if (rows.getAdapter().isEnabled(i)) shadowOf(rows).performItemClick(i);
        }
        // The started intent is read from the notifications activity's shadow; it must name
        // ChatScreenActivity and carry the id chat-ines.
        Intent chat = shadowOf(notifications).getNextStartedActivity();
        assertEquals(ChatScreenActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("chat-ines", chat.getStringExtra("chatID"));
    }

    /**
     * setup runs the activity through create, start and resume. The main looper is then drained so
     * work the screen posts while starting has run before the caller reads its views.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks the type (radio id, 0 keeps it), the date (January 5 of the year, 0 leaves it out) and the time in their dialogs. */
    private static void fill(SetRemindersActivity set, int type, int year, String time) {
        // The type dialog opens from the type field; getLatestDialog returns it, the radio with
        // the given id is checked and Done confirms.
        if (type != 0) {
            set.typeInput.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((RadioButton) dialog.findViewById(type)).setChecked(true);
            dialog.findViewById(R.id.btnDone).performClick();
        }
        if (year != 0) {
            set.dateInput.performClick();
            // The looper is drained after the date field is clicked so the date dialog is showing
            // before getLatestDialog reads it.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((DatePicker) dialog.findViewById(R.id.calendarDate)).updateDate(year, Calendar.JANUARY, 5);
            dialog.findViewById(R.id.btnDone).performClick();
        }
        set.timeInput.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Splitting on a colon or a space turns 9:05 AM into 9, 05 and AM. The hour becomes
        // 24-hour form as the hour mod 12, plus 12 for PM: 9 AM gives 9, 12 AM gives 0, 6:45 PM
        // gives 18 and 12 PM gives 12.
        String[] hm = time.split("[: ]");
        ((TimePicker) dialog.findViewById(R.id.timePicker)).setHour(Integer.parseInt(hm[0]) % 12 + (hm[2].equals("PM") ? 12 : 0));
        ((TimePicker) dialog.findViewById(R.id.timePicker)).setMinute(Integer.parseInt(hm[1]));
        dialog.findViewById(R.id.btnDone).performClick();
        // Draining the looper after Done lets the picked time reach the field before the caller
        // clicks save.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a list row sideways by dx pixels, as a finger would. */
    private static void swipe(View row, float dx) {
        // All three events share one down time, so the row treats them as a single gesture, with
        // the move and up 50 and 100 ms after it.
        long t = SystemClock.uptimeMillis();
        // The touch starts at x 300, y 20 in row coordinates and ends at 300 plus dx, so a
        // positive dx drags right and a negative one left.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 + dx, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 20, 0));
        // Whatever the drag posts runs before the caller looks for a button inside the row.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
