/*
 * Activity where a signed-in renter reviews one pending tenant screening request and either
 * accepts it or declines it. onCreate binds the views and click listeners, reads the signed-in
 * user and the intent extras (a serialized TenantCardSubmission with its TransUnion ids), and then
 * picks a path. If an application or request id is known, it starts a lookup by that id; otherwise
 * it queries the renter's pending screenings that have no skipNotification value.
 * loadTenantScreening reads the first entry of tenantScreenings, copies its ids into the fields,
 * and starts the card-submission and owner-name lookups. navigateForStatus and handleDecision pass
 * those fields as extras to the payment or terms screen, or, on decline, act on the pending entry
 * and redirect. The fields are shared mutable state written by asynchronous listener callbacks, so
 * each method sees only what has been stored when it runs.
 */
package com.TelleTor.TelleTor2.TenantScreening;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.firebase.database.DatabaseReference;

import analytics.IntercomService;

import app.callbacks.BaseApplication;
import app.callbacks.DialogHelper;

import app.clicks.ActionClickListener;
import app.clicks.ActionClickListener2;
import app.clicks.ClickDispatcher;
import app.clicks.ClickDispatcher3;
import app.clicks.FirebaseValueListener;
import app.clicks.ScreenDataListener;
import app.clicks.ScreenDataListener2;

import app.listeners.AppLogger;
import app.listeners.PendingJobRunner;
import app.listeners.ProfileDataListener;

import app.network.callbacks.IncomeVerificationHelper;
import app.network.callbacks.ScreeningCallback;
import app.network.callbacks.ScreeningCountListener;
import app.network.callbacks.TenantScreeningDataListener;
import app.network.callbacks.TenantScreeningTokenListener;

import intents.PendingIntentFactory;

import app.submissions.TenantCardSubmission;

import app.support.ScreenHelper;

import app.ui.BaseActivity;

import views.ViewUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;

import com.google.firebase.auth.FirebaseAuth;

import com.stripe.android.a_2;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import siftscience.android.Sift;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Fields are public and mutable because the listener objects built in this class get this activity
 * in their constructors and read or call back into it.
 */
