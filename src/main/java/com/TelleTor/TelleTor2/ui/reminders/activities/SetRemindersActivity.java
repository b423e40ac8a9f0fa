/*
 * Creates or edits one reminder. onCreate binds the form views and subscribes six
 * CalendarViewModel streams to SetRemindersObserver instances. When launched with is_editing true,
 * it fills that view model from Intent extras, and only then does it wire the clicks, the repeat
 * switch and the date and time text watchers. Listeners, observers and watchers of one class are
 * told apart by an integer mode. The edit extras carry the type and frequency as enum constant
 * names and the date and time as strings parsed as MM/dd/yyyy and h:mm a; values that cannot be
 * parsed are skipped silently.
 */
package com.TelleTor.TelleTor2.ui.reminders.activities;

import app.dialog.SetRemindersObserver;
import app.dialog.CheckedChangeDispatcher;
import app.dialog.SetRemindersClickListener;
import app.dialog.ReminderTextWatcher;

import app.reminders.types.RepeatFrequency;

import app.reminders.types.ReminderType;

import reminders.CalendarViewModel;

import reminders.RemindersViewModel;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import androidx.lifecycle.ViewModelProvider;

import androidx.core.content.ContextCompat;

import views.ViewUtils;

import com.TelleTor.TelleTor2.R;

import androidx.lifecycle.ViewModelStoreOwner;

