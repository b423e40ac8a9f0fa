/*
 * Runs the payment step of a tenant screening and then sends the renter on to the completion,
 * signature, PDF or apply-home screen. onCreate requires a signed-in Firebase user, binds the form
 * views to public fields, copies ids and the submission from the launching Intent, and attaches
 * listener objects that each receive this activity. If the screening entry in tenantScreenings is
 * already marked paid, the flow continues at once, through processPayment for auto screening or an
 * income-verification check otherwise. The public fields are the state shared with those
 * listeners, so onCreate must bind them first. The methods that read submission's fields need it
 * to be non-null.
 */
package com.TelleTor.TelleTor2.TenantScreening;

import app.checkout.AuthContainer;

import app.callbacks.BaseApplication;

import app.callbacks.DialogHelper;

import app.listeners.AppLogger;

import firebase.database.FirebaseDatabaseUtils;

import com.google.firebase.database.DatabaseReference;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import views.ViewUtils;

import app.flags.FeatureFlags;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.stripe.android.a_2;

import launchers.SignatureLauncher;

import actions.CompleteAction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.Apply.Application.SignatureActivity;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.paymentsheet.PaymentSheet;

import app.list.MultiValueHolder;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import androidx.core.content.ContextCompat;

import app.submissions.TenantCardSubmission;

import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.MultiTypeHandler;
import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ViewClickListener;

import app.clicks.ActionClickListener2;
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher3;
import app.clicks.ClickListener;
import app.clicks.ProfileClickDispatcher;
import app.clicks.ClickDispatcher2;
import app.clicks.TaskCompleteListener;

import app.callbacks2.NoOpTextWatcher;
import app.callbacks2.TypedDelegate;

import app.network.callbacks.IncomeVerificationHelper;
import app.network.callbacks.PaymentCallable;
import app.network.callbacks.PaymentClickListener;
import app.network.callbacks.PaymentJsonUtils;
import app.network.callbacks.PaymentKeyboardDismissListener;
import app.network.callbacks.PaymentResultListener;
import app.network.callbacks.PaymentTextWatcher;
import app.network.callbacks.PlaidLinkManager;

import app.util3.InternalUtils;

import org.json.JSONException;
import org.json.JSONObject;

import siftscience.android.Sift;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Each listener and callback below is constructed with this activity, so every field they may read
 * is public and is assigned in onCreate before it is attached.
 */
public class TenantScreeningPayment extends BaseActivity {

