/*
 * Lists the signed-in user's bill reminders from a local SQLite store, and lets the user open one
 * for editing or clear them all. onCreate does everything in a fixed order. It stops early when no
 * Firebase user is signed in, and it seeds three default rows (Rent, Internet, Utilities) for a
 * user who has none. It then wires the buttons and row clicks, walks every stored row, moves
 * past-due dates forward month by month and writes them back, and adds the user's rows to the
 * adapter. Rows are told apart by the user id in column 1, so every read filters on it.
 */
package com.TelleTor.TelleTor2.Remind;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TelleTor.TelleTor2.R;

import reminderdb.ReminderDatabase;

import com.google.firebase.auth.FirebaseAuth;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.Calendar;

import com.google.firebase.auth.FirebaseUser;

import app.listeners.AppLogger;

import fonts.FontApplier;

import reminderlist.ReminderAdapter;
import reminderlist.ReminderItem;

public class Reminders extends AppCompatActivity {

    //Context
    public final Context context = this;

    //User
    public String userId;
    public AppLogger sessionManager;

    //ListView
    public ListView reminderList;
    public ReminderAdapter reminderAdapter;
    public ReminderDatabase reminderDatabase;

    //Counter
    public int reminderId;
    /**
     * Holds the last rolled-forward date as "M/D/YYYY". It is a field shared across loop
     * iterations, so each row either sets it again or resets it to empty before it is read.
     */
    public String reminderDate;
    /**
     * Scratch fields for the date roll-forward. They are overwritten for every row and every pass,
     * and the month and year set near the top of onCreate are replaced before they are used there.
     */
    public int day, month, year, hour, minute;
    /**
     * Captured once, when the activity object is created, so every past-due check in onCreate
     * compares against the same instant.
     */
    public Calendar now = Calendar.getInstance();

    //Calendar
    public long dueMillis;

    //AlarmManager
    public AlarmManager rentAlarmManager;
    /**
     * All three fields hold the same system alarm service. They are separate only so that each
     * category's cancel calls use their own field.
     */
    public AlarmManager internetAlarmManager;
    public AlarmManager utilitiesAlarmManager;

    //PendingIntent
    public PendingIntent rentAlarmIntent1, rentAlarmIntent2, rentAlarmIntent3, rentAlarmIntent4, rentAlarmIntent5, rentAlarmIntent6;
    /**
     * These PendingIntent fields are filled only inside the clear handler, where each one is
     * rebuilt just before it is cancelled.
     */
    public PendingIntent rentAlarmIntent7, rentAlarmIntent8, rentAlarmIntent9, rentAlarmIntent10, rentAlarmIntent11, rentAlarmIntent12;

    public PendingIntent internetAlarmIntent1, internetAlarmIntent2, internetAlarmIntent3, internetAlarmIntent4, internetAlarmIntent5, internetAlarmIntent6;
    public PendingIntent internetAlarmIntent7, internetAlarmIntent8, internetAlarmIntent9, internetAlarmIntent10, internetAlarmIntent11, internetAlarmIntent12;

