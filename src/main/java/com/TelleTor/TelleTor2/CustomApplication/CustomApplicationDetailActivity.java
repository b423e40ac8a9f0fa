/*
 * Shows the items of the currently selected ApplicationManager entry: the title comes from its
 * name, the items appear in a RecyclerView through SubjectAdapter, and selectedIndex controls the
 * navigation buttons. If the manager is empty, a dialog is shown and none of that setup runs. The
 * back press and leaving both go through confirmAndSave, which either asks before leaving or hands
 * each profileUpdates entry to the user's profile path and finishes.
 */
package com.TelleTor.TelleTor2.CustomApplication;

import intents.PendingIntentFactory;

import com.google.firebase.database.DatabaseReference;

import analytics.ScreenLogger;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseActivity;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.AlertCallback;
import app.callbacks.DialogHelper;
import common.ItemHandler;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ScreenClickListener;

import app.applications.ApplicationManager;

import app.callbacks2.ClickHandler;
import app.listeners.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.callbacks.ActivityActionCallable;
import app.model.ApplicationGroup;
import subjects.SubjectAdapter;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.auth.FirebaseUser;

/**
 * Shows the items of the selected application from the shared ApplicationManager, with previous/next
 * navigation. Queued profile updates are written on exit.
 */
public class CustomApplicationDetailActivity extends BaseActivity {
    public static final int STABLE = 0;
    public SubjectAdapter subjectAdapter;
    public Button backButton;
    public FirebaseUser user;
    public DatabaseReference database;
    /**
     * confirmAndSave reads each entry as a String key, used as the child name under the profile,
     * and the value passed for it; a key that is not a String throws ClassCastException there.
     */
    public final HashMap profileUpdates = new HashMap();
    public String currentUserID;

    public Button lockButton;
    public Button previousButton;
    public Button nextButton;
    public TextView titleText;
    public RecyclerView subjectRecyclerView;
    public ItemHandler itemHandler;
    // shared singleton
    public final ApplicationManager applicationsStore;

    public CustomApplicationDetailActivity() {
        new ArrayList();
        applicationsStore = ApplicationManager.getInstance();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_application_detail);

        // dbs
        new AppLogger();
        database = FirebaseDatabase.getInstance().getReference();
        user = FirebaseAuth.getInstance().getCurrentUser();

        // assignments
        backButton = findViewById(R.id.go_back_button);
        lockButton = findViewById(R.id.lock_button);
        previousButton = findViewById(R.id.previous_button);
        nextButton = findViewById(R.id.next_button);
        subjectRecyclerView = findViewById(R.id.subject_list_view);
        titleText = findViewById(R.id.description_label);

        // set up buttons
        backButton.setOnClickListener(new ClickHandler(this, 10));
        lockButton.setOnClickListener(new app.callbacks2.ActionClickListener(this, 13));
        previousButton.setOnClickListener(new ScreenClickListener(this, 11));
        nextButton.setOnClickListener(new ActionClickListener(this, 12));

        // Fixes the profile path that confirmAndSave uses for the rest of this screen's life.
        currentUserID = user.getUid();

        // On this path titleText, itemHandler, the recycler and the navigation buttons are never
        // set up; confirmAndSave then sees no applications and goes straight to writing and
        // finish.
        if (applicationsStore.applications.isEmpty()) {
            ActivityActionCallable dialogHandler = new ActivityActionCallable(this, 1);
            AppLogger dialogUtils = DialogHelper.logger;
            DialogHelper.showMessageDialog(
                    getString(R.string.no_applications_found_title),
                    getString(R.string.no_applications_found_message),
                    this,
                    dialogHandler);
        } else {
            // description header is apartment name
            views.ViewUtils.setText(titleText, applicationsStore.getSelectedApplication().name);
            // Must exist before setUpRecyclerView, which passes it into SubjectAdapter; built
            // afterwards, the adapter would receive null.
            itemHandler = new ItemHandler(this, 19);
            // sets up the recyclerview holding application subjects
            setUpRecyclerView();
            // update ui to display current subject
            updateNavigationButtons();
            ScreenLogger.logScreen(4);
        }
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called, so closing is left entirely to confirmAndSave.
        confirmAndSave();
    }

    /**
     * Example: if the entry at selectedIndex has count 3, the leave/stay dialog appears and
     * nothing is written. If its count is 0, or the list is empty, an entry with key "phone" goes
     * to the reference chained as allUsers, renterProfiles, the user id, profile, phone; this
     * happens for every entry, and then the screen finishes.
     */
    public final void confirmAndSave() {
        // The refresh runs before the count is read; an empty list skips both and the screen closes.
        boolean hasApplications = !applicationsStore.applications.isEmpty();
        if (hasApplications) {
            applicationsStore.commitSelected();
        }
        // ask before leaving while the current subject has entries, otherwise save the profile and leave
        if (hasApplications
                && ((ApplicationGroup) applicationsStore.applications.get(applicationsStore.selectedIndex)).count.intValue() > 0) {
            Object dialogUtils = DialogHelper.logger;
            DialogHelper.showAccentDialog(getString(R.string.leave_application_title), getString(R.string.leave_application_message), this,
                    new ActivityActionCallable(this, 1), getString(R.string.yes_leave), new AlertCallback(12), getString(R.string.stay));
        } else {
            // Every queued entry is handed over before finish is reached, so none is skipped by
            // the activity closing.
            for (Map.Entry entry : (Set<Map.Entry>) profileUpdates.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                database
                        .C("allUsers").C("renterProfiles").C(currentUserID)
                        .C("profile").C(key).F(value);
            }
            finish();
        }
    }

    /**
     * The adapter is given the selected application's items list itself. setHasFixedSize(true)
     * tells RecyclerView that item changes do not resize the view, and the LinearLayoutManager
     * lays the items out as a vertical list.
     */
    public final void setUpRecyclerView() {
        subjectRecyclerView = findViewById(R.id.subject_list_view);
        //setting up recycler view
        subjectAdapter = new SubjectAdapter(
                //apartment subjects
                applicationsStore.getSelectedApplication().items,

                this,
                //adapter
                itemHandler
        );
        subjectRecyclerView.setHasFixedSize(true);
        subjectRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        subjectRecyclerView.setAdapter(subjectAdapter);
    }

    /**
     * Example with 3 applications: at selectedIndex 0, previous is hidden and next is shown
     * because 2 <= 0 is false; at selectedIndex 2, previous is shown and next is hidden because 2
     * <= 2. With one application both are hidden. This only reads state, so it has to run again
     * whenever selectedIndex changes.
     */
    public final void updateNavigationButtons() {
        // shown only when a subject comes before the current one
        previousButton.setVisibility(applicationsStore.selectedIndex > 0 ? View.VISIBLE : View.GONE);
        // shown only while subjects remain after the current one
        nextButton.setVisibility(applicationsStore.applications.size() - 1 <= applicationsStore.selectedIndex ? View.GONE : View.VISIBLE);
    }
}
