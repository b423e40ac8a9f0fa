/*
 * Builds the hand-entry form for a card or bank account and wires its behavior. onCreate inflates
 * the layout and creates the helpers. If no user is signed in it stops there; otherwise it binds
 * every view field, reads the charge details from the intent extras, and shows the form that
 * matches paymentMethod. It then attaches touch listeners, click listeners and text watchers, and
 * each one is given this activity and an int. The public fields are the state those listeners
 * share through that activity reference, so views must be bound before any listener is attached.
 */
package com.TelleTor.TelleTor2.ui.payments.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccountType;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodType;

import java.util.ArrayList;
import java.util.Arrays;

import app.callbacks.BaseApplication;
import app.callbacks.DialogHelper;
import app.callbacks.FormatConstants;
import app.clicks.ActionClickListener;
import app.clicks.ActionClickListener2;
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher;
import app.clicks.ClickDispatcher2;
import app.clicks.ClickDispatcher3;
import app.clicks.ExpirationTextWatcher;
import app.clicks.ManualEntryTouchListener;
import app.clicks.PaymentManualEntryClickListener;
import app.clicks.ProfileClickDispatcher;
import app.clicks.ClickListener;
import app.listeners.AppLogger;
import app.payment.AmountTextWatcher;
import app.ui.BaseActivity;
import firebase.database.FirebaseDatabaseUtils;
import views.ViewUtils;

/**
 * Entry of a new card or bank account by hand, opened from PaymentActivity for an unsaved method.
 * The paymentType extra picks which of the two forms shows. The pay button saves the method
 * through PaymentMethodSaveListener.
 */
