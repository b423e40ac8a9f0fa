/*
 * Lets a signed-in renter find a rental by unit code, fill in lease dates, rent and fees, and send
 * or save a tenant card submission as a prequalification or an application. onCreate binds views
 * and listeners, reads the launch intent through loadIntentExtras, then either shows the unit-code
 * search or fills the form from the rental already chosen. searchRenter normalises the typed code
 * and either reloads the unit of a submission that has its IDs or queries the user's stored
 * submissions; showRentalDetails stores the chosen rental in shared fields and reveals the form
 * through updateFieldVisibility. buildSubmission copies those fields and inputs into a
 * TenantCardSubmission, and submitApplication posts it as new when apartmentId is empty or as an
 * update otherwise. Across these methods an empty string means "not chosen" and Long.MAX_VALUE
 * means an unset date.
 */
package com.TelleTor.TelleTor2.Apply.Application;

import app.callbacks.BaseApplication;

import app.callbacks.DialogHelper;

import app.listeners.TenantDataService;

import app.listeners.TenantCardCallback;

import app.listeners.AppLogger;

import firebase.database.FirebaseDatabaseUtils;

import com.google.firebase.database.DatabaseReference;

import app.ui.BaseActivity;

import views.ViewUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.Home.ApartmentViewModel;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.google.firebase.auth.FirebaseAuth;

import app.callbacks2.HideKeyboardTouchListener;
import app.callbacks2.ClearButtonTextWatcher;
import app.callbacks2.NoOpTextWatcher;
import app.callbacks2.FailureListener;
import app.callbacks2.TenantCardSubmitSuccessListener;
import app.callbacks2.EnterKeyListener;
import app.callbacks2.PacketStateObserver;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import app.submissions.TenantCardSubmission;

import org.json.JSONArray;
import org.json.JSONObject;

import siftscience.android.Sift;

import app.clicks.ActionClickListener;
import app.clicks.ClickDispatcher;
import app.clicks.ActionClickListener2;
import app.clicks.ClickDispatcher2;
import app.clicks.DispatchHolder;
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher3;
import app.clicks.ScreenDataListener;
import app.clicks.ProfileClickDispatcher;
import app.clicks.ClickListener;

import app.database.ProfileDatabaseHelper;

import app.list.ObjectListAdapter;

import app.network.callbacks.ScreeningClickListener;

import app.chat2.TenantSuccessListener;

import analytics.IntercomService;

import actions.CompleteAction;



import com.stripe.android.a_2;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.UserInfo;
import com.google.firebase.functions.FirebaseFunctions;

import com.google.firebase.auth.FirebaseUser;

import intents.PendingIntentFactory;
import com.google.firebase.database.FirebaseDatabase;

/** @noinspection ALL*/
public class SendRentalPacket extends BaseActivity implements TenantCardCallback {

