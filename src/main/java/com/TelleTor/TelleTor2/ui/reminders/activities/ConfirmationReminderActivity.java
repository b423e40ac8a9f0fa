/*
 * Shows a read-only summary of a reminder, built entirely from Intent extras: its text, date,
 * time, whether it repeats, and its frequency. All the work happens once in onCreate, which
 * inflates the layout, binds the views and hands the done button to a ClickDispatcher. A missing
 * text, date or time extra leaves the layout's own text in place. A missing noRepeats flag counts
 * as repeating, so a caller that omits it gets a Yes label.
 */
package com.TelleTor.TelleTor2.ui.reminders.activities;

import app.dialog.ClickDispatcher;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import views.ViewUtils;

import com.TelleTor.TelleTor2.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ConfirmationReminderActivity extends BaseActivity {

    public TextView reminderText, reminderDate, reminderTime, repeatText, frequencyLabel, frequencyText;
    /**
     * Passed to ClickDispatcher as its mode; that class decides what the value means.
     */
    public static final int NO_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminders_confirmation);

        reminderText = findViewById(R.id.reminder_text);
        reminderDate = findViewById(R.id.reminder_date);
        reminderTime = findViewById(R.id.reminder_time);
        repeatText = findViewById(R.id.repeat_text);
        frequencyLabel = findViewById(R.id.frequency_label);
        frequencyText = findViewById(R.id.frequency_text);

        Button doneButton = findViewById(R.id.done_button);
        doneButton.setOnClickListener(new ClickDispatcher(this, NO_FLAG));

        Intent intent = getIntent();

        String reminderTextValue = intent.getStringExtra("reminder_text");
        String reminderDateValue = intent.getStringExtra("reminder_date");
        String reminderTimeValue = intent.getStringExtra("reminder_time");
        String frequencyValue = intent.getStringExtra("reminder_frequency");

        // Defaults to false when the extra is absent, which selects the repeating branches below.
        boolean noRepeats = intent.getBooleanExtra("reminder_noRepeats", false);

        // The frequency rows appear only when the reminder repeats and a non-empty frequency
        // exists; for example, noRepeats false with a null or empty frequency hides both rows,
        // just as noRepeats true does.
        if (!noRepeats && !TextUtils.isEmpty(frequencyValue)) {
            frequencyLabel.setVisibility(View.VISIBLE);
            frequencyText.setVisibility(View.VISIBLE);
            ViewUtils.setText(frequencyText, frequencyValue);
        } else {
            frequencyLabel.setVisibility(View.GONE);
            frequencyText.setVisibility(View.GONE);
        }

        // Set text from intent extras
        if (reminderTextValue != null) {
            ViewUtils.setText(reminderText, reminderTextValue);
        }
        if (reminderDateValue != null) {
            ViewUtils.setText(reminderDate, reminderDateValue);
        }
        if (reminderTimeValue != null) {
            ViewUtils.setText(reminderTime, reminderTimeValue);
        }

        // Handle repeat text
        if (noRepeats) {
            ViewUtils.setText(repeatText, getString(R.string.no));
        } else {
            ViewUtils.setText(repeatText, getString(R.string.yes));
        }


    }
}
