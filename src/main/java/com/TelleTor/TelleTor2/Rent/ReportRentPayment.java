/*
 * Collects card or bank (ACH) details for a rent-reporting enrollment and shows the price of the
 * chosen plan. onCreate checks for a signed-in user, binds every view, restores payment fields,
 * apartment and plan from the launching intent, then attaches listeners from the reporting
 * package; each listener gets this activity and works through its public fields. After wiring, it
 * sets which payment panel is visible, asks PlanPriceRetriever for the plan price through a
 * PlanPriceCallback, and writes fixed plan labels. The validate methods check only the fields of
 * the current paymentMethod, show an alert and return false at the first failure, so callers can
 * chain them.
 */
package com.TelleTor.TelleTor2.Rent;

import app.callbacks.BaseApplication;

import android.content.Intent;
import android.graphics.Color;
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
import com.google.android.gms.internal.firebase_auth_api.b_2;
import com.google.android.gms.internal.firebase_auth_api.d_2;
import com.google.firebase.auth.FirebaseAuth;
import com.heapanalytics.android.internal.HeapInternal;

import base.BaseActivity;

import intents.IntentExtras;

import checks.TextFieldChecks;

import core.BuildFlags;
import core.TokenVerifier;
import core.PaymentDetails;

import events.EventTrackerFactory;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import pricing.PlanPriceRetriever;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.firebase.auth.FirebaseUser;

import app.listeners.AppLogger;

import siftscience.android.Sift;

import reporting.AccountNumberClearListener;
import reporting.AccountTypeClickListener;
import reporting.AccountTypeTextWatcher;
import reporting.AchLayoutTouchListener;
import reporting.AchScrollTouchListener;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import reporting.BackClickListener;
import reporting.CreditCardCvcClearListener;
import reporting.CreditCardCvcTextWatcher;
import reporting.CreditCardExpirationClearListener;
import reporting.CreditCardExpirationClickListener;
import reporting.CreditCardExpirationTextWatcher;
import reporting.CreditCardLayoutTouchListener;
import reporting.CreditCardNumberClearListener;
import reporting.CreditCardNumberTextWatcher;
import reporting.CreditCardScrollTouchListener;
import reporting.NameOnBankAccountClearListener;
import reporting.NameOnBankAccountTextWatcher;
import reporting.NameOnCreditCardClearListener;
import reporting.NameOnCreditCardTextWatcher;
import reporting.PayClickListener;
import reporting.PaymentMethodClickListener;
import reporting.PaymentMethodTextWatcher;
import reporting.PhoneNumberClearListener;
import reporting.PhoneNumberTextWatcher;
import reporting.PlanPriceCallback;
import reporting.RootLayoutTouchListener;
import reporting.RoutingNumberClearListener;
import reporting.RoutingNumberTextWatcher;

public class ReportRentPayment extends BaseActivity {

    public RelativeLayout rootLayout;

    public Button payButton;
    public Button backButton;

    public EditText paymentMethodTextBox;
    public EditText accountTypeTextBox;
    public EditText nameOnBankAccountTextBox;
    public EditText accountNumberTextBox;
    public EditText routingNumberTextBox;
    public EditText phoneNumberTextBox;
    public EditText nameOnCreditCardTextBox;
    public EditText creditCardNumberTextBox;
    public EditText creditCardExpirationTextBox;
    public EditText creditCardCVCTextBox;
    public EditText creditCardPostalCodeTextBox;
    public ScrollView creditCardScrollView;
    public ScrollView achScrollView;
    public LinearLayout creditCardLinearLayout;
    public LinearLayout achLinearLayout;

    public Button nameOnBankAccountClearButton;
    public Button accountNumberClearButton;
    public Button routingNumberClearButton;
    public Button phoneNumberClearButton;
    public Button nameOnCreditCardClearButton;
    public Button creditCardNumberClearButton;
    public Button creditCardExpirationClearButton;
    public Button creditCardCVCClearButton;
    public PaymentDetails paymentDetails;
    public TextView enrollmentSummary;
    public TextView enrollmentPlanText;
    public TextView savePercentageText;
    public TextView bestValueText;


    public AppLogger errorReporter;

    public TokenVerifier formState = new TokenVerifier();

    /**
     * Restored from the "enrollForPriorRent" extra; stays false when that extra is absent.
     */
    public boolean enrollForPriorRent = false;
    /**
     * Used when there are no extras or no "enrollmentPlan" extra; it matches the case the
     * plan-label switch in onCreate falls back to.
     */
    public String enrollmentPlan = "entireLease";



