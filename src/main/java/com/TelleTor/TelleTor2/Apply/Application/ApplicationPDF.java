/*
 * An activity that shows one tenant card submission either as a prequalification check or as an
 * application. onCreate requires a signed-in Firebase user and otherwise sends the user to login
 * and finishes. It reads the submission and two display flags from the intent extras and copies
 * the submission's fields into the string fields. It then takes one of three paths:
 * prequalification mode calls fetchPrequalification, a pending or accepted application requests a
 * stored PDF's download URL, and any other status reads the renter's profile once. The lifecycle
 * hooks open, pause, resume and close the Sift session.
 */
package com.TelleTor.TelleTor2.Apply.Application;

import dialogs.DefaultActionCallable;

import analytics.IntercomService;
import analytics.MultiSuccessListener;

import app.callbacks.BaseApplication;
import app.callbacks.DialogHelper;
import app.callbacks.DownloadUrlFailureListener;
import app.callbacks.PdfDocumentHelper;

import app.listeners.AppLogger;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

import intents.PendingIntentFactory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;

import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.ActivityActionCallable;

import io.sentry.android.core.SentryLogcatAdapter;

import app.submissions.TenantCardSubmission;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ScreenClickListener;

import app.capture3.NavigationBaseFragment;

import siftscience.android.Sift;

import app.clicks.FirebaseValueListener;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseUser;

import app.database.ProfileDatabaseHelper;
import app.database.ReminderDatabaseHelper;

import app.tasks.TaskCompleteListener;

import app.core4.ServiceHelper;

