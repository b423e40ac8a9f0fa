/*
 * Runs the payment-method step of credit-reporting enrollment. It takes the chosen payment method,
 * the saved card fields, the apartment and the plan from the intent, fills the form with them, and
 * shows either the card or the ACH section. onCreate finishes to login when no user is signed in;
 * otherwise it binds the views, attaches listeners, sets field visibility, starts the enrollment
 * setup through CreditReportEnrollmentManager and fills in the plan price text. Each validate
 * method checks one part of the form for the current paymentMethod, showing an error dialog and
 * returning false at the first failure. Sift calls follow the start, resume and pause callbacks.
 */
package com.TelleTor.TelleTor2.ui.payments.activities;

import app.applications.CreditReportEnrollmentManager;

import app.callbacks.BaseApplication;
import app.callbacks.DialogHelper;

import app.listeners.AppLogger;

import firebase.database.FirebaseDatabaseUtils;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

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

import com.TelleTor.TelleTor2.R;

import com.google.firebase.auth.FirebaseAuth;

import com.stripe.android.a_2;

import app.callbacks2.NoOpTextWatcher;
import app.callbacks2.ClickHandler;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.core.content.ContextCompat;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewClickListener;

import siftscience.android.Sift;

import app.clicks.ClickDispatcher2;
import app.clicks.HideKeyboardTouchListener;
import app.clicks.RentPaymentTextWatcher;
import app.clicks.ProfileClickDispatcher;
import app.clicks.ClickListener;
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher3;

import com.google.firebase.auth.FirebaseUser;

import app.network.callbacks.ScreeningClickListener;

import com.google.firebase.auth.FirebaseUser;

import app.data.Database;

import app.util3.InternalUtils;

import analytics.IntercomService;

import app.core2.DialogAction;

import app.core3.DispatchHolder;

import app.ui.listeners.ScreenClickListener;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import views.ViewUtils;