    public PendingIntent utilitiesAlarmIntent1, utilitiesAlarmIntent2, utilitiesAlarmIntent3, utilitiesAlarmIntent4, utilitiesAlarmIntent5, utilitiesAlarmIntent6;
    public PendingIntent utilitiesAlarmIntent7, utilitiesAlarmIntent8, utilitiesAlarmIntent9, utilitiesAlarmIntent10, utilitiesAlarmIntent11, utilitiesAlarmIntent12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reminders);

        // Apply fonts
        FontApplier fontApplier = new FontApplier(this);
        fontApplier.applyFont(this,"helvetica_neue_light.ttf",true);

        // One helper instance serves the seeding check, the clear handler and the list build
        // below.
        reminderDatabase = new ReminderDatabase(Reminders.this);

        //Date
        Calendar cal = Calendar.getInstance();
        cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);

        //AlarmManager
        rentAlarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        internetAlarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        utilitiesAlarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);


        //To get the user's info
        sessionManager = new AppLogger();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        // With no signed-in user, the method logs, redirects to login, finishes and returns.
        // Nothing below, which needs a non-null userId, ever runs.
        if (user == null) {
            sessionManager.logError("getUser: No user is signed in on " + this.getClass().getSimpleName());
            sessionManager.redirectToLogin(Reminders.this);
            finish();
            Toast.makeText(Reminders.this,"hmm, it looks like the current user couldn't be accessed.. Please login again",Toast.LENGTH_LONG).show();
            return;
        }
        else {
            // This id is the key compared against column 1 in the seeding check, the clear handler
            // and the list build.
            userId = user.g0();
        }

        // The check counts only this user's rows. Seeding happens when the user has no rows yet.
        Cursor existing = reminderDatabase.getAllReminders();
        boolean hasRows = false;
        // The scan stops at the first row whose column 1 equals the user id. One matching row is
        // enough to skip seeding.
        while (existing.moveToNext()) {
            if (userId.equals(existing.getString(1))) {
                hasRows = true;
                break;
            }
        }
        existing.close();
        if (!hasRows) {
            // Each seeded row stores the category name in the text column and leaves the other
            // five fields empty. The list build treats an empty millis column as "no date set", so
            // a fresh row shows without a date.
            reminderDatabase.addReminder(userId,"Rent","","","","","");
            reminderDatabase.addReminder(userId,"Internet","","","","","");
            reminderDatabase.addReminder(userId,"Utilities","","","","","");
        }

        TextView idKeyView = (TextView) findViewById(R.id.idKey);
        reminderList = (ListView) findViewById(R.id.listView);

        // The adapter starts empty and is filled only by the cursor loop at the end of onCreate.
        this.reminderAdapter = new ReminderAdapter(getApplicationContext(), R.layout.item_reminders);
        reminderList.setAdapter(reminderAdapter);




         /***** BUTTONS *****/

        Button backButton = (Button) findViewById(R.id.backButton);
        Button clearButton = (Button) findViewById(R.id.clearButton);


        //OnClickListeners
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                // AppLogger.beforeFinish runs before finish so it still sees a live activity.
                AppLogger.beforeFinish(Reminders.this);
                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("Are you sure you want to clear all the reminders?");

                builder.setPositiveButton("Yes, clear all", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);

                        // Every row that belongs to this user is cleared. Clearing resets the text
                        // fields to empty but keeps the category names.
                        Cursor rows = reminderDatabase.getAllReminders();
                        // Rows are updated, not deleted, so ids and category names survive. The
                        // restarted activity then finds this user's rows and does not seed them
                        // again.
                        while (rows.moveToNext()) {
                            if (userId.equals(rows.getString(1))) {
                                // Column 2 is passed back unchanged as the name, and the five
                                // other text fields become empty strings.
                                reminderDatabase.updateReminder(rows.getInt(0), userId, rows.getString(2), "", "", "", "", "");
                            }
                        }
                        rows.close();

                        //PendingIntents for rent
                        Intent intent_rent = new Intent(Reminders.this.getApplicationContext(), NotificationRent.class);

                        //PendingIntent
                        rentAlarmIntent1 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 100, intent_rent, PendingIntent.FLAG_IMMUTABLE);

                        // Rent uses request codes 100 to 111, internet 200 to 211, and utilities
                        // 300 to 311. A PendingIntent equals an earlier one only when the request
                        // code and the intent's receiver class match. So cancel removes only
                        // alarms that were registered with the same code and class, and it does
                        // nothing when no such alarm exists.
                        rentAlarmIntent2 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 101, intent_rent, PendingIntent.FLAG_IMMUTABLE);
                        rentAlarmIntent3 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 102, intent_rent, PendingIntent.FLAG_IMMUTABLE);

                        rentAlarmIntent4 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 103, intent_rent, PendingIntent.FLAG_IMMUTABLE);

                        rentAlarmIntent5 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 104, intent_rent, PendingIntent.FLAG_IMMUTABLE);

                        rentAlarmIntent6 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 105, intent_rent, PendingIntent.FLAG_IMMUTABLE);

                        rentAlarmIntent7 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 106, intent_rent, PendingIntent.FLAG_IMMUTABLE);

                        rentAlarmIntent8 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 107, intent_rent, PendingIntent.FLAG_IMMUTABLE);

                        rentAlarmIntent9 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 108, intent_rent, PendingIntent.FLAG_IMMUTABLE);

                        rentAlarmIntent10 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 109, intent_rent, PendingIntent.FLAG_IMMUTABLE);

                        rentAlarmIntent11 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 110, intent_rent, PendingIntent.FLAG_IMMUTABLE);

                        rentAlarmIntent12 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 111, intent_rent, PendingIntent.FLAG_IMMUTABLE);


                        // getBroadcast builds a new PendingIntent when none is pending, so each
                        // cancel call always gets a non-null argument.
                        rentAlarmManager.cancel(rentAlarmIntent1);
                        rentAlarmManager.cancel(rentAlarmIntent2);
                        rentAlarmManager.cancel(rentAlarmIntent3);
                        rentAlarmManager.cancel(rentAlarmIntent4);
                        rentAlarmManager.cancel(rentAlarmIntent5);
                        rentAlarmManager.cancel(rentAlarmIntent6);
                        rentAlarmManager.cancel(rentAlarmIntent7);
                        rentAlarmManager.cancel(rentAlarmIntent8);
                        rentAlarmManager.cancel(rentAlarmIntent9);
                        rentAlarmManager.cancel(rentAlarmIntent10);
                        rentAlarmManager.cancel(rentAlarmIntent11);
                        rentAlarmManager.cancel(rentAlarmIntent12);

                        //PendingIntents for internet
                        Intent intent_internet = new Intent(Reminders.this.getApplicationContext(), NotificationInternet.class);

                        //PendingIntent
                        internetAlarmIntent1 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 200, intent_internet, PendingIntent.FLAG_IMMUTABLE);

                        internetAlarmIntent2 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 201, intent_internet, PendingIntent.FLAG_IMMUTABLE);
                        internetAlarmIntent3 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 202, intent_internet, PendingIntent.FLAG_IMMUTABLE);

                        internetAlarmIntent4 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 203, intent_internet, PendingIntent.FLAG_IMMUTABLE);

                        internetAlarmIntent5 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 204, intent_internet, PendingIntent.FLAG_IMMUTABLE);

                        internetAlarmIntent6 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 205, intent_internet, PendingIntent.FLAG_IMMUTABLE);

                        internetAlarmIntent7 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 206, intent_internet, PendingIntent.FLAG_IMMUTABLE);

                        internetAlarmIntent8 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 207, intent_internet, PendingIntent.FLAG_IMMUTABLE);

                        internetAlarmIntent9 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 208, intent_internet, PendingIntent.FLAG_IMMUTABLE);

                        internetAlarmIntent10 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 209, intent_internet, PendingIntent.FLAG_IMMUTABLE);

                        internetAlarmIntent11 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 210, intent_internet, PendingIntent.FLAG_IMMUTABLE);

                        internetAlarmIntent12 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 211, intent_internet, PendingIntent.FLAG_IMMUTABLE);


                        // Same cancel pattern as rent, scoped to the NotificationInternet receiver
                        // and codes 200 to 211.
                        internetAlarmManager.cancel(internetAlarmIntent1);
                        internetAlarmManager.cancel(internetAlarmIntent2);
                        internetAlarmManager.cancel(internetAlarmIntent3);
                        internetAlarmManager.cancel(internetAlarmIntent4);
                        internetAlarmManager.cancel(internetAlarmIntent5);
                        internetAlarmManager.cancel(internetAlarmIntent6);
                        internetAlarmManager.cancel(internetAlarmIntent7);
                        internetAlarmManager.cancel(internetAlarmIntent8);
                        internetAlarmManager.cancel(internetAlarmIntent9);
                        internetAlarmManager.cancel(internetAlarmIntent10);
                        internetAlarmManager.cancel(internetAlarmIntent11);
                        internetAlarmManager.cancel(internetAlarmIntent12);

                        //PendingIntents for utilities
                        Intent intent_utilities = new Intent(Reminders.this.getApplicationContext(), NotificationUtilities.class);

                        //PendingIntent
                        utilitiesAlarmIntent1 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 300, intent_utilities, PendingIntent.FLAG_IMMUTABLE);

                        utilitiesAlarmIntent2 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 301, intent_utilities, PendingIntent.FLAG_IMMUTABLE);
                        utilitiesAlarmIntent3 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 302, intent_utilities, PendingIntent.FLAG_IMMUTABLE);

                        utilitiesAlarmIntent4 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 303, intent_utilities, PendingIntent.FLAG_IMMUTABLE);

                        utilitiesAlarmIntent5 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 304, intent_utilities, PendingIntent.FLAG_IMMUTABLE);

                        utilitiesAlarmIntent6 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 305, intent_utilities, PendingIntent.FLAG_IMMUTABLE);

                        utilitiesAlarmIntent7 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 306, intent_utilities, PendingIntent.FLAG_IMMUTABLE);

                        utilitiesAlarmIntent8 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 307, intent_utilities, PendingIntent.FLAG_IMMUTABLE);

                        utilitiesAlarmIntent9 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 308, intent_utilities, PendingIntent.FLAG_IMMUTABLE);

                        utilitiesAlarmIntent10 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 309, intent_utilities, PendingIntent.FLAG_IMMUTABLE);

                        utilitiesAlarmIntent11 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 310, intent_utilities, PendingIntent.FLAG_IMMUTABLE);

                        utilitiesAlarmIntent12 = PendingIntent.getBroadcast(Reminders.this.getApplicationContext(), 311, intent_utilities, PendingIntent.FLAG_IMMUTABLE);


                        // Same cancel pattern again, scoped to the NotificationUtilities receiver
                        // and codes 300 to 311.
                        utilitiesAlarmManager.cancel(utilitiesAlarmIntent1);
                        utilitiesAlarmManager.cancel(utilitiesAlarmIntent2);
                        utilitiesAlarmManager.cancel(utilitiesAlarmIntent3);
                        utilitiesAlarmManager.cancel(utilitiesAlarmIntent4);
                        utilitiesAlarmManager.cancel(utilitiesAlarmIntent5);
                        utilitiesAlarmManager.cancel(utilitiesAlarmIntent6);
                        utilitiesAlarmManager.cancel(utilitiesAlarmIntent7);
                        utilitiesAlarmManager.cancel(utilitiesAlarmIntent8);
                        utilitiesAlarmManager.cancel(utilitiesAlarmIntent9);
                        utilitiesAlarmManager.cancel(utilitiesAlarmIntent10);
                        utilitiesAlarmManager.cancel(utilitiesAlarmIntent11);
                        utilitiesAlarmManager.cancel(utilitiesAlarmIntent12);

                        reminderAdapter.notifyDataSetChanged();

                        // Finishing and then starting the same intent relaunches the activity. Its
                        // onCreate reads the cleared rows again, so the list shows the emptied
                        // fields and not the items already in the adapter.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);

                        dialog.dismiss();

                    }
                });

                // Declining only closes the dialog. No rows or alarms are touched.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });

        reminderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
                // Each row layout carries the reminder id as text in idKey. The id string is read
                // back from the clicked row view and passed on as the "idkey" extra.
                TextView idKey = (TextView ) view.findViewById(R.id.idKey);
                String idKey_string = idKey.getText().toString();
                Intent intent = new Intent(Reminders.this,SetReminder.class);
                intent.putExtra("idkey",idKey_string);
                startActivity(intent);
            }
        });


        // The cursor is closed in finally, so it is released even if Long.parseLong or
        // Integer.parseInt throws on a stored value.
        Cursor data = reminderDatabase.getAllReminders();
        try {


        // On an empty table moveToFirst returns false, the do-while is skipped, and the adapter
        // stays empty.
        if (data.moveToFirst()) {
            do {
                //only reminders that belong to the signed-in user are listed
                if (data.getString(1).equals(userId)) {
                    // The id goes into a field because the database update inside the roll-forward
                    // loop and the ReminderItem both need it.
                    reminderId = data.getInt(0);
                    String text = data.getString(2);
                    String date = data.getString(3);
                    // Column 7 keeps the intended day of month apart from the stored millis,
                    // because Calendar.add clamps the day. For example, Jan 31 2024 plus one month
                    // is Feb 29. Every pass restarts from this day, so the next month goes back to
                    // 31 and does not stay at 29.
                    String dueDay = data.getString(7);

                    String additional_info = data.getString(4);
                    String month_name = data.getString(6);
                    String milliString = "";
                    // Column 5 holds the due time as a decimal millisecond string. An empty string
                    // means no date has been set.
                    String dateInMillis = data.getString(5);

                    // With no stored millis the row is listed with its column 3 date as stored,
                    // and nothing is written back.
                    if (!dateInMillis.equals("")) {
                        dueMillis = Long.parseLong(dateInMillis);

                        // A past-due date moves forward one month at a time until it is no longer
                        // in the past.
                        if (now.getTimeInMillis() > dueMillis) {
                            // Each pass advances one month and writes to the database, and the
                            // last write wins. Trace: due Mar 10 2024 09:00 and now May 20 2024
                            // gives Apr 10 (still past), then May 10 (still past), then Jun 10,
                            // where the loop stops after three updates.
                            do {

                            // Every pass rebuilds the calendar from dueMillis, so hour and minute
                            // carry over from the previous due time.
                            Calendar milli = Calendar.getInstance();
                            milli.setTimeInMillis(dueMillis);
                            month = milli.get(Calendar.MONTH);
                            year = milli.get(Calendar.YEAR);
                            hour = milli.get(Calendar.HOUR_OF_DAY);
                            minute = milli.get(Calendar.MINUTE);
                            day = Integer.parseInt(dueDay);


                            // Trace for December: Dec 15 2023 plus a year is Dec 15 2024, so year
                            // is 2024. Adding a month then gives Jan 15 2025 and month 0. The
                            // later set of YEAR to 2024 lands the date on Jan 15 2024, one month
                            // after the original.
                            if (month == 11) {
                                //if month is December, add year
                                milli.add(Calendar.YEAR, 1);
                                year = milli.get(Calendar.YEAR);
                            }

                            //add 1 month to month
                            milli.add(Calendar.MONTH, 1);
                            //get new month
                            month = milli.get(Calendar.MONTH);

                            //fix errors with days 29, 30 and 31
                            if (day > (milli.getActualMaximum(Calendar.DAY_OF_MONTH))) {
                                // The day is clamped to the new month's length. For example, due
                                // day 31 moving into April becomes 30. Since the day is read from
                                // column 7 again on each pass, the clamp never carries into later
                                // months.
                                day = milli.getActualMaximum(Calendar.DAY_OF_MONTH);
                            }

                            //build the next due date and convert it to milliseconds
                            milli.set(Calendar.MONTH, month);
                            // The day is set only after the clamp, so it never exceeds the month's
                            // maximum and the lenient Calendar cannot roll over into the following
                            // month.
                            milli.set(Calendar.DATE, day);
                            milli.set(Calendar.YEAR, year);
                            milli.set(Calendar.HOUR_OF_DAY, hour);
                            milli.set(Calendar.MINUTE, minute);
                            milli.set(Calendar.SECOND, 0);

                            // The new time is saved as a decimal string, the format column 5 is
                            // read back in with getString and Long.parseLong. The display string
                            // adds 1 to the zero-based month, so month 0, day 15, year 2024 shows
                            // as "1/15/2024".
                            milliString = String.valueOf(milli.getTimeInMillis());

                            //date to display on reminder list view
                            reminderDate = String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year);

                            // The update bypasses the helper's updateReminder and writes only
                            // DATEINMILLIS and REMINDERDATE, matched on the row's RID.
                            SQLiteDatabase database = reminderDatabase.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("DATEINMILLIS", milliString);
                            values.put("REMINDERDATE", reminderDate);
                            database.update("reminders", values, "RID = ?", new String[]{String.valueOf(reminderId)});
                            // dueMillis must advance here, or the loop condition would compare
                            // against the old due time.
                            dueMillis = milli.getTimeInMillis();
                            } while (now.getTimeInMillis() > dueMillis);

                        } else {
                            // A date that is not past due clears the shared field, so a value left
                            // from an earlier row cannot override this row's date.
                            reminderDate = "";
                        }

                        // Only a date that was just rolled forward replaces the column 3 value
                        // shown in the list.
                        if (!reminderDate.equals("")) {
                            date = reminderDate;
                        }

                    }

                    // The item gets the possibly updated date string, while the millis value stays
                    // only in the database.
                    ReminderItem reminder = new ReminderItem(reminderId, text, date, additional_info, month_name);
                    reminderAdapter.add(reminder);

                }
            } while (data.moveToNext());
        }
        } finally {
            // The cursor is closed here whether the loop ends normally or throws.
            data.close();
        }

    }
}