  // Firebase //
  public DatabaseReference firestore;
  /**
   * Set once in onCreate; if nobody is signed in the activity finishes before any other field here
   * is filled.
   */
  public FirebaseUser firebaseUser;
  /** Helper **/
  public AppLogger appUtils;
  /**
   * Posts new submissions and updates in submitApplication, and reports back through the
   * TenantCardCallback methods of this class.
   */
  public TenantDataService submitter;
  /**
   * Loads unit details for a code in loadUnitDetails; the result comes back as LiveData observed
   * by this activity.
   */
  public ApartmentViewModel unitCodeService;
  // Properties //
  {
    new FirebaseDatabaseUtils();
    new ArrayList<>();
    new JSONObject();
    new JSONArray();
    new JSONArray();
    new JSONArray();
    new JSONArray();
    new JSONArray();
  }
  /**
   * Compared against "prequalification", "application" and "" to pick button labels, hidden labels
   * and the attestation load; loadIntentExtras overwrites it from the intent on every call, in
   * onCreate and again in each onResume.
   */
  public String submissionType = "prequalification";
  /**
   * When true, updateFieldVisibility labels the submit button as saving the packet instead of
   * sending or requesting.
   */
  public Boolean viewingMyApartments = false;
  /**
   * Set true by resetSearchState; searchIfFocused only starts a search while it is true.
   */
  public Boolean searchEnabled = false;
  /**
   * ownerId, propertyId and unitId empty together mean no rental is chosen, and onCreate then
   * shows the search. apartmentId decides the submit path: empty posts a new submission, any other
   * value updates the existing one.
   */
  public String unitCode = "",
      unitName = "",
      apartmentId = "",
      ownerId = "",
      propertyId = "",
      unitId = "",
      selectedUnitId = "",
      applicantName = "",
      leaseName = "",
      apartmentName = "",
      renterId = "",
      tenantEmail = "",
      createdBy = "",
      userEmail = "";
  /**
   * Taken from the signed-in user's info in onCreate and used as a key when searchRenter reads the
   * user's stored submissions.
   */
  public String userId;
  /**
   * Filled from the loaded submission in loadIntentExtras and passed unchanged into every
   * submission built by buildSubmission.
   */
  public boolean isSubmitted = false, isGuarantor = false, isPaid = false;
  /**
   * showRentalDetails joins streetAddress, city and zipCode with ", ", skipping city or zipCode
   * when empty.
   */
  public String propertyAddress = "",
      streetAddress = "",
      city = "",
      zipCode = "";
  // Submission
  public long moveInDate = Long.MAX_VALUE,
      moveOutDate = Long.MAX_VALUE,
      rentalFee = 0;
  /**
   * These only seed the inputs when the form opens; buildSubmission reads the rent and both fees
   * from the inputs' current text, not from these fields.
   */
  public String desiredRent = "", tenantAppFee = "", guarantorAppFee = "";
  /**
   * loadIntentExtras turns an empty string from the submission into null, so these are either null
   * or non-empty.
   */
  public String agentName, tenantId;
  /**
   * When true, onResume hides the submit and save buttons, onCreate skips the attestation load,
   * and showRentalDetails submits right away.
   */
  public Boolean isDraftingNewSubmission = false;
  /**
   * Taken from the loaded submission's noteText and written back to noteText by buildSubmission,
   * so the note survives a rebuild.
   */
  public String submissionStatus = "";
  public String tenantCardSubmissionId;
  /**
   * Boxed, so each may be null; openTenantScreeningReview passes them on as they are.
   */
  public Integer applicationId, transUnionScreeningRequestId, transUnionRenterId;
  public boolean isLocked = false;
  /**
   * Replaced from the intent, by each buildSubmission call and by setSubmissionData; several
   * methods branch on it being non-null and on hasRequiredIds.
   */
  public TenantCardSubmission submission;
  public static final int DEFAULT_CODE = 0;
  // Buttons //
  public Button
      backButton,
      clearAgentEmailButton,
      clearDesiredRentButton,
      clearMoveInDateButton,
      clearMoveOutDateButton,
      clearTenantAppFeeButton,
      clearGuarantorAppFeeButton,
      agentButton,
      tenantButton,
      guarantorButton,
      previewButton,
      submitButton,
      saveButton;
  // Layout //
  public RelativeLayout rootLayout;
  public LinearLayout
      touchLayout,
      signatureLayout;
  public FrameLayout
      searchLayout;
  /**
   * Shown by showRentalDetails and hidden by resetSearchState, so it is visible exactly while a
   * rental is chosen.
   */
  public View resultsCard;
  // Text Views //
  public TextView
      unitCodeLabel,
      propertyAddressLabel,
      addressDetailLabel,
      searchHintLabel,
      moveInLabel,
      moveOutLabel,
      desiredRentLabel,
      agentFeeLabel,
      tenantFeeLabel,
      agentEmailLabel,
      signatureStatusLabel,
      signatureNameLabel,
      attestationLabel;
  /**
   * agentEmailInput is the field the unit code is written to and read from by onCreate,
   * searchIfFocused, searchRenter and showRentalDetails.
   */
  public EditText
      moveInDateInput,
      moveOutDateInput,
      desiredRentInput,
      tenantAppFeeInput,
      guarantorAppFeeInput,
      agentEmailInput;
  // Scroll View //
  public ScrollView scrollView;
  // Checkbox //
  public CheckBox agreeCheckBox;
  public final DialogHelper dialogs = new DialogHelper();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    PendingIntentFactory.init(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.send_item);

    Boolean debugMode = BaseApplication.DEBUG;

    // -- Helpers -- //
    appUtils = new AppLogger();
    submitter = new TenantDataService();
    new ProfileDatabaseHelper(this);
    unitCodeService = new ApartmentViewModel();

    // -- Firebase -- //
    firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
    // Without a signed-in user the screen redirects, finishes and returns here, so userId and the
    // views below are never set.
    if (firebaseUser == null) {
      AppLogger.log("getUser: No user is signed in on " + this.getClass().getSimpleName());
      AppLogger.redirectToLogin(this);
      finish();
      Toast.makeText(this, getString(R.string.user_not_signed_in), Toast.LENGTH_LONG).show();
      return;
    }
    UserInfo userInfo = firebaseUser.info;
    userId = userInfo.getUid();
    userEmail = userInfo.getEmail();

    // -- Initialize -- //
    firestore = FirebaseDatabase.getInstance().getReference();

    // -- Layouts -- //
    rootLayout = findViewById(R.id.rootRelLayout);
    new ObjectListAdapter(getApplicationContext(), R.layout.file_list_item, 1).items =
        new ArrayList<>();
    scrollView = findViewById(R.id.scrollView);
    touchLayout = findViewById(R.id.touchLayout);
    FrameLayout scheduleLayout = findViewById(R.id.calendarContainer);
    FrameLayout agentHeaderLayout = findViewById(R.id.agentHeaderContainer);

