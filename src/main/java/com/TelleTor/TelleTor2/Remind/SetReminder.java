/*
 * Lets a signed-in user edit one bill reminder and turns it into a year of monthly alarms.
 * onCreate reads the reminder id from the "idkey" extra, finds the matching row in the local
 * database, fills the day, time and note fields from it, and hands the fields and buttons to
 * numbered listeners. computeReminderTime moves the shared calendar one month forward and returns
 * the next trigger in epoch milliseconds, clamping the entered day to that month's length.
 * scheduleReminders reads the twelve dueTime fields and sets an exact wake-up alarm for each. The
 * alarms go to the rent, internet or utilities notification receiver, chosen by the id's remainder
 * modulo 3, and the dueTime fields have to be filled before it runs.
 */
package com.TelleTor.TelleTor2.Remind;

import app.database.ProfileDatabaseHelper;

import app.listeners.AppLogger;

import app.ui.BaseActivity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationInternet;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationRent;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationUtilities;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ScreenClickListener;

import intents.PendingIntentFactory;

import app.callbacks2.ClickHandler;

import java.util.Calendar;
import java.util.TimeZone;

import app.list.FocusTouchListener;


import views.ViewUtils;

import app.network.callbacks.ScreeningClickListener;

public class SetReminder extends BaseActivity {
	
	/**
	 * reminderType holds the database row id parsed from the "idkey" extra, and its remainder
	 * modulo 3 picks the notification type; dayOfMonth holds the day last computed by
	 * computeReminderTime after clamping.
	 */
	public int dayOfMonth, selectedIndex, reminderType;
	public String timeText, noteText, dayText, titleText, selectedDate;
    public Button saveButton, cancelButton, deleteButton;
    public EditText timeField, dayField, noteField;
	public String userId;
	public AppLogger utils;
	
	//date variables
	public int day, month, year, hourOfDay, minuteOfHour;
	/**
	 * Shared calendar in the device's default time zone; every computeReminderTime call moves it
	 * and leaves it at the returned time, so the next call starts one month on from there.
	 */
	public final Calendar calendar = Calendar.getInstance();
	/**
	 * All three are filled from the same ALARM_SERVICE lookup in onCreate and are told apart only
	 * by which branch of scheduleReminders uses them.
	 */
	public AlarmManager rentAlarmManager,internetAlarmManager,utilitiesAlarmManager;
	/**
	 * Trigger times in epoch milliseconds for the twelve monthly alarms, read as they stand by
	 * scheduleReminders; one still at its default of 0 names a time in the past, which
	 * AlarmManager delivers at once.
	 */
	public long dueTime1, dueTime2, dueTime3, dueTime4, dueTime5, dueTime6,
			dueTime7, dueTime8, dueTime9, dueTime10, dueTime11, dueTime12;
	/**
	 * One PendingIntent per month for each bill type; a scheduleReminders call assigns only the
	 * twelve of the chosen type, and the other two groups keep their earlier values or null.
	 */
	public PendingIntent
			rentIntent1,rentIntent2,rentIntent3,rentIntent4,rentIntent5,rentIntent6,rentIntent7,rentIntent8,rentIntent9,
			rentIntent10,rentIntent11,rentIntent12,
			internetIntent1,internetIntent2,internetIntent3,internetIntent4,internetIntent5,internetIntent6,internetIntent7,internetIntent8,
			internetIntent9,internetIntent10,internetIntent11,internetIntent12,
			utilitiesIntent1,utilitiesIntent2,utilitiesIntent3,utilitiesIntent4,utilitiesIntent5,utilitiesIntent6,utilitiesIntent7,
			utilitiesIntent8,utilitiesIntent9,utilitiesIntent10,utilitiesIntent11,utilitiesIntent12;
	public ProfileDatabaseHelper reminderDb;
	public final SetReminder self = this;

	    /**
	     * Returns the next monthly trigger by stepping the shared calendar forward one month, then
	     * setting the entered day, hourOfDay and minuteOfHour with seconds at 0. The day is read
	     * from dayField on every call, so an empty or non-numeric entry makes Integer.parseInt
	     * throw NumberFormatException. The month field is overwritten with the new month, and the
	     * December check reads that value on the next call.
	     */
	    public final long computeReminderTime() {
		calendar.get(Calendar.MONTH);
		//if passed december, reset calendar to january next year
		if (month == 11) {
			calendar.add(Calendar.YEAR, 1);
			year = calendar.get(Calendar.YEAR);
		}
		//move on to the following month
		calendar.add(Calendar.MONTH, 1);
		month = calendar.get(Calendar.MONTH);
		//coerce day value to be within the actual maximum day of the month
		dayOfMonth = Integer.parseInt(dayField.getText().toString());
		// Example: with the calendar on March the step lands on April, so a day of 31 exceeds
		// April's maximum of 30 and becomes 30; in a leap-year February it would become 29.
		if (dayOfMonth > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		calendar.set(Calendar.MONTH, month);
		// The clamp above matters here: Calendar is lenient by default, so an unclamped 31 set in
		// a 30-day month would roll over into the first day of the following month.
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minuteOfHour);
		calendar.set(Calendar.SECOND, 0);
		long triggerTime = calendar.getTimeInMillis();
		calendar.setTimeInMillis(triggerTime);
		return triggerTime;
	}

