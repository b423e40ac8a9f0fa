/*
 * Lets a signed-in user fill in a student status and a guarantor status tied to their renter
 * profile in the Firebase database. onCreate checks the login, keeps an optional submission from
 * the intent, finds the two inputs, their clear buttons and the other buttons, attaches text
 * watchers and click handlers, and starts a one-time profile read. observeStatuses hands each
 * input to a_2.y with a reference built from the allUsers/renterProfiles path, userId, profile and
 * the guarantorStatus or schoolStatus key. clearGuarantor and clearStudent each empty one input
 * and hide its clear button.
 */
package com.TelleTor.TelleTor2.Apply.DocumentScan;

import app.database.ReminderDatabaseHelper;

import app.listeners.ProfileDataListener;
import app.listeners.AppLogger;

import com.google.firebase.database.DatabaseReference;

import app.ui.BaseActivity;

import views.ViewUtils;

import intents.PendingIntentFactory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;

import com.google.firebase.auth.FirebaseAuth;

import com.stripe.android.a_2;

import app.list.DocumentTextWatcher;

import app.submissions.TenantCardSubmission;

import app.clicks.ClickListener;
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher3;
import app.clicks.ProfileClickDispatcher;

import app.ui.listeners.ViewClickListener;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

public class StudentGuarantorDocuments extends BaseActivity {
    public Button saveButton;
    public Button backButton;
    public EditText guarantorStatusInput;
    public EditText schoolStatusInput;
    public TenantCardSubmission submission;
    public DatabaseReference database;
    public AppLogger utils;
    public Button clearStudentButton;
    public Button clearGuarantorButton;
    public ReminderDatabaseHelper helper;
    public static final int defaultCode = 0;
    /**
     * Index 0 is phrased as a question; indexes 1 to 3 are the answers.
     */
    public final String[] studentOptions = new String[]{
            "Are you a Student?",
            "Full-Time",
            "Part-Time",
            "Done with School!"
    };
    /**
     * Index 0 is the question, followed by the answers No and Yes.
     */
    public final String[] guarantorOptions = new String[]{
            "Do you have a Guarantor?",
            "No",
            "Yes"
    };
    public String userId;
    public FirebaseUser currentUser;
    public Button guarantorButton;

    /**
     * Takes a View so it fits Android's layout onClick signature; the view passed in is not used.
     */
    public void clearGuarantor(View view) {
        ViewUtils.setText(guarantorStatusInput, "");
        clearGuarantorButton.setVisibility(View.GONE);
    }

    public void clearStudent(View view) {
        ViewUtils.setText(schoolStatusInput, "");
        clearStudentButton.setVisibility(View.GONE);
    }

    /**
     * Reads database and userId, so it only gives a real path after onCreate has set both.
     */
    public final void observeStatuses() {
        DatabaseReference guarantorReference = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "guarantorStatus");
        a_2.y(guarantorStatusInput, guarantorReference);
        DatabaseReference schoolReference = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "schoolStatus");
        a_2.y(schoolStatusInput, schoolReference);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_guarantor_documents);
        database = FirebaseDatabase.getInstance().getReference();
        utils = new AppLogger();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            // User is signed out
            AppLogger.log("getUser: No user is signed in on " + getClass().getSimpleName());
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        userId = currentUser.getUid();
        Intent intent = getIntent();
        // A missing submission is not an error here, unlike the documents list: the field simply
        // stays null.
        if ((intent.getExtras() != null) && (intent.getSerializableExtra("submission") != null)) {
            submission = (TenantCardSubmission) intent.getSerializableExtra("submission");
        }
        backButton = (Button) findViewById(R.id.back);
        guarantorStatusInput = (EditText) findViewById(R.id.value1);
        schoolStatusInput = (EditText) findViewById(R.id.value2);
        saveButton = (Button) findViewById(R.id.save);
        clearStudentButton = (Button) findViewById(R.id.clear_student);
        clearGuarantorButton = (Button) findViewById(R.id.clear_guarantor);
        guarantorButton = (Button) findViewById(R.id.label2);
        // Each input gets its own DocumentTextWatcher holding this activity; the two differ only
        // in their second argument.
        ViewUtils.addTextWatcher(guarantorStatusInput, new DocumentTextWatcher(this, 0));
        ViewUtils.addTextWatcher(schoolStatusInput, new DocumentTextWatcher(this, 1));
        guarantorStatusInput.setOnClickListener(new ViewClickListener(this, 4));
        schoolStatusInput.setOnClickListener(new ProfileClickDispatcher(this, 4));
        guarantorButton.setOnClickListener(new ClickListener(this, 3));
        backButton.setOnClickListener(new ActionClickListener3(this, 3));
        saveButton.setOnClickListener(new ClickDispatcher3(this, 3));
        // The profile is read once: a single-value listener gets the current data and is then
        // removed, so later changes do not reach it.
        ProfileDataListener listener = new ProfileDataListener(this, 2);
        database.C("allUsers").C("renterProfiles").C(userId).C("profile").addListenerForSingleValueEvent(listener);
    }

}