    public static final int DEFAULT_MODE = 0;
    /**
     * The three Integer ids stay null unless the launching Intent carries the matching extra.
     * processPayment accepts any one of them, and for applicationId the value must also be
     * non-zero.
     */
    public Integer applicationId;
    public Integer transUnionRequestId;
    public Integer transUnionRenterId;
    public String ownerId = "";
    public String propertyId = "";
    public String unitId = "";
    public String renterEmail = "";
    /**
     * Filled from the tenantCardSubmissionID extra, then replaced by the submission's own id
     * whenever that id is non-null.
     */
    public String submissionId;
    /**
     * Used as the key into tenantScreenings and as the child key cleared by updatePendingStatus.
     */
    public String tenantScreeningId = "";
    public boolean autoScreen = false;
    public boolean isSubmitting = false;
    /**
     * Set once when the activity object is constructed, as epoch milliseconds in decimal text.
     */
    public String timestamp = String.valueOf(System.currentTimeMillis());
    /**
     * Replaced in onCreate by the Intent's list, which Bundle returns as null when the extras have
     * no tenantScreeningKeys entry.
     */
    public ArrayList<String> tenantScreeningKeys = new ArrayList<>();
    /**
     * Maps a screening id to an object that may hold a boolean "paid". Keeps this empty default
     * when the extra is absent or fails to parse.
     */
    public JSONObject tenantScreenings = new JSONObject();
    public RelativeLayout mainLayout;
    public EditText paymentTypeField;                                                                                      // field containing "select payment method"
    public EditText nameOnCardField;                                                                                       // card holder name
    public EditText cardNumberField;
    public EditText expiryMonthField;
    public EditText cvcField;
    public EditText frequencyField;
    public EditText cardYearField;
    public EditText zipField;
    public EditText countryField;
    public EditText stateField;
    public EditText billingZipField;
    public Button submitButton;
    public Button confirmButton;
    public Button payButton;
    public Button continueButton;
    public Button editButton;
    public Button cardButton;
    public Button achButton;
    public Button backButton;
    public Button saveButton;
    public Button nextButton;
    public Button cancelButton;
    public ScrollView cardScroll;
    public ScrollView achScroll;
    public LinearLayout topContainer;
    public LinearLayout bottomContainer;
    public View checkoutErrorView;
    public FirebaseUser user;
    public final FirebaseDatabaseUtils databaseUtils = new FirebaseDatabaseUtils();
    public DatabaseReference databaseRef;
    public TenantCardSubmission submission;
    /**
     * The order matters: index 0 is the "select payment method" prompt, 1 is card and 2 is ACH,
     * the same positions as paymentMethodTypes.
     */
    public ArrayList<String> paymentMethodNames;
    public ArrayList<String> frequencyOptions;
    /**
     * Index into frequencyOptions, where 1 is the R.string.weekly entry.
     */
    public int selectedFrequency = 1;
    public String amountText = "";
    public String nameOnCard = "";
    public String cardNumber = "";
    public String expiryYear = "";
    public String expiryMonth = "";
    public String cardCvc = "";
    /**
     * Its indices line up with paymentMethodNames, so a position chosen there maps to its type
     * here. Index 0 maps to "", which updatePaymentTypeViews treats as no method and hides both
     * forms.
     */
    public final String[] paymentMethodTypes = {"", "card", "ACH"};                                                        // indicate if ach or card is selected
    public String paymentMethodType = "card";                                                                              // default "card"
    public final PlaidLinkManager plaidLinkManager = new PlaidLinkManager();
    public Boolean isLinking = Boolean.FALSE;
    public PaymentSheet paymentSheet;
    public AuthContainer authContainer;
    public CardView cardView;
    public AppLogger logger;
    public String baseUrl;
    public String userId;
    public final DialogHelper dialogHelper = new DialogHelper();

    @Override
    public final void onPause() {
        // Paired with Sift.resume in onResume, so Sift is paused and resumed along with this
        // screen.
        super.onPause();
        Sift.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);

        // Adds a Crashlytics log line naming this screen, so later crash reports show that it was
        // resumed.
        FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sift-start
        Sift.open(this);
        // Runs on every start, after Sift.open has been given this activity.
        Sift.collect();
        // Sift-end
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate, so PendingIntentFactory is set up with this activity
        // before any base-class setup runs.
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or each lookup would return
        // null.
        setContentView(R.layout.activity_tenant_screening_payment);

        logger = new AppLogger();                       // call first before reporting any errors

