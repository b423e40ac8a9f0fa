/*
 * Runs a multiple-choice quiz, then acts on a screening result code. onCreate reads the screening
 * context from the launching intent. Every start goes through resetScreening, which clears the
 * quiz and asks Firebase for a refreshed ID token for a task listener. showNextQuestion advances
 * questionIndex and fills the question and five answer buttons from Questions[questionIndex - 1],
 * and answerSelected writes the chosen answer's Id back into that same question object, so
 * questionnaire carries the answers. After the last question another token is requested, and
 * handleScreeningResponse either forwards all carried state to the payment screen, opens the
 * required fields screen, or shows a failure message with the buttons hidden.
 */
package com.TelleTor.TelleTor2.TenantScreening;

import app.callbacks.BaseApplication;

import app.callbacks.DialogHelper;

import app.listeners.AppLogger;

import app.ui.BaseActivity;

import app.quarara.ReplayViewList;

import app.camera.TaskCompleteListener;


import app.ui.listeners.ScreenClickListener;

import app.ui.listeners.ActionClickListener;

import app.ui.listeners.ViewClickListener;

import app.callbacks2.ClickHandler;

import app.network.callbacks.ScreeningClickListener;

import app.ui.listeners.ClickDispatcher;


import app.clicks.ScreenDataListener;

import app.submissions.TenantCardSubmission;

import analytics.IntercomService;

import firebase.database.FirebaseDatabaseUtils;

import app.util3.InternalUtils;

import com.google.firebase.database.DatabaseReference;

import views.ViewUtils;

import intents.PendingIntentFactory;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import wa.ButtonUpdateTask;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseUser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

import java.util.AbstractCollection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import siftscience.android.Sift;
import com.google.firebase.database.FirebaseDatabase;

public class TenantScreeningVerifyIdentity extends BaseActivity {
    /**
     * ownerId, propertyId, unitId, renterEmail and tenantScreeningId start empty, are filled from
     * intent extras when the intent has any, and go unchanged to the payment screen on result code
     * 200011.
     */
    public String ownerId = "";
    public String propertyId = "";
    public String unitId = "";
    public String renterEmail = "";
    public String tenantScreeningId = "";
    /**
     * Stays null unless the launching intent has a tenantCardSubmissionID extra;
     * handleScreeningResponse forwards it only when non-null.
     */
    public String tenantCardSubmissionId = null;
    public boolean autoScreen = false;
    /**
     * Raw list replaced in onCreate by the tenantScreeningKeys string list extra; Bundle returns
     * null for that key when it is absent.
     */
    public ArrayList tenantScreeningKeys = new ArrayList<>();
    public JSONObject tenantScreenings = new JSONObject();
    public TenantCardSubmission submission;
    public DatabaseReference database;
    public AppLogger logger;
    public FirebaseUser currentUser;
    public String userId;
    /**
     * Read as a Questions array whose items have Text and an Answers array of at least five
     * objects with Text and Id; it starts empty, so showNextQuestion and answerSelected reach
     * their catch blocks until it is filled.
     */
    public JSONObject questionnaire = new JSONObject();
    public Button continueButton;
    public Button nextButton;
    public TextView questionText;
    public TextView progressText;
    public TextView infoView;
    public TextView detailText;
    public Button answerButton0;
    public Button answerButton1;
    public Button answerButton2;
    public Button answerButton3;
    public Button answerButton4;
    /**
     * Position 0 to 4 of the chosen answer within the current question's Answers, or -1 when none
     * is chosen.
     */
    public Integer selectedAnswerIndex = -1;
    /**
     * Counts questions shown so far, so the question on screen is Questions[questionIndex - 1]; 0
     * means none has been shown yet.
     */
    public Integer questionIndex = 0;
    /**
     * Once questionIndex reaches this value showNextQuestion ends the quiz instead of advancing; a
     * value of 0 makes it show the missing id error.
     */
    public Integer maxQuestions = 3;
    public DialogHelper requestHelper;
    /**
     * applicationId and the two request ids stay null unless their int extras are present; the
     * message code gives a non-null, nonzero applicationId priority over
     * transUnionScreeningRequestId.
     */
    public Integer applicationId;
    public Integer transUnionScreeningRequestId;
    public Integer transUnionScreeningRequestRenterId;
    public String baseUrl;
    public FirebaseDatabaseUtils helper;
    public final Integer defaultErrorCode = -99;