    // -- Buttons -- //
    agentButton = findViewById(R.id.agentButton);
    tenantButton = findViewById(R.id.tenantButton);
    guarantorButton = findViewById(R.id.guarantorButton);
    clearAgentEmailButton = findViewById(R.id.tenantEmailClearButton);
    clearMoveInDateButton = findViewById(R.id.moveInDateClearButton);
    clearMoveOutDateButton = findViewById(R.id.moveOutDateClearButton);
    clearDesiredRentButton = findViewById(R.id.desiredRentClearButton);
    clearTenantAppFeeButton = findViewById(R.id.tenantAppFeeClearButton);
    clearGuarantorAppFeeButton = findViewById(R.id.guarantorAppFeeClearButton);

    // -- Text Views -- //
    TextView titleLabel = findViewById(R.id.titleTextView);
    moveInLabel = findViewById(R.id.moveInDateLabel);
    moveOutLabel = findViewById(R.id.moveOutDateLabel);
    agentEmailLabel = findViewById(R.id.tenantEmailLabel);
    TextView tenantHeaderLabel = findViewById(R.id.tenantPageHeaderTextView);
    TextView agentHeaderLabel = findViewById(R.id.agentPageTitle);
    unitCodeLabel = findViewById(R.id.unitCodeLabel);
    propertyAddressLabel = findViewById(R.id.selectedApartmentNameTextView);
    addressDetailLabel = findViewById(R.id.selectedApartmentAddressDetailLabel);
    searchHintLabel = findViewById(R.id.tenantEmailLabelTxtView);
    desiredRentLabel = findViewById(R.id.desiredRentLabel);
    agentFeeLabel = findViewById(R.id.applicationFeeLabel);
    tenantFeeLabel = findViewById(R.id.guarantorFeeLabel);
    signatureNameLabel = findViewById(R.id.signatureNameLabel);
    signatureStatusLabel = findViewById(R.id.signatureStatusLabel);
    attestationLabel = findViewById(R.id.attestationLabel);
    attestationLayout = findViewById(R.id.attestationLayout);
    descriptionLabel = findViewById(R.id.attestationDescriptionLabel);
    learnMoreLabel = findViewById(R.id.attestationLearnMoreLabel);

    // -- Input Fields -- //
    agentEmailInput = findViewById(R.id.tenantEmailInput);
    moveInDateInput = findViewById(R.id.moveInDateInput);
    moveOutDateInput = findViewById(R.id.moveOutDateInput);
    desiredRentInput = findViewById(R.id.desiredRentInput);
    tenantAppFeeInput = findViewById(R.id.tenantAppFeeInput);
    guarantorAppFeeInput = findViewById(R.id.guarantorAppFeeInput);
    // Result View
    resultsCard = findViewById(R.id.resultsCard);
    searchLayout = findViewById(R.id.searchLayout);

    // -- Buttons -- //
    submitButton = findViewById(R.id.submitButton);
    backButton = findViewById(R.id.backBtn);
    previewButton = findViewById(R.id.previewPacketBtn);
    saveButton = findViewById(R.id.saveButton);

    // -- Form Checkbox -- //
    agreeCheckBox = findViewById(R.id.agreeBox);
    signatureLayout = findViewById(R.id.signatureLayout);

    // Event Listeners
    // Hide keyboard
    touchLayout.setOnTouchListener(new HideKeyboardTouchListener(this, 0));
    scrollView.setOnTouchListener(new HideKeyboardTouchListener(this, 1));
    rootLayout.setOnTouchListener(new HideKeyboardTouchListener(this, 2));
    // Set text input listener
    ViewUtils.addTextWatcher(guarantorAppFeeInput, new ClearButtonTextWatcher(this, 0));
    ViewUtils.addTextWatcher(tenantAppFeeInput, new NoOpTextWatcher(0));
    ViewUtils.addTextWatcher(moveInDateInput, new ClearButtonTextWatcher(this, 1));
    ViewUtils.addTextWatcher(desiredRentInput, new ClearButtonTextWatcher(this, 2));
    ViewUtils.addTextWatcher(moveOutDateInput, new ClearButtonTextWatcher(this, 3));
    ViewUtils.addTextWatcher(agentEmailInput, new ClearButtonTextWatcher(this, 4));
    agentEmailInput.setOnKeyListener(new EnterKeyListener(this, 0));
    // Input Fields
    moveInDateInput.setOnClickListener(new ProfileClickDispatcher(this, 2));
    moveOutDateInput.setOnClickListener(new ClickListener(this, 2));
    // Buttons
    agentButton.setOnClickListener(new ActionClickListener3(this, 2));
    tenantButton.setOnClickListener(new ClickDispatcher3(this, 2));
    guarantorButton.setOnClickListener(new ActionClickListener(this, 2));
    backButton.setOnClickListener(new ClickDispatcher(this, 2));
    previewButton.setOnClickListener(new ActionClickListener2(this, 2));
    submitButton.setOnClickListener(new ClickDispatcher2(this, 2));
    saveButton.setOnClickListener(new ScreeningClickListener(this, 2));

