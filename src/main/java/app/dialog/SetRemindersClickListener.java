/*
 * Drives the reminder editor screen's buttons, with the kind choosing the action. Kinds 0, 4, 5
 * and the default open modal pickers for date, repeat frequency, reminder type and time. Each
 * picker is pre-filled from the edit view model or the matching text field, and its Done button is
 * handed to MultiClickListener or RadioClickListener. Kinds 1 and 2 close the screen. Kind 3
 * saves: it checks exact-alarm permission and that the time is in the future, deletes any group
 * being replaced, writes one database row per computed trigger time, schedules one alarm per row
 * and opens the confirmation screen. The save reads the CalendarViewModel values twice, once to
 * build rows and once to schedule alarms, and matches the two lists by index.
 */
package app.dialog;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.reminders.activities.ConfirmationReminderActivity;
import com.TelleTor.TelleTor2.ui.reminders.activities.SetRemindersActivity;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationInternet;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationRent;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationUtilities;

import app.helpers.ReminderHelper;

import app.database.ReminderDatabaseHelper;

import app.reminders.model.GroupReminder;
import app.reminders.types.ReminderType;
import app.reminders.types.RepeatFrequency;

import androidx.appcompat.app.AlertDialog;

import io.sentry.android.core.SentryLogcatAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import views.ViewUtils;

import intents.PendingIntentFactory;

import reminders.CalendarViewModel;
import reminders.RemindersViewModel;