	    /**
	     * Schedules twelve exact alarms, one per dueTime field, for the bill type given by
	     * reminderType modulo 3. Remainder 1 targets NotificationRent with request codes 100 to
	     * 111, 2 targets NotificationInternet with 200 to 211, and 0 targets NotificationUtilities
	     * with 300 to 311. All twelve in a branch share one Intent and differ only in request
	     * code. Example: id 5 gives 5 % 3 = 2, the internet branch. A negative reminderType leaves
	     * a remainder of -1 or -2 in Java, so no branch runs and nothing is scheduled.
	     */
	    public final void scheduleReminders() {
		// each user's rows are seeded three at a time (rent, internet, utilities), so ids 1 and 4 are rent
		if (reminderType % 3 == 1) {
			Intent intent = new Intent(getApplicationContext(), NotificationRent.class);
			// FLAG_IMMUTABLE keeps the wrapped intent from being altered by whoever fires it, and
			// FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's
			// extras rather than keeping its old ones.
			rentIntent1 = PendingIntentFactory.create(getApplicationContext(), 100, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			rentIntent2 = PendingIntentFactory.create(getApplicationContext(), 101, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			rentIntent3 = PendingIntentFactory.create(getApplicationContext(), 102, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			rentIntent4 = PendingIntentFactory.create(getApplicationContext(), 103, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			rentIntent5 = PendingIntentFactory.create(getApplicationContext(), 104, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			rentIntent6 = PendingIntentFactory.create(getApplicationContext(), 105, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			rentIntent7 = PendingIntentFactory.create(getApplicationContext(), 106, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			rentIntent8 = PendingIntentFactory.create(getApplicationContext(), 107, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			rentIntent9 = PendingIntentFactory.create(getApplicationContext(), 108, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			rentIntent10 = PendingIntentFactory.create(getApplicationContext(), 109, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			rentIntent11 = PendingIntentFactory.create(getApplicationContext(), 110, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			rentIntent12 = PendingIntentFactory.create(getApplicationContext(), 111, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

			// RTC_WAKEUP reads dueTime as wall-clock epoch time and wakes the device when it comes
			// due; setExact asks for delivery at that moment rather than within a batched window.
			rentAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime1, rentIntent1);
			rentAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime2, rentIntent2);
			rentAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime3, rentIntent3);
			rentAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime4, rentIntent4);
			rentAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime5, rentIntent5);
			rentAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime6, rentIntent6);
			rentAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime7, rentIntent7);
			rentAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime8, rentIntent8);
			rentAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime9, rentIntent9);
			rentAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime10, rentIntent10);
			rentAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime11, rentIntent11);
			rentAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime12, rentIntent12);
		} else if (reminderType % 3 == 2) {
			Intent intent = new Intent(getApplicationContext(), NotificationInternet.class);
			internetIntent1 = PendingIntentFactory.create(getApplicationContext(), 200, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			internetIntent2 = PendingIntentFactory.create(getApplicationContext(), 201, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			internetIntent3 = PendingIntentFactory.create(getApplicationContext(), 202, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			internetIntent4 = PendingIntentFactory.create(getApplicationContext(), 203, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			internetIntent5 = PendingIntentFactory.create(getApplicationContext(), 204, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			internetIntent6 = PendingIntentFactory.create(getApplicationContext(), 205, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			internetIntent7 = PendingIntentFactory.create(getApplicationContext(), 206, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			internetIntent8 = PendingIntentFactory.create(getApplicationContext(), 207, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			internetIntent9 = PendingIntentFactory.create(getApplicationContext(), 208, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			internetIntent10 = PendingIntentFactory.create(getApplicationContext(), 209, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			internetIntent11 = PendingIntentFactory.create(getApplicationContext(), 210, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			internetIntent12 = PendingIntentFactory.create(getApplicationContext(), 211, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

			internetAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime1, internetIntent1);
			internetAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime2, internetIntent2);
			internetAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime3, internetIntent3);
			internetAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime4, internetIntent4);
			internetAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime5, internetIntent5);
			internetAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime6, internetIntent6);
			internetAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime7, internetIntent7);
			internetAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime8, internetIntent8);
			internetAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime9, internetIntent9);
			internetAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime10, internetIntent10);
			internetAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime11, internetIntent11);
			internetAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime12, internetIntent12);
		} else if (reminderType % 3 == 0) {
			Intent intent = new Intent(getApplicationContext(), NotificationUtilities.class);
			utilitiesIntent1 = PendingIntentFactory.create(getApplicationContext(), 300, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			utilitiesIntent2 = PendingIntentFactory.create(getApplicationContext(), 301, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			utilitiesIntent3 = PendingIntentFactory.create(getApplicationContext(), 302, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			utilitiesIntent4 = PendingIntentFactory.create(getApplicationContext(), 303, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			utilitiesIntent5 = PendingIntentFactory.create(getApplicationContext(), 304, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			utilitiesIntent6 = PendingIntentFactory.create(getApplicationContext(), 305, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			utilitiesIntent7 = PendingIntentFactory.create(getApplicationContext(), 306, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			utilitiesIntent8 = PendingIntentFactory.create(getApplicationContext(), 307, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			utilitiesIntent9 = PendingIntentFactory.create(getApplicationContext(), 308, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			utilitiesIntent10 = PendingIntentFactory.create(getApplicationContext(), 309, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			utilitiesIntent11 = PendingIntentFactory.create(getApplicationContext(), 310, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			utilitiesIntent12 = PendingIntentFactory.create(getApplicationContext(), 311, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

			utilitiesAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime1, utilitiesIntent1);
			utilitiesAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime2, utilitiesIntent2);
			utilitiesAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime3, utilitiesIntent3);
			utilitiesAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime4, utilitiesIntent4);
			utilitiesAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime5, utilitiesIntent5);
			utilitiesAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime6, utilitiesIntent6);
			utilitiesAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime7, utilitiesIntent7);
			utilitiesAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime8, utilitiesIntent8);
			utilitiesAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime9, utilitiesIntent9);
			utilitiesAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime10, utilitiesIntent10);
			utilitiesAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime11, utilitiesIntent11);
			utilitiesAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dueTime12, utilitiesIntent12);
		}
	}