    @Override
    public final void onCreate(Bundle bundle) {
        PendingIntentFactory.init(this);
        super.onCreate(bundle);
        setContentView(2131558520);
        this.logger = new AppLogger();
        this.helper = new FirebaseDatabaseUtils();
        this.requestHelper = new DialogHelper();
        Boolean isDebug = BaseApplication.DEBUG;
        this.baseUrl = BaseApplication.API_URL;
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        this.currentUser = firebaseUser;
        // Without a signed-in user the activity logs, sends the user to login, finishes and shows
        // a toast, then returns, so every field assigned below keeps its initial value.
        if (firebaseUser == null) {
            AppLogger.logError("getUser: No user is signed in on ".concat(getClass().getSimpleName()));
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(2131886985), Toast.LENGTH_LONG).show();
            return;
        }
        this.userId = firebaseUser.getUid();
        this.database = FirebaseDatabase.getInstance().getReference();
        Button button = (Button) findViewById(2131363103);
        TextView titleView = (TextView) findViewById(2131364174);
        TextView subtitleView = (TextView) findViewById(2131362677);
        findViewById(2131364113);
        TextView infoTitleView = (TextView) findViewById(2131362254);
        TextView infoBodyView = (TextView) findViewById(2131362253);
        this.infoView = (TextView) findViewById(2131362251);
        this.continueButton = (Button) findViewById(2131362664);
        this.questionText = (TextView) findViewById(2131363811);
        this.answerButton0 = (Button) findViewById(2131362066);
        this.answerButton1 = (Button) findViewById(2131362067);
        this.answerButton2 = (Button) findViewById(2131362068);
        this.answerButton3 = (Button) findViewById(2131362069);
        this.answerButton4 = (Button) findViewById(2131362070);
        this.progressText = (TextView) findViewById(2131363810);
        this.nextButton = (Button) findViewById(2131364069);
        this.detailText = (TextView) findViewById(2131362780);
        // infoView starts hidden, and resetScreening hides it again on each start.
        this.infoView.setVisibility(View.GONE);
        this.continueButton.setOnClickListener(new ScreeningClickListener(this, 21));
        this.nextButton.setOnClickListener(new ClickHandler(this, 22));
        // The answer buttons are wired in order 0 to 4, matching the Answers positions whose Text
        // showNextQuestion puts on each button.
        this.answerButton0.setOnClickListener(new app.callbacks2.ActionClickListener(this, 21));
        this.answerButton1.setOnClickListener(new ScreenClickListener(this, 19));
        this.answerButton2.setOnClickListener(new ActionClickListener(this, 22));
        this.answerButton3.setOnClickListener(new ClickDispatcher(this, 24));
        this.answerButton4.setOnClickListener(new ViewClickListener(this, 29));
        Intent intent = getIntent();
        // Extras are read only when the intent carries a bundle; otherwise all context fields keep
        // their initial values.
        if (intent.getExtras() != null) {
            this.autoScreen = intent.getBooleanExtra("autoScreen", false);
            this.ownerId = com.stripe.android.a_2.l(intent, "ownerID", this.logger, "");
            this.propertyId = com.stripe.android.a_2.l(intent, "propertyID", this.logger, "");
            this.unitId = com.stripe.android.a_2.l(intent, "unitID", this.logger, "");
            this.renterEmail = com.stripe.android.a_2.l(intent, "renterEmail", this.logger, "");
            this.tenantScreeningId = com.stripe.android.a_2.l(intent, "tenantScreeningID", this.logger, "");
            // The three int ids are boxed only when present and stay null otherwise, which the
            // later null and zero checks use to choose a message.
            if (intent.hasExtra("applicationID")) {
                this.applicationId = Integer.valueOf(intent.getExtras().getInt("applicationID"));
            }
            if (intent.hasExtra("transUnionScreeningRequestRenterID")) {
                this.transUnionScreeningRequestRenterId = Integer.valueOf(intent.getExtras().getInt("transUnionScreeningRequestRenterID"));
            }
            if (intent.hasExtra("transUnionScreeningRequestID")) {
                this.transUnionScreeningRequestId = Integer.valueOf(intent.getExtras().getInt("transUnionScreeningRequestID"));
            }
            if (intent.hasExtra("tenantCardSubmissionID")) {
                this.tenantCardSubmissionId = intent.getStringExtra("tenantCardSubmissionID");
            }
            this.tenantScreeningKeys = intent.getExtras().getStringArrayList("tenantScreeningKeys");
            // getSerializableExtra returns null when submission is absent, and that null is what
            // the payment intent later receives.
            this.submission = (TenantCardSubmission) intent.getSerializableExtra("submission");
            // A parse failure is logged and leaves tenantScreenings as the empty object from its
            // initializer, which is then forwarded as the string {}.
            try {
                this.tenantScreenings = new JSONObject(intent.getExtras().getString("tenantScreenings"));
            } catch (JSONException e) {
                e.printStackTrace();
                new AppLogger();
                AppLogger.logException(e);
                new AppLogger();
                AppLogger.logError("getInfo: failed to get tenantScreenings from intent");
            }
        }
        DatabaseReference databaseReference = this.database;
        // addListenerForSingleValueEvent delivers one snapshot and then detaches, so the listener
        // built with argument 13 runs once per onCreate.
        com.stripe.android.a_2.j(new StringBuilder("allUsers/renterProfiles/"), this.userId, "/profile/email", databaseReference)
                .addListenerForSingleValueEvent(new ScreenDataListener(this, 13));
        // Shows the counter for question 1 of maxQuestions (arguments 1 and 3 by default), but
        // onStart runs after onCreate and resetScreening replaces this text.
        ViewUtils.setText(this.progressText, getString(2131888562, 1, this.maxQuestions));
        InternalUtils.applyPrivacyTags(new Button[]{this.answerButton0, this.answerButton1, this.answerButton2, this.answerButton3, this.answerButton4});
        IntercomService.setBottomPadding2(4);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sift calls follow the lifecycle: open and collect in onStart, resume here, pause in
        // onPause.
        Sift.resume(this);
        StringBuilder sb = new StringBuilder("Resumed ");
        sb.append(getClass().getSimpleName());
        // Adds a breadcrumb such as "Resumed TenantScreeningVerifyIdentity" to the Crashlytics
        // log.
        FirebaseCrashlytics.getInstance().log(sb.toString());
    }

    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();
        // Because resetScreening runs in onStart, the quiz restarts from the first question and a
        // new token is fetched each time the activity becomes visible, including on return from
        // the required fields screen.
        resetScreening();
    }

    /**
     * Returns the quiz to its state before any question is loaded: no question shown, no answer
     * chosen, placeholder text on the question, progress line and all five buttons, and nextButton
     * disabled.
     */
    public final void resetScreening() {
        this.infoView.setVisibility(View.GONE);
        this.detailText.setVisibility(View.GONE);
        this.questionIndex = 0;
        this.selectedAnswerIndex = -1;
        // Called after selectedAnswerIndex is reset to -1; answerSelected and showNextQuestion
        // likewise call it after changing the selection.
        updateAnswerButtons();
        this.nextButton.setEnabled(false);
        ViewUtils.setText(this.questionText, getString(2131888574));
        ViewUtils.setText(this.answerButton0, getString(2131888584));
        ViewUtils.setText(this.answerButton1, getString(2131888584));
        ViewUtils.setText(this.answerButton2, getString(2131888584));
        ViewUtils.setText(this.answerButton3, getString(2131888584));
        ViewUtils.setText(this.answerButton4, getString(2131888584));
        ViewUtils.setText(this.progressText, getString(2131888585));
        // getIdToken(true) forces Firebase to refresh the ID token instead of reusing a cached
        // one, and the completion listener built with argument 3 receives the result.
        this.currentUser.getIdToken(true).addOnCompleteListener(new TaskCompleteListener(this, 3));
    }

    /** Stores the id of the chosen answer on the current question. */
    public final void answerSelected() {
        try {
            // Reads the question showNextQuestion last displayed; with questionIndex 2 this is the
            // second question, at array index 1.
            JSONObject question = this.questionnaire.getJSONArray("Questions").getJSONObject(this.questionIndex.intValue() - 1);
            JSONArray answers = this.questionnaire.getJSONArray("Questions").getJSONObject(this.questionIndex.intValue() - 1).getJSONArray("Answers");
            // An index outside Answers, such as the initial -1, makes org.json throw
            // JSONException, so nothing is stored and only the catch branch runs.
            JSONObject selected = answers.getJSONObject(this.selectedAnswerIndex.intValue());
            String answerId = selected.getString("Id");
            // put replaces any earlier SelectedAnswerId, so choosing again on one question keeps
            // only the last choice; question is the nested object inside questionnaire, so the
            // change lands there.
            question.put("SelectedAnswerId", answerId);
        } catch (JSONException e) {
            com.stripe.android.a_2.z("answerSelected: Failed to set answer for current question");
        }
        // Runs whether or not the answer was stored.
        updateAnswerButtons();
    }

    public final void updateAnswerButtons() {
        // Collects the five answer buttons for a ButtonUpdateTask built with false and argument
        // 11; runOnUiThread runs it at once on the main thread or posts it from any other thread.
        AbstractCollection buttons = new ReplayViewList(2);
        buttons.add(this.answerButton0);
        buttons.add(this.answerButton1);
        buttons.add(this.answerButton2);
        buttons.add(this.answerButton3);
        buttons.add(this.answerButton4);
        runOnUiThread(new ButtonUpdateTask(this, false, buttons, 11));
    }

    /**
     * Replaces the quiz area with a title, a progress line and an optional detail, all at 16sp,
     * and shows or hides every answer button and nextButton together.
     */
    public final void showMessage(String title, String progress, String detail, Boolean hideButtons) {
        ViewUtils.setText(this.questionText, title);
        ViewUtils.setText(this.progressText, progress);
        this.progressText.setTextSize(16.0f);
        this.questionText.setTextSize(16.0f);
        this.detailText.setTextSize(16.0f);
        // An empty detail leaves detailText's text and visibility as they were, which after
        // resetScreening means hidden; a null detail throws on length().
        if (detail.length() > 0) {
            ViewUtils.setText(this.detailText, detail);
            this.detailText.setVisibility(View.VISIBLE);
        }
        Integer visibility;
        // Unboxes hideButtons, so passing null throws NullPointerException. true gives GONE,
        // false gives VISIBLE.
        if (hideButtons) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        this.answerButton0.setVisibility(visibility);
        this.answerButton1.setVisibility(visibility);
        this.answerButton2.setVisibility(visibility);
        this.answerButton3.setVisibility(visibility);
        this.answerButton4.setVisibility(visibility);
        this.answerButton0.setVisibility(visibility);
        this.answerButton1.setVisibility(visibility);
        this.answerButton2.setVisibility(visibility);
        this.answerButton3.setVisibility(visibility);
        this.answerButton4.setVisibility(visibility);
        this.nextButton.setVisibility(visibility);
    }

    public final void showNextQuestion() {
        if (this.maxQuestions.intValue() == 0) {
            showMissingIdError();
            return;
        }
        // With maxQuestions 3, calls made with questionIndex 0, 1 and 2 show questions 1 to 3; the
        // fourth call finds 3 >= 3, disables nextButton, shows a message with all buttons hidden
        // and asks for a fresh token for the listener built with argument 4.
        if (this.questionIndex.intValue() >= this.maxQuestions.intValue()) {
            this.nextButton.setEnabled(false);
            showMessage(getString(2131888578), getString(2131888584), "", true);
            this.currentUser.getIdToken(true).addOnCompleteListener(new app.tasks.TaskCompleteListener(this, 4));
            return;
        }
        // Clearing the selection to -1 first means an answer must be chosen again for the new
        // question.
        this.selectedAnswerIndex = -1;
        updateAnswerButtons();
        // One 200 ms fade from fully opaque to transparent is shared by the question and the
        // buttons; without setFillAfter the views return to full opacity when it ends.
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(200L);
        this.questionText.startAnimation(fadeOut);
        this.answerButton0.startAnimation(fadeOut);
        this.answerButton1.startAnimation(fadeOut);
        this.answerButton2.startAnimation(fadeOut);
        this.answerButton3.startAnimation(fadeOut);
        this.answerButton4.startAnimation(fadeOut);
        this.answerButton0.startAnimation(fadeOut);
        this.answerButton1.startAnimation(fadeOut);
        this.answerButton2.startAnimation(fadeOut);
        this.answerButton3.startAnimation(fadeOut);
        this.answerButton4.startAnimation(fadeOut);
        try {
            // questionIndex is incremented before reading, so from 0 it becomes 1 and Questions[0]
            // is shown.
            int index = this.questionIndex.intValue();
            this.questionIndex = Integer.valueOf(index + 1);
            String questionString = this.questionnaire.getJSONArray("Questions").getJSONObject(this.questionIndex.intValue() - 1).getString("Text");
            ViewUtils.setText(this.questionText, questionString);
            // Each question needs at least five Answers; with only three, buttons 0 to 2 get new
            // text, reading index 3 throws, buttons 3 and 4 keep their earlier text and the
            // progress line is not updated.
            String answer0String = this.questionnaire.getJSONArray("Questions").getJSONObject(this.questionIndex.intValue() - 1).getJSONArray("Answers").getJSONObject(0).getString("Text");
            ViewUtils.setText(this.answerButton0, answer0String);
            String answer1String = this.questionnaire.getJSONArray("Questions").getJSONObject(this.questionIndex.intValue() - 1).getJSONArray("Answers").getJSONObject(1).getString("Text");
            ViewUtils.setText(this.answerButton1, answer1String);
            String answer2String = this.questionnaire.getJSONArray("Questions").getJSONObject(this.questionIndex.intValue() - 1).getJSONArray("Answers").getJSONObject(2).getString("Text");
            ViewUtils.setText(this.answerButton2, answer2String);
            String answer3String = this.questionnaire.getJSONArray("Questions").getJSONObject(this.questionIndex.intValue() - 1).getJSONArray("Answers").getJSONObject(3).getString("Text");
            ViewUtils.setText(this.answerButton3, answer3String);
            String answer4String = this.questionnaire.getJSONArray("Questions").getJSONObject(this.questionIndex.intValue() - 1).getJSONArray("Answers").getJSONObject(4).getString("Text");
            ViewUtils.setText(this.answerButton4, answer4String);
            // The arguments are the 1-based question number and maxQuestions, for example 2 and 3
            // on the second question.
            Object[] progressArgs = {this.questionIndex, this.maxQuestions};
            String progressString = getString(2131888562, progressArgs);
            ViewUtils.setText(this.progressText, progressString);
        } catch (Exception e) {
            Toast.makeText(this, getString(2131888673), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Explains why the quiz cannot run, choosing by which id is present: a nonzero applicationId
     * first, then no usable transUnionScreeningRequestId, then the request id.
     */
    public final void showMissingIdError() {
        if (this.applicationId != null && this.applicationId.intValue() != 0) {
            String failureMessage = getString(2131888481);
            // Each branch raises a dialog through logger with the same title and a formatted
            // message, then repeats the failure in the quiz area with the buttons hidden.
            this.logger.showDialog(this, true, false, getString(2131886858), getString(2131888595, failureMessage, this.applicationId, this.renterEmail), null);
            Object[] clientArgs = {this.applicationId};
            String clientMessage = getString(2131888542, clientArgs);
            Object[] debugArgs = {failureMessage, this.applicationId, this.renterEmail};
            String debugMessage = getString(2131888601, debugArgs);
            showMessage(failureMessage, clientMessage, debugMessage, true);
        } else if (this.transUnionScreeningRequestId == null || this.transUnionScreeningRequestId.intValue() == 0) {
            String failureMessage = getString(2131888481);
            this.logger.showDialog(this, true, false, getString(2131886858), getString(2131888596, failureMessage, this.renterEmail), null);
            String clientMessage = "";
            showMessage(failureMessage, clientMessage, getString(2131888602, failureMessage, this.renterEmail), true);
        } else {
            String failureMessage = getString(2131888482);
            this.logger.showDialog(this, true, false, getString(2131886858), getString(2131888597, failureMessage, this.transUnionScreeningRequestId, this.renterEmail), null);
            Object[] clientArgs = {this.transUnionScreeningRequestId};
            String clientMessage = getString(2131888564, clientArgs);
            Object[] debugArgs = {failureMessage, this.transUnionScreeningRequestId, this.renterEmail};
            String debugMessage = getString(2131888603, debugArgs);
            showMessage(failureMessage, clientMessage, debugMessage, true);
        }
        // nextButton is relabeled and made visible after showMessage hid it; reversing the order
        // would leave it hidden.
        ViewUtils.setText(this.nextButton, getString(2131888503));
        this.nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * The answers did not match the records: the caller's message says so over its OK, and under it the
     * questions start again from the first, as when the screen opens (the answer buttons stay shown).
     */
    public final void onVerificationFailed() {
        // resetScreening also requests a new token, so the restart reaches the same listener built
        // with argument 3 as onStart does.
        resetScreening();
    }

    /**
     * Routes on the screening result code: on success opens payment, on a 409 conflict
     * opens the required fields screen, otherwise shows a matching error message.
     */
    public static void handleScreeningResponse(TenantScreeningVerifyIdentity identity, int httpStatus, int resultCode, JSONObject response) {
        // Only result code 200011 leaves the screen: every context field goes to the payment
        // intent under the same extra keys onCreate reads, and this activity finishes so Back does
        // not return to the quiz.
        if (resultCode == 200011) {
            Intent paymentIntent = new Intent(identity, TenantScreeningPayment.class);
            paymentIntent.putExtra("autoScreen", identity.autoScreen);
            paymentIntent.putExtra("ownerID", identity.ownerId);
            paymentIntent.putExtra("propertyID", identity.propertyId);
            paymentIntent.putExtra("unitID", identity.unitId);
            paymentIntent.putExtra("tenantScreeningID", identity.tenantScreeningId);
            paymentIntent.putExtra("renterEmail", identity.renterEmail);
            paymentIntent.putExtra("applicationID", identity.applicationId);
            paymentIntent.putExtra("transUnionScreeningRequestID", identity.transUnionScreeningRequestId);
            paymentIntent.putExtra("transUnionScreeningRequestRenterID", identity.transUnionScreeningRequestRenterId);
            paymentIntent.putExtra("tenantScreeningKeys", identity.tenantScreeningKeys);
            // Sent as a JSON string, the same form in which this screen receives it.
            paymentIntent.putExtra("tenantScreenings", identity.tenantScreenings.toString());
            paymentIntent.putExtra("submission", identity.submission);
            // Added only when set, mirroring the hasExtra check onCreate uses for this key.
            if (identity.tenantCardSubmissionId != null) {
                paymentIntent.putExtra("tenantCardSubmissionID", identity.tenantCardSubmissionId);
            }
            identity.startActivity(paymentIntent);
            identity.finish();
            return;
        }
        // For codes 100143, 200010 and 100101 a message appears only when applicationId is nonzero
        // or transUnionScreeningRequestId is non-null; with neither, control falls through to the
        // later checks.
        if (resultCode == 100143) {
            if (identity.applicationId != null && identity.applicationId.intValue() != 0) {
                String failureMessage = identity.getString(2131888659);
                String clientMessage = identity.getString(2131888483);
                String debugMessage = identity.getString(2131888610, identity.applicationId, identity.renterEmail);
                identity.showMessage(failureMessage, clientMessage, debugMessage, true);
                return;
            }
            // Unlike showMissingIdError, the request id checks here test only for null, so a
            // request id of 0 still selects the request id message.
            if (identity.transUnionScreeningRequestId != null) {
                String failureMessage = identity.getString(2131888659);
                String clientMessage = identity.getString(2131888483);
                String debugMessage = identity.getString(2131888611, identity.transUnionScreeningRequestId, identity.renterEmail);
                identity.showMessage(failureMessage, clientMessage, debugMessage, true);
                return;
            }
        }
        // 200010 uses a different client message for each kind of id, while 100101 uses one client
        // message for both.
        if (resultCode == 200010) {
            if (identity.applicationId != null && identity.applicationId.intValue() != 0) {
                String failureMessage = identity.getString(2131888487);
                String clientMessage = identity.getString(2131888481);
                String debugMessage = identity.getString(2131888609, identity.applicationId, identity.renterEmail);
                identity.showMessage(failureMessage, clientMessage, debugMessage, true);
                return;
            }
            if (identity.transUnionScreeningRequestId != null) {
                String failureMessage = identity.getString(2131888487);
                String clientMessage = identity.getString(2131888482);
                String debugMessage = identity.getString(2131888612, identity.transUnionScreeningRequestId, identity.renterEmail);
                identity.showMessage(failureMessage, clientMessage, debugMessage, true);
                return;
            }
        }
        if (resultCode == 100101) {
            if (identity.applicationId != null && identity.applicationId.intValue() != 0) {
                String failureMessage = identity.getString(2131888491);
                String clientMessage = identity.getString(2131888635);
                String debugMessage = identity.getString(2131888609, identity.applicationId, identity.renterEmail);
                identity.showMessage(failureMessage, clientMessage, debugMessage, true);
                return;
            }
            if (identity.transUnionScreeningRequestId != null) {
                String failureMessage = identity.getString(2131888491);
                String clientMessage = identity.getString(2131888635);
                String debugMessage = identity.getString(2131888612, identity.transUnionScreeningRequestId, identity.renterEmail);
                identity.showMessage(failureMessage, clientMessage, debugMessage, true);
                return;
            }
        }
        // httpStatus is consulted only here: 400101 with 409 opens the required fields screen with
        // the raw response JSON and leaves this activity open beneath it, while 400101 with any
        // other status reaches the fallback.
        if (resultCode == 400101 && httpStatus == 409) {
            Intent requiredFieldsIntent = new Intent(identity, TenantScreeningRequiredFields.class);
            requiredFieldsIntent.putExtra("errorMessages", response.toString());
            identity.startActivity(requiredFieldsIntent);
            return;
        }
        // Fallback for every other code, including the earlier codes when no id matched, in the
        // same applicationId-first order.
        if (identity.applicationId != null && identity.applicationId.intValue() != 0) {
            String failureMessage = identity.getString(2131888649);
            String clientMessage = identity.getString(2131888486);
            String debugMessage = identity.getString(2131888609, identity.applicationId, identity.renterEmail);
            identity.showMessage(failureMessage, clientMessage, debugMessage, true);
            return;
        }
        // With no nonzero applicationId and a null request id nothing is shown; for example,
        // resultCode 100143 with both ids null passes every check and returns here.
        if (identity.transUnionScreeningRequestId == null) {
            return;
        }
        String failureMessage = identity.getString(2131888649);
        String clientMessage = identity.getString(2131888486);
        String debugMessage = identity.getString(2131888612, identity.transUnionScreeningRequestId, identity.renterEmail);
        identity.showMessage(failureMessage, clientMessage, debugMessage, true);
    }
}