public final class SetRemindersClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is date, 1 and 2 close, 3 is save, 4 is frequency, 5 is
     * type, and any other value is time.
     */
    public final int kind;
    public final SetRemindersActivity activity;

    public SetRemindersClickListener(SetRemindersActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SetRemindersActivity activity = this.activity;

        switch (kind) {
            case 0: {
                int i = SetRemindersActivity.NO_FLAG;
                activity.getClass();
                ViewUtils.trackClick(view);
                Dialog dateDialog = new Dialog(activity);
                dateDialog.setContentView(R.layout.reminder_choose_date);
                // Without cancel, back presses and outside taps do not dismiss the dialog, so its
                // buttons are the way out.
                dateDialog.setCancelable(false);

                Button dateDone = dateDialog.findViewById(R.id.btnDone);
                Button dateCancel = dateDialog.findViewById(R.id.btnCancel);
                DatePicker datePicker = dateDialog.findViewById(R.id.calendarDate);

                // Pre-fill with already-selected date, or default to today
                Calendar existing = (Calendar) activity.reminderEditViewModel.currentTime.getValue();
                int initYear;
                int initMonth;
                int initDay;
                if (existing != null) {
                    // Calendar.MONTH is zero-based, so the initial month is in the range 0 to 11,
                    // matching what DatePicker takes.
                    initYear = existing.get(Calendar.YEAR);
                    initMonth = existing.get(Calendar.MONTH);
                    initDay = existing.get(Calendar.DAY_OF_MONTH);
                } else {
                    Calendar today = Calendar.getInstance();
                    initYear = today.get(Calendar.YEAR);
                    initMonth = today.get(Calendar.MONTH);
                    initDay = today.get(Calendar.DAY_OF_MONTH);
                }
                String dateInputText = activity.dateInput.getText().toString();
                // The field's text overrides the view model value. Only a 10-character value
                // containing a slash is parsed, by fixed offsets: month from characters 0–1 minus
                // one for Calendar, day from 3–4 and year from 6–9. For example, month text 12
                // becomes 11.
                if (dateInputText != null && !dateInputText.isEmpty() && dateInputText.length() == 10 && dateInputText.contains("/")) {
                    try {
                        String monthStr = dateInputText.substring(0, 2);
                        String dayStr = dateInputText.substring(3, 5);
                        String yearStr = dateInputText.substring(6, 10);
                        int day = Integer.parseInt(dayStr);
                        int month = Integer.parseInt(monthStr) - 1;
                        initYear = Integer.parseInt(yearStr);
                        initMonth = month;
                        initDay = day;
                    } catch (Exception e) {
                        // Unparseable – keep the currentTime/today defaults
                    }
                }
                int finalInitYear = initYear;
                int finalInitMonth = initMonth;
                int finalInitDay = initDay;

                // Done stays disabled until the posted initializer runs
                dateDone.setEnabled(false);
                // The initializer is queued on the picker's message queue, so it runs after this
                // method has shown the dialog and returned.
                datePicker.post(new DatePickerInitializer(datePicker,  finalInitYear,  finalInitMonth,  finalInitDay,  dateDone));

                // MultiClickListener kind 0 handles Done for the date picker; the time dialog
                // below uses kind 1 of the same class.
                dateDone.setOnClickListener(new MultiClickListener(0, datePicker,  activity,  dateDialog));

                // Each picker dialog uses its own DismissClickListener kind: 0 for date, 1 for
                // time, 2 for frequency and 3 for type.
                dateCancel.setOnClickListener(new DismissClickListener(dateDialog, 0));
                dateDialog.show();

                return;
            }
            case 1: {
                int i = SetRemindersActivity.NO_FLAG;
                activity.getClass();
                ViewUtils.trackClick(view);
                // Closes the editor without writing anything; edited values in the view model are
                // not saved here.
                activity.finish();

                return;
            }
            case 2: {
                int i = SetRemindersActivity.NO_FLAG;
                activity.getClass();
                ViewUtils.trackClick(view);
                activity.finish();

                return;
            }
            case 3: {
                int i = SetRemindersActivity.NO_FLAG;
                activity.getClass();
                ViewUtils.trackClick(view);
                // On Android 12+ (API 31), exact alarms require this special permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    // If the alarm service is unavailable (null), the permission check is skipped
                    // and saving goes ahead.
                    if (am != null && !am.canScheduleExactAlarms()) {
                        // Prompt the user and stop before saving.
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.alarm_permission_required)
                                .setMessage(R.string.alarm_permission_required_message)
                                .setPositiveButton(android.R.string.ok, new DialogClickHandler(activity, 0))
                                .setCancelable(true)
                                .create().show();

                        return;
                    }
                }
                // Require a selected date/time in the future.
                Calendar current = (Calendar) activity.reminderEditViewModel.currentTime.getValue();
                // A missing time counts as not in the future, as does a time equal to or earlier
                // than now. Because this check comes before the replacement step, a rejected save
                // leaves any existing group untouched.
                if (current == null || current.getTimeInMillis() <= System.currentTimeMillis()) {
                    Toast.makeText(activity, R.string.error_date_time_future, Toast.LENGTH_LONG).show();
                } else {
                    // Replacing an existing group: cancel its alarms and delete its rows.
                    long intentGroupId = activity.getIntent().getLongExtra("reminder_group_id", -1L);
                    // A missing extra defaults to -1, so a new reminder skips this block; group
                    // ids from 0 upward take it.
                    if (intentGroupId >= 0) {
                        // Reminder type of the existing group, as passed in the Intent.
                        String intentEnumName = activity.getIntent().getStringExtra("reminder_text_enum");
                        // A null or unknown type skips alarm cancellation, but the group's rows
                        // are still deleted below.
                        ReminderType typeForCancel = null;
                        if (intentEnumName != null) {
                            try {
                                typeForCancel = ReminderType.valueOf(intentEnumName);
                            } catch (IllegalArgumentException e) {
                                // Unknown enum name – typeForCancel stays null.
                            }
                        }

                        // Read the existing group row IDs; one alarm per row
                        ReminderDatabaseHelper cancelDbHelper = new ReminderDatabaseHelper(activity, 1);
                        ArrayList<Long> existingRowIds = cancelDbHelper.getReminderIdsForGroup(intentGroupId);

                        if (typeForCancel != null && !existingRowIds.isEmpty()) {
                            // Cancel alarms for all reminders in the group by row ID
                            ReminderHelper.cancelAlarms(activity, existingRowIds, typeForCancel);
                        }
                        // Rows are deleted only after their ids have been read for cancelling; in
                        // the reverse order the id list would come back empty.
                        cancelDbHelper.deleteReminderGroup(intentGroupId);
                        cancelDbHelper.close();
                    }

                    // Save the new reminders to the local database; the first row's id becomes the group id.
                    CalendarViewModel editViewModel = activity.reminderEditViewModel;
                    Context appContext = activity.getApplicationContext();
                    // groupId stays at -1 unless the first insert succeeds. Any null context, type
                    // or time, or an empty trigger list, also leaves it at -1.
                    long groupId = -1L;
                    if (appContext != null) {
                        ReminderType saveType = (ReminderType) editViewModel.reminderType.getValue();
                        if (saveType != null) {
                            String saveTitle = appContext.getString(saveType.labelRes);
                            // A null repeat flag counts as not repeating.
                            boolean saveRepeats = Boolean.TRUE.equals(editViewModel.flag.getValue());
                            RepeatFrequency saveFrequency = (RepeatFrequency) editViewModel.repeatFrequency.getValue();
                            Calendar saveTime = (Calendar) editViewModel.currentTime.getValue();
                            if (saveTime != null) {
                                // Each returned trigger time becomes one GroupReminder, in the
                                // same order the alarm step uses later.
                                ArrayList<Long> saveTimes = ReminderHelper.computeTriggerTimes(saveTime, saveRepeats, saveFrequency);
                                if (!saveTimes.isEmpty()) {
                                    ArrayList<GroupReminder> newReminders = new ArrayList<>();
                                    for (Long triggerTime : saveTimes) {
                                        long millis = triggerTime;
                                        String dateText;
                                        // A non-positive time gets empty date and time text
                                        // instead of a date formatted from that value.
                                        if (millis <= 0L) {
                                            dateText = "";
                                        } else {
                                            Calendar dateCal = Calendar.getInstance();
                                            dateCal.setTimeInMillis(millis);
                                            dateText = ReminderHelper.formatDate(dateCal);
                                        }
                                        String timeText;
                                        if (millis <= 0L) {
                                            timeText = "";
                                        } else {
                                            Calendar timeCal = Calendar.getInstance();
                                            timeCal.setTimeInMillis(millis);
                                            // formatTime receives the 24-hour hour and minute; for
                                            // example, 5:05 pm is passed as 17 and 5.
                                            timeText = ReminderHelper.formatTime(timeCal.get(Calendar.HOUR_OF_DAY), timeCal.get(Calendar.MINUTE));
                                        }
                                        newReminders.add(new GroupReminder(saveTitle, dateText, timeText, saveRepeats, saveFrequency));
                                    }
                                    SQLiteOpenHelper saveHelper = new ReminderDatabaseHelper(appContext, 1);
                                    if (!newReminders.isEmpty()) {
                                        SQLiteDatabase db = saveHelper.getWritableDatabase();
                                        for (int index = 0; index < newReminders.size(); index++) {
                                            GroupReminder reminder = newReminders.get(index);
                                            // The first row is written with group 0 because
                                            // groupId is still -1 at that point. Later rows carry
                                            // the first row's id, or 0 if that first insert
                                            // failed.
                                            long rowGroupId = groupId > 0L ? groupId : 0L;
                                            ContentValues values = new ContentValues();
                                            values.put("REMINDER_GROUP_ID", Long.valueOf(rowGroupId));
                                            // Columns this screen does not fill are stored as
                                            // empty text.
                                            values.put("UID", "");
                                            values.put("SECTIONTITLE", reminder.getTitle());
                                            values.put("REMINDERDATE", reminder.getDate());
                                            values.put("REMINDERTIME", reminder.getTime());
                                            values.put("DATEINMILLIS", "");
                                            values.put("REMINDERMESSAGE", "");
                                            values.put("DAYOFMONTH", "");
                                            // Repeats is stored as 1 or 0, and frequency as the
                                            // enum's name, or null when none is set.
                                            values.put("REPEATS", Integer.valueOf(reminder.isRepeats() ? 1 : 0));
                                            values.put("FREQUENCY",
                                                    reminder.getFrequency() != null ? reminder.getFrequency().name() : null);
                                            // insert returns the new row id, or -1 on error.
                                            long insert = db.insert("reminders", null, values);
                                            // Only the first row's id becomes the group id. It is
                                            // written back into that row because the row was
                                            // inserted before the id was known. For example, if
                                            // the first insert returns 42, row 42 gets group 42
                                            // and every later row is written with 42.
                                            if (index == 0 && insert > 0L) {
                                                db.execSQL("UPDATE reminders SET REMINDER_GROUP_ID = ? WHERE RID = ?",
                                                        new Object[]{Long.valueOf(insert), Long.valueOf(insert)});
                                                groupId = insert;
                                            }
                                        }
                                        db.close();
                                    }
                                    saveHelper.close();
                                }
                            }
                        }
                    }

                    // groupId is negative both when the first insert failed and when any input
                    // above was missing, so both cases show this toast and stay on the screen.
                    if (groupId < 0) {
                        // Local write failed.
                        Toast.makeText(activity, R.string.reminder_save_failed, Toast.LENGTH_LONG).show();
                    } else {
                        // Schedule one alarm per reminder row, keyed by row ID
                        Calendar freshCurrent = (Calendar) activity.reminderEditViewModel.currentTime.getValue();
                        boolean isRepeat = Boolean.TRUE.equals(activity.reminderEditViewModel.flag.getValue());
                        RepeatFrequency freshFreq = (RepeatFrequency) activity.reminderEditViewModel.repeatFrequency.getValue();
                        ReminderType alarmType = (ReminderType) activity.reminderEditViewModel.reminderType.getValue();
                        if (freshCurrent != null && alarmType != null) {
                            ArrayList<Long> triggerTimes = ReminderHelper.computeTriggerTimes(freshCurrent, isRepeat, freshFreq);
                            ReminderDatabaseHelper alarmDbHelper = new ReminderDatabaseHelper(activity, 1);
                            // Row ids are read back by group id and paired with trigger times by
                            // position in the loop below.
                            ArrayList<Long> alarmRowIds = alarmDbHelper.getReminderIdsForGroup(groupId);
                            alarmDbHelper.close();
                            // On a count mismatch the new group's rows are deleted, a toast is
                            // shown, and the method returns before reaching the confirmation
                            // screen.
                            if (alarmRowIds.size() != triggerTimes.size()) {
                                SentryLogcatAdapter.e("SetRemindersActivity", "Alarm scheduling skipped: rowIds and triggerTimes size mismatch (rowIds=" + alarmRowIds.size() + ", triggerTimes=" + triggerTimes.size() + ", groupId=" + groupId + "). Rolling back group.");
                                // No alarms were scheduled for this groupId yet.
                                Toast.makeText(activity, R.string.reminder_scheduling_failed, Toast.LENGTH_LONG).show();
                                // The rows were already written above; delete them.
                                ReminderDatabaseHelper rollbackHelper = new ReminderDatabaseHelper(activity, 1);
                                rollbackHelper.deleteReminderGroup(groupId);
                                rollbackHelper.close();

                                return;
                            } else if (!alarmRowIds.isEmpty()) {
                                String alarmTitle = activity.getString(alarmType.labelRes);
                                if (!alarmRowIds.isEmpty()) {
                                    if (alarmRowIds.size() != triggerTimes.size()) {
                                        SentryLogcatAdapter.e("ReminderAlarmScheduler",
                                                "scheduleAlarms: rowIds and triggerTimes size mismatch for type "
                                                + alarmType + " (rowIds=" + alarmRowIds.size() + ", triggerTimes="
                                                + triggerTimes.size()
                                                + ") \u2014 alarms not scheduled to avoid orphaned DB rows");
                                    } else {
                                        // Receiver chosen by the reminder type's ordinal
                                        int ordinal = alarmType.ordinal();
                                        // Ordinal 1 maps to NotificationInternet, ordinal 2 to
                                        // NotificationUtilities, and every other ordinal,
                                        // including 0, to NotificationRent.
                                        Class<?> receiverClass = ordinal != 1
                                                ? ordinal != 2 ? NotificationRent.class
                                                : NotificationUtilities.class : NotificationInternet.class;
                                        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                                        // A null AlarmManager skips scheduling while the saved
                                        // rows remain.
                                        if (alarmManager != null) {
                                            Context alarmContext = activity.getApplicationContext();
                                            for (int index = 0; index < alarmRowIds.size(); index++) {
                                                long rowId = alarmRowIds.get(index);
                                                long triggerAt = triggerTimes.get(index);
                                                // Non-positive trigger times get no alarm, matching
                                                // the empty-text rows written for them.
                                                if (triggerAt > 0L) {
                                                    Intent alarmIntent = new Intent(alarmContext, receiverClass);
                                                    // The receiver gets the row id and, when available,
                                                    // the type's label as extras.
                                                    alarmIntent.putExtra("reminder_id", rowId);
                                                    if (alarmTitle != null) {
                                                        alarmIntent.putExtra("reminder_title", alarmTitle);
                                                    }
                                                    // The request code is the row id's low 31 bits,
                                                    // which keeps it a non-negative int; for example,
                                                    // row 42 gives 42. Distinct codes keep one row's
                                                    // PendingIntent separate from another's, and
                                                    // FLAG_UPDATE_CURRENT replaces the extras when the
                                                    // same code is used again.
                                                    PendingIntent pendingIntent = PendingIntentFactory.getBroadcast(alarmContext,
                                                            (int) (rowId & 0x7fffffffL), alarmIntent,
                                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                                    // On Android 12 and later without exact-alarm
                                                    // permission, this falls back to set(), which the
                                                    // system may delay; otherwise it uses setExact.
                                                    // RTC_WAKEUP uses wall-clock time and wakes the
                                                    // device.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                                            && !alarmManager.canScheduleExactAlarms()) {
                                                        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
                                                    } else {
                                                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The confirmation step runs only with a known type; if the type is null,
                        // the screen stays open after saving.
                        if (alarmType != null) {
                            String posType = activity.getString(alarmType.labelRes);
                            // A null text or title is sent as an empty string.
                            String posText = activity.reminderEditViewModel.text.getValue() != null ? (String) activity.reminderEditViewModel.text.getValue() : "";
                            String posTitle = activity.reminderEditViewModel.title.getValue() != null ? (String) activity.reminderEditViewModel.title.getValue() : "";
                            boolean posNoRepeats = !isRepeat;
                            // A frequency label is sent only when repeating with a frequency set.
                            // For example, repeat on with a null frequency sends
                            // reminder_noRepeats false and no reminder_frequency.
                            boolean posRepeat = isRepeat && freshFreq != null;
                            String posFrequency = posRepeat ? activity.getString(freshFreq.labelRes) : null;

                            // Navigate to the confirmation screen.
                            Intent confirmIntent = new Intent(activity, ConfirmationReminderActivity.class);
                            confirmIntent.putExtra("reminder_text", posType);
                            confirmIntent.putExtra("reminder_date", posText);
                            confirmIntent.putExtra("reminder_time", posTitle);
                            confirmIntent.putExtra("reminder_noRepeats", posNoRepeats);
                            if (posFrequency != null) {
                                confirmIntent.putExtra("reminder_frequency", posFrequency);
                            }
                            activity.reminderViewModel.getClass();
                            // The enabled flag is set to true after a successful save, before
                            // navigating away.
                            RemindersViewModel.updateRentRemindersEnabled2(true);
                            activity.startActivity(confirmIntent);
                            // Finishing the editor means pressing back on the confirmation screen
                            // does not return to it.
                            activity.finish();
                        }
                    }
                }

                return;
            }
            case 4: {
                int i = SetRemindersActivity.NO_FLAG;
                activity.getClass();
                ViewUtils.trackClick(view);
                Dialog repeatDialog = new Dialog(activity);
                repeatDialog.setContentView(R.layout.reminder_choose_repeat_frequency);
                repeatDialog.setCancelable(false);

                Button repeatDone = repeatDialog.findViewById(R.id.btnDone);
                Button repeatCancel = repeatDialog.findViewById(R.id.btnCancel);
                RadioGroup radioGroup = repeatDialog.findViewById(R.id.radioGroup);
                RadioButton everyWeek = repeatDialog.findViewById(R.id.everyWeek);
                RadioButton every2Weeks = repeatDialog.findViewById(R.id.every2Weeks);
                RadioButton everyMonth = repeatDialog.findViewById(R.id.everyMonth);

                // The radio button for the stored frequency is pre-checked; with no stored
                // frequency, nothing is checked.
                RepeatFrequency currentFreq = (RepeatFrequency) activity.reminderEditViewModel.repeatFrequency.getValue();
                if (currentFreq != null) {
                    if (currentFreq == RepeatFrequency.EVERY_WEEK) {
                        ViewUtils.setChecked(everyWeek, true);
                    } else if (currentFreq == RepeatFrequency.EVERY_2_WEEKS) {
                        ViewUtils.setChecked(every2Weeks, true);
                    } else if (currentFreq == RepeatFrequency.EVERY_MONTH) {
                        ViewUtils.setChecked(everyMonth, true);
                    }
                }

                // Done is handled by RadioClickListener kind 0 with this group and dialog; the
                // type dialog below uses kind 1.
                repeatDone.setOnClickListener(new RadioClickListener(activity,  radioGroup,  repeatDialog, 0));

                repeatCancel.setOnClickListener(new DismissClickListener(repeatDialog, 2));
                repeatDialog.show();

                return;
            }
            case 5: {
                int i = SetRemindersActivity.NO_FLAG;
                activity.getClass();
                ViewUtils.trackClick(view);
                Dialog typeDialog = new Dialog(activity);
                typeDialog.setContentView(R.layout.reminder_choose_payment_utilities);
                typeDialog.setCancelable(false);

                Button typeDone = typeDialog.findViewById(R.id.btnDone);
                Button typeCancel = typeDialog.findViewById(R.id.btnCancel);
                RadioGroup radioGroup = typeDialog.findViewById(R.id.radioGroupType);
                RadioButton payRent = typeDialog.findViewById(R.id.payRent);
                RadioButton payInternet = typeDialog.findViewById(R.id.payInternet);
                RadioButton payUtilities = typeDialog.findViewById(R.id.payUtilities);

                // The radio button for the stored reminder type is pre-checked; with no stored
                // type, nothing is checked.
                ReminderType currentType = (ReminderType) activity.reminderEditViewModel.reminderType.getValue();
                if (currentType != null) {
                    if (currentType == ReminderType.PAY_RENT) {
                        ViewUtils.setChecked(payRent, true);
                    } else if (currentType == ReminderType.PAY_INTERNET) {
                        ViewUtils.setChecked(payInternet, true);
                    } else if (currentType == ReminderType.PAY_UTILITIES) {
                        ViewUtils.setChecked(payUtilities, true);
                    }
                }

                typeDone.setOnClickListener(new RadioClickListener(activity,  radioGroup,  typeDialog, 1));

                typeCancel.setOnClickListener(new DismissClickListener(typeDialog, 3));
                typeDialog.show();

                return;
            }
            default: {
                int i = SetRemindersActivity.NO_FLAG;
                activity.getClass();
                ViewUtils.trackClick(view);
                Dialog timeDialog = new Dialog(activity);
                timeDialog.setContentView(R.layout.reminder_choose_time);
                timeDialog.setCancelable(false);

                Button timeDone = timeDialog.findViewById(R.id.btnDone);
                Button timeCancel = timeDialog.findViewById(R.id.btnCancel);
                TimePicker timePicker = timeDialog.findViewById(R.id.timePicker);
                // The picker shows 12-hour time with AM/PM, the same form as the h:mm a pattern
                // parsed below.
                timePicker.setIs24HourView(Boolean.FALSE);

                // Pre-fill with already-selected time, or default to now
                Calendar existing = (Calendar) activity.reminderEditViewModel.currentTime.getValue();
                int initHour;
                int initMinute;
                if (existing != null) {
                    initHour = existing.get(Calendar.HOUR_OF_DAY);
                    initMinute = existing.get(Calendar.MINUTE);
                } else {
                    Calendar now = Calendar.getInstance();
                    initHour = now.get(Calendar.HOUR_OF_DAY);
                    initMinute = now.get(Calendar.MINUTE);
                }
                // The field's text overrides the view model value. It is parsed in the US locale,
                // so text such as 5:05 PM gives hour 17 and minute 5.
                String timeInputText = activity.timeInput.getText().toString();
                if (!timeInputText.equals("") && !timeInputText.isEmpty()) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.US);
                        Date parsedDate = sdf.parse(timeInputText);
                        if (parsedDate != null) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(parsedDate);
                            initHour = cal.get(Calendar.HOUR_OF_DAY);
                            initMinute = cal.get(Calendar.MINUTE);
                        }
                    } catch (Exception e) {
                        // Unparseable – keep the currentTime/now defaults set above
                    }
                }
                // setHour and setMinute exist from API 23; older releases use setCurrentHour and
                // setCurrentMinute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    timePicker.setHour(initHour);
                    timePicker.setMinute(initMinute);
                } else {
                    timePicker.setCurrentHour(initHour);
                    timePicker.setCurrentMinute(initMinute);
                }

                // MultiClickListener kind 1 handles Done for the time picker, with the same
                // activity and dialog wiring as the date picker.
                timeDone.setOnClickListener(new MultiClickListener(1,  timePicker,  activity, timeDialog));

                timeCancel.setOnClickListener(new DismissClickListener(timeDialog, 1));
                timeDialog.show();
            }
        }
    }
}