    // Must run before the branch below: it fills unitCode, the IDs, the dates and the submission
    // from the intent that the branch tests.
    loadIntentExtras();
    // Puts the intent's unit code into the search field, since searchRenter prefers that field's
    // text over the stored unitCode.
    ViewUtils.setText(agentEmailInput, unitCode);
    // else show tenant search
    if (ownerId.equals("")
        || propertyId.equals("")
        || unitId.equals("")) resetSearchState();
    else {
      // Long.MAX_VALUE marks an unset date, so the input is emptied instead of showing a formatted
      // far-future date.
      if (this.moveInDate == /* not set */ Long.MAX_VALUE) ViewUtils.setText(moveInDateInput, "");
      else
        a_2.w(appUtils, this.moveInDate, "MM/dd/yyyy", moveInDateInput);
      if (this.moveOutDate == /* not set */ Long.MAX_VALUE) ViewUtils.setText(moveOutDateInput, "");
      else
        a_2.w(appUtils, this.moveOutDate, "MM/dd/yyyy", moveOutDateInput);
      ViewUtils.setText(desiredRentInput, this.desiredRent);
      // Passes selectedUnitId as the unit, which showRentalDetails in loadIntentExtras already set
      // equal to unitId.
      showRentalDetails(
          this.ownerId,
          this.propertyId,
          this.propertyAddress,
          this.selectedUnitId,
          this.streetAddress,
          this.city,
          this.zipCode);
      ViewUtils.setText(tenantAppFeeInput, this.tenantAppFee);
      ViewUtils.setText(guarantorAppFeeInput, this.guarantorAppFee);
    }
    // A non-empty code starts a lookup at once; searchRenter first calls resetSearchState, which
    // hides the form just filled until the lookup answers.
    if (!unitCode.equals("")) searchRenter();

    // Load the screening attestations required for an application
    if (!this.isDraftingNewSubmission) {
      if ((this.submission != null) && (submissionType.equals("application"))) {
        appUtils.showDialog(this, true, true, "", getString(R.string.loading_screening_attestations), null);
        TenantCardSubmission current = this.submission;
        MutableLiveData attestationsLiveData = new MutableLiveData();
        HashMap params = a_2.t("ownerID", current.ownerId);
        params.put("propertyID", current.propertyId);
        params.put("unitID", current.unitId);
        params.put("state", current.state);
        SentryLogcatAdapter.d("ContentValues",
            "[TenantApplicationService - fetchRequiredScreeningAttestations()] \ud83d\udce1 Calling Cloud Function...");
        // The callable function's success and failure listeners both report through
        // attestationsLiveData, and PacketStateObserver reacts to whatever they post.
        FirebaseFunctions.getInstance().getHttpsCallable("tenantScreening-fetchRequiredScreeningAttestations").call(params)
            .addOnSuccessListener(new TenantSuccessListener(attestationsLiveData, this, 1))
            .addOnFailureListener(new FailureListener(params, attestationsLiveData, this));
        // Observing after the call starts loses nothing: LiveData delivers its latest value to a
        // new observer once this activity is active.
        attestationsLiveData.observe(this, new PacketStateObserver(this, 1));
      }
    }
  }

  // ==================================================================================== //
  // -- Lifecycle -- //
  // ==================================================================================== //

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Closes the Sift session opened in onStart, then hides the Intercom launcher.
    Sift.close();
    IntercomService.setLauncherVisibility2(false);
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Paired with Sift.resume in onResume.
    Sift.pause();
  }

  @Override
  public final void onResume() {
    super.onResume();
    Sift.resume(this);
    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
    // Re-enabled and relabelled on every resume, so a button disabled during an earlier send is
    // usable again on return.
    submitButton.setEnabled(true);
    ViewUtils.setText(submitButton, getString(R.string.send_packet));

    // Re-reads the intent on every resume; with a submission that has its IDs this calls
    // showRentalDetails again, and in draft mode the draftSubmissionSent flag keeps that from
    // sending twice.
    loadIntentExtras();

    // hide buttons if drafting submission
    if (this.isDraftingNewSubmission) {
      submitButton.setVisibility(View.GONE);
      saveButton.setVisibility(View.GONE);
    }

    // Prequalifications have no save step: the save button is hidden and the submit button's
    // bottom margin set to 0.
    if (submissionType.equals("prequalification")) {
      saveButton.setVisibility(View.GONE);
      RelativeLayout.LayoutParams params =
          (RelativeLayout.LayoutParams) submitButton.getLayoutParams();
      params.bottomMargin = 0;
      submitButton.setLayoutParams(params);
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    Sift.open(this);
    // Opens the Sift session here and starts its data collection; onDestroy closes it.
    Sift.collect();
  }

  /** @noinspection ALL */
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Gets touches that no child view consumed; returning false leaves the event unconsumed.
    InputMethodManager imm =
        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (this.getCurrentFocus() != null) {
      // Runs before the keyboard is hidden, so leaving the unit-code field by tapping outside can
      // start a search.
      searchIfFocused();
      imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }
    return false;
  }

