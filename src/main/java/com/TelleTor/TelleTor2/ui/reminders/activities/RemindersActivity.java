/*
 * Lists the user's reminders. onCreate gets an activity-scoped RemindersViewModel, builds a
 * ReminderListAdapter over an empty list, and subscribes to the view model's reminders, isEmpty
 * and updateState streams through RemindersObserver instances told apart by a mode number. Three
 * buttons share the RemindersClickListener class, also told apart by mode. onResume queues a new
 * TaskRunner on the view model's executor on every resume, not only the first one.
 */
package com.TelleTor.TelleTor2.ui.reminders.activities;

import app.quarara.lifecycle.TaskRunner;

import app.ui.BaseActivity;

import app.reminders.list.ReminderListAdapter;

import app.ui.listeners.MultiTypeHandler;

import app.dialog.RemindersObserver;

import app.dialog.RemindersClickListener;

import intents.PendingIntentFactory;

import androidx.lifecycle.ViewModelProvider;

import reminders.RemindersViewModel;

import com.TelleTor.TelleTor2.R;

import androidx.lifecycle.ViewModelStoreOwner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public class RemindersActivity extends BaseActivity {

    public RemindersViewModel remindersViewModel;
    public ReminderListAdapter reminderAdapter;
    public ListView remindersList;
    public ConstraintLayout emptyStateLayout;
    public static final int NO_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminders_list);

        // Bound to this activity, so the same RemindersViewModel instance survives configuration
        // changes for as long as the activity's store lives.
        ViewModelProvider errorHandlerHolder = new ViewModelProvider((ViewModelStoreOwner) this);
        remindersViewModel = errorHandlerHolder.get(RemindersViewModel.class);

        remindersList = findViewById(R.id.reminders_list);
        emptyStateLayout = findViewById(R.id.empty_state_layout);

        // The adapter's fields are assigned directly instead of through a constructor, so all of
        // them must be set before setAdapter hands it to the list.
        ArrayList initialList = new ArrayList<>();
        reminderAdapter = new ReminderListAdapter();
        reminderAdapter.openedPosition = -1;
        reminderAdapter.activity = this;
        reminderAdapter.reminders = initialList;
        reminderAdapter.inflater = LayoutInflater.from(this);
        // Holds the display density, in pixels per dp (for example 2.0 on a 320-dpi screen), not a
        // pixel count.
        reminderAdapter.swipeOffset = getResources().getDisplayMetrics().density;

        reminderAdapter.presenter = new MultiTypeHandler(this, 2);

        remindersList.setAdapter(reminderAdapter);

        // Each observer is tied to this activity's lifecycle, so it receives values only while the
        // activity is at least started and is removed when the activity is destroyed.
        remindersViewModel.reminders.observe(this, new RemindersObserver(this, NO_FLAG));
        remindersViewModel.isEmpty.observe(this, new RemindersObserver(this, 1));
        remindersViewModel.updateState.observe(this, new RemindersObserver(this, 2));

        Button addReminderButton = findViewById(R.id.add_reminder_button);
        addReminderButton.setOnClickListener(new RemindersClickListener(this, NO_FLAG));

        ImageButton plusButton = findViewById(R.id.plus_button);
        plusButton.setOnClickListener(new RemindersClickListener(this, 1));

        Button backToHomeButton = findViewById(R.id.back_to_home_button);
        backToHomeButton.setOnClickListener(new RemindersClickListener(this, 2));

    }
    @Override
    public final void onResume() {
        super.onResume();
        RemindersViewModel viewModel = this.remindersViewModel;
        Context applicationContext = getApplicationContext();
        // Gets the application context, not the activity, and is built again on each resume.
        TaskRunner taskRunner = new TaskRunner(9, viewModel, applicationContext);
        viewModel.executor.execute(taskRunner);
    }
}