public class PaymentManualEntry extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    public AppLogger logger;
    public DialogHelper dialogHelper;
    public FormatConstants formatter;
    /**
     * This is created with the instance, before onCreate runs, and can never be reassigned.
     */
    public final FirebaseDatabaseUtils validator = new FirebaseDatabaseUtils();
    public String apiBaseUrl;
    /**
     * This is fixed when the instance is constructed and stays the same for the life of this
     * instance. A recreated activity is a new instance, so it gets a new value.
     */
    public String timestamp = String.valueOf(System.currentTimeMillis());

    public ApartmentInfo unitDetails;
    /**
     * The landlord's processor (PaymentAccountType name); it picks the country lists.
     */
    public String paymentProcessor = PaymentAccountType.propay.name();
    /**
     * Like the other charge fields below, this keeps its default when the intent carries no
     * extras.
     */
    public String paymentAccountId = "";
    /**
     * With none, both forms are GONE, because neither visibility check in onCreate matches.
     */
    public PaymentMethodType paymentMethod = PaymentMethodType.none;
    public Double paymentAmount = 0.0;
    public Double feeAmount = 0.0;
    public String transactionID;
    /**
     * This is a raw list, filled from a string-list extra. It is null when that extra is absent.
     */
    public ArrayList transactionIDs;
    public boolean multipleTransactions = false;
    /**
     * This is read from the clock separately from timestamp, so the two strings can differ.
     */
    public String invoiceSuffix = String.valueOf(System.currentTimeMillis());

    public String creditCardExpirationMonth = "";
    public String creditCardExpirationYear = "";
    public int month = 0;
    /**
     * Index 0 is blank, so an index equals its month number, for example 3 gives "03 (March)". A
     * month of 0 maps to the blank entry.
     */
    public ArrayList<String> months = new ArrayList<>(Arrays.asList("", "01 (January)", "02 (February)", "03 (March)", "04 (April)", "05 (May)", "06 (June)", "07 (July)", "08 (August)", "09 (September)", "10 (October)", "11 (November)", "12 (December)"));
    /**
     * Starts at 1 ("checking") so an account type is preselected. Index 0 is only the prompt.
     */
    public int accountTypeSelection = 1;
    public ArrayList<String> accountTypes = new ArrayList<>(Arrays.asList("Select the Account Type", "checking", "savings"));
    /**
     * toArray makes a new array when the class is constructed, so later edits to accountTypes do
     * not reach pickerOptions.
     */
    public String[] pickerOptions = accountTypes.toArray(new String[0]);
    /**
     * This array runs in step with intuitAccountIds: the name at index i goes with the id at index
     * i, so "Canada" pairs with "CA".
     */
    public String[] intuitAccountNames = {"United States", "Canada"};
    public String[] intuitAccountIds = {"US", "CA"};
    public String intuitAccountId = "US";
    /**
     * This single-entry pair is used for any processor other than intuit.
     */
    public String[] accountNames = {"United States"};
    public String[] accountIds = {"US"};
    public String accountId = "US";

    /**
     * The view fields below stay null until onCreate binds them. They remain null if onCreate
     * returns early because no user is signed in.
     */
    public RelativeLayout rootLayout;
    public ScrollView creditCardScrollView;
    public ScrollView achScrollView;
    public EditText nameOnCardInput;
    public EditText cardNumberInput;
    public EditText expirationInput;
    public EditText cvcInput;
    public EditText streetAddressInput;
    public EditText addressLine2Input;
    public EditText cityInput;
    public EditText regionInput;
    public EditText postalCodeInput;
    public EditText accountInput;
    public EditText userEmailInput;
    public EditText userIdInput;
    public EditText nameOnBankAccountField;
    public EditText routingNumberField;
    public EditText accountNumberField;
    public EditText phoneNumberField;
    public EditText pickerField;
    public EditText monthField;
    public Button nameOnCardClearButton;
    public Button cardNumberClearButton;
    public Button expirationClearButton;
    public Button cvcClearButton;
    public Button nameOnBankAccountClearButton;
    public Button routingNumberClearButton;
    public Button accountNumberClearButton;
    public Button phoneNumberClearButton;
    public Button payButton;
    public Button backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below. Otherwise the lookups return
        // null.
        setContentView(R.layout.activity_payment_method);

        apiBaseUrl = BaseApplication.API_URL;
        logger = new AppLogger();
        dialogHelper = new DialogHelper();
        formatter = new FormatConstants();
        // finish alone does not end this method, so the return is needed. Without it, binding and
        // listener setup would still run for a screen with no user.
        if (user == null) {
            AppLogger.log("getUser: No user is signed in in " + getClass().getSimpleName());
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(R.string.no_user_signed_in), Toast.LENGTH_LONG).show();
            return;
        }

        rootLayout = findViewById(R.id.activity_payment_method);
        creditCardScrollView = findViewById(R.id.creditCardScrollView);
        achScrollView = findViewById(R.id.ACHScrollView);
        nameOnCardInput = findViewById(R.id.nameOnCreditCardTextBox);
        cardNumberInput = findViewById(R.id.creditCardNumberTextBox);
        expirationInput = findViewById(R.id.creditCardExpirationTextBox);
        cvcInput = findViewById(R.id.creditCardCVCTextBox);
        streetAddressInput = findViewById(R.id.streetAddressTextBox);
        addressLine2Input = findViewById(R.id.addressLine2TextBox);
        cityInput = findViewById(R.id.cityTextBox);
        regionInput = findViewById(R.id.regionTextBox);
        postalCodeInput = findViewById(R.id.postalCodeTextBox);
        accountInput = findViewById(R.id.countryTextBox);
        userEmailInput = findViewById(R.id.emailTextBox);
        nameOnBankAccountField = findViewById(R.id.nameOnBankAccountTextBox);
        routingNumberField = findViewById(R.id.routingNumberTextBox);
        accountNumberField = findViewById(R.id.accountNumberTextBox);
        phoneNumberField = findViewById(R.id.phoneNumberTextBox);
        pickerField = findViewById(R.id.accountTypeTextBox);
        nameOnCardClearButton = findViewById(R.id.nameOnCreditCardClearButton);
        cardNumberClearButton = findViewById(R.id.creditCardNumberClearButton);
        expirationClearButton = findViewById(R.id.creditCardExpirationClearButton);
        cvcClearButton = findViewById(R.id.creditCardCVCClearButton);
        nameOnBankAccountClearButton = findViewById(R.id.nameOnBankAccountClearButton);
        routingNumberClearButton = findViewById(R.id.routingNumberClearButton);
        accountNumberClearButton = findViewById(R.id.accountNumberClearButton);
        phoneNumberClearButton = findViewById(R.id.phoneNumberClearButton);
        payButton = findViewById(R.id.payButton);
        backButton = findViewById(R.id.backButton);

        Intent intent = getIntent();
        // All extras are read only when a bundle exists. Otherwise every charge field keeps its
        // initial value.
        if (intent.getExtras() != null) {
            unitDetails = (ApartmentInfo) intent.getSerializableExtra("apartment");
            paymentProcessor = com.stripe.android.a_2.l(intent, "paymentAccountTypeForCharge", logger, PaymentAccountType.propay.name());
            paymentAccountId = com.stripe.android.a_2.l(intent, "paymentAccountIDForCharge", logger, "");
            transactionID = intent.getStringExtra("transactionID");
            transactionIDs = intent.getStringArrayListExtra("transactionIDs");
            feeAmount = intent.getDoubleExtra("feeAmount", 0.0);
            // The nested default makes "autopaymentAmount" win, then "autoPayAmount", then 0.0.
            // For example, if only autoPayAmount is 50.0 the result is 50.0, and if both are
            // present the first key's value is used.
            paymentAmount = intent.getDoubleExtra("autopaymentAmount", intent.getDoubleExtra("autoPayAmount", 0.0));
            multipleTransactions = intent.getBooleanExtra("bundlePayments", false);
            // The key check leaves paymentMethod at none when the extra is missing, rather than
            // setting it to null.
            if (intent.hasExtra("paymentType")) {
                paymentMethod = (PaymentMethodType) intent.getSerializableExtra("paymentType");
            }
        }
        // Only the form of the chosen method shows.
        creditCardScrollView.setVisibility(paymentMethod == PaymentMethodType.card ? View.VISIBLE : View.GONE);
        // A card shows only the card form and ACH shows only the bank form. With none, neither
        // form shows.
        achScrollView.setVisibility(paymentMethod == PaymentMethodType.ACH ? View.VISIBLE : View.GONE);
        // With accountTypeSelection at 1, the picker starts out showing "checking".
        ViewUtils.setText(pickerField, accountTypes.get(accountTypeSelection));
        // For intuit, index 0 of intuitAccountNames is shown; any other processor uses
        // accountNames. Both entries at index 0 read "United States".
        ViewUtils.setText(accountInput, paymentProcessor.equals(PaymentAccountType.intuit.name()) ? intuitAccountNames[0] : accountNames[0]);

        // The root and both scroll views share one touch-listener class, and each instance gets
        // its own int.
        rootLayout.setOnTouchListener(new ManualEntryTouchListener(this, 0));
        creditCardScrollView.setOnTouchListener(new ManualEntryTouchListener(this, 1));
        achScrollView.setOnTouchListener(new ManualEntryTouchListener(this, 2));
        // The back, expiration, account-type, country and pay controls share one click-listener
        // class, and each instance gets a different int from 1 to 5.
        backButton.setOnClickListener(new PaymentManualEntryClickListener(this, 5));
        expirationInput.setOnClickListener(new PaymentManualEntryClickListener(this, 1));
        pickerField.setOnClickListener(new PaymentManualEntryClickListener(this, 2));
        accountInput.setOnClickListener(new PaymentManualEntryClickListener(this, 3));
        payButton.setOnClickListener(new PaymentManualEntryClickListener(this, 4));
        // Each clear button gets its own listener class, and every one of them is built with 0.
        nameOnCardClearButton.setOnClickListener(new ClickListener(this, 0));
        cardNumberClearButton.setOnClickListener(new ActionClickListener3(this, 0));
        expirationClearButton.setOnClickListener(new ClickDispatcher3(this, 0));
        cvcClearButton.setOnClickListener(new ActionClickListener(this, 0));
        nameOnBankAccountClearButton.setOnClickListener(new ClickDispatcher(this, 0));
        routingNumberClearButton.setOnClickListener(new ClickDispatcher2(this, 0));
        accountNumberClearButton.setOnClickListener(new ActionClickListener2(this, 0));
        phoneNumberClearButton.setOnClickListener(new ProfileClickDispatcher(this, 0));
        // cardNumberInput gets two watchers, this one and ExpirationTextWatcher(2) below.
        ViewUtils.addTextWatcher(cardNumberInput, new AmountTextWatcher(this));
        // The seven ExpirationTextWatcher instances carry the ints 0 to 6, one per field. The
        // phone and address fields get no watcher.
        ViewUtils.addTextWatcher(expirationInput, new ExpirationTextWatcher(this, 0));
        ViewUtils.addTextWatcher(nameOnCardInput, new ExpirationTextWatcher(this, 1));
        ViewUtils.addTextWatcher(cardNumberInput, new ExpirationTextWatcher(this, 2));
        ViewUtils.addTextWatcher(cvcInput, new ExpirationTextWatcher(this, 3));
        ViewUtils.addTextWatcher(nameOnBankAccountField, new ExpirationTextWatcher(this, 4));
        ViewUtils.addTextWatcher(routingNumberField, new ExpirationTextWatcher(this, 5));
        ViewUtils.addTextWatcher(accountNumberField, new ExpirationTextWatcher(this, 6));
    }
}