// ==================================================================================== //
  // -- Activity Results -- //
  // ==================================================================================== //

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A result with request code 1, RESULT_OK and status "done" shows a short toast near the top
    // of the screen, offset 105 by 50.
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        Bundle bundle = data.getExtras();
        String result = bundle.getString("status");
        if (result.equalsIgnoreCase("done")) {
          Toast toast =
              Toast.makeText(this, getString(R.string.transaction_complete), Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.TOP, 105, 50);
          toast.show();
        }
      }
    }

    // A result with request code 2 and RESULT_OK replays a tap on the submit button, running its
    // click listener as if the user had pressed it.
    if (requestCode == 2) {
      if (resultCode == RESULT_OK) {
        submitButton.performClick();
      }
    }
  }

  // --------------------------------------------------- //
  // -- View Components -- //
  // --------------------------------------------------- //

  // On Clicked
  public void clearMoveInDate(View view) {
    // Each clear handler empties its input and hides that input's own clear button.
    ViewUtils.setText(moveInDateInput, "");
    clearMoveInDateButton.setVisibility(View.GONE);
  }

  public void clearMoveOutDate(View view) {
    ViewUtils.setText(moveOutDateInput, "");
    clearMoveOutDateButton.setVisibility(View.GONE);
  }

  public void clearDesiredRent(View view) {
    ViewUtils.setText(desiredRentInput, "");
    clearDesiredRentButton.setVisibility(View.GONE);
  }

  public void clearTenantAppFee(View view) {
    ViewUtils.setText(tenantAppFeeInput, "");
    clearTenantAppFeeButton.setVisibility(View.GONE);
  }

  public void clearGuarantorAppFee(View view) {
    ViewUtils.setText(guarantorAppFeeInput, "");
    clearGuarantorAppFeeButton.setVisibility(View.GONE);
  }

  public void clearAgentEmail(View view) {
    ViewUtils.setText(agentEmailInput, "");
    clearAgentEmailButton.setVisibility(View.GONE);
  }

  // --------------------------------------------------- //
  // -- SEARCH  -- //
  // --------------------------------------------------- //

  public final void searchIfFocused() {
    // Searches only when the unit-code field holds focus, searching is enabled, and a_2.A on that
    // field with "" returns false.
    if (this.getCurrentFocus() != null && this.getCurrentFocus() == this.agentEmailInput
        && searchEnabled) if (!a_2.A(agentEmailInput, "")) searchRenter();
  }

  public final void searchRenter() {
    // Hides the keyboard before the lookup starts.
    AppLogger.hideKeyboard(this);
    searchEnabled = false;
    // Clears the previous rental's IDs and address before looking up a new one, so a failed lookup
    // leaves no stale selection.
    resetSearchState();
    if (!a_2.A(agentEmailInput, "")) {
      // Text typed into the field wins over any unitCode set from the intent.
      unitCode = agentEmailInput.getText().toString();
    }
    // Normalises the code, e.g. "ab-12" becomes "AB12".
    unitCode = unitCode.replace("-", "").toUpperCase();
    // Codes containing ".", "#", "$", "[" or "]" are rejected with a dialog; those characters may
    // not appear in Firebase Realtime Database keys.
    if (!unitCode.contains(".") && !unitCode.contains("#") && !unitCode.contains("$")
        && !unitCode.contains("[") && !unitCode.contains("]")) {
      // A submission that already has its IDs reloads its own unitCode, whatever was typed;
      // otherwise the user's stored submissions of the current submissionType are read once into
      // ScreenDataListener.
      if (this.submission != null && this.submission.hasRequiredIds()) {
        loadUnitDetails(this.submission.unitCode);
      } else {
        firestore.C("allUsers").C("renterProfiles").C(userId).C("tenantCardSubmissions")
            .orderByChild("submissionType").equalTo(submissionType)
            .addListenerForSingleValueEvent(new ScreenDataListener(this, 3));
      }
      // Returning here keeps valid codes from reaching the invalid-code dialog below.
      return;
    }
    appUtils.showDialog(this, true, false, getString(R.string.please_wait),
        getString(R.string.invalid_unit_code), null);
  }

  /**
   * Drops the chosen rental and shows the search; unitCode, unitName and apartmentId are kept.
   * With ownerId now empty, updateFieldVisibility hides the form fields.
   */
  public final void resetSearchState() {
    resultsCard.setVisibility(View.GONE);
    ownerId = "";
    propertyId = "";
    unitId = "";
    searchEnabled = true;
    propertyAddress = "";
    streetAddress = "";
    city = "";
    selectedUnitId = "";
    zipCode = "";
    searchHintLabel.setVisibility(View.VISIBLE);
    searchLayout.setVisibility(View.VISIBLE);
    agentEmailInput.setVisibility(View.VISIBLE);
    updateFieldVisibility();
  }

  /**
   * ownerId decides visibility: empty hides the date and rent inputs, their clear buttons and
   * labels; non-empty shows them and picks the submit label.
   */
  public final void updateFieldVisibility() {
    int visibility = View.GONE;
    if (ownerId.equals("")) visibility = View.GONE;
    else {
      visibility = View.VISIBLE;
      if (viewingMyApartments) {
        ViewUtils.setText(submitButton, getString(R.string.save_packet));
      } else if (submissionType.equals("")
          || submissionType.equals("prequalification")) {
        ViewUtils.setText(submitButton, getString(R.string.request_prequalification));
      } else {
        ViewUtils.setText(submitButton, getString(R.string.send_packet));
      }
    }

    moveInLabel.setVisibility(visibility);
    moveOutLabel.setVisibility(visibility);
    agentEmailLabel.setVisibility(visibility);
    moveInDateInput.setVisibility(visibility);
    moveOutDateInput.setVisibility(visibility);
    desiredRentInput.setVisibility(visibility);
    clearMoveInDateButton.setVisibility(visibility);
    clearMoveOutDateButton.setVisibility(visibility);
    clearDesiredRentButton.setVisibility(visibility);
    // Applications hide the rent and fee labels whatever ownerId is, e.g. ownerId "o1" with
    // "application" shows the inputs but not those three labels.
    if (submissionType.equals("application")) {
      desiredRentLabel.setVisibility(View.GONE);
      agentFeeLabel.setVisibility(View.GONE);
      tenantFeeLabel.setVisibility(View.GONE);
    } else {
      desiredRentLabel.setVisibility(visibility);
      agentFeeLabel.setVisibility(visibility);
      tenantFeeLabel.setVisibility(visibility);
    }
  }

  /**
   * Passes the screening IDs, rental IDs, submission and given status to TenantScreeningReview;
   * applicationId and the TransUnion IDs may be null.
   */
  static public void openTenantScreeningReview(
      SendRentalPacket sendRentalPacket, String screeningStatus) {
    Intent myIntent = new Intent(sendRentalPacket, TenantScreeningReview.class);
    myIntent.putExtra("unitName", sendRentalPacket.unitName);
    myIntent.putExtra("applicationID", sendRentalPacket.applicationId);
    myIntent.putExtra(
        "transUnionScreeningRequestID", sendRentalPacket.transUnionScreeningRequestId);
    myIntent.putExtra("transUnionScreeningRequestRenterID", sendRentalPacket.transUnionRenterId);
    myIntent.putExtra("submissionType", sendRentalPacket.submissionType);
    myIntent.putExtra("apartmentID", sendRentalPacket.apartmentId);
    myIntent.putExtra("ownerID", sendRentalPacket.ownerId);
    myIntent.putExtra("propertyID", sendRentalPacket.propertyId);
    myIntent.putExtra("unitID", sendRentalPacket.unitId);
    myIntent.putExtra("submission", sendRentalPacket.submission);
    myIntent.putExtra("applicationStatus", screeningStatus);
    sendRentalPacket.startActivity(myIntent);
  }

  // --------------------------------------------------- //
  // -- SUBMIT -- //
  // --------------------------------------------------- //

  public final void buildSubmission() {
    // Builds a fresh object each call, replacing submission, with rent and fees read from the
    // inputs and everything else from fields; arguments are positional, so their order must match
    // the constructor.
    submission =
        new TenantCardSubmission(
            this.apartmentId,
            this.unitCode,
            this.ownerId,
            this.propertyId,
            this.moveInDate,
            this.moveOutDate,
            this.desiredRentInput.getText().toString(),
            this.propertyAddress,
            this.unitId,
            this.streetAddress,
            this.city,
            this.zipCode,
            this.tenantAppFeeInput.getText().toString(),
            this.guarantorAppFeeInput.getText().toString(),
            this.rentalFee,
            this.createdBy,
            this.submissionType,
            this.renterId,
            this.tenantEmail,
            this.isSubmitted,
            this.applicationId,
            this.transUnionScreeningRequestId,
            this.transUnionRenterId,
            this.userEmail,
            this.tenantId,
            this.agentName,
            this.isGuarantor,
            this.isPaid);
    // Carries the loaded note into the rebuilt submission.
    submission.noteText = this.submissionStatus;
  }

  /**
   * Forces a token refresh, then passes apartmentId and submission as they are now to the success
   * listener, so submission should be built before calling this.
   */
  public final void fetchIdTokenAndSubmit() {
    appUtils.showDialog(this, true, true, getString(R.string.please_wait), getString(R.string.tap_to_cancel_txt), null);
    this.firebaseUser.getIdToken(true)
        .addOnSuccessListener(
            new TenantCardSubmitSuccessListener(this,
                new DispatchHolder(this, 13),
                this.apartmentId,
                this.submission));
  }

  /**
   * When the rebuilt submission lacks its required IDs, nothing is posted and no dialog is shown.
   */
  public final void submitApplication() {
    buildSubmission();
    if (this.submission.hasRequiredIds()) {
      // An empty apartmentId posts a new submission; otherwise the update goes to the submission's
      // tenantCardSubmissionId, and both report back through this activity's callbacks.
      if (this.apartmentId.equals("")) {
        appUtils.dismissLoading();
        appUtils.showDialog(this, true, true, getString(R.string.please_wait),
            getString(R.string.submitting_application_txt, submissionType), null);
        appUtils.dismissLoading();
        buildSubmission();
        this.submitter.postNewTenantCardSubmission(this.submission, this);
      } else {
        appUtils.dismissLoading();
        appUtils.showDialog(this, true, true, getString(R.string.please_wait),
            getString(R.string.submitting_application_update_txt, submissionType), null);
        appUtils.dismissLoading();
        buildSubmission();
        this.submitter.postTenantCardSubmissionToFirebase(this.submission.tenantCardSubmissionId, this.submission,
            this);
      }
    }
  }

  // --------------------------------------------------- //
  // -- DISPLAY -- //
  // --------------------------------------------------- //

  public final void loadIntentExtras() {
    // With no extras at all nothing changes, not even submissionType or viewingMyApartments.
    Intent myIntent = getIntent();
    if (myIntent.getExtras() != null) {
      if (myIntent.hasExtra("isDraftingNewSubmission")) {
        this.isDraftingNewSubmission =
            (Boolean) myIntent.getSerializableExtra("isDraftingNewSubmission");
      }

      // Loading a submission also sets apartmentId from its tenantCardSubmissionId, so a later
      // submitApplication updates it instead of creating a new one.
      if (myIntent.hasExtra("submission")) {
        this.submission = (TenantCardSubmission) myIntent.getSerializableExtra("submission");
        this.submissionStatus = this.submission.noteText;
        if (this.submission.tenantCardSubmissionId != null)
          this.apartmentId = this.submission.tenantCardSubmissionId;
      }

      if (myIntent.hasExtra("unitCode")) {
        this.unitCode = myIntent.getStringExtra("unitCode");
      }
      if (myIntent.hasExtra("unitName")) {
        this.unitName = myIntent.getStringExtra("unitName");
      }

      // Read on every call, so the type from the intent replaces any earlier value.
      this.submissionType = a_2.l(myIntent, "prequalificationOrApplication", appUtils, "");
      // A submission with its required IDs fills every rental, date and fee field and then shows
      // the rental form.
      if (this.submission != null && this.submission.hasRequiredIds()) {
        TenantCardSubmission vs = this.submission;
        this.tenantCardSubmissionId = vs.tenantCardSubmissionId;
        this.moveInDate = vs.leaseStart;
        this.moveOutDate = vs.leaseEnd;
        this.desiredRent = vs.monthlyRent;
        this.propertyAddress = vs.address;
        this.selectedUnitId = vs.unitId;
        this.streetAddress = vs.city;
        this.city = vs.state;
        this.zipCode = vs.zip;
        this.tenantAppFee = vs.applicationFee;
        this.guarantorAppFee = vs.guarantorApplicationFee;
        this.rentalFee = vs.timestamp;
        this.ownerId = vs.ownerId;
        this.propertyId = vs.propertyId;
        this.unitId = vs.unitId;
        this.unitCode = vs.unitCode;
        this.renterId = vs.renterId;
        this.tenantEmail = vs.landlordSubmissionId;
        // The submission's renterEmail replaces the signed-in user's email only when non-empty.
        if (vs.renterEmail != null && !vs.renterEmail.equals(""))
          this.userEmail = vs.renterEmail;
        agentName = vs.linkedApplicationId;
        if (agentName != null && agentName.equals("")) agentName = null;
        tenantId = vs.linkedPrequalificationId;
        if (tenantId != null && tenantId.equals("")) tenantId = null;
        this.applicationId = vs.transUnionApplicationId;
        this.transUnionScreeningRequestId = vs.transUnionScreeningRequestId;
        this.transUnionRenterId = vs.transUnionScreeningRequestRenterId;
        this.isSubmitted = vs.screeningComplete;
        this.isGuarantor = vs.completedDocuments;
        this.isPaid = vs.incomeVerificationComplete;
        this.createdBy = vs.status;
        showRentalDetails(this.ownerId,
            this.propertyId, this.propertyAddress, this.unitId,
            this.streetAddress, this.city, this.zipCode);
      } else if (this.ownerId.equals("")) {
        // Without a usable submission and with no rental selected, an empty ownerId and unset
        // dates make onCreate show the search.
        this.ownerId = "";
        this.moveInDate = Long.MAX_VALUE;
        this.moveOutDate = Long.MAX_VALUE;
      }
      // Bundle.getBoolean gives false when the key is missing, so the null check always passes.
      Boolean viewingMyApartments = myIntent.getExtras().getBoolean("viewingMyApartments");
      kotlin.jvm.internal.Intrinsics.checkNotNull(viewingMyApartments);
      this.viewingMyApartments = viewingMyApartments;
    }
  }

  /**
   * Shows a loading dialog, then lets PacketStateObserver handle the unit details when the
   * LiveData posts them.
   */
  public final void loadUnitDetails(String unitCodeDetails) {
    appUtils.showDialog(this, true, true, getString(R.string.please_wait),
        getString(R.string.loading_rental_details_txt), null);
    unitCodeService.fetchUnitCodeDetails(this, unitCodeDetails)
        .observe(this, new PacketStateObserver(this, 0));
  }

  public final void showRentalDetails(
      String ownerId,
      String propertyId,
      String propertyAddress,
      String unitId,
      String streetAddress,
      String city,
      String zipCode) {
    // Sets selectedUnitId to the same value as unitId.
    resultsCard.setVisibility(View.VISIBLE);
    this.ownerId = ownerId;
    this.propertyId = propertyId;
    this.unitId = unitId;
    this.propertyAddress = propertyAddress;
    this.streetAddress = streetAddress;
    this.city = city;
    this.selectedUnitId = unitId;
    this.zipCode = zipCode;
    // The header shows the stored unitCode, falling back to the search field's text when that is
    // empty.
    if (!"".equals(this.unitCode)) {
      ViewUtils.setText(unitCodeLabel,
          getString(R.string.rental_packet_for_code, this.unitCode));
    } else {
      ViewUtils.setText(unitCodeLabel,
          getString(R.string.rental_packet_for_code, agentEmailInput.getText().toString()));
    }    // Without a unit, show the property address only
    // Only the local copy of propertyAddress gets the unit suffix, so the field sent in
    // submissions stays plain; e.g. "12 Main St" with unitName empty and unitId "u7" displays "12
    // Main St (u7)".
    if (!TextUtils.isEmpty(unitId)) {
      String unitNameForDisplay = unitName;
      if (TextUtils.isEmpty(unitNameForDisplay)) {
        unitNameForDisplay = unitId; // Fall back to the unit ID
      }
      propertyAddress = propertyAddress + " (" + unitNameForDisplay + ")";
    }
    ViewUtils.setText(propertyAddressLabel, propertyAddress);
    // E.g. streetAddress "Springfield", city "IL", zipCode "" gives "Springfield, IL".
    String cityState = streetAddress;
    if (!"".equals(city)) {
      cityState = cityState + ", " + city;
    }
    if (!"".equals(zipCode)) {
      cityState = cityState + ", " + zipCode;
    }
    // When drafting, the submission is sent once, right away, and a completion dialog replaces the
    // form; the address detail label is never filled on this path.
    if (isDraftingNewSubmission) {
      // draftSubmissionSent allows one send per activity instance, even though onCreate and every
      // onResume can reach this point.
      if (draftSubmissionSent) return;
      draftSubmissionSent = true;
      String completionMessage;
      submitApplication();
      completionMessage = getString(R.string.application_completion_message);
      DialogHelper.showMessageDialog(completionMessage, "", this, new CompleteAction(this, 10));
    } else {
      // Outside draft mode the address detail is shown, the search is hidden and
      // updateFieldVisibility reveals the form.
      ViewUtils.setText(addressDetailLabel, cityState);
      searchHintLabel.setVisibility(View.GONE);
      searchLayout.setVisibility(View.GONE);
      updateFieldVisibility();
    }
  }

  @Override
  public final void setSubmissionData(TenantCardSubmission data) {
    // Lets the service replace the held submission, which openTenantScreeningReview then passes
    // on.
    submission = data;
  }

  @Override
  public final void setLeaseInformation(Long moveInDate, Long leaseDuration, Boolean isMonthToMonth) {
  }

  @Override
  public final void setApartmentID(String id) {
    // A non-empty id set here sends later submitApplication calls down the update path.
    this.apartmentId = id;
  }

  // Attestation block, filled in once the property's required attestations load.
  public View attestationLayout;
  public TextView descriptionLabel, learnMoreLabel;
  public boolean attestationRequired = false;
  /**
   * Set just before the draft send in showRentalDetails and never reset, which limits this
   * instance to one draft send.
   */
  private boolean draftSubmissionSent = false;
}