        Boolean isDebug = BaseApplication.DEBUG;
        this.baseUrl = BaseApplication.API_URL;  // set base url
        // get current logged in user
        this.user = FirebaseAuth.getInstance().getCurrentUser();
        // finish() only schedules the close, so the return is what stops the view binding and
        // Intent parsing from running without a user.
        if (this.user == null) {
            logger.logWarning("getUser: No user is signed in on " + this.getClass().getSimpleName());
            logger.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(R.string.SignInExitError), Toast.LENGTH_LONG).show();
            return;
        }
        // Kept for updatePendingStatus, which writes under this uid.
        this.userId = this.user.getUid();
        // get objects
        TextView headerView = findViewById(R.id.profile_header);                                                            // page header text view
        TextView subHeaderView = findViewById(R.id.profile_sub_header);
        Button switchButton = findViewById(R.id.switch_btn);                                                                // page header button that has "SWITCH" text
        findViewById(R.id.user_option_line);                                                                                // page header line
        EditText dummyLineView = findViewById(R.id.dummylineview);
        // These view fields are read by the listeners created further down, so binding has to
        // finish first.
        paymentTypeField = findViewById(R.id.paymentMethodField);
        frequencyField = findViewById(R.id.frequency_field);
        cardYearField = findViewById(R.id.card_year_field);
        zipField = findViewById(R.id.zip_field);
        countryField = findViewById(R.id.country_field);
        stateField = findViewById(R.id.state_field);
        nameOnCardField = findViewById(R.id.name_on_card_field);
        cardNumberField = findViewById(R.id.card_number_field);
        expiryMonthField = findViewById(R.id.expiry_month_field);
        cvcField = findViewById(R.id.cvc_field);
        billingZipField = findViewById(R.id.billing_zip_field);
        cardScroll = findViewById(R.id.pay_now_card_scroll);
        achScroll = findViewById(R.id.pay_now_ach_scroll);
        accountHolderInput = findViewById(R.id.ach_account_holder_input);
        bankNameInput = findViewById(R.id.ach_bank_name_input);
        accountNumberInput = findViewById(R.id.ach_account_input);
        routingNumberInput = findViewById(R.id.ach_routing_input);
        topContainer = findViewById(R.id.top_container);
        bottomContainer = findViewById(R.id.bottomContainer);
        checkoutErrorView = findViewById(R.id.checkout_error_view);
        payButton = findViewById(R.id.pay_btn);

        continueButton = findViewById(R.id.continue_btn);
        editButton = findViewById(R.id.edit_btn);
        cardButton = findViewById(R.id.card_btn);
        achButton = findViewById(R.id.ach_btn);
        backButton = findViewById(R.id.back_btn);
        saveButton = findViewById(R.id.save_btn);
        nextButton = findViewById(R.id.next_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        submitButton = findViewById(R.id.submit_btn);
        confirmButton = findViewById(R.id.confirm_btn);

        cardView = findViewById(R.id.cardView);
        mainLayout = findViewById(R.id.mainLayout);
        // set lists
        String[] myResArray = new String[]{getString(R.string.big_one_time_payment), getString(R.string.weekly), getString(R.string.monthly)};
        frequencyOptions = new ArrayList<String>(Arrays.asList(myResArray));
        myResArray = new String[]{getString(R.string.select_payment_method), getString(R.string.credit_card), getString(R.string.credit_card_ach)};
        paymentMethodNames = new ArrayList<String>(Arrays.asList(myResArray));
        myResArray = new String[]{getString(R.string.alabama), getString(R.string.alaska), getString(R.string.arizona), getString(R.string.arkansas), getString(R.string.california), getString(R.string.colorado), getString(R.string.connecticut), getString(R.string.delaware), getString(R.string.florida), getString(R.string.georgia), getString(R.string.hawaii), getString(R.string.idaho)};
        new ArrayList<String>(Arrays.asList(myResArray));

        ArrayList<String> yearOptions = new ArrayList<>();
        int min = 2023;
        int max = 2040;

        // Inclusive bounds produce 18 entries, "2023" through "2040".
        for (int i = min; i <= max; i++) {
            yearOptions.add(String.valueOf(i));
        }
        myResArray = new String[]{getString(R.string.landlord)};
        new ArrayList<String>(Arrays.asList(myResArray));

        // handle bundles
        Intent myIntent = this.getIntent();
        // Without extras, every id keeps its default and submission stays null, yet the card form
        // still shows because paymentMethodType defaults to "card".
        if (myIntent.getExtras() != null) {
            paymentMethodType = a_2.l(myIntent, "paymentMethodTypeSelected", logger, "");
            nameOnCard = a_2.l(myIntent, "nameOnCreditCard", logger, "");
            cardNumber = a_2.l(myIntent, "creditCardNumber", logger, "");
            cardCvc = a_2.l(myIntent, "creditCardCVC", logger, "");

            // Whatever type the extra held, the screen is reset to the card method: frequency
            // index 1, and the card label (index 1 of paymentMethodNames) in the type field.
            selectedFrequency = 1;
            paymentMethodType = "card";
            String firstText = paymentMethodNames.get(1);
            ViewUtils.setText(paymentTypeField, firstText);
            ViewUtils.setText(frequencyField, frequencyOptions.get(selectedFrequency));
            ViewUtils.setText(nameOnCardField, nameOnCard);
            ViewUtils.setText(cardNumberField, cardNumber);
            ViewUtils.setText(cvcField, cardCvc);
            // The deserialised submission may be null. openSignatureOrPdf and the auto branch of
            // startScreening read its fields.
            submission = (TenantCardSubmission) myIntent.getSerializableExtra("submission");
            logger.orDefault(myIntent.getExtras().getString("chargeDescription"), "");

            ViewUtils.setText(payButton, this.getString(R.string.payment_button_label, amountText));      // formatted string
            logger.orDefault(myIntent.getExtras().getString("chargeDateDue"), "");
            ownerId = a_2.l(myIntent, "ownerID", logger, "");
            propertyId = a_2.l(myIntent, "propertyID", logger, "");
            unitId = a_2.l(myIntent, "unitID", logger, "");
            renterEmail = a_2.l(myIntent, "renterEmail", logger, "");
            tenantScreeningId = a_2.l(myIntent, "tenantScreeningID", logger, "");
            // The hasExtra guards keep each Integer null when the extra is absent, because
            // Bundle.getInt would return 0 instead.
            if (myIntent.hasExtra("applicationID")) {
                applicationId = myIntent.getExtras().getInt("applicationID");
            }
            if (myIntent.hasExtra("transUnionScreeningRequestRenterID")) {
                transUnionRenterId = myIntent.getExtras().getInt("transUnionScreeningRequestRenterID");
            }
            if (myIntent.hasExtra("transUnionScreeningRequestID")) {
                transUnionRequestId = myIntent.getExtras().getInt("transUnionScreeningRequestID");
            }
            if (myIntent.hasExtra("tenantCardSubmissionID")) {
                submissionId = myIntent.getStringExtra("tenantCardSubmissionID");
            }
            // This check runs after the extra is read, so a submission carrying its own id takes
            // priority over the tenantCardSubmissionID extra.
            if (submission != null && submission.tenantCardSubmissionId != null) {
                submissionId = submission.tenantCardSubmissionId;
            }
            autoScreen = myIntent.getBooleanExtra("autoScreen", false);
            // Becomes null when the extras lack this list, replacing the empty default.
            tenantScreeningKeys = myIntent.getExtras().getStringArrayList("tenantScreeningKeys");

            // If parsing fails, the error is reported and tenantScreenings keeps its empty object.
            if (myIntent.getExtras().get("tenantScreenings") != null) {
                try {
                    tenantScreenings = new JSONObject(myIntent.getExtras().getString("tenantScreenings"));
                } catch (JSONException e) {
                    PaymentJsonUtils.logAndReport(e, e);
                }
            }
        }
        // paymentMethodType is "card" on every path above, so this shows the card scroll and the
        // pay button.
        updatePaymentTypeViews();

        // Each handler receives this activity plus an int code. The five touch listeners below
        // differ only in their code, 0 through 4.
        continueButton.setOnClickListener(new ClickDispatcher2(this, 21));
        payButton.setOnClickListener(new PaymentClickListener(this, 1));
        cardScroll.setOnTouchListener(new PaymentKeyboardDismissListener(this, 0));
        achScroll.setOnTouchListener(new PaymentKeyboardDismissListener(this, 1));
        topContainer.setOnTouchListener(new PaymentKeyboardDismissListener(this, 2));
        bottomContainer.setOnTouchListener(new PaymentKeyboardDismissListener(this, 3));
        mainLayout.setOnTouchListener(new PaymentKeyboardDismissListener(this, 4));

        // Only the two selector fields get watchers built with this activity. The other text
        // fields get NoOpTextWatcher instances that carry only a code.
        ViewUtils.addTextWatcher(paymentTypeField, new PaymentTextWatcher(this, 1));
        ViewUtils.addTextWatcher(frequencyField, new PaymentTextWatcher(this, 0));
        ViewUtils.addTextWatcher(cardNumberField, new NoOpTextWatcher(8));
        ViewUtils.addTextWatcher(nameOnCardField, new NoOpTextWatcher(9));
        ViewUtils.addTextWatcher(expiryMonthField, new NoOpTextWatcher(10));
        ViewUtils.addTextWatcher(cvcField, new NoOpTextWatcher(11));
        ViewUtils.addTextWatcher(cardYearField, new NoOpTextWatcher(12));
        ViewUtils.addTextWatcher(countryField, new NoOpTextWatcher(13));
        ViewUtils.addTextWatcher(stateField, new NoOpTextWatcher(14));
        // assign click listeners
        paymentTypeField.setOnClickListener(new PaymentClickListener(this, 0));
        frequencyField.setOnClickListener(new ScreenClickListener(this, 18));
        expiryMonthField.setOnClickListener(new ActionClickListener(this, 20));
        editButton.setOnClickListener(new ClickDispatcher(this, 22));
        cardButton.setOnClickListener(new ViewClickListener(this, 27));
        achButton.setOnClickListener(new ProfileClickDispatcher(this, 26));
        backButton.setOnClickListener(new ClickListener(this, 22));
        nextButton.setOnClickListener(new ActionClickListener3(this, 21));
        saveButton.setOnClickListener(new ClickDispatcher3(this, 19));
        cancelButton.setOnClickListener(new app.clicks.ActionClickListener(this, 23));
        confirmButton.setOnClickListener(new app.clicks.ClickDispatcher(this, 25));
        submitButton.setOnClickListener(new ActionClickListener2(this, 22));

        // The ACH form is hidden first, then updatePaymentTypeViews sets both scrolls from
        // paymentMethodType again.
        achScroll.setVisibility(View.GONE);
        updatePaymentTypeViews();
        // if the screening is already paid, continue with the screening
        try {
            // getJSONObject throws JSONException when tenantScreenings has no entry for
            // tenantScreeningId, which skips this shortcut. For a paid screening, auto mode calls
            // processPayment, which reads only the ids, user and logger that are already set.
            // Otherwise a MultiTypeHandler receives the income-verification check.
            if (tenantScreenings.getJSONObject(tenantScreeningId).has("paid") && tenantScreenings.getJSONObject(tenantScreeningId).getBoolean("paid")) {
                if (autoScreen) {   // auto screening
                    processPayment();
                } else if (!autoScreen) {
                    IncomeVerificationHelper.checkIncomeVerificationDisabled(tenantScreeningId, new MultiTypeHandler(this, 26));
                }
            }
        } catch (JSONException e) {
            PaymentJsonUtils.logAndReport(e, e);
        }
        // initialize
        this.databaseRef = FirebaseDatabase.getInstance().getReference();
        authContainer = new AuthContainer();
        // Stripe's PaymentSheet must be constructed during onCreate, before the activity starts.
        // Its results go to PaymentResultListener.
        paymentSheet = new PaymentSheet(this, new PaymentResultListener(this));
        // The loading dialog is shown before the verification request, so it stays up while the
        // TypedDelegate waits for the reply.
        logger.showDialog(this, true, true, "", getString(R.string.getting_things_readied_up), null);
        IncomeVerificationHelper.requestIncomeVerification(submission, autoScreen, tenantScreeningId, new TypedDelegate(this, 25));
        try {

            // Only the lookup matters here. If tenantScreenings has no entry for the id, the
            // exception is logged, recorded in Crashlytics and the activity finishes, after the
            // dialog and the request above have already started.
            if (tenantScreenings.getJSONObject(tenantScreeningId).has("paid")) {
                tenantScreenings.getJSONObject(tenantScreeningId).getBoolean("paid");
            }
        } catch (JSONException |
                 IndexOutOfBoundsException e) {
            e.printStackTrace();
            new AppLogger();
            AppLogger.logException(e);
            FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
            crashReporter.recordException(e);
            // finish() together with return keeps the privacy step below from running for a screen
            // that is closing.
            finish();
            return;
        }
        // The card, billing and frequency fields are tagged together. The four ACH inputs are not
        // in the array.
        EditText[] editTextArray = new EditText[]{nameOnCardField, cardNumberField, expiryMonthField, cvcField, billingZipField, cardYearField, countryField, frequencyField, zipField, stateField};
        InternalUtils.applyPrivacyTags(editTextArray);
    }

    /**
     * Moves to TenantScreeningComplete, carrying every id this screen received so the next screen
     * gets the same context.
     */
    public final void openComplete() {

        // The flag is set before the submission is put in the Intent, so the next screen receives
        // it marked complete.
        if (submission != null) {
            submission.screeningComplete = true;
        }

        Intent intent = new Intent(this, TenantScreeningComplete.class);
        // If TenantScreeningComplete is already in the task, the activities above it are cleared
        // instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("autoScreen", autoScreen);
        intent.putExtra("ownerID", ownerId);
        intent.putExtra("propertyID", propertyId);
        intent.putExtra("unitID", unitId);
        intent.putExtra("tenantScreeningID", tenantScreeningId);
        intent.putExtra("renterEmail", renterEmail);
        // The Integer fields match putExtra(String, Serializable) without unboxing, so a null id
        // is passed as null and does not throw.
        intent.putExtra("applicationID", applicationId);
        intent.putExtra("transUnionScreeningRequestID", transUnionRequestId);
        intent.putExtra("transUnionScreeningRequestRenterID", transUnionRenterId);
        intent.putExtra("tenantScreeningKeys", tenantScreeningKeys);
        // Sent as a JSON string, the same form onCreate parses from its own extras.
        intent.putExtra("tenantScreenings", tenantScreenings.toString());
        intent.putExtra("submission", submission);
        startActivity(intent);
        // Finishing here means Back from the complete screen does not return to payment.
        finish();
    }

    /**
     * Starts a Plaid link-token request for income verification under whichever id is supplied.
     */
    public final void getPlaidIncome(String tenantCardSubmissionIDForRenter, String tenantScreeningID) {

        // Blank counts as missing, so "  " trims to "" and is rejected. One non-blank id of the
        // two is enough to continue.
        boolean hasRenterId = tenantCardSubmissionIDForRenter != null && !tenantCardSubmissionIDForRenter.trim().isEmpty();
        boolean hasScreeningId = tenantScreeningID != null && !tenantScreeningID.trim().isEmpty();

        // With neither id there is nothing to link against, so a retry dialog is shown and no
        // request or loading dialog starts.
        if (!hasRenterId && !hasScreeningId) {
            logger.logError("getPlaidIncome - tenantCardSubmissionIDForRenter and tenantScreeningID are null or empty", null);
            dialogHelper.showRetryDialog(this);
            return;
        }
        logger.showDialog(this, true, true, getString(R.string.getting_things_ready), getString(R.string.almost_ready), null);
        // The holder keeps both ids, so the link-token reply is handled with the same pair that
        // was sent.
        MultiValueHolder listener = new MultiValueHolder(this, tenantCardSubmissionIDForRenter, tenantScreeningID);
        String renterEmailField = "";
        plaidLinkManager.requestLinkToken(this, tenantCardSubmissionIDForRenter, renterEmailField, tenantScreeningID, listener);
    }

    /**
     * Returns to ApplyHomeScreen and reports whether the screening finished and whether income
     * verification was declined.
     */
    public final void openApplyHome(Boolean data, Boolean incomeVerificationDeclined) {

        Intent intent = new Intent(this, ApplyHomeScreen.class);
        // CLEAR_TOP with SINGLE_TOP reuses an ApplyHomeScreen instance already in the task,
        // delivering this Intent to it instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tenantScreeningComplete", data);

        // Boolean.TRUE.equals is false for both null and false, so the extra is added only for an
        // explicit true.
        if (Boolean.TRUE.equals(incomeVerificationDeclined)) {
            intent.putExtra("incomeVerificationDeclined", true);
        }
        // This activity is not finished here, unlike in openComplete.
        startActivity(intent);
    }

    /**
     * Asks whether to continue without income verification, offering proceed, go back and cancel.
     */
    public final void showIncomeVerificationDialog(String tenantCardSubmissionIDForRenter, String tenantScreeningID) {
        // three-button
        String header = getString(R.string.header_no_income);
        String message = getString(R.string.no_income_verification_dialog);
        // positive button
        PaymentCallable positiveCallable = new PaymentCallable(this, tenantCardSubmissionIDForRenter, tenantScreeningID, 0);
        String positiveButtonText = getString(R.string.proceed);
        int positiveButtonColor = getResources().getColor(R.color.colorPrimary);
        // negative button
        PaymentCallable negativeCallback = new PaymentCallable(this, tenantCardSubmissionIDForRenter, tenantScreeningID, 1);
        String negativeButtonText = getString(R.string.go_back);
        int negativeButtonColor = getResources().getColor(R.color.missingAttribute);
        // neutral button
        CompleteAction neutralCallback = new CompleteAction(this, 21);
        String neutralButtonText = getString(R.string.cancel_button);
        int neutralButtonColor = getResources().getColor(R.color.colorPrimary);
        // show dialog
        DialogHelper.showThreeButtonDialog(positiveButtonColor, negativeButtonColor, neutralButtonColor, null, this, header, message, positiveButtonText, negativeButtonText, neutralButtonText, positiveCallable, negativeCallback, neutralCallback);
    }

    /**
     * Chooses which id to send to the income-verification dialog, based on autoScreen.
     */
    public final void startScreening() {
        if (!autoScreen) {
            // Only null is rejected here. The empty default still continues to the dialog.
            if (tenantScreeningId == null) {    // no screening to continue, show error dialog
                dialogHelper.showRetryDialog(TenantScreeningPayment.this);
                logger.logError("tenantScreeningID is null", null);
                return;
            }
            // The manual path sends an empty submission id with the screening id, and the auto
            // path below does the reverse, so only one of the two ids is supplied.
            String tenantCardSubmissionIDForRenter = "";
            showIncomeVerificationDialog(tenantCardSubmissionIDForRenter, tenantScreeningId);
        } else {
            // In auto mode this requires submission to be non-null, because its id is read
            // directly.
            String tenantCardSubmissionIDForRenter = submission.tenantCardSubmissionId;
            if (tenantCardSubmissionIDForRenter == null) {
                dialogHelper.showRetryDialog(TenantScreeningPayment.this);
                // The whole submission is attached to the error log, so the record that lacked an
                // id can be inspected.
                HashMap<String, Object> params = new HashMap<>();
                params.put("tenantCardSubmission", submission);
                logger.logError("tenantCardSubmissionIDForRenter is null", params);
                return;
            }
            showIncomeVerificationDialog(tenantCardSubmissionIDForRenter, "");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // When feature flag 5 is enabled, activity results are not forwarded to the Plaid link
        // manager at all.
        if (FeatureFlags.isEnabled(5)) {
            return;
        }

        PlaidLinkManager linkManager = this.plaidLinkManager;
        // Results are forwarded only after a callback has been set on the link manager. Otherwise the
        // result is dropped and an error is logged.
        if (linkManager.callback != null) {
            // forward the result to the Plaid link handler
            if (!linkManager.linkResultHandler.onActivityResult(requestCode, resultCode, intent)) {
                // A false return from the handler is only logged at info level. The result is not
                // handled any further.
                SentryLogcatAdapter.i("PaymentActivity", "Not handled by the LinkResultHandler");
            }
        } else {
            logger.logError("PlaidService - onFinal is null", null);
        }
    }

    // card payments need every card field filled in
    public static boolean isPaymentValid(TenantScreeningPayment view) {
        // && binds tighter than ||, so any non-card type passes, and a card passes only when all
        // six values are non-empty. Example: "ACH" returns true with every field empty, while
        // "card" with an empty CVC returns false. expiryMonth and expiryYear are checked from the
        // String fields, not from their EditTexts.
        return !view.paymentMethodType.equals("card") || !view.nameOnCardField.getText().toString().isEmpty()
                && !view.cardNumberField.getText().toString().isEmpty() && !view.expiryMonth.isEmpty() && !view.expiryYear.isEmpty()
                && !view.cvcField.getText().toString().isEmpty() && !view.billingZipField.getText().toString().isEmpty();
    }

    // clears the pending entry of this screening in the renter's profile
    public final void updatePendingStatus() {

        // Only a null id skips the write. Every other value, the empty default included, is used
        // as the child key.
        if (tenantScreeningId != null) {
            DatabaseReference pendingRef = databaseRef.C("allUsers").C("renterProfiles");
            pendingRef = a_2.h(pendingRef, userId, "tenantScreenings", "pending");
            DatabaseReference childRef = pendingRef.C(tenantScreeningId);
            childRef.F(null);
        }
    }

    /**
     * Requests a fresh ID token for the payment once some screening or application id is known.
     */
    public final void processPayment() {

        // && binds tighter than ||. Example: applicationId 0 with both TransUnion ids null fails
        // the check and shows the background-report error, while a non-null transUnionRequestId
        // alone passes.
        boolean addressSet = applicationId != null && applicationId != 0 || transUnionRequestId != null || transUnionRenterId != null;
        if (!addressSet) {
            logger.showDialog(this, true, false, getString(R.string.retrieving_background_report), getString(R.string.background_error), null);
            return;
        }

        // Any earlier loading dialog is dismissed first, so only the "almost there" dialog remains
        // on screen.
        logger.dismissLoading();
        logger.showDialog(this, true, true, getString(R.string.getting_things_ready), getString(R.string.almost_there), null);
        // getIdToken(true) forces Firebase to issue a new token instead of returning a cached one.
        // The result goes to TaskCompleteListener with code 3.
        user.getIdToken(true).addOnCompleteListener(new TaskCompleteListener(this, 3));
    }

    // shows the fields of the selected payment method
    public final void updatePaymentTypeViews() {
        // Both branches apply darkGrey, one through ContextCompat and one through Resources.
        if (paymentTypeField.getText().toString().equals(paymentMethodNames.get(0))) {
            paymentTypeField.setTextColor(ContextCompat.getColor(this, R.color.darkGrey));
        } else {
            paymentTypeField.setTextColor(getResources().getColor(R.color.darkGrey));
        }
        // "ACH" and "card" each show their own form plus the pay button.
        switch (paymentMethodType) {
            case "ACH":
                cardScroll.setVisibility(View.GONE);
                achScroll.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                break;
            case "card":
                cardScroll.setVisibility(View.VISIBLE);
                achScroll.setVisibility(View.GONE);
                payButton.setVisibility(View.VISIBLE);
                break;
            // Any other value, including "" from paymentMethodTypes index 0, hides both forms and
            // the pay button.
            default:
                cardScroll.setVisibility(View.GONE);
                achScroll.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                break;
        }
    }

    // opens the signature screen for applications, otherwise the application PDF
    public final void openSignatureOrPdf() {
        // Requires submission to be non-null, since its fields are written and read below.
        logger.showDialog(this, false, true, "", getString(R.string.loading_application), null);
        submission.screeningComplete = true;
        new Intent();
        Intent intent;
        // Only the exact type "application" goes to SignatureActivity. Every other type,
        // prequalification included, opens ApplicationPDF.
        if (submission.submissionType.equals("application")) {
            intent = new Intent(this, SignatureActivity.class);
        } else {
            intent = new Intent(this, ApplicationPDF.class);
        }
        // This Intent carries the same extras as openComplete, plus the submission type under
        // prequalificationOrApplication.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
        intent.putExtra("submission", submission);
        intent.putExtra("prequalificationOrApplication", submission.submissionType);
        intent.putExtra("submission", submission);
        if (submission.submissionType.equals("application")) {
            // Applications go through a dialog first. SignatureLauncher receives the prepared
            // Intent and code 11, and this activity is not finished on this path.
            DialogHelper.showCallbackDialog(this, new SignatureLauncher(11, this, intent));
        } else {
            // The PDF path starts at once and closes this screen.
            startActivity(intent);
            finish();
        }
    }

    public Button clearButton;
    public EditText inputField;
    public Button cvcClearButton;
    public EditText nonceIDField;
    public EditText accountHolderInput;
    public EditText bankNameInput;
    public EditText accountNumberInput;
    public EditText routingNumberInput;
    /**
     * Index 0 is a prompt, not an account type, so selectedAccountType 0 means none is chosen yet.
     */
    public ArrayList<String> accountTypes = new ArrayList<String>(Arrays.asList("Select the Account Type", "checking", "savings"));
    public int selectedAccountType = 0;
    /**
     * Set through setPaymentStatus.
     */
    public boolean paymentMethodAdded = false;
    /**
     * Both flags are set together by requestPaymentMethod. Only hasPendingRequest is cleared
     * again, by submitPendingRequest.
     */
    public boolean submitAfterPayment = false;
    public boolean hasPendingRequest = false;

    // the sheet saved a method without submitting: the submit button comes back for the next tap
    public final void onPaymentMethodSaved() {
        // Re-enables submit only. Neither pending flag is touched.
        submitButton.setEnabled(true);
    }

    // runs the payment that waited for a method
    public final void submitPendingRequest() {
        // The flag is cleared before processPayment, so it already reads false if processPayment
        // stops at its id check.
        hasPendingRequest = false;
        processPayment();
    }

    public final void setPaymentStatus(boolean added, String paymentMethodId) {
        // Records whether a method was added and re-enables submit.
        paymentMethodAdded = added;
        submitButton.setEnabled(true);
    }

    // set once the screening request has been answered
    public boolean responseReceived = false;
    // nothing in the app sets it, so onResponse reads false: the answered pay-and-generate request
    // completes the screening rather than leaving a paid screening waiting for a payment sheet
    public boolean paymentRequired = false;

    // payment is due but no method is saved: the request waits until the payment sheet saves one
    public final void requestPaymentMethod() {
        // Marks a request as waiting and asks for submission after payment, while keeping submit
        // enabled so the sheet can be opened.
        hasPendingRequest = true;
        submitAfterPayment = true;
        submitButton.setEnabled(true);
    }
}
