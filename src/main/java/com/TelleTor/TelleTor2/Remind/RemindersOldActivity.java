package com.TelleTor.TelleTor2.Remind;

import app.clicks.ActionClickListener2;
import app.clicks.ClickDispatcher;
import app.database.ProfileDatabaseHelper;
import app.list.ListItemClickHandler;
import app.list.ObjectListAdapter;
import app.listeners.AppLogger;
import app.ui.BaseActivity;
import app.viewholder.TextRecord;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Calendar;

/**
 * The bill reminders list (rent, internet, utilities). A user with no rows is seeded with the three rows,
 * a past-due date moves one month ahead, a row opens SetReminder, and clear resets the rows and
 * cancels their alarms (ActionClickListener2 20, DialogClickHandler 8).
 */
public class RemindersOldActivity extends BaseActivity {

    public final Context activity = this;
    public AppLogger helper;
    public String userId;

    public ListView reminderList;
    public ObjectListAdapter reminderAdapter;
    public ProfileDatabaseHelper reminderDatabase;

    public AlarmManager alarmManager1, alarmManager2, alarmManager3;

    public PendingIntent reminderIntent1, reminderIntent2, reminderIntent3, reminderIntent4, reminderIntent5, reminderIntent6,
            reminderIntent7, reminderIntent8, reminderIntent9, reminderIntent10, reminderIntent11, reminderIntent12,
            reminderIntent13, reminderIntent14, reminderIntent15, reminderIntent16, reminderIntent17, reminderIntent18,
            reminderIntent19, reminderIntent20, reminderIntent21, reminderIntent22, reminderIntent23, reminderIntent24,
            reminderIntent25, reminderIntent26, reminderIntent27, reminderIntent28, reminderIntent29, reminderIntent30,
            reminderIntent31, reminderIntent32, reminderIntent33, reminderIntent34, reminderIntent35, reminderIntent36;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminders);

        reminderDatabase = new ProfileDatabaseHelper(this);
        alarmManager1 = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager2 = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager3 = (AlarmManager) getSystemService(ALARM_SERVICE);
        helper = new AppLogger();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            AppLogger.log("getUser: No user is signed in on " + getClass().getSimpleName());
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        userId = user.getUid();

        // A user with no rows of their own gets these three, in this order: ids 1, 2 and 3 for the first
        // user on the phone, 4, 5 and 6 for the next (SetReminder's idkey and the clear).
        Cursor existing = reminderDatabase.getWritableDatabase().rawQuery("select * from reminders where UID = ?", new String[]{userId});
        int existingCount = existing.getCount();
        existing.close();
        if (existingCount == 0) {
            reminderDatabase.addReminder(userId, "Rent");
            reminderDatabase.addReminder(userId, "Internet");
            reminderDatabase.addReminder(userId, "Utilities");
        }

        reminderList = (ListView) findViewById(R.id.listView);
        reminderAdapter = new ObjectListAdapter(this, 6);
        reminderList.setAdapter(reminderAdapter);

        findViewById(R.id.backButton).setOnClickListener(new ClickDispatcher(this, 23));
        findViewById(R.id.clearButton).setOnClickListener(new ActionClickListener2(this, 20));
        reminderList.setOnItemClickListener(new ListItemClickHandler(this, 9));

        Calendar now = Calendar.getInstance();
        Cursor data = reminderDatabase.getReminders();
        if (data.moveToFirst()) {
            do {
                // RID, UID, SECTIONTITLE, REMINDERDATE, REMINDERTIME, DATEINMILLIS, REMINDERMESSAGE, DAYOFMONTH
                if (!data.getString(1).equals(userId)) continue;
                TextRecord record = new TextRecord();
                record.count = data.getInt(0);
                record.first = data.getString(2);
                record.second = data.getString(3);
                record.fourth = data.getString(4);
                record.third = data.getString(6);
                String dateInMillis = data.getString(5);
                // An empty date is a reminder not set yet; a past one moves ahead a month at a time
                // until it is no longer past, and is saved.
                if (!dateInMillis.equals("") && now.getTimeInMillis() > Long.parseLong(dateInMillis)) {
                    Calendar due = Calendar.getInstance();
                    due.setTimeInMillis(Long.parseLong(dateInMillis));
                    int day = Integer.parseInt(data.getString(7));
                    do {
                        due.set(Calendar.DATE, 1);
                        due.add(Calendar.MONTH, 1);
                        due.set(Calendar.DATE, Math.min(day, due.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        due.set(Calendar.SECOND, 0);
                    } while (now.getTimeInMillis() > due.getTimeInMillis());
                    record.second = (due.get(Calendar.MONTH) + 1) + "/" + due.get(Calendar.DATE) + "/" + due.get(Calendar.YEAR);
                    ContentValues values = new ContentValues();
                    values.put("DATEINMILLIS", String.valueOf(due.getTimeInMillis()));
                    values.put("REMINDERDATE", record.second);
                    reminderDatabase.getWritableDatabase().update("reminders", values, "RID = ?", new String[]{String.valueOf(record.count)});
                }
                reminderAdapter.add(record);
            } while (data.moveToNext());
        }
        data.close();
    }
}
