package com.TelleTor.TelleTor2.CustomApplication;

import Bb.g_2;

import com.google.firebase.database.FirebaseDatabase;

import intents.PendingIntentFactory;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import app.ui.BaseActivity;

import buttons.ButtonClickHandler;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import common.Dialogs;

import filters.ApplicationFilters;

import lists.ItemClickHandler;
import lists.SubjectListAdapter;

import java.util.ArrayList;

import utils.Utils;
import com.google.firebase.auth.FirebaseUser;

/**
 * Lists the subjects held by the shared ApplicationFilters singleton and rebuilds the list on
 * every resume.
 */
public class CustomApplicationActivity extends BaseActivity {
    public static final int STABLE = 0;
    public ListView subjectListView;
    public final ApplicationFilters applicationFilters = ApplicationFilters.getInstance();
    public SubjectListAdapter adapter;
    public Button backButton;
    public ArrayList subjects = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_application);
        // db
        FirebaseDatabase.b().c();
        // The cast and field read throw if no user is signed in, so this screen needs an
        // authenticated user.
        String currentUserID = ((FirebaseUser) FirebaseAuth.getInstance().f).getUid();

        // assignments
        backButton = findViewById(R.id.go_back_button);
        subjectListView = findViewById(R.id.subject_list_view);

        adapter = new SubjectListAdapter(getApplicationContext(), R.layout.li_subject_apartment, 4);
        adapter.items = new ArrayList();
        subjectListView.setAdapter(adapter);


        // set up buttons
        backButton.setOnClickListener(new ButtonClickHandler(this, 13));

        subjectListView.setOnItemClickListener(new ItemClickHandler(this, 6));
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Re-read on every resume so that changes made elsewhere to the shared singleton show up
        // when the user returns here.
        subjects = applicationFilters.subjects;

        // With no subjects, only the dialog is shown and the list keeps whatever it showed before.
        if (subjects.isEmpty()) {
            g_2 dialogAction = new g_2(this, 16);
            Utils dialogUtils = Dialogs.utils;
            Dialogs.showMessage(
                    getString(R.string.no_applications_found_title),
                    getString(R.string.no_applications_found_message),
                    this,
                    dialogAction);
        } else {
            // reset list view from last add
            ((ArrayList) adapter.items).clear();

            // add new apartments
            adapter.add(subjects);
            ((ArrayList) adapter.items).addAll(subjects);
            // Needed because the backing list was changed directly, so the adapter has no other
            // way to learn about the new rows.
            adapter.notifyDataSetChanged();
        }
    }
}