public class ReportRentPayment extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    public FirebaseUser firebaseUser;
    public DialogHelper paymentClient;
    public String apiBaseUrl;
    
    public ApartmentInfo apartment;
    public final FirebaseDatabaseUtils validator = new FirebaseDatabaseUtils();
    public CreditReportEnrollmentManager enrollmentSubmitter;
    public Double totalAmount = 0.0;
    public int selectedMonths = 0;
    public long startMillis = 0;
    public long endMillis = 0;
    public boolean enrollForPriorRent = false;
    /**
     * Plan key taken from the intent's enrollmentPlan extra. onCreate switches on it to pick the
     * price text, and it is also passed to the enrollment request.
     */
    public String selectedPlan = "entireLease";
    
    public boolean fromInvitationFlow = false;

    public EditText rentPeriodInput;
    public EditText monthsInput;

    public EditText achAccountInput;
    public EditText achRoutingInput;
    public EditText achAccountHolderInput;
    public EditText achAccountTypeInput;
    public EditText cardNameInput;
    public EditText cardNumberInput;
    public EditText billingAddressInput;
    public EditText cardCvcInput;
    public EditText zipInput;
    public ScrollView cardFormScroll;
    public ScrollView achFormScroll;
    public LinearLayout cardFormLayout;
    public LinearLayout achFormLayout;
    public Button submitButton;
    public Button backButton;
    public Button rentPeriodButton;
    public Button monthsButton;
    public Button achAccountButton;
    public Button achRoutingButton;
    public Button cardNameButton;
    public Button cardNumberButton;
    public Button cardCvcButton;
    public Button billingButton;
    public RelativeLayout rootLayout;

    public TextView entireLeasePriceLabel;
    public TextView planPriceLabel;
    public TextView planDescriptionLabel;
    public TextView threeMonthNoteLabel;

    /**
     * Index into monthDisplayLabels used to fill monthsInput; with a value of 1, the months array
     * needs at least two entries.
     */
    public int paymentTypeIndex = 1;
    public ArrayList monthDisplayLabels;
    public String[] planLabels;
    
    public String cardName = "", cardNumber = "", cardCvc = "";
    /**
     * Drives both the form sections and the validators. "card" and "ACH" each have their own
     * rules, while any other value hides both sections and the submit button and passes every
     * validator.
     */
    public String paymentMethod = "card";
    /**
     * Lookup table for turning paymentMethod back into a position: "card" sits at 1 and the empty
     * string at 0, while anything else, including "ACH", is not found and gives -1.
     */
    public final String[] paymentMethodKeys = new String[]{"", "card"};
    public String achAccountNumber = "", billingZipCode = "";


    public AppLogger reportHelper;

    public ReportRentPayment() {
        String.valueOf(System.currentTimeMillis());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        PendingIntentFactory.init(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_enroll_credit_reporting_payment_method);

        reportHelper = new AppLogger();

        paymentClient = new DialogHelper();
        Boolean debug = BaseApplication.DEBUG;
        apiBaseUrl = BaseApplication.API_URL;

        // Read before any view work, so the signed-out path can finish the activity without
        // setting up the rest.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // Check for authenticated user at the start, exiting if none exists
        if (firebaseUser == null) {

            reportHelper.getClass();
            AppLogger.logMessage("getUser: No user is signed in on " + this.getClass().getSimpleName());

            reportHelper.getClass();
            AppLogger.redirectToLogin(this);

            finish();
            Toast.makeText(ReportRentPayment.this, getString(R.string.no_signed_in_user), Toast.LENGTH_LONG).show();
            return;
        }

        // Read the signed-in user's id
        String uid = firebaseUser.getUid();

        String feeString = remoteConfig.getString("rentReportingMonthlyFee");

        // Initialize month dropdown labels from localized arrays
        monthDisplayLabels = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.credit_report_month_options)));
        
        // Initialize plan dropdown labels
        planLabels = getResources().getStringArray(R.array.credit_report_plan_labels);

        // Get UI elements
        TextView toolbarTitle = (TextView)this.findViewById(R.id.toolbar_title);
        TextView headerText = (TextView)this.findViewById(R.id.header_text);

        entireLeasePriceLabel = (TextView)this.findViewById(R.id.entire_lease_price);
        planPriceLabel = (TextView)this.findViewById(R.id.plan_price);
        planDescriptionLabel = (TextView)this.findViewById(R.id.plan_description);
        threeMonthNoteLabel = (TextView)this.findViewById(R.id.three_month_note);

        Button paymentMethodButton = (Button)this.findViewById(R.id.btnPayment);

        this.findViewById(R.id.toolbar);

        rootLayout = (RelativeLayout)this.findViewById(R.id.main_scroll);

        rentPeriodInput = (EditText)this.findViewById(R.id.rent_period_input);
        monthsInput = (EditText)this.findViewById(R.id.months_input);
        EditText extraField = (EditText)this.findViewById(R.id.extra_field);

        achAccountInput = (EditText)this.findViewById(R.id.ach_account_input);
        achRoutingInput = (EditText)this.findViewById(R.id.ach_routing_input);
        achAccountHolderInput = (EditText)this.findViewById(R.id.ach_account_holder_input);
        achAccountTypeInput = (EditText)this.findViewById(R.id.ach_account_type_input);
        cardNameInput = (EditText)this.findViewById(R.id.card_name_input);
        cardNumberInput = (EditText)this.findViewById(R.id.card_number_input);
        billingAddressInput = (EditText)this.findViewById(R.id.billing_address_input);
        cardCvcInput = (EditText)this.findViewById(R.id.card_cvc_input);

        zipInput = (EditText)this.findViewById(R.id.zip_input);
        cardFormScroll = (ScrollView)this.findViewById(R.id.card_scroll);
        achFormScroll = (ScrollView)this.findViewById(R.id.ach_scroll);
        cardFormLayout = (LinearLayout)this.findViewById(R.id.card_layout);
        achFormLayout = (LinearLayout)this.findViewById(R.id.ach_layout);

        submitButton = (Button)this.findViewById(R.id.btnSubmit);
        backButton = (Button)this.findViewById(R.id.btnBack);
        rentPeriodButton = (Button)this.findViewById(R.id.rent_period_questionmark_button);
        monthsButton = (Button)this.findViewById(R.id.months_questionmark_button);
        achAccountButton = (Button)this.findViewById(R.id.questionmark_acc_name);
        achRoutingButton = (Button)this.findViewById(R.id.questionmark_routing);
        cardNameButton = (Button)this.findViewById(R.id.card_name_questionmark_button);
        cardNumberButton = (Button)this.findViewById(R.id.card_number_questionmark_button);
        cardCvcButton = (Button)this.findViewById(R.id.card_cvc_questionmark_button);
        billingButton = (Button)this.findViewById(R.id.billing_questionmark_button);
        Button zipButton = (Button)this.findViewById(R.id.zip_code_questionmark_button);

        // Read the payment details passed in the intent
        Intent intent = getIntent();
        // Everything below that reads the intent is skipped when there are no extras. In that case
        // apartment stays null, no error dialog is shown, and the defaults "card" and
        // "entireLease" stay in place for the steps that follow.
        if(intent.getExtras() != null) {
            paymentMethod = a_2.l(intent, "paymentMethodTypeSelected", reportHelper, "card");
            cardName = a_2.l(intent, "nameOnCreditCard", reportHelper, "");
            cardNumber = a_2.l(intent, "creditCardNumber", reportHelper, "");
            cardCvc = a_2.l(intent, "creditCardCVC", reportHelper, "");
            
            // Convert paymentMethod back to index for display
            reportHelper.getClass();
            // Maps the payment method to its slot in paymentMethodKeys, so "card" gives 1.
            // AppLogger.indexOrDefault turns that into the position used for planLabels, which
            // must fall inside that array.
            int methodIndex = Arrays.asList(paymentMethodKeys).indexOf(paymentMethod);
            int planIndex = AppLogger.indexOrDefault(methodIndex, 0);
            
            // Set display values with the payment method passed from previous activity
            String rentPeriodLabel = planLabels[planIndex];
            ViewUtils.setText(rentPeriodInput, rentPeriodLabel);
            // The months field always shows the entry at paymentTypeIndex, not a value taken from
            // the intent.
            ViewUtils.setText(monthsInput, (CharSequence) monthDisplayLabels.get(paymentTypeIndex));
            
            ViewUtils.setText(cardNameInput, cardName);
            ViewUtils.setText(cardNumberInput, cardNumber);
            ViewUtils.setText(cardCvcInput, cardCvc);

            // The apartment extra decides the path. With it, the prior-rent, plan and invitation
            // settings are read too; without it, DialogHelper.showSaveErrorDialog is shown and
            // apartment stays null.
            if (intent.hasExtra("apartment")) {
                apartment = (ApartmentInfo) intent.getExtras().getSerializable("apartment");

                reportHelper.getClass();
                // getBoolean returns false when the key is missing, so enrollForPriorRent defaults
                // to not enrolling prior rent.
                Boolean enrollForPriorRentExtra = intent.getExtras().getBoolean("enrollForPriorRent");
                kotlin.jvm.internal.Intrinsics.checkNotNull(enrollForPriorRentExtra);
                enrollForPriorRent = enrollForPriorRentExtra;

                selectedPlan = a_2.l(intent, "enrollmentPlan", reportHelper, "entireLease");
                fromInvitationFlow = intent.getBooleanExtra("fromInvitationFlow", false);

            } else {
                DialogHelper.showSaveErrorDialog(this);
            }
        }

        // Create listeners for buttons
        backButton.setOnClickListener(new app.callbacks2.ActionClickListener(this, 18));
        submitButton.setOnClickListener(new app.clicks.ActionClickListener(this, 20));
        cardFormScroll.setOnTouchListener(new HideKeyboardTouchListener(this, 0));
        achFormScroll.setOnTouchListener(new HideKeyboardTouchListener(this, 1));
        cardFormLayout.setOnTouchListener(new HideKeyboardTouchListener(this, 2));
        achFormLayout.setOnTouchListener(new HideKeyboardTouchListener(this, 3));
        rootLayout.setOnTouchListener(new HideKeyboardTouchListener(this, 4));

        // Create listeners for fields
        ViewUtils.addTextWatcher(rentPeriodInput, new RentPaymentTextWatcher(this, 0));
        ViewUtils.addTextWatcher(monthsInput, new RentPaymentTextWatcher(this, 1));
        ViewUtils.addTextWatcher(cardNumberInput, new NoOpTextWatcher(1));
        ViewUtils.addTextWatcher(cardNameInput, new NoOpTextWatcher(2));
        ViewUtils.addTextWatcher(billingAddressInput, new NoOpTextWatcher(3));
        ViewUtils.addTextWatcher(cardCvcInput, new NoOpTextWatcher(4));
        ViewUtils.addTextWatcher(achAccountInput, new NoOpTextWatcher(5));
        ViewUtils.addTextWatcher(achAccountHolderInput, new NoOpTextWatcher(6));
        ViewUtils.addTextWatcher(achAccountTypeInput, new NoOpTextWatcher(7));

        // Create dropdown listeners
        rentPeriodInput.setOnClickListener(new ClickDispatcher2(this, 20));
        monthsInput.setOnClickListener(new ScreeningClickListener(this, 18));
        billingAddressInput.setOnClickListener(new ClickHandler(this, 15));

        // Create help button listeners
        rentPeriodButton.setOnClickListener(new ScreenClickListener(this, 15));
        monthsButton.setOnClickListener(new ActionClickListener(this, 17));
        achAccountButton.setOnClickListener(new ClickDispatcher(this, 19));
        achRoutingButton.setOnClickListener(new ViewClickListener(this, 23));
        cardNameButton.setOnClickListener(new ProfileClickDispatcher(this, 22));
        cardNumberButton.setOnClickListener(new ClickListener(this, 20));
        cardCvcButton.setOnClickListener(new ActionClickListener3(this, 20));
        billingButton.setOnClickListener(new ClickDispatcher3(this, 18));

        // The ACH section is hidden first, and then updatePaymentFieldVisibility sets its final
        // state from paymentMethod, which shows it again for "ACH".
        achFormScroll.setVisibility(View.GONE);

        // Initialize payment field visibility
        updatePaymentFieldVisibility();

        Database.getInstance().sync();

        // Runs after the intent block so the request carries the apartment, enrollForPriorRent and
        // selectedPlan read there. It also has to come after submitButton is bound, because it
        // disables that button.
        submitEnrollment();

        // Set plan UI based on selectedPlan
        switch (selectedPlan) {
            case "entireLease":
                ViewUtils.setText(planPriceLabel, getString(R.string.entire_lease_price, "3.99"));
                ViewUtils.setText(planDescriptionLabel, getString(R.string.entire_lease_description));
                break;
            case "3-month":
                ViewUtils.setText(planPriceLabel, getString(R.string.three_month_price, "4.99"));
                ViewUtils.setText(planDescriptionLabel, getString(R.string.three_month_description));
                threeMonthNoteLabel.setVisibility(View.INVISIBLE);
                break;
            case "1-month":
                ViewUtils.setText(planPriceLabel, getString(R.string.one_month_price, "5.99"));
                ViewUtils.setText(planDescriptionLabel, getString(R.string.one_month_description));
                threeMonthNoteLabel.setVisibility(View.INVISIBLE);
                break;
            default:
                ViewUtils.setText(planPriceLabel, getString(R.string.entire_lease_price, "3.99"));
                ViewUtils.setText(planDescriptionLabel, getString(R.string.entire_lease_description));
                break;
        }
        
        // Apply privacy tags to sensitive payment info fields
        InternalUtils.applyPrivacyTags(new EditText[]{
            monthsInput,
            achAccountInput,
            achRoutingInput,
            achAccountHolderInput,
            achAccountTypeInput,
            cardNameInput,
            cardNumberInput,
            billingAddressInput,
            cardCvcInput,
            zipInput
        });
    }

    /**
     * Recomputes which payment section is visible and styles the plan field. It can be called
     * again whenever paymentMethod changes, because each branch sets all three views explicitly.
     */
    public final void updatePaymentFieldVisibility() {
        // Show/hide payment form sections based on selected payment method.
        if (rentPeriodInput.getText().toString().equals(planLabels[0])) {
            rentPeriodInput.setTextColor(ContextCompat.getColor(this, R.color.two));
        } else {
            rentPeriodInput.setTextColor(getResources().getColor(R.color.two));
        }
        
        // Each case sets all three views, so the result never depends on the previous state. For
        // example, switching from "card" to "ACH" hides the card scroll and shows the ACH scroll.
        switch (paymentMethod) {
            case "card":
                cardFormScroll.setVisibility(View.VISIBLE);
                achFormScroll.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                break;
            case "ACH":
                cardFormScroll.setVisibility(View.GONE);
                achFormScroll.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                break;
            default:
                // No payment method selected - hide all payment sections and submit button
                cardFormScroll.setVisibility(View.GONE);
                achFormScroll.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Creates a fresh CreditReportEnrollmentManager for the current apartment on each call and
     * starts the setup request with the prior-rent choice and the plan. The result goes to a
     * DialogAction built around the manager and a DispatchHolder for this activity.
     */
    public final void submitEnrollment() {
        // Submit the enrollment details for credit reporting
        enrollmentSubmitter = new CreditReportEnrollmentManager(this, apartment);

        // Prevent user from interacting with stuff till operation finishes
        submitButton.setEnabled(false);

        // The submit button disabled above is not re-enabled anywhere in this class.
        enrollmentSubmitter.enrollCreditReportForSetup(enrollForPriorRent, selectedPlan, new DialogAction(2, enrollmentSubmitter, new DispatchHolder(ReportRentPayment.this, 22)));
    }

    /**
     * Checks the card number for card payments and one field for ACH. Each failed check shows
     * DialogHelper.showFinishableDialog with its own message and returns false at once, so only
     * the first problem is reported.
     */
    public final boolean validateCardFields() {
        // Check credit card format
        switch (paymentMethod) {
            case "card":
                if (a_2.A(cardNumberInput, "") || cardNumberInput.getText().toString().equals(null)) {
                    reportHelper.getClass();
                    DialogHelper.showFinishableDialog(this, getString(R.string.error_name), getString(R.string.payment_error_card_number));
                    return false;
                }

                // The value a_2.f gives for the field must lie between 14 and 19 inclusive, so 13
                // or 20 fails with the length message.
                if (a_2.f(cardNumberInput) < 14 || a_2.f(cardNumberInput) > 19) {
                    reportHelper.getClass();
                    DialogHelper.showFinishableDialog(this, getString(R.string.error_name), getString(R.string.payment_error_card_length));
                    return false;
                }

                // Reached only after the emptiness and length checks pass; the raw field text goes
                // to AppLogger.isValidCardNumber.
                if (!AppLogger.isValidCardNumber(cardNumberInput.getText().toString())) {
                    reportHelper.getClass();
                    DialogHelper.showFinishableDialog(this, getString(R.string.error_name), getString(R.string.payment_error_invalid_card));
                    return false;
                }
                break;
            case "ACH":
                // For ACH, this method checks achRoutingInput and reports
                // payment_error_account_number on failure.
                if (a_2.A(achRoutingInput, "") || achRoutingInput.getText().toString().equals(null)) {
                    reportHelper.getClass();
                    DialogHelper.showFinishableDialog(this, getString(R.string.error_name), getString(R.string.payment_error_account_number));
                    return false;
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Only card payments are checked here; "ACH" and any other method return true straight away.
     */
    public final boolean validateCvcField() {
        // Check CVC format
        if (paymentMethod.equals("card")) {
            if (a_2.A(cardCvcInput, "") || cardCvcInput.getText().toString().equals(null)) {
                reportHelper.getClass();
                DialogHelper.showFinishableDialog(this, getString(R.string.error_name), getString(R.string.payment_error_cvc));
                return false;
            }

            // The value a_2.f gives for the CVC must be 3 or 4, so 2 or 5 fails with the length
            // message.
            if (a_2.f(cardCvcInput) < 3 || a_2.f(cardCvcInput) > 4) {
                reportHelper.getClass();
                DialogHelper.showFinishableDialog(this, getString(R.string.error_name), getString(R.string.payment_error_cvc_length));
                return false;
            }
        }

        return true;
    }

    /**
     * Requires a name from cardNameInput for card payments and from achAccountInput for ACH; both
     * failures use the same payment_error_name message.
     */
    public final boolean validateNameField() {
        // Check name format
        switch (paymentMethod) {
            case "card":
                if (a_2.A(cardNameInput, "") || cardNameInput.getText().toString().equals(null)) {
                    reportHelper.getClass();
                    DialogHelper.showFinishableDialog(this, getString(R.string.error_name), getString(R.string.payment_error_name));
                    return false;
                }
                break;
            case "ACH":
                if (a_2.A(achAccountInput, "") || achAccountInput.getText().toString().equals(null)) {
                    reportHelper.getClass();
                    DialogHelper.showFinishableDialog(this, getString(R.string.error_name), getString(R.string.payment_error_name));
                    return false;
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * For ACH, this checks achAccountHolderInput and reports payment_error_account_holder on
     * failure; every other method passes.
     */
    public final boolean validateAchAccountNumber() {
        // ACH field is required
        if (paymentMethod.equals("ACH")) {
            if (a_2.A(achAccountHolderInput, "") || achAccountHolderInput.getText().toString().equals(null)) {
                reportHelper.getClass();
                DialogHelper.showFinishableDialog(this, getString(R.string.error_name), getString(R.string.payment_error_account_holder));
                return false;
            }
        }

        return true;
    }

    /**
     * For ACH, this checks achAccountTypeInput and reports payment_error_routing_number on
     * failure; every other method passes.
     */
    public final boolean validateAchRoutingNumber() {
        // ACH field is required
        if (paymentMethod.equals("ACH")) {
            if (a_2.A(achAccountTypeInput, "") || achAccountTypeInput.getText().toString().equals(null)) {
                reportHelper.getClass();
                DialogHelper.showFinishableDialog(this, getString(R.string.error_name), getString(R.string.payment_error_routing_number));
                return false;
            }
        }

        return true;
    }
    
    @Override
    public final void onStart() {
        super.onStart();

        Sift.open(this);
        Sift.collect();
        
        // Applies a fixed Intercom bottom padding of 3 each time the screen starts.
        IntercomService.setBottomPadding2(3);
    }
    
    @Override
    public final void onResume() {
        super.onResume();

        // Sift.resume here and Sift.pause in onPause bracket the time the screen is in the
        // foreground.
        Sift.resume(this);
    }
    
    @Override
    public final void onPause() {
        super.onPause();

        Sift.pause();
    }
    

}