import androidx.lifecycle.MutableLiveData;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SetRemindersActivity extends BaseActivity {

    public FrameLayout dateContainer;
    public EditText dateInput;
    public ImageView dateIcon;
    public FrameLayout timeContainer;
    public EditText timeInput;
    public ImageView timeIcon;

    public FrameLayout frequencyContainer;
    public EditText frequencyInput;
    public ImageView frequencyIcon;

    public LinearLayout repeatOptionsLayout;
    public Switch repeatSwitch;

    public FrameLayout typeContainer;
    public EditText typeInput;
    public ImageView typeIcon;

    public Button doneButton;
    public Button cancelButton;
    public Button deleteButton;

    /**
     * Holds the form state; as the edit branch shows, text holds the date string, title the time
     * string, and currentTime the working Calendar.
     */
    public CalendarViewModel reminderEditViewModel;
    public RemindersViewModel reminderViewModel;

    public static final int NO_FLAG = 0;

    /**
     * Toggles only the options layout; the switch keeps whatever checked state it has.
     */
    public final void setRepeatVisible(boolean show) {
        if (show) {
            repeatOptionsLayout.setVisibility(View.VISIBLE);
        } else {
            repeatOptionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both API paths use the purple pair when checked and the grey pair when unchecked, so a
     * colour change must be made in both branches.
     */
    public final void applySwitchTint(boolean isChecked) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isChecked) {
                repeatSwitch.setThumbTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.purpleForRadioButton)));
                repeatSwitch.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.purple_ring)));
            } else {
                repeatSwitch.setThumbTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.mediumGrey)));
                repeatSwitch.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.gray)));
            }
        } else {
            // Pre-Marshmallow workaround using ColorFilter
            if (isChecked) {
                // SRC_IN keeps each drawable's alpha shape and replaces its colour, and each call
                // overwrites the filter set by the previous call.
                repeatSwitch.getThumbDrawable().setColorFilter(
                        ContextCompat.getColor(this, R.color.purpleForRadioButton),
                        android.graphics.PorterDuff.Mode.SRC_IN
                );
                repeatSwitch.getTrackDrawable().setColorFilter(
                        ContextCompat.getColor(this, R.color.purple_ring),
                        android.graphics.PorterDuff.Mode.SRC_IN
                );
            } else {
                repeatSwitch.getThumbDrawable().setColorFilter(
                        ContextCompat.getColor(this, R.color.mediumGrey),
                        android.graphics.PorterDuff.Mode.SRC_IN
                );
                repeatSwitch.getTrackDrawable().setColorFilter(
                        ContextCompat.getColor(this, R.color.gray),
                        android.graphics.PorterDuff.Mode.SRC_IN
                );
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Initialized before super.onCreate, in the same order as the other reminder screens.
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminders_create_or_edit);

        // Both view models are scoped to this activity, so each time onCreate runs, the edit
        // branch below writes into the same instances.
        reminderEditViewModel = new ViewModelProvider((ViewModelStoreOwner) this).get(CalendarViewModel.class);
        reminderViewModel = new ViewModelProvider((ViewModelStoreOwner) this).get(RemindersViewModel.class);

        // Initialize the view elements

        dateContainer = findViewById(R.id.rr_reminders_date_layout);
        dateInput = findViewById(R.id.rr_reminders_date_input);
        dateIcon = findViewById(R.id.rr_reminders_date_icon);

        timeContainer = findViewById(R.id.rr_reminders_time_layout);
        timeInput = findViewById(R.id.rr_reminders_time_input);
        timeIcon = findViewById(R.id.rr_reminders_time_icon);

        frequencyContainer = findViewById(R.id.rr_reminders_frequency_layout);
        frequencyInput = findViewById(R.id.rr_reminders_frequency_input);
        frequencyIcon = findViewById(R.id.rr_reminders_frequency_icon);

        repeatOptionsLayout = findViewById(R.id.rr_reminders_repeat_options_layout);
        repeatSwitch = findViewById(R.id.rr_reminders_repeat_is_on_switch);

        typeContainer = findViewById(R.id.rr_reminders_type_layout);
        typeInput = findViewById(R.id.rr_reminders_type_input);
        typeIcon = findViewById(R.id.rr_reminders_type_icon);

        doneButton = findViewById(R.id.add_reminder_button);
        cancelButton = findViewById(R.id.cancel_button);
        deleteButton = findViewById(R.id.delete_button);

        // This starting state applies to both create and edit; repeat visibility is set again
        // further down from the flag.
        ViewUtils.setChecked(repeatSwitch, false);
        repeatOptionsLayout.setVisibility(View.GONE);

        // LiveData holds back delivery until the activity is started, so values set in the edit
        // branch reach these observers after onCreate returns, not during it.
        reminderEditViewModel.reminderType.observe(this, new SetRemindersObserver(this, 3));
        reminderEditViewModel.repeatFrequency.observe(this, new SetRemindersObserver(this, 4));
        reminderEditViewModel.text.observe(this, new SetRemindersObserver(this, 5));
        reminderEditViewModel.title.observe(this, new SetRemindersObserver(this, NO_FLAG));
        reminderEditViewModel.flag.observe(this, new SetRemindersObserver(this, 1));
        reminderEditViewModel.isLoading.observe(this, new SetRemindersObserver(this, 2));



        Intent intent = getIntent();
        CalendarViewModel vm = reminderEditViewModel;

        // A null intent or a missing is_editing extra leaves the view model untouched, which is
        // the create path.
        if (intent != null && intent.getBooleanExtra("is_editing", false)) {
            // Type
            String typeEnum = intent.getStringExtra("reminder_text_enum");
            // valueOf needs the exact constant name; an unknown name throws
            // IllegalArgumentException, and the type keeps its previous value.
            if (typeEnum != null) {
                try {
                    vm.reminderType.setValue(ReminderType.valueOf(typeEnum));
                } catch (IllegalArgumentException e) {
                    // ignore
                }
            }

            // Date
            String dateStr = intent.getStringExtra("reminder_date");
            // Declared outside the date branch because the time branch also writes into this
            // Calendar.
            MutableLiveData base = vm.currentTime;
            if (dateStr != null && !dateStr.isEmpty()) {
                // The raw date string goes into text whether or not the parse below succeeds.
                vm.text.setValue(dateStr);
                // parse MM/dd/yyyy -> Calendar (sets date)
                Calendar c = (Calendar) base.getValue();
                // The Calendar held by currentTime is changed in place; when it holds no value,
                // nothing is parsed and the string lives only in text.
                if (c != null) {
                    // month/day/year
                    try {
                        if (!dateStr.isEmpty()) {
                            // split: MM/dd/yyyy
                            if (dateStr.length() == 10 && dateStr.contains("/")) {
                                // Reached only for 10-character strings that contain a slash, so a
                                // month or day written without a leading zero skips parsing and
                                // the Calendar keeps its date.
                                String[] parts = dateStr.split("/");
                                if (parts.length == 3) {
                                    // Calendar months count from 0, so a month field of 03 becomes
                                    // 2, which is Calendar.MARCH; all three numbers are parsed
                                    // before any set, so a non-numeric part throws before the
                                    // Calendar changes.
                                    int m = Integer.parseInt(parts[0]) - 1;
                                    int d = Integer.parseInt(parts[1]);
                                    int y = Integer.parseInt(parts[2]);
                                    // Ranges are not checked here; a lenient Calendar, the
                                    // default, rolls a month field of 13 over into January of the
                                    // following year.
                                    c.set(Calendar.YEAR, y);
                                    c.set(Calendar.MONTH, m);
                                    c.set(Calendar.DAY_OF_MONTH, d);
                                }
                            }
                        }
                    } catch (Exception ignored) {}
                    // Set again with the same instance so observers learn of the in-place change,
                    // even when parsing failed.
                    base.setValue(c);
                }
            }

            // Time
            String timeStr = intent.getStringExtra("reminder_time");
            if (timeStr != null && !timeStr.isEmpty()) {
                // The time string goes into title, just as the date string went into text.
                vm.title.setValue(timeStr);
                Calendar c = (Calendar) base.getValue();
                if (c != null) {
                    try {
                        if (!timeStr.isEmpty()) {
                            // Uses US English AM/PM markers: 2:05 PM gives HOUR_OF_DAY 14 and
                            // MINUTE 5, and 12:30 AM gives 0 and 30; any other shape throws
                            // ParseException, which is ignored.
                            SimpleDateFormat parser = new SimpleDateFormat("h:mm a", Locale.US);
                            Date d = parser.parse(timeStr);
                            if (d != null) {
                                // Only hour and minute are copied, so the date set above stays;
                                // both calendars use the default time zone, so the parsed hour is
                                // carried over unchanged.
                                Calendar temp = Calendar.getInstance();
                                temp.setTime(d);
                                c.set(Calendar.HOUR_OF_DAY, temp.get(Calendar.HOUR_OF_DAY));
                                c.set(Calendar.MINUTE, temp.get(Calendar.MINUTE));
                            }
                        }
                    } catch (Exception ignored) {}
                    base.setValue(c);
                }
            }

            // Repeat flag
            boolean repeats = intent.getBooleanExtra("reminder_repeats", false);
            // Always written in edit mode, and false when the extra is absent.
            vm.flag.setValue(repeats);

            // Frequency only applies when the reminder repeats
            if (repeats) {
                String freqEnum = intent.getStringExtra("reminder_frequency_enum");
                if (freqEnum != null) {
                    try {
                        vm.repeatFrequency.setValue(RepeatFrequency.valueOf(freqEnum));
                    } catch (IllegalArgumentException e) {
                        // ignore
                    }
                }
            }

            // Called only in edit mode, after every extra above has been written to the view
            // model.
            vm.scheduleRefresh();
        }

        // Set click listeners for inputs and icons
        SetRemindersClickListener typeClickListener = new SetRemindersClickListener(this, 5);
        typeContainer.setOnClickListener(typeClickListener);
        typeInput.setOnClickListener(typeClickListener);
        typeIcon.setOnClickListener(typeClickListener);

        SetRemindersClickListener dateClickListener = new SetRemindersClickListener(this, NO_FLAG);
        dateContainer.setOnClickListener(dateClickListener);
        dateInput.setOnClickListener(dateClickListener);
        dateIcon.setOnClickListener(dateClickListener);

        SetRemindersClickListener timeClickListener = new SetRemindersClickListener(this, 6);
        timeContainer.setOnClickListener(timeClickListener);
        timeInput.setOnClickListener(timeClickListener);
        timeIcon.setOnClickListener(timeClickListener);

        SetRemindersClickListener frequencyClickListener = new SetRemindersClickListener(this, 4);
        frequencyContainer.setOnClickListener(frequencyClickListener);
        frequencyInput.setOnClickListener(frequencyClickListener);
        frequencyIcon.setOnClickListener(frequencyClickListener);

        doneButton.setOnClickListener(new SetRemindersClickListener(this, 1));
        cancelButton.setOnClickListener(new SetRemindersClickListener(this, 2));
        deleteButton.setOnClickListener(new SetRemindersClickListener(this, 3));

        // In edit mode this is the flag just set from the extras; otherwise it is whatever the
        // view model already held, and Boolean.TRUE.equals treats null as false.
        Boolean repeats = (Boolean) reminderEditViewModel.flag.getValue();
        setRepeatVisible(Boolean.TRUE.equals(repeats));
        // Takes the tint from the switch's current checked state, not from the flag read above.
        applySwitchTint(repeatSwitch.isChecked());

        // Attached only after the earlier setChecked call, so that call does not reach the
        // dispatcher.
        ViewUtils.setOnCheckedChangeListener(repeatSwitch, new CheckedChangeDispatcher(this, NO_FLAG));

        ReminderTextWatcher dateTextWatcher = new ReminderTextWatcher(this, NO_FLAG);
        ReminderTextWatcher timeTextWatcher = new ReminderTextWatcher(this, 1);
        ViewUtils.addTextWatcher(dateInput, dateTextWatcher);
        ViewUtils.addTextWatcher(timeInput, timeTextWatcher);
    }
}