import views.ViewUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ApplicationPDF extends NavigationBaseFragment implements DefaultActionCallable {

  public TextView messageText;

  public LinearLayout formLayout;
  public LinearLayout pdfLayout;

  public WebView pdfView;

  public Button primaryButton;
  public Button secondaryButton;

  public String applicationStatus;
  public AppLogger dialogs;

  /**
   * Both flags stay false unless the intent carries the matching extra.
   */
  public Boolean displayedBySendRentalPacket = false;
  public Boolean displayedBySubmissionList = false;

  /**
   * Root of the default Realtime Database; every read and write in this activity builds its child
   * path from here.
   */
  public final DatabaseReference database = FirebaseDatabase.getInstance().getReference();

  public TenantCardSubmission submission;
  public FirebaseUser currentUser;

  public String apartmentId;

  /**
   * onCreate overwrites this default whenever the intent has extras, so the default only survives
   * a launch without extras.
   */
  public String flowMode = "prequalification";

  public String userId;
  public String propertyId;
  public String submissionName;
  public String submissionId;
  public String ownerId;

  public String apiBaseUrl;

  // Resets this submission's status back to draft.
  public final void markDraftStatus() {
    // Writes to allUsers/renterProfiles/<userId>/tenantCardSubmissions/<submissionId>/status, so
    // userId and submissionId must already be set by onCreate; completion goes to
    // TaskCompleteListener with code 2.
    this.database
      .child("allUsers")
      .child("renterProfiles")
      .child(this.userId)
      .child("tenantCardSubmissions")
      .child(this.submissionId)
      .child("status")
      .setValue("draft")
      .addOnCompleteListener(new TaskCompleteListener(this, 2));
  }

  /**
   * Shows a dialog in both branches; only a submission with a non-empty id is passed on, along
   * with a ServiceHelper bound to this activity.
   */
  public final void fetchPrequalification() {
    // A missing submission or a null or empty submission id stops here with a dialog, and no fetch
    // is started.
    if (this.submission == null || this.submission.tenantCardSubmissionId == null || this.submission.tenantCardSubmissionId.equals("")) {
      this.dialogs.showDialog(this, true, false, getString(2131886204), getString(2131886177), null);
    } else {
      this.dialogs.showDialog(this, true, true, getString(2131886116), getString(2131886327), null);
      android.support.v4.media.session.a_2.E(this.submission, new ServiceHelper((Object) this, 29));
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    PendingIntentFactory.init(this);
    super.onCreate(savedInstanceState);
    setContentView(2131558433);
    this.dialogs = new AppLogger();
    this.pageState = new PdfDocumentHelper(this);
    Boolean debugBuild = BaseApplication.DEBUG;
    this.apiBaseUrl = BaseApplication.API_URL;
    this.currentUser = FirebaseAuth.getInstance().getCurrentUser();
    // With no user the activity logs, redirects, finishes and shows a toast; nothing in the else
    // branch runs, so userId and the views stay unset.
    if (this.currentUser == null) {
      AppLogger.log("getUser: No user is signed in on " + getClass().getSimpleName());
      AppLogger.redirectToLogin(this);
      finish();
      Toast.makeText(
          this,
          getString(2131886985),
          Toast.LENGTH_LONG
        )
        .show();
    } else {
      this.userId = this.currentUser.getUid();
      new ProfileDatabaseHelper(this);
      new ReminderDatabaseHelper(this, 0);
      new ReminderDatabaseHelper(
        this,
        "imageTest.db",
        null,
        1,
        2
      );
      this.primaryButton = findViewById(R.id.continue_button_pdf);
      this.secondaryButton = findViewById(2131362142);
      this.prevButton = findViewById(R.id.prevButton);
      this.nextButton = findViewById(R.id.nextButton);
      this.pdfView = findViewById(R.id.pdf_viewer_web);
      this.formLayout = findViewById(R.id.pdf_response_layout);
      this.pdfLayout = findViewById(R.id.pdf_direction_layout);
      this.messageText = findViewById(R.id.pdf_instructions_text);
      this.pageImage = findViewById(R.id.pdf_image_view_pdf);
      AppLogger.log("getExtrasForApartment triggering in " + getClass().getSimpleName());
      Intent getPropertiesIntent = getIntent();
      // Without extras, submission stays null and flowMode keeps "prequalification", which ends in
      // fetchPrequalification's error dialog.
      if (getPropertiesIntent.getExtras() != null) {
        this.submission = (TenantCardSubmission) getPropertiesIntent.
          getSerializableExtra("submission");
        if (this.submission != null) {
          this.ownerId = this.submission.ownerId;
          // The names don't line up: submissionName takes propertyId, propertyId takes unitId, and
          // apartmentId takes landlordSubmissionId.
          this.submissionName = this.submission.propertyId;
          this.propertyId = this.submission.unitId;
          this.apartmentId = this.submission.landlordSubmissionId;
          this.submissionId = this.submission.tenantCardSubmissionId;
          this.applicationStatus = this.submission.status;
        }

        this.flowMode =
          com.stripe.android.a_2.l(
            getPropertiesIntent,
            "prequalificationOrApplication",
            this.dialogs,
            ""
          );
        // The hasExtra check keeps the false default when the extra is absent; the cast expects
        // the extra to be a Boolean.
        if (getPropertiesIntent.hasExtra("displayedBySendRentalPacket")) {
          this.displayedBySendRentalPacket =
            (Boolean) getPropertiesIntent.getSerializableExtra(
              "displayedBySendRentalPacket"
            );
        }

        if (getPropertiesIntent.hasExtra("displayedBySubmissionList")) {
          this.displayedBySubmissionList =
            (Boolean) getPropertiesIntent.getSerializableExtra(
              "displayedBySubmissionList"
            );
        }
      }

      AppLogger.log(
        "user should be sending an application.. setting up listeners and fetching data"
      );
      this.primaryButton.setOnClickListener(new ScreenClickListener(this, 1));
      this.secondaryButton.setOnClickListener(new ActionClickListener(this, 2));
      // Prequalification returns early, so neither status branch nor the padding call below runs
      // in that mode.
      if (this.flowMode.equals("prequalification")) {
        this.fetchPrequalification();
        return;
      }
      // applicationStatus is copied from the submission, so this branch expects a submission with
      // a status to have come in the extras.
      if (
        this.applicationStatus.equals("pending") ||
        this.applicationStatus.equals("accepted")
      ) {
        ViewUtils.setText(this.messageText, this.getString(2131886641));
        this.pdfLayout.setVisibility(View.GONE);
        // For owner o1, user u1 and apartment a1 this gives
        // "allUsers/ownerProfiles/o1/profile/renters/u1/a1/telleTorApplication_Sample.pdf".
        String docPath =
          "allUsers/ownerProfiles/" +
          this.ownerId +
          "/profile/renters/" +
          this.userId +
          "/" +
          this.apartmentId +
          "/telleTorApplication_Sample.pdf";
        // The download is requested inline through the helper's storage: success goes to
        // MultiSuccessListener with the page image, and failure goes to DownloadUrlFailureListener
        // with the path and the activity the helper holds.
        PdfDocumentHelper pdfDocumentHelper = this.pageState;
        ImageView imageView = this.pageImage;
        NavigationBaseFragment hostActivity = pdfDocumentHelper.activityRef.get();
        SentryLogcatAdapter.d("DocumentUtil", "Requesting download URL for location: " + docPath);
        pdfDocumentHelper.storage.getReference().child(docPath).getDownloadUrl().addOnSuccessListener(new MultiSuccessListener(1, pdfDocumentHelper, imageView)).addOnFailureListener(new DownloadUrlFailureListener(pdfDocumentHelper, docPath, hostActivity));
        // These visibility changes happen as soon as the request starts, not when the URL arrives.
        this.pageImage.setVisibility(View.VISIBLE);
        this.formLayout.setVisibility(View.GONE);
      } else {
        ViewUtils.setText(this.messageText, this.getString(2131886640));
        AppLogger.log("triggering getFirebaseData...");
        // Reads allUsers/renterProfiles/<userId>/profile once; FirebaseValueListener with code 2
        // handles the result.
        this.database.child("allUsers").child("renterProfiles").child(this.userId).
          child("profile").addListenerForSingleValueEvent(new FirebaseValueListener(this, 2));
      }

      IntercomService.setBottomPadding2(3);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // super.onDestroy runs first, then the launcher reset and the Sift close that pairs with
    // Sift.open in onStart.
    IntercomService.resetLauncher(this.showIntercom());
    Sift.close();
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

  @Override
  public final void onResume() {
    super.onResume();
    Sift.resume(this);
    FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
  }

  /**
   * Static helper that opens an accent dialog with a title, a message and two actions; each action
   * is an ActivityActionCallable on the activity, code 0 with the first label and code 1 with the
   * second.
   */
  public static void showConfirmDialog(ApplicationPDF activity) {
    DialogHelper.showAccentDialog(
      activity.getString(2131886488),
      activity.getString(2131886487),
      activity,
      new ActivityActionCallable(activity, 0),
      activity.getString(2131886515),
      new ActivityActionCallable(activity, 1),
      activity.getString(2131886508)
    );
  }
}
