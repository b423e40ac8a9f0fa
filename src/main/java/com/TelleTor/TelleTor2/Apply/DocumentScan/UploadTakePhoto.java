/*
 * Shows a document image and lets a signed-in user take a photo or choose one, through buttons
 * whose handlers receive this screen. onCreate sets up the page helper and views, checks the
 * login, wires the buttons, then reads the optional "documentType" and "document" extras. A PDF
 * document is rendered into pageImage through temp.pdf in the files directory, any other document
 * is handed to a CheckBoxClickListener on AsyncTask's executor, and with no document the empty
 * hint is shown. onActivityResult keeps that hint in step with whether pageImage holds a drawable.
 */
package com.TelleTor.TelleTor2.Apply.DocumentScan;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import analytics.IntercomService;

import app.callbacks.PdfDocumentHelper;
import app.callbacks.DialogHelper;

import app.database.ReminderDatabaseHelper;

import app.listeners.AppLogger;

import intents.PendingIntentFactory;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;

import app.list.CheckBoxClickListener;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.capture3.UploadedFile;
import app.capture3.PhotoCaptureFragment;

import siftscience.android.Sift;

import app.clicks.ActionClickListener;
import app.clicks.ClickDispatcher;
import app.clicks.ActionClickListener2;

import app.list.FocusTouchListener;

import com.google.firebase.auth.FirebaseUser;

/**
 * Upload or take a photo of a document
 * @see UploadedFile
 */
public class UploadTakePhoto extends PhotoCaptureFragment {
    public static final int defaultCode = 0;
    public UploadedFile document;
    public TextView emptyHint;
    public String userId;
    public AppLogger utils;
    public RelativeLayout dropZone;
    public Button takePhotoButton;
    public Button chooseButton;
    public Button cancelButton;

    /**
     * Only obtains the default FirebaseStorage instance; the result is not kept.
     */
    public UploadTakePhoto() {
        FirebaseStorage.getInstance();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hint check runs after super, so it sees pageImage as the parent left it.
        super.onActivityResult(requestCode, resultCode, data);
        ImageView imageView = this.pageImage;
        // Nothing changes while pageImage is null; otherwise the hint is hidden when the image has
        // a drawable and shown when it has none.
        if (imageView != null) {
            if (imageView.getDrawable() != null) {
                TextView hint = this.emptyHint;
                if (hint != null)
                    hint.setVisibility(View.GONE);
            } else {
                TextView hint = this.emptyHint;
                if (hint != null)
                    hint.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_take_photo);
        utils = new AppLogger();
        // pageState and the views are set up before the login check, so they exist even when
        // onCreate returns early.
        this.pageState = new PdfDocumentHelper(this);
        new ReminderDatabaseHelper(this, 0);

        dropZone = (RelativeLayout) findViewById(R.id.dragRegion);
        takePhotoButton = (Button) findViewById(R.id.takePhoto);
        chooseButton = (Button) findViewById(R.id.back);
        cancelButton = (Button) findViewById(R.id.cancel);
        this.pageImage = (ImageView) findViewById(R.id.photoImage);
        TextView title = (TextView) findViewById(R.id.title);
        this.emptyHint = (TextView) findViewById(R.id.noImageText);
        dropZone.setOnTouchListener(new FocusTouchListener(this, 0));
        // instance of the user signed in
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            // User is signed out
            AppLogger.log("getUser: No user is signed in on " + getClass().getSimpleName());
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(R.string.user_not_accessed), Toast.LENGTH_LONG).show();
            return;
        }
        this.userId = currentUser.getUid();
        chooseButton.setOnClickListener(new ActionClickListener(this, 4));
        takePhotoButton.setOnClickListener(new ClickDispatcher(this, 4));
        cancelButton.setOnClickListener(new ActionClickListener2(this, 4));
        Intent intent = getIntent();
        // Both extras are optional: photoName changes only when documentType is present, and
        // document stays null without its extra.
        if (intent.getExtras() != null) {
            if (intent.hasExtra("documentType")) {
                this.photoName = intent.getExtras().getString("documentType");
            }
            if (intent.hasExtra("document")) {
                this.document = (UploadedFile) intent.getSerializableExtra("document");
            }
        }
        if (document != null) {
            // The extension is lower-cased before comparing, so "PDF" and "pdf" both take the
            // render path; getExtension must not return null here.
            if (Objects.equals(document.getExtension().toLowerCase(), "pdf")) {
                try {
                    // Renders through the same temp.pdf in the files directory that the documents
                    // list checks before queuing its download task.
                    this.pageState.renderDocument(this.pageImage, null, document, new File(this.getFilesDir(), "temp.pdf"));
                    if (this.emptyHint != null)
                        this.emptyHint.setVisibility(View.GONE);
                } catch (Exception e) {
                    SentryLogcatAdapter.d("UploadTakePhoto", "[loadDocument()] ❌ " + e.getMessage());
                    Map<String, Object> infos = new HashMap<>();
                    infos.put("error", e.getMessage());
                    new AppLogger();
                    AppLogger.reportError("[loadDocument()] " + e.getMessage(), infos);
                    DialogHelper.showMessageDialogWithDefaultCallback(getString(R.string.an_error_occured), getString(R.string.error_document_not_found), this, new String[0]);
                }
            } else {
                AsyncTask.execute(new CheckBoxClickListener(this, 0));
            }
        } else {
            if (this.emptyHint != null)
                this.emptyHint.setVisibility(View.VISIBLE);
        }
        IntercomService.setBottomPadding2(3);
    }

    @Override
    public final void onDestroy() {
        // The launcher is reset using this screen's showIntercom() value before super.onDestroy
        // runs.
        IntercomService.resetLauncher(showIntercom());
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sift follows the screen's lifecycle: opened and collecting in onStart, resumed here,
        // paused in onPause.
        Sift.resume(this);
        FirebaseCrashlytics.getInstance().log("Resumed " + getClass().getSimpleName());
    }

    @Override
    public final void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

}