	    /**
	     * Installs the layout, sends the user to login if no Firebase user is signed in, then
	     * loads the reminder row named by the "idkey" extra into the fields. The view lookups must
	     * follow setContentView, since findViewById searches the layout it installs.
	     */
	    @Override
	public final void onCreate(Bundle savedInstanceState) {
		PendingIntentFactory.init(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reminder);
		reminderDb = new ProfileDatabaseHelper(this);
		saveButton = (Button)findViewById(R.id.editreminder_save_button);
		cancelButton = (Button)findViewById(R.id.editreminder_cancel_button);
		deleteButton = (Button)findViewById(R.id.close_button);

		dayField = (EditText)findViewById(R.id.editreminder_day_field);
		timeField = (EditText)findViewById(R.id.editreminder_time_field);
		noteField = (EditText)findViewById(R.id.editreminder_note_field);

		rentAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		internetAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		utilitiesAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		deleteButton.setOnClickListener(new ScreeningClickListener(this, 19));

		//initialize AppLogger functions
		utils = new AppLogger();

		//USER VALIDATION
		FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
		FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
		// With no signed-in user the activity logs, starts the login redirect and finishes; the
		// early return leaves userId, the date fields and the text fields unset. The toast still
		// shows because finish() only schedules the teardown and does not stop this method.
		if (firebaseUser == null) {
			String logMessage = "getUser: No user is signed in on " + getClass().getSimpleName();
			utils.log(logMessage);
			utils.redirectToLogin(this);
			finish();
			Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
			return;
		}
		userId = firebaseUser.getUid();

		//initial date values
		Calendar currentDate = Calendar.getInstance();
		// day, month and year are taken in the "CST" zone, not the device default that the shared
		// calendar uses; month seeds the December check in computeReminderTime.
		currentDate.setTimeZone(TimeZone.getTimeZone("CST"));
		currentDate.setTimeInMillis(System.currentTimeMillis());
		day = currentDate.get(Calendar.DAY_OF_MONTH);
		month = currentDate.get(Calendar.MONTH);
		year = currentDate.get(Calendar.YEAR);


		// The extra must exist and hold a decimal integer: getExtras() returns null when the
		// intent carries no extras, and parseInt throws on any non-numeric string.
		reminderType = Integer.parseInt(getIntent().getExtras().getString("idkey"));

		//get the reminder from the database
		Cursor cursor = null;
		// Scans the rows for the first one whose column 0 equals reminderType and copies columns
		// 4, 6 and 7 as the time, note and day text. If no row matches, the three strings keep
		// their previous values, which are null on first creation. The finally block closes the
		// cursor even when a read throws.
		try {
			cursor = reminderDb.getReminders();
			if (cursor != null && cursor.moveToFirst()) {
				do {
					int rrId = cursor.getInt(0);
					if (rrId == reminderType) {
						cursor.getString(3);
						timeText = cursor.getString(4);
						noteText = cursor.getString(6);
						dayText = cursor.getString(7);
						break;
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		ViewUtils.setText(noteField,noteText);
		ViewUtils.setText(timeField,timeText);
		ViewUtils.setText(dayField,dayText);

        dayField.setOnClickListener(new ClickHandler(this, 17));
		

        
        timeField.setOnClickListener(new app.callbacks2.ActionClickListener(this, 20));
		noteField.setOnTouchListener(new FocusTouchListener(this, 5));

		saveButton.setOnClickListener(new ScreenClickListener(this, 17));
        
        cancelButton.setOnClickListener(new ActionClickListener(this, 19));
		
	}

	    //hide keyboard when clicking outside of edittext
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches that no view consumed, such as taps on empty space, and returning
		// true claims every such event; getCurrentFocus is null when nothing holds focus, and then
		// the keyboard is left alone.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		//Hide keyboard on outside click
		if (getCurrentFocus() != null)
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		return true;
	}

}
