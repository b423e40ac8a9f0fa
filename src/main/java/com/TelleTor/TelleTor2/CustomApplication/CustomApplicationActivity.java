/*
 * Lists the applications held by ApplicationManager in a ListView backed by an ObjectListAdapter.
 * onCreate only binds the views, gives the adapter an empty list and attaches the back and
 * item-click listeners; onResume is where rows are filled in. When the manager has no
 * applications, a message dialog appears and the list is left as it was.
 */
package com.TelleTor.TelleTor2.CustomApplication;

import app.callbacks.ActivityActionCallable;

import com.google.firebase.database.FirebaseDatabase;

import intents.PendingIntentFactory;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import app.ui.BaseActivity;

import app.network.callbacks.ScreeningClickListener;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.DialogHelper;

import app.applications.ApplicationManager;

import app.list.ListItemClickHandler;
import app.list.ObjectListAdapter;

import java.util.ArrayList;

import app.listeners.AppLogger;

/**
 * Lists the applications held by the shared ApplicationManager singleton and rebuilds the list on
 * every resume.
 */
public class CustomApplicationActivity extends BaseActivity {
    public static final int STABLE = 0;
    public ListView subjectListView;
    public final ApplicationManager applicationsStore = ApplicationManager.getInstance();
    public ObjectListAdapter adapter;
    public Button backButton;
    public ArrayList subjects = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_application);
        // db
        FirebaseDatabase.getInstance().getReference();
        String currentUserID = FirebaseAuth.getInstance().getCurrentUser().getUid();

        // assignments
        backButton = findViewById(R.id.go_back_button);
        subjectListView = findViewById(R.id.subject_list_view);

        // The adapter gets its own empty list before it is attached, so onResume can clear and
        // refill that list in place.
        adapter = new ObjectListAdapter(getApplicationContext(), R.layout.li_subject_apartment, 4);
        adapter.items = new ArrayList();
        subjectListView.setAdapter(adapter);


        // set up buttons
        backButton.setOnClickListener(new ScreeningClickListener(this, 13));

        subjectListView.setOnItemClickListener(new ListItemClickHandler(this, 6));
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Assignment, not a copy: subjects now is the manager's own list, so what gets shown is
        // whatever the manager holds at this resume.
        subjects = applicationsStore.applications;

        // With no applications, only the dialog is shown; the adapter is not touched, so rows from
        // an earlier resume stay visible.
        if (subjects.isEmpty()) {
            ActivityActionCallable dialogAction = new ActivityActionCallable(this, 16);
            AppLogger dialogUtils = DialogHelper.logger;
            DialogHelper.showMessageDialog(
                    getString(R.string.no_applications_found_title),
                    getString(R.string.no_applications_found_message),
                    this,
                    dialogAction);
        } else {
            // reset list view from last add
            ((ArrayList) adapter.items).clear();

            // add new apartments
            ((ArrayList) adapter.items).addAll(subjects);
            // Clearing before addAll stops rows from doubling when onResume runs again;
            // notifyDataSetChanged redraws the list from the refilled items.
            adapter.notifyDataSetChanged();
        }
    }
}
