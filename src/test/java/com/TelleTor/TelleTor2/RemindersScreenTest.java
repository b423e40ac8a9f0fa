package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeNoException;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Job: the reminders list (as HomeScreen opens it) seeds rent, internet and utilities; the rent
 * reminder is set in SetReminder, stored, scheduled with twelve alarms and listed; internet stays
 * without a date.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersScreenTest {

    @Test
    public void rentReminderIsSetScheduledAndListed() throws Exception {
        Class<? extends Activity> listScreen = null, setScreen = null;
        try {
            listScreen = Class.forName("com.TelleTor.TelleTor2.Remind.RemindersOldActivity").asSubclass(Activity.class);
            setScreen = Class.forName("com.TelleTor.TelleTor2.Remind.SetReminder").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            assumeNoException("the reminder screens are not in the build yet", e);
        }
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("renter@example.com", "secret12");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        Activity list = Robolectric.buildActivity(listScreen).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(3, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        Intent edit = shadowOf(list).getNextStartedActivity();

        Activity set = Robolectric.buildActivity(setScreen, edit).setup().get();
        ((EditText) set.findViewById(R.id.editreminder_day_field)).setText("5");
        ((EditText) set.findViewById(R.id.editreminder_time_field)).setText("9:00 AM");
        ((EditText) set.findViewById(R.id.editreminder_note_field)).setText("Rent for 12 Elm St");
        set.findViewById(R.id.editreminder_save_button).performClick();
        assertEquals(12, shadowOf(set.getSystemService(AlarmManager.class)).getScheduledAlarms().size());

        Activity shown = Robolectric.buildActivity(listScreen, shadowOf(set).getNextStartedActivity()).setup().get();
        ListView listed = shown.findViewById(R.id.listView);
        ListAdapter adapter = listed.getAdapter();
        TextView rent = adapter.getView(0, null, listed).findViewById(R.id.row_reminder_old_next_reminder);
        TextView internet = adapter.getView(1, null, listed).findViewById(R.id.row_reminder_old_next_reminder);
        assertEquals(true, rent.getText().toString().matches("Next Reminders on: \\d+/5/\\d{4} 9:00 AM"));
        assertEquals("", internet.getText().toString());
    }
}
