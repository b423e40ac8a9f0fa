/*
 * Lists the signed-in user's uploaded documents and hands the tenant card submission back to the
 * screen that opened it. onCreate checks the login, attaches an empty list, starts a one-time
 * profile read, takes the submission from the intent and wires the buttons. onResume then asks
 * pageState to fetch the documents node under the user's profile, with this screen as callback,
 * and loadDocuments receives the result and rebuilds the sorted list. The fetch path is built from
 * userId, which onCreate sets only after verifyUserLogin returns a user. Back presses and
 * returnSubmission close the screen with RESULT_OK.
 */
package com.TelleTor.TelleTor2.Apply.DocumentScan;

import callbacks.DocumentCallback;

import app.callbacks.PdfDocumentHelper;

import app.database.ProfileDatabaseHelper;
import app.database.ReminderDatabaseHelper;

import app.listeners.AppLogger;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import intents.PendingIntentFactory;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;


import com.TelleTor.TelleTor2.R;

import app.apply.tasks.IntercomClickListener;

import app.list.ObjectListAdapter;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import app.submissions.TenantCardSubmission;

import app.capture3.NavigationBaseFragment;

import app.capture3.UploadedFile;

import app.list.ListItemClickHandler;

import tasks2.TaskRunnable;


import app.parsing.SortComparator;

import siftscience.android.Sift;

import app.clicks.ActionClickListener;
import app.clicks.ClickDispatcher;
import app.clicks.ActionClickListener2;
import app.clicks.ClickDispatcher2;

import analytics.IntercomService;

import com.google.firebase.crashlytics.FirebaseCrashlytics;


import lists.ProfileListener;

/**
 * Show all uploaded documents
 */
public class Documents extends NavigationBaseFragment implements DocumentCallback {
    public AppLogger utils;
    public RelativeLayout layout;
    public Button button;
    public TenantCardSubmission submission;
    public String userId;
    public ObjectListAdapter adapter;
    public static final int defaultCode = 0;
    public ListView listView;
    public DatabaseReference database;
    public final Documents self = this;

    /**
     * Pass documents to the list adapter
     * @param dataSnapshot the documents downloaded from the user upload
     */
    @Override
    public final void loadDocuments(DataSnapshot dataSnapshot) {
        SentryLogcatAdapter.i("Documents", "getting documents data");
        // A fresh adapter is built on every call, so each refetch from onResume starts from an
        // empty list instead of appending to the previous entries.
        adapter = new ObjectListAdapter(getApplicationContext(), 5);
        listView.setAdapter(adapter);
        // An empty snapshot leaves an empty list that is still attached to the view.
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            DatabaseReference databaseReference = child.getRef();
            // Each child's value is cast to a Map, so every child must hold a keyed object; a
            // plain string or number under documents would fail the cast.
            Map map = (Map) child.getValue();
            String title = AppLogger.getString("title", map);
            String downloadUrl = AppLogger.getString("downloadURL", map);
            long timestamp = AppLogger.getLong("timestamp", map);
            String fileCategory = AppLogger.getString("fileCategory", map);
            // The child's own database reference supplies the first constructor argument, tying
            // each list entry back to its node.
            UploadedFile document = new UploadedFile(databaseReference.D(), null, title, downloadUrl, timestamp, null, fileCategory);
            // add document to the list
            ((ArrayList) adapter.items).add(document);
            // notify changes
            adapter.notifyDataSetChanged();
            // The temp.pdf check runs once per child: while that file is absent from the app's
            // files directory, a TaskRunnable holding this entry's downloadUrl is queued on
            // AsyncTask's executor, so several children can each queue one before the file exists.
            if (!new File(this.getFilesDir(), "temp.pdf").exists()) {
                AsyncTask.execute(new TaskRunnable(6, this, downloadUrl));
            }
        }
        // sort documents
        Collections.sort((ArrayList) adapter.items, new SortComparator(21));
        listView.setAdapter(adapter);
    }

    /**
     * Return the tenant card submission to the caller and close the screen
     */
    public final void returnSubmission() {
        // The submission goes back under the same "submission" key that onCreate reads it from.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("submission", submission);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public final void onBackPressed() {
        // Back never just closes the screen; it always ends with RESULT_OK and the submission.
        returnSubmission();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.documents);
        database = FirebaseDatabase.getInstance().getReference();
        utils = new AppLogger();
        // pageState is created before the login check, so it exists even when onCreate returns
        // early.
        pageState = new PdfDocumentHelper(this);
        // With no signed-in user, setup stops here, and userId, listView and every click listener
        // stay unset.
        if (verifyUserLogin() == null) {
            return;
        }
        userId = user.getUid();
        new ReminderDatabaseHelper(this.getApplicationContext(), 0);
        new ProfileDatabaseHelper(this);
        listView = (ListView) findViewById(R.id.listview);
        // An empty adapter is attached first so the list is valid until loadDocuments replaces it.
        adapter = new ObjectListAdapter(getApplicationContext(), 5);
        listView.setAdapter(adapter);
        ProfileListener profileListener = new ProfileListener();
        // get profile data
        database.C("allUsers").C("renterProfiles").C(userId).C("profile").addListenerForSingleValueEvent(profileListener);
        // track tenant card submission progress
        Intent intent = getIntent();
        // The submission must arrive as the serializable "submission" extra. Without it the user
        // is told, the error is reported, and the screen closes.
        if ((intent.getExtras() != null) && (intent.getSerializableExtra("submission") != null)) {
            submission = (TenantCardSubmission) intent.getSerializableExtra("submission");
        } else {
            Toast.makeText(this, getString(R.string.no_current_submission), Toast.LENGTH_LONG).show();
            AppLogger.exitActivity(this);
            new AppLogger();
            AppLogger.reportError("Application-Documents, no tenant card submission found", null);
        }
        Button backButton = (Button) findViewById(R.id.back);
        layout = (RelativeLayout) findViewById(R.id.linearLayout2);
        button = (Button) findViewById(R.id.button2);
        Button button3 = (Button) findViewById(R.id.button3);
        layout.setOnClickListener(new ActionClickListener(this, 3));
        button.setOnClickListener(new IntercomClickListener(1));
        backButton.setOnClickListener(new ClickDispatcher(this, 3));
        ((Button) findViewById(R.id.button)).setOnClickListener(new ActionClickListener2(this, 3));
        // WRITE_EXTERNAL_STORAGE is only requested at runtime from API 23 (M) up, since older
        // versions grant it at install; request code 7 is the one onRequestPermissionsResult
        // checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
            }
        }
        listView.setOnItemClickListener(new ListItemClickHandler(this, 0));
        button3.setOnClickListener(new ClickDispatcher2(this, 3));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 7: {
                // An empty grantResults array, which Android sends when the request is cancelled,
                // is treated like a denial: both show the same toast and nothing else changes.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.need_save_file_permissions), Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);
        FirebaseCrashlytics.getInstance().log("Resumed " + getClass().getSimpleName());
        // Runs on every resume, so coming back from another screen refetches the documents and
        // rebuilds the list through loadDocuments.
        pageState.fetchDocument("allUsers/renterProfiles/" + userId + "/profile/documents", this);
        IntercomService.setLauncherVisibility2(false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sift is opened and starts collecting here, then is resumed and paused with the screen in
        // onResume and onPause.
        Sift.open(this);
        Sift.collect();
    }
    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        IntercomService.setLauncherVisibility2(false);
    }

}