public class TenantScreeningReview extends BaseActivity 
        implements PendingJobRunner {

    /**
     * TransUnion request and renter ids, where null means absent. They come from the submission
     * extra in onCreate or from the screening JSON in loadTenantScreening, which overwrites them
     * whenever the matching key exists.
     */
    public Integer transUnionRequestId, transUnionRenterId;
    public TextView titleText, headlineText,
            subtitleText, detailText;
    public Button backButton, acceptButton,
    declineButton, helpButton;

    public AppLogger errorReporter;
    /**
     * ownerId, propertyId, unitId and the others start as empty strings, while userId,
     * tenantCardSubmissionId and apiBaseUrl start as null. A null tenantCardSubmissionId decides
     * whether the tenantCardSubmissionID extra is added when navigating.
     */
    public String ownerId = "", userId, propertyId = "",
            unitId = "", renterEmail = "", tenantScreeningId = "",
            tenantCardSubmissionId, requestStatus = "",
            apiBaseUrl, apartmentId = "", submissionType = "";

    /**
     * autoScreenEnabled is first set in onCreate when an id is present, then replaced by the
     * entry's skipNotification value in loadTenantScreening. It chooses the lookup path and hides
     * the decline button. acceptPending is read on every onResume.
     */
    public boolean acceptPending = false, autoScreenEnabled = false;
    public DatabaseReference database;
    public FirebaseUser currentUser;
    /**
     * An applicationId of null or 0 counts as absent in onCreate and loadTenantScreening. The
     * decline branch of handleDecision treats it the same way.
     */
    public Integer applicationId;

    public TenantCardSubmission submission;
    /**
     * Maps screening keys to their JSON objects, with tenantScreeningKeys listing the keys.
     * loadTenantScreening uses only the key at index 0. Both are forwarded to the next screen, the
     * map as JSON text.
     */
    public JSONObject tenantScreenings = new JSONObject();
    public final ArrayList<String> tenantScreeningKeys = new ArrayList<>();
    public String pendingAction = "";

    public final ScreenHelper screenHelper = new ScreenHelper();
    public final DialogHelper screeningHelper = new DialogHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so PendingIntentFactory is initialised with this activity
        // before the base class sets itself up.
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_screening_review);

        titleText = findViewById(R.id.text_title);
        headlineText = findViewById(R.id.text_result_headline);
        subtitleText = findViewById(R.id.text_result_subtitle);
        detailText = findViewById(R.id.text_result_detail);
        backButton = findViewById(R.id.button_back);

        acceptButton = findViewById(R.id.button_accept);
        declineButton = findViewById(R.id.button_decline);
        helpButton = findViewById(R.id.button_help);

        // Each button gets a listener built from this activity and a distinct integer. What a tap
        // does lives in those listener classes.
        backButton.setOnClickListener(new ClickDispatcher3(this, 20));
        declineButton.setOnClickListener(new ActionClickListener(this, 24));
        acceptButton.setOnClickListener(new ClickDispatcher(this, 26));
        helpButton.setOnClickListener(new ActionClickListener2(this, 23));
        errorReporter = new AppLogger();

        Boolean DEBUG = BaseApplication.DEBUG;
        apiBaseUrl = BaseApplication.API_URL;

        // Get current user
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        currentUser = firebaseAuth.getCurrentUser();
        // With no signed-in user the screen logs, redirects and finishes, and nothing is loaded.
        // userId and database stay null, so no method that builds a database path may run in this
        // case.
        if (currentUser == null) {
            errorReporter.logMessage("getUser: No user is signed in on "
                    + (getClass().getSimpleName()));
            errorReporter.redirectToLogin(TenantScreeningReview.this);
            finish();
            Toast.makeText(this, getString(R.string.message_user_null), Toast.LENGTH_LONG).show();
        } else {
            userId = currentUser.getUid();
            renterEmail = currentUser.getEmail();

            database = FirebaseDatabase.getInstance().getReference();

            Intent i = getIntent();
            // With no extras, submission and all ids stay null, so the manual-screening branch
            // below is taken.
            if (i.getExtras() != null) {
                submission = (TenantCardSubmission) i.getSerializableExtra("submission");
                if (i.hasExtra("unitName")) {
                    i.getStringExtra("unitName");
                }
                // Without a submission extra, the ids stay null here and can only be filled later
                // from the screening JSON.
                if (submission != null) {
                    requestStatus = i.getStringExtra("applicationStatus");
                    ownerId = submission.ownerId;
                    propertyId = submission.propertyId;
                    unitId = submission.unitId;
                    applicationId = submission.transUnionApplicationId;
                    transUnionRequestId = submission.transUnionScreeningRequestId;
                    transUnionRenterId = submission.transUnionScreeningRequestRenterId;
                }
                apartmentId = i.getStringExtra("apartmentID");
                submissionType = a_2.l(i, "prequalificationOrApplication", errorReporter, "");
            }

            // applicationId takes precedence. For example, applicationId 12 with request id 55
            // fetches by applicationID. applicationId 0 with request id 55 fetches by
            // transUnionScreeningRequestID. applicationId 0 with no request id falls to the manual
            // branch.
            if ((applicationId != null && applicationId != 0) || transUnionRequestId != null) {
                // The application is from an automatic screening
                autoScreenEnabled = true;
                if (applicationId != null && applicationId != 0) {
                    fetchScreeningById(applicationId, "applicationID");
                } else if (transUnionRequestId != null) {
                    fetchScreeningById(transUnionRequestId, "transUnionScreeningRequestID");
                }
            } else {
                // The application is from a manual screening
                SentryLogcatAdapter.i("TenantScreeningReview", "[fetchManualTenantScreening] Fetching manual tenant screenings for userID: " + userId);
                // The loading dialog opened here is closed by dismissLoading in
                // loadTenantScreening's empty-list branch.
                errorReporter.showDialog(this, true, true, getString(R.string.progress_loading_tenant_screen), getString(R.string.prompt_loading_tenant_screen), null);
                // Query tenant screenings based on the criterion skipNotification = null
                DatabaseReference dbr = database.C("allUsers/renterProfiles/" + userId + "/tenantScreenings/pending");
                // In Firebase, ordering by a child and filtering with equalTo(null) matches
                // entries that have no skipNotification value. The single-value listener delivers
                // the result once and then detaches.
                dbr.orderByChild("skipNotification").equalTo(null)
                        .addListenerForSingleValueEvent(new ProfileDataListener(this, 10));
            }
        }
    }

    /**
     * Fetch Pending Screening Based on Parameters
     */
    public final void fetchScreeningById(int applicationId, String pendingSection) {
        // The id and the section name do not go into the path. They are handed to
        // ScreeningCountListener, which receives one snapshot of the queried location.
        DatabaseReference dbr = database.C("allUsers/renterProfiles/" + userId + "/tenantScreenings/pending");
        dbr.C(tenantScreeningId)
                .addListenerForSingleValueEvent(new ScreeningCountListener(this, pendingSection, applicationId));
    }

    /**
     * Fetch Tenant Card Submission based on parameters
     */
    public final void fetchTenantCardSubmission(int transUnionID, String criteria) {
        // Matches submissions whose child named by criteria equals transUnionID, for example
        // transUnionApplicationID == 12. TenantScreeningDataListener is created with 0 here and
        // with 1 for the owner-name lookup in loadTenantScreening.
        SentryLogcatAdapter.i("TenantScreeningReview", "[fetchTenantCardSubmission] Fetching tenant card submission with kind: " + criteria + ", ID: " + transUnionID);

        DatabaseReference dbr = database.C("allUsers/renterProfiles/" + userId + "/tenantCardSubmissions");
        dbr.orderByChild(criteria).equalTo(transUnionID)
                .addListenerForSingleValueEvent(new TenantScreeningDataListener(this, 0));
    }

    /**
     * Works only on the key at index 0. It copies that screening's fields into this activity and
     * then starts the follow-up lookups. With an empty key list it shows a failure message
     * instead.
     */
    public final void loadTenantScreening() {
        SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] Called with index: " + String.valueOf(0));

        // An empty list goes to the else branch, which shows the failure text and disables accept.
        if (tenantScreeningKeys != null && tenantScreeningKeys.size() > 0) {
            try {
                tenantScreeningId = tenantScreeningKeys.get(0);

                // Called before the JSON fields are read, so the helper gets the submission and
                // the autoScreenEnabled value as they stood on entry, together with the key just
                // chosen.
                IncomeVerificationHelper.requestIncomeVerification(submission, autoScreenEnabled, tenantScreeningId,
                        new ScreeningCallback(this));
                // getString and getInt throw JSONException when a key is missing. So renterEmail,
                // ownerID, propertyID and unitID are required, while the has()-guarded keys are
                // optional and keep their earlier values when absent.
                renterEmail = tenantScreenings.getJSONObject(tenantScreeningId).getString("renterEmail");

                if (tenantScreenings.getJSONObject(tenantScreeningId).has("applicationID")) {
                    applicationId = tenantScreenings.getJSONObject(tenantScreeningId).getInt("applicationID");
                }
                if (tenantScreenings.getJSONObject(tenantScreeningId).has("transUnionScreeningRequestID")) {
                    transUnionRequestId = tenantScreenings.getJSONObject(tenantScreeningId).getInt("transUnionScreeningRequestID");
                }
                if (tenantScreenings.getJSONObject(tenantScreeningId).has("transUnionScreeningRequestRenterID")) {
                    transUnionRenterId = tenantScreenings.getJSONObject(tenantScreeningId).getInt("transUnionScreeningRequestRenterID");
                }
                ownerId = tenantScreenings.getJSONObject(tenantScreeningId).getString("ownerID");
                propertyId = tenantScreenings.getJSONObject(tenantScreeningId).getString("propertyID");
                unitId = tenantScreenings.getJSONObject(tenantScreeningId).getString("unitID");
                if (tenantScreenings.getJSONObject(tenantScreeningId).has("tenantCardSubmissionID")) {
                    tenantCardSubmissionId = tenantScreenings.getJSONObject(tenantScreeningId).getString("tenantCardSubmissionID");
                }
                // This overrides the flag set in onCreate. For example, onCreate sets it true
                // because applicationId is 12, but an entry without skipNotification sets it back
                // to false and takes the manual path below.
                if (tenantScreenings.getJSONObject(tenantScreeningId).has("skipNotification")) {
                    autoScreenEnabled = tenantScreenings.getJSONObject(tenantScreeningId).getBoolean("skipNotification");
                } else {
                    autoScreenEnabled = false;
                }
            } catch (JSONException e) {
                SentryLogcatAdapter.e("TenantScreeningReview", "[getTenantScreening] JSONException: Error getting tenant screening: " + e.getMessage());
                HashMap<String, Object> data = new HashMap<>();
                data.put("Error", e.getMessage());
                data.put("UserID", userId);
                data.put("TenantScreeningKeys", tenantScreeningKeys);
                new AppLogger();
                AppLogger.reportException(e, data);
                FirebaseCrashlytics.getInstance().recordException(e);
                new AppLogger();
                AppLogger.redirectToLogin(TenantScreeningReview.this);
                finish();
                return;
            }

            // If autoscreen check for applicationID or transUnionScreeningRequestID and fetch associated tenantCardSubmission
            if (autoScreenEnabled) {
                // Same precedence as in onCreate: a non-zero applicationId is used before the
                // request id. If neither is set, no submission lookup is started.
                if (applicationId != null && applicationId != 0) {
                    SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] Calling fetchTenantCardSubmission with transUnionApplicationID: " + applicationId);
                    fetchTenantCardSubmission(applicationId, "transUnionApplicationID");
                } else if (transUnionRequestId != null) {
                    SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] Calling fetchTenantCardSubmission with transUnionScreeningRequestID: " + transUnionRequestId);
                    fetchTenantCardSubmission(transUnionRequestId, "transUnionScreeningRequestID");
                }
            } else {
                // If tenantCardSubmissionID is available (manual screening)
                if (tenantCardSubmissionId != null && transUnionRequestId != null && transUnionRenterId != null) {
                    SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] Fetching tenantCardSubmission for manual screening");
                    DatabaseReference dbr = database.C("allUsers/renterProfiles/" + userId + "/tenantCardSubmissions");
                    dbr.orderByChild("tenantCardSubmissionID").equalTo(tenantCardSubmissionId)
                            .addListenerForSingleValueEvent(new FirebaseValueListener(this, 12));
                }
            }
            // Get owner name
            SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] Fetching owner name for ownerID: " + ownerId);

            // Runs on both the auto and the manual path once parsing succeeded, using the ownerID
            // just read from the entry.
            DatabaseReference dbr = database.C("allUsers/ownerProfiles/" + ownerId + "/personalDetails/companyName");
            dbr.addListenerForSingleValueEvent(new TenantScreeningDataListener(this, 1));

            // If autoScreenEnabled hide decline button,
            if (autoScreenEnabled) {
                SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] autoScreen is true, hiding declineButton");
                // INVISIBLE keeps the button's layout space. showDecisionResult uses GONE, which
                // removes it.
                declineButton.setVisibility(View.INVISIBLE);
            }
        } else {
            SentryLogcatAdapter.e("TenantScreeningReview", "[getTenantScreening] No tenant screenings available or index out of bounds.");
            errorReporter.dismissLoading();
            String sTitle = getString(R.string.prompt_manual_screen_request_title);
            String sSubtitle = getString(R.string.message_failed_to_accept);
            // "N/A" fills the format arguments when no id or email is known, so the detail string
            // still formats.
            String sApplicationID = (applicationId != null) ? String.valueOf(applicationId) : "N/A";
            // noinspection ConstantConditions
            String sEmail = (renterEmail != null) ? renterEmail : "N/A";
            String sDetail = getString(R.string.prompt_manual_screen_request_detail, sApplicationID, sEmail);
            showMessage(sTitle, sSubtitle, sDetail);
            // With no screening loaded, accept is disabled so the flow cannot move on without one.
            acceptButton.setEnabled(false);
        }
    }

    /**
     * Only "IDMACompleted" (go to payment) and "RequestAccepted" (go to terms) lead anywhere, and
     * the comparisons are case-sensitive. Null or any other status leaves the screen unchanged.
     */
    public final void navigateForStatus(String status) {
        if (status != null && status != "NoActivity") {
            if (status.equals("IDMACompleted")) {
                Intent intent = new Intent(TenantScreeningReview.this, TenantScreeningPayment.class);
                intent.putExtra("autoScreen", autoScreenEnabled);
                intent.putExtra("ownerID", ownerId);
                intent.putExtra("propertyID", propertyId);
                intent.putExtra("unitID", unitId);
                intent.putExtra("tenantScreeningID", tenantScreeningId);
                intent.putExtra("renterEmail", renterEmail);
                // The Integer ids go in as Serializable extras, so a null id is stored as a null
                // value under its key rather than left out.
                intent.putExtra("applicationID", applicationId);
                intent.putExtra("transUnionScreeningRequestID", transUnionRequestId);
                intent.putExtra("transUnionScreeningRequestRenterID", transUnionRenterId);
                intent.putExtra("tenantScreeningKeys", tenantScreeningKeys);
                // JSONObject is neither Parcelable nor Serializable, so its text is sent, and the
                // receiving screen parses it back with new JSONObject.
                intent.putExtra("tenantScreenings", tenantScreenings.toString());
                intent.putExtra("submissionType", submissionType);
                intent.putExtra("apartmentID", apartmentId);
                intent.putExtra("ownerID", ownerId);
                intent.putExtra("propertyID", propertyId);
                intent.putExtra("unitID", unitId);
                intent.putExtra("submission", submission);
                // Added only when known. The receiving screen checks hasExtra and otherwise keeps
                // its field null.
                if (tenantCardSubmissionId != null) {
                    intent.putExtra("tenantCardSubmissionID", tenantCardSubmissionId);
                }
                startActivity(intent);
                finish();
            } else if (status.equals("RequestAccepted")) {
                Intent intent = new Intent(TenantScreeningReview.this, TenantScreeningTermsAndConditions.class);
                intent.putExtra("autoScreen", autoScreenEnabled);
                intent.putExtra("ownerID", ownerId);
                intent.putExtra("propertyID", propertyId);
                intent.putExtra("unitID", unitId);
                intent.putExtra("tenantScreeningID", tenantScreeningId);
                intent.putExtra("renterEmail", renterEmail);
                intent.putExtra("applicationID", applicationId);
                intent.putExtra("transUnionScreeningRequestID", transUnionRequestId);
                intent.putExtra("transUnionScreeningRequestRenterID", transUnionRenterId);
                intent.putExtra("tenantScreeningKeys", tenantScreeningKeys);
                intent.putExtra("tenantScreenings", tenantScreenings.toString());
                intent.putExtra("submissionType", submissionType);
                intent.putExtra("apartmentID", apartmentId);
                intent.putExtra("ownerID", ownerId);
                intent.putExtra("propertyID", propertyId);
                intent.putExtra("unitID", unitId);
                intent.putExtra("submission", submission);
                if (tenantCardSubmissionId != null) {
                    intent.putExtra("tenantCardSubmissionID", tenantCardSubmissionId);
                }
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * decision must be non-null. Only an exact "Accept" opens the terms screen, and every other
     * value is handled as a decline.
     */
    public final void handleDecision(String decision) {
        if (decision.equals("Accept")) {
            Intent intent = new Intent(TenantScreeningReview.this, TenantScreeningTermsAndConditions.class);
            intent.putExtra("autoScreen", autoScreenEnabled);
            intent.putExtra("ownerID", ownerId);
            intent.putExtra("propertyID", propertyId);
            intent.putExtra("unitID", unitId);
            intent.putExtra("tenantScreeningID", tenantScreeningId);

            // renterEmail can be null when the account had no email and no screening entry
            // replaced it. The current user's email is used as a fallback. Without one, the screen
            // redirects and returns before the terms screen starts.
            if (renterEmail == null) {
                if (currentUser != null && currentUser.getEmail() != null) {
                    renterEmail = currentUser.getEmail();
                    intent.putExtra("renterEmail", renterEmail);
                } else {
                    errorReporter.logMessage("getUser: No user is signed in on " + (getClass().getSimpleName()));
                    AppLogger.redirectToLogin(TenantScreeningReview.this);
                    finish();
                    Toast.makeText(this, getString(R.string.message_user_null), Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                intent.putExtra("renterEmail", renterEmail);
            }

            intent.putExtra("applicationID", applicationId);
            intent.putExtra("transUnionScreeningRequestID", transUnionRequestId);
            intent.putExtra("transUnionScreeningRequestRenterID", transUnionRenterId);
            intent.putExtra("tenantScreeningKeys", tenantScreeningKeys);
            intent.putExtra("tenantScreenings", tenantScreenings.toString());
            intent.putExtra("submissionType", submissionType);
            intent.putExtra("apartmentID", apartmentId);
            intent.putExtra("ownerID", ownerId);
            intent.putExtra("propertyID", propertyId);
            intent.putExtra("unitID", unitId);
            intent.putExtra("submission", submission);

            if (tenantCardSubmissionId != null) {
                intent.putExtra("tenantCardSubmissionID", tenantCardSubmissionId);
            }

            startActivity(intent);
            finish();
        } else {
            // Delete the pending screening under renter profile

            DatabaseReference renterProfile = database.C("allUsers").C("renterProfiles");

            // The pending entry is addressed by userId and the tenantScreeningId chosen in
            // loadTenantScreening. If no entry was loaded, that id is still the empty string.
            renterProfile.C(userId)
                    .C("tenantScreenings")
                    .C("pending")
                    .C(tenantScreeningId)
                    .F(null);

            // Look up the matching tenantCardSubmission
            if (applicationId != null && applicationId != 0) {
                renterProfile.C(userId).C("tenantCardSubmissions")
                        .orderByChild("transUnionApplicationID")
                        .equalTo(applicationId)
                        .addListenerForSingleValueEvent(new ScreenDataListener(this, 12));
            } else if (transUnionRequestId != null) {
                renterProfile.C(userId).C("tenantCardSubmissions")
                        .orderByChild("transUnionScreeningRequestID")
                        .equalTo(transUnionRequestId)
                        .addListenerForSingleValueEvent(new ScreenDataListener2(this, 10));

            }
            AppLogger.redirectToLogin(TenantScreeningReview.this);
            finish();
        }
    }

    /**
     * Hides and disables both buttons so neither can be tapped again while the token request runs.
     * The subtitle is the processing text unless the result is exactly "Accept" or "Decline".
     */
    public final void showDecisionResult(String decisionResult) {
        acceptButton.setVisibility(View.GONE);
        declineButton.setVisibility(View.GONE);
        acceptButton.setEnabled(false);
        declineButton.setEnabled(false);

        String subtitleMessage = getString(R.string.message_data_processing);

        if (decisionResult.equals("Accept")) {
            subtitleMessage = getString(R.string.message_data_accepted);
        } else if (decisionResult.equals("Decline")) {
            subtitleMessage = getString(R.string.message_data_decline);
        }

        ViewUtils.setText(subtitleText, subtitleMessage);
        detailText.setVisibility(View.GONE);

        // Force-refresh the auth token
        currentUser.getIdToken(true)
                .addOnCompleteListener(new TenantScreeningTokenListener(
                        this, decisionResult, 0));
    }

    /**
     * Hides the buttons like showDecisionResult, but keeps the detail line visible with
     * renterEmail as its format argument. It then starts the same token refresh with the integer
     * 1.
     */
    public final void showProcessing(String action) {
        acceptButton.setVisibility(View.GONE);
        declineButton.setVisibility(View.GONE);
        acceptButton.setEnabled(false);
        declineButton.setEnabled(false);
        String message = getString(R.string.progress_processing);
        ViewUtils.setText(subtitleText, message);
        message = getString(R.string.progress_processing_detail, renterEmail);
        ViewUtils.setText(detailText, message);
        detailText.setVisibility(View.VISIBLE);
        currentUser.getIdToken(true)
                .addOnCompleteListener(new TenantScreeningTokenListener(
                        this, action, 1));
    }

    /**
     * Makes the detail line visible again, reversing the GONE set by showDecisionResult.
     */
    public final void showMessage(String resultTitle, String resultSubtitle, String resultDetail) {
        ViewUtils.setText(headlineText, resultTitle);
        ViewUtils.setText(subtitleText, resultSubtitle);
        ViewUtils.setText(detailText, resultDetail);
        detailText.setVisibility(View.VISIBLE);
    }

    public static final int initialIndex = 0;

    @Override
    public final void onStart() {
        super.onStart();
        // Sift Begin
        Sift.open(this);
        Sift.collect();
        IntercomService.setLauncherVisibility2(false);

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Sift Pause
        Sift.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sift Resume
        Sift.resume(this);
        FirebaseCrashlytics.getInstance().log("Resumed " + getClass().getSimpleName());
        // While acceptPending is true, every resume redraws the accepted state and starts another
        // token refresh.
        if (acceptPending) {
            String decisionResult = "Accept";
            showDecisionResult(decisionResult);
        }
    }
}