    public Double amount = (double) 0;

    public int pendingCount = 0;
    public FirebaseUser currentUser;
    public long lastTapTime = 0;
    public long lastEventTime = 0;
    public String userId;
    public String apiBaseUrl;
    public ApartmentInfo apartment;

    public ReportRentPayment() {
        String.valueOf(System.currentTimeMillis());
    }

    /**
     * Static and given the activity explicitly, so it can be called with any instance. It always
     * sends creditReportingActive as true and reads enrollmentPlan at call time, so it reflects
     * whatever plan is set when it runs.
     */
    public static void updateCreditReportingAttributes(ReportRentPayment self) {
        // Mirror the selected credit reporting plan in Intercom
        UserAttributes attributes = new UserAttributes.Builder()
                .withCustomAttribute("creditReportingActive", Boolean.TRUE)
                .withCustomAttribute("creditReportingPaymentPlan", self.enrollmentPlan)
                .build();

        Intercom.client().updateUser(attributes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        // Unlike the user check in ReportRentCovered, the layout is inflated before the check, so
        // it exists even on the redirect path.
        setContentView(R.layout.activity_report_rent_payment);
        errorReporter = new AppLogger();

        paymentDetails = new PaymentDetails();



        Boolean isLive = BuildFlags.isLive;
        apiBaseUrl = BaseApplication.API_URL;


        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Returning here comes before any view binding or listener setup. Because finish() is
        // called inside onCreate, Android skips onStart, onResume and onPause for this instance.
        if (currentUser == null) {
            errorReporter.logError("getUser: No user is signed in on " + this.getClass().getSimpleName());
            errorReporter.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't " +
                    "be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }

        userId = currentUser.g0();
        RemoteSettings.fetch("rentReportingMonthlyFee");

        //define ui element objects
        TextView titleTextView = (TextView) this.findViewById(R.id.titleTextView);
        TextView descriptionTextView = (TextView) this.findViewById(R.id.descriptionTextView);
        Button helpButton = (Button) this.findViewById(R.id.helpButton);
        findViewById(R.id.termsAndConditionsCard);
        rootLayout = (RelativeLayout) this.findViewById(R.id.activity_tenant_report_rent_payment);
        paymentMethodTextBox = (EditText) this.findViewById(R.id.paymentMethodTextBox);
        accountTypeTextBox = (EditText) this.findViewById(R.id.accountTypeTextBox);
        EditText amountTextBox = (EditText) this.findViewById(R.id.amountTextBox);
        nameOnBankAccountTextBox = (EditText) this.findViewById(R.id.nameOnBankAccountTextBox);
        accountNumberTextBox = (EditText) this.findViewById(R.id.accountNumberTextBox);
        routingNumberTextBox = (EditText) this.findViewById(R.id.routingNumberTextBox);
        phoneNumberTextBox = (EditText) this.findViewById(R.id.phoneNumberTextBox);
        nameOnCreditCardTextBox = (EditText) this.findViewById(R.id.nameOnCreditCardTextBox);
        creditCardNumberTextBox = (EditText) this.findViewById(R.id.creditCardNumberTextBox);
        creditCardExpirationTextBox = (EditText) this.findViewById(R.id.creditCardExpirationTextBox);
        creditCardCVCTextBox = (EditText) this.findViewById(R.id.creditCardCVCTextBox);
        creditCardPostalCodeTextBox = (EditText) this.findViewById(R.id.creditCardPostalCodeTextBox);
        creditCardScrollView = (ScrollView)
                this.findViewById(R.id.creditCardScrollView);
        achScrollView = (ScrollView)
                this.findViewById(R.id.ACHScrollView);
        creditCardLinearLayout = (LinearLayout)
                this.findViewById(R.id.creditCardLinearLayout);
        achLinearLayout = (LinearLayout) this.findViewById(R.id.ACHLinearLayout);


        payButton = (Button) this.findViewById(R.id.payButton);
        backButton = (Button) this.findViewById(R.id.backButton);

        nameOnBankAccountClearButton = (Button)
                this.findViewById(R.id.nameOnBankAccountClearButton);
        accountNumberClearButton = (Button) this.findViewById(R.id.accountNumberClearButton);
        routingNumberClearButton = (Button) this.findViewById(R.id.routingNumberClearButton);
        phoneNumberClearButton = (Button) this.findViewById(R.id.phoneNumberClearButton);
        nameOnCreditCardClearButton = (Button) this.findViewById(R.id.nameOnCreditCardClearButton);
        creditCardNumberClearButton = (Button)
                this.findViewById(R.id.creditCardNumberClearButton);
        creditCardExpirationClearButton = (Button)
                this.findViewById(R.id.creditCardExpirationClearButton);
        creditCardCVCClearButton = (Button)
                this.findViewById(R.id.creditCardCVCClearButton);
        Button creditCardPostalCodeClearButton = (Button)
                this.findViewById(R.id.creditCardPostalCodeClearButton);
        enrollmentSummary = (TextView) this.findViewById(R.id.enrollmentSummary);
        enrollmentPlanText = (TextView) this.findViewById(R.id.enrollmentPlanText);
        savePercentageText = (TextView) this.findViewById(R.id.savePercentageText);
        bestValueText = (TextView) this.findViewById(R.id.bestValueText);


        Intent intent = getIntent();

        // Without extras, every field keeps its declared default: paymentMethod "card",
        // enrollmentPlan "entireLease", empty card strings, a null apartment, and text boxes and
        // account type as in the layout.
        if (intent.getExtras() != null) {
            // Each read passes a fallback as its last argument. A missing method becomes "card"
            // and missing card details become empty strings.
            this.paymentMethod = IntentExtras.getString(intent, "paymentMethodTypeSelected", errorReporter, "card");
            this.nameOnCreditCard  = IntentExtras.getString(intent, "nameOnCreditCard", errorReporter, "");
            this.creditCardNumber  = IntentExtras.getString(intent, "creditCardNumber", errorReporter, "");
            this.creditCardCVC = IntentExtras.getString(intent, "creditCardCVC", errorReporter, "");

            // Maps the stored method value to its label by position. Example: "card" is found at
            // index 1, so the label is "New Credit Card". A value missing from
            // paymentMethodValues, such as "ACH", gives -1 from indexOf, which is passed to
            // indexOrDefault with 0 as the fallback.
            int paymentMethodIndex = errorReporter.indexOrDefault(Arrays.asList(paymentMethodValues).indexOf(paymentMethod),
                    0);
            String paymentMethodLabel = paymentMethodLabels[paymentMethodIndex];

            paymentMethodTextBox.setText(paymentMethodLabel);
            // accountTypeIndex starts at 1, so this shows "checking"; index 0 holds the prompt
            // text.
            accountTypeTextBox.setText(accountTypes.get(accountTypeIndex));

            nameOnCreditCardTextBox.setText(nameOnCreditCard);
            creditCardNumberTextBox.setText(creditCardNumber);
            creditCardCVCTextBox.setText(creditCardCVC);

            if (intent.hasExtra("apartment")) {
                this.apartment = (ApartmentInfo) intent.getExtras().getSerializable("apartment");
            }

            // Bundle.getBoolean already returns false for a missing key, so the flag is false
            // unless the extra was sent as true.
            this.enrollForPriorRent = errorReporter.booleanOrDefault(intent.getExtras().getBoolean("enrollForPriorRent"), false);
            this.enrollmentPlan = IntentExtras.getString(intent, "enrollmentPlan", errorReporter, "entireLease");
        }


        // Every listener below gets this activity, not copies of its fields. They therefore read
        // and change the same public fields (paymentMethod, text boxes, scroll views) that the
        // validate methods and updatePaymentFieldVisibility use.
        backButton.setOnClickListener(new BackClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
        creditCardScrollView.setOnTouchListener(new CreditCardScrollTouchListener(this));
        achScrollView.setOnTouchListener(new AchScrollTouchListener(this));
        creditCardLinearLayout.setOnTouchListener(new CreditCardLayoutTouchListener(this));
        achLinearLayout.setOnTouchListener(new AchLayoutTouchListener(this));
        rootLayout.setOnTouchListener(new RootLayoutTouchListener(this));
        paymentMethodTextBox.addTextChangedListener(new PaymentMethodTextWatcher(this));
        accountTypeTextBox.addTextChangedListener(new AccountTypeTextWatcher(this));
        creditCardNumberTextBox.addTextChangedListener(new CreditCardNumberTextWatcher(this));
        nameOnCreditCardTextBox.addTextChangedListener(new NameOnCreditCardTextWatcher(this));
        creditCardExpirationTextBox.addTextChangedListener(new CreditCardExpirationTextWatcher(this));
        creditCardCVCTextBox.addTextChangedListener(new CreditCardCvcTextWatcher(this));
        nameOnBankAccountTextBox.addTextChangedListener(new NameOnBankAccountTextWatcher(this));
        routingNumberTextBox.addTextChangedListener(new RoutingNumberTextWatcher(this));
        phoneNumberTextBox.addTextChangedListener(new PhoneNumberTextWatcher(this));
        paymentMethodTextBox.setOnClickListener(new PaymentMethodClickListener(this));
        accountTypeTextBox.setOnClickListener(new AccountTypeClickListener(this));
        creditCardExpirationTextBox.setOnClickListener(new CreditCardExpirationClickListener(this));
        nameOnBankAccountClearButton.setOnClickListener(new NameOnBankAccountClearListener(this));
        accountNumberClearButton.setOnClickListener(new AccountNumberClearListener(this));
        routingNumberClearButton.setOnClickListener(new RoutingNumberClearListener(this));
        phoneNumberClearButton.setOnClickListener(new PhoneNumberClearListener(this));
        nameOnCreditCardClearButton.setOnClickListener(new NameOnCreditCardClearListener(this));
        creditCardNumberClearButton.setOnClickListener(new CreditCardNumberClearListener(this));
        creditCardExpirationClearButton.setOnClickListener(new CreditCardExpirationClearListener(this));
        creditCardCVCClearButton.setOnClickListener(new CreditCardCvcClearListener(this));
        // The postal-code clear button is the only one handled inline, and the postal-code box
        // gets no TextWatcher.
        creditCardPostalCodeClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditCardPostalCodeTextBox.setText("");
            }
        });
        // updatePaymentFieldVisibility on the next line sets both panels again from paymentMethod,
        // so this line only fixes the ACH panel's state before that call.
        achScrollView.setVisibility(View.GONE);
        updatePaymentFieldVisibility();

        EventTrackerFactory.getInstance().start();

        // apartment is null here when the intent carried none, and that null is passed to the
        // retriever.
        PlanPriceRetriever retriever = new PlanPriceRetriever(this, this.apartment);


        String selectedPlan = enrollmentPlan;

        // The price request is issued before the labels below are written, and the callback
        // receives this activity.
        retriever.retrieve(selectedPlan, currentUser, new PlanPriceCallback(this));

        // Update UI elements
        switch (selectedPlan) {
            case "1-month":
                enrollmentPlanText.setText("1-Month Report ($" + "5.99" + "/mo)");
                savePercentageText.setText("pay as you go");
                bestValueText.setVisibility(View.INVISIBLE);
                break;
            case "3-month":
                enrollmentPlanText.setText("3-Month Report ($" + "4.99" + "/mo)");
                savePercentageText.setText("Save 17%");
                bestValueText.setVisibility(View.INVISIBLE);
                break;
            case "entireLease":
            default:
                enrollmentPlanText.setText("Report Entire Lease ($" + "3.99" + "/mo)");
                savePercentageText.setText("Save 34%");
                break;
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();
        // Sets the Intercom bottom padding to 200 on every start, while ReportRentCovered sets it
        // to 0 on resume.
        Intercom.client().setBottomPadding(200);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sift.resume here and Sift.pause in onPause keep Sift's state in step with the activity's
        // foreground time.
        Sift.resume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Sift.pause();
    }

    /**
     * Chooses the name box by paymentMethod: the bank-account name for "ACH", the card name for
     * "card". Either blank check shows the same message, and any other method passes without a
     * check.
     */
    public final boolean validateNameOnAccount() {
        switch (paymentMethod) {
            case "ACH": {
                if (d_2.d(nameOnBankAccountTextBox, "") || TextFieldChecks.textEquals(nameOnBankAccountTextBox, null)) {
                    errorReporter.showAlert("Error", "Please enter name on account", this);
                    return false;
                } else return true;
            }
            case "card": {
                if (d_2.d(nameOnCreditCardTextBox, "") || TextFieldChecks.textEquals(nameOnCreditCardTextBox, null)) {
                    errorReporter.showAlert("Error", "Please enter name on account", this);
                    return false;
                } else return true;
            }
            default:
                return true;
        }
    }

    /**
     * For "card", the checks run in order: blank, then the b_2.b value must lie in 14..19
     * inclusive, then AppLogger.isValidCardNumber on the raw text. Example: a value of 13 fails
     * the range check, and isValidCardNumber is never called. For "ACH", only blankness of the
     * account number is checked.
     */
    public final boolean validatePaymentNumber() {
        switch (paymentMethod) {
            case "ACH": {
                if (d_2.d(accountNumberTextBox, "") || TextFieldChecks.textEquals(accountNumberTextBox, null)) {
                    errorReporter.showAlert("Error", "Please enter account number", this);
                    return false;
                } else return true;
            }
            case "card": {
                if (d_2.d(creditCardNumberTextBox, "") || TextFieldChecks.textEquals(creditCardNumberTextBox, null)) {
                    errorReporter.showAlert("Error", "Please enter credit card number", this);
                    return false;
                } else if ((b_2.b(creditCardNumberTextBox) < 14 || b_2.b(creditCardNumberTextBox) > 19)) {
                    errorReporter.showAlert("Error", "Credit Card number is invalid. " + "(Credit card number must be 14 to 19 digits)", this);
                    return false;
                } else if (!AppLogger.isValidCardNumber(creditCardNumberTextBox.getText().toString())) {
                    errorReporter.showAlert("Error", "Invalid credit card number", this);
                    return false;
                } else return true;
            }
            default:
                return true;
        }
    }

    /**
     * Only "ACH" requires a routing number; "card" and every other method return true at once.
     */
    public final boolean validateRoutingNumber() {
        if (paymentMethod.equals("ACH")) {
            if (d_2.d(routingNumberTextBox, "") || TextFieldChecks.textEquals(routingNumberTextBox, null)) {
                errorReporter.showAlert("Error", "Please enter routing number", this);
                return false;
            } else return true;
        } else return true;
    }

    /**
     * The phone number is required only for "ACH" and has no format or length check here, only the
     * blank check.
     */
    public final boolean validatePhoneNumber() {
        if (paymentMethod.equals("ACH")) {
            if (d_2.d(phoneNumberTextBox, "") || TextFieldChecks.textEquals(phoneNumberTextBox, null)) {
                errorReporter.showAlert("Error", "Please enter phone number", this);
                return false;
            } else return true;
        } else return true;
    }

    /**
     * For "card", a non-blank CVC must give a b_2.b value of 3 or 4. Example: a value of 5 or 2
     * shows the "3 or 4 digits" alert. Other methods skip the check.
     */
    public final boolean validateCvc() {
        if (paymentMethod.equals("card")) {
            if (d_2.d(creditCardCVCTextBox, "") || TextFieldChecks.textEquals(creditCardCVCTextBox, null)) {
                errorReporter.showAlert("Error", "Please enter cvc number", this);
                return false;
            } else if ((b_2.b(creditCardCVCTextBox) < 3 || b_2.b(creditCardCVCTextBox) > 4))
            {
                errorReporter.showAlert("Error", "CVC is invalid. (CVC must be 3 or 4 digits)", this);
                return false;
            } else return true;
        } else return true;
    }


    /**
     * Index 0 is placeholder text. updatePaymentFieldVisibility grays the box while its text
     * equals that entry.
     */
    public String[] paymentMethodLabels = new String[]{"Payment Method", "New Credit Card"};


    /**
     * Index into accountTypes; 0 is the prompt, 1 and 2 are the real account types.
     */
    public int accountTypeIndex = 1;
    public ArrayList<String> accountTypes = new ArrayList<String>(Arrays.asList("Select the Account Type", "checking", "savings"));

    public String nameOnCreditCard = "";
    public String creditCardNumber = "";
    public String creditCardExpiration = "";
    public String postalCode = "";
    public String creditCardCVC = "";
    /**
     * Drives every validate method and the panel switch; the default "card" matches the fallback
     * used when restoring from the intent.
     */
    public String paymentMethod = "card";

    // Payment method values, index-aligned with paymentMethodLabels
    public String[] paymentMethodValues = {"", "card"};

    /**
     * Text colour depends on the box text, while panel visibility depends on paymentMethod, so the
     * two can differ. With the value "" (paired with the placeholder label), both panels and the
     * pay button are hidden. With "card", only the card panel and pay button show. With "ACH",
     * only the bank panel and pay button show.
     */
    public void updatePaymentFieldVisibility() {
        if (paymentMethodTextBox.getText().toString().equals(paymentMethodLabels[0])) {
            paymentMethodTextBox.setTextColor(u2.a_2.getColor(this, R.color.ourGray));
        } else
            paymentMethodTextBox.setTextColor(Color.BLACK);
        switch (paymentMethod) {
            case "ACH":
                creditCardScrollView.setVisibility(View.GONE);
                achScrollView.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                break;
            case "card":
                creditCardScrollView.setVisibility(View.VISIBLE);
                achScrollView.setVisibility(View.GONE);
                payButton.setVisibility(View.VISIBLE);
                break;
            default:
                creditCardScrollView.setVisibility(View.GONE);
                achScrollView.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                break;
        }
    }


}
