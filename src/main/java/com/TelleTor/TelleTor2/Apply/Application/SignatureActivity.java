/*
 * Landscape screen where a signed-in user draws a signature on a SignaturePad. onCreate checks the
 * sign-in first and returns before binding any view when there is none; otherwise it binds the pad
 * and three buttons, starts the save button disabled and greyed, and reads an optional submission
 * from the intent. The pad's signed listener and each button's click handler are separate classes
 * given this activity. The lifecycle methods forward pause, resume and start to Sift and log
 * resumes to Crashlytics.
 */
package com.TelleTor.TelleTor2.Apply.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callbacks.PdfDocumentHelper;

import app.listeners.AppLogger;

import intents.PendingIntentFactory;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.github.gcacace.signaturepad.views.SignaturePad;

import app.delegate.ForwardingHandler;

import app.callbacks2.ClickHandler;
import app.callbacks2.ActionClickListener;

import java.io.File;

import app.submissions.TenantCardSubmission;

import app.ui.listeners.ViewClickListener;

import app.capture3.NavigationBaseFragment;

import siftscience.android.Sift;

public class SignatureActivity extends NavigationBaseFragment {

  public String userId;

  public SignaturePad signaturePad;

  public File signatureFile;

  public Button cancelButton;
  public Button saveButton;
  public ImageButton closeButton;

  public AppLogger appUtils;
  public Bitmap signatureBitmap;
  public String signatureFileName = null;

  /**
   * Stays null when the intent has no "submission" extra.
   */
  public TenantCardSubmission submission;

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    PendingIntentFactory.init(this);
    super.onCreate(savedInstanceState);
    // Orientation is requested before the layout is set.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    setContentView(R.layout.signature_view);

    appUtils = new AppLogger();
    pageState = new PdfDocumentHelper(this);
    ContextWrapper cw = new ContextWrapper(getApplicationContext());
    // A private app directory named after the app_name string.
    File directory = cw.getDir(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
    signatureFileName = "signature.png";
    new File(directory, signatureFileName);
    // Returns before any view is bound, so signaturePad and the buttons stay null for a signed-out
    // user.
    if (FirebaseAuth.getInstance().getCurrentUser() == null) {
      AppLogger.log("getUser: No user is signed in on " + this.getClass().getSimpleName());
      AppLogger.redirectToLogin(this);
      finish();
      Toast.makeText(this, getString(R.string.user_not_signed_in), Toast.LENGTH_LONG).show();
      return;
    }
      userId = appUtils.userId;
      signaturePad = findViewById(R.id.signaturePad);
      signaturePad.setOnSignedListener(new ForwardingHandler(this, 1));
      closeButton = findViewById(R.id.closeButton);
      saveButton = findViewById(R.id.saveSignatureButton);
      // Starts disabled and greyed, so a signature cannot be saved until the button is enabled
      // again.
      saveButton.setEnabled(false);
      saveButton.setTextColor(getResources().getColor(R.color.greyStokeColor));
      cancelButton = findViewById(R.id.cancelSignatureButton);
      Intent intent = getIntent();
      // The submission extra is optional and is logged whether or not it was found.
      if (intent.getExtras() != null) {
        if (intent.hasExtra("submission")) {
          this.submission = (TenantCardSubmission) intent.getSerializableExtra("submission");
        }
        AppLogger.log("getExtrasForApartment: submission = " + submission);
      }
      closeButton.setOnClickListener(new ClickHandler(this, 0));

      new AppLogger();
      AppLogger.log("onCreate: setting saveButton.setOnClickListener");
      saveButton.setOnClickListener(new ActionClickListener(this, 0));
      cancelButton.setOnClickListener(new ViewClickListener(this, 3));
    }

    @Override
    public final void onPause() {
      super.onPause();
      Sift.pause();
      }

      @Override
      public final void onResume() {
        super.onResume();
        Sift.resume(this);
        FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
      }

    @Override
    public final void onStart() {
      super.onStart();
      Sift.open(this);
      Sift.collect();
      }

  public final app.callbacks.DialogHelper dialogHelper = new app.callbacks.DialogHelper();
}
