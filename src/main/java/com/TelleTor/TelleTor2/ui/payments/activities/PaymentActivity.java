/*
 * Runs a screen where the signed-in user picks a card or bank (ACH) payment method and pays a
 * charge, or only picks a method in the flows for which AppLogger.matchesPaymentOption holds.
 * onCreate reads the intent extras, builds the default method lists, wires the listeners and asks
 * for a Plaid link token. Each onResume loads the methods once the processor account ID and type
 * are known, taking them from the extras or from the setPaymentInformation callback. Choosing a
 * method goes through onPaymentMethodSelected, which may start Plaid Link, resume verification or
 * check a balance before updateFees redraws the surcharge and button. Plaid results return through
 * onActivityResult to plaidResultHandler, and sessions are written under the user's plaidSessions
 * node. The methods share paymentMethods, selectedIndex and the fee fields, and several of them
 * mutate these on the UI thread.
 */
package com.TelleTor.TelleTor2.ui.payments.activities;

import app.callbacks.BaseApplication;

import app.callbacks.DialogActionClickListener;
import app.callbacks.DialogClickListener;
import app.callbacks.FormatConstants;
import app.callbacks.MultiActionClickListener;
import app.callbacks.MultiTextWatcher;
import app.callbacks.DialogHelper;

import app.listeners.PaymentInfoCallback;
import app.listeners.AppLogger;

import firebase.database.FirebaseDatabaseUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.ui.BaseActivity;

import views.ViewUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.domain.exceptions.AccountMissing;
import com.TelleTor.TelleTor2.ui.invitationcreditboost.activities.InvitationWellaDorActivity;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccount;
import com.TelleTor.TelleTor2.ui.payments.models.VerificationStatus;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccountType;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethod2;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodType;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodPickerAdapter;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentFlowAction;
import com.google.firebase.auth.FirebaseAuth;
import com.plaid.link.Plaid;
import com.plaid.link.configuration.LinkTokenConfiguration;
import com.plaid.link.result.LinkError;
import com.plaid.link.result.LinkErrorCode;
import com.plaid.link.result.LinkExit;
import com.plaid.link.result.LinkExitMetadata;
import com.plaid.link.result.LinkResultHandler;
import com.plaid.link.result.LinkSuccess;
import com.plaid.link.result.LinkSuccessMetadata;

import app.list.FocusTouchListener;
import app.list.ListItemClickHandler;
import app.list.ListItemDialogListener;


import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;


import pl.droidsonroids.gif.GifImageView;

import siftscience.android.Sift;

import app.clicks.DataListener;
import app.clicks.PaymentDialogClickListener;
import app.clicks.PaymentMethodsListener;
import app.clicks.PlaidBalanceCallback;
import app.clicks.PlaidLinkCallback;
import app.clicks.PlaidLinkTokenCallback;
import app.clicks.PlaidAccessTokenCallback;
import app.clicks.PlaidAuthCallback;
import app.clicks.ScreenDataListener;

import wellador.CardFeeViewModel;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUser;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.tasks.TaskDispatcher;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ClickDispatcher;
import app.capture2.PaymentActivityHolder;
import util.ActivityUtils;
import intents.PendingIntentFactory;
import androidx.core.content.ContextCompat;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Implements PaymentInfoCallback so that logger.fetchPaymentInformation in onResume can hand the
 * processor accounts back through setPaymentInformation.
 */
public class PaymentActivity extends BaseActivity implements PaymentInfoCallback {
    public final FirebaseDatabase firebaseInstance = FirebaseDatabase.getInstance();
    public final CardFeeViewModel sessionStore = new CardFeeViewModel();
    public DialogHelper dialogHelper;
    public PaymentMethodPickerAdapter adapter;
    public ListView listView;
    public DatabaseReference database;
    public FormatConstants formatter;
    public FirebaseUser firebaseUser;
    public FirebaseDatabaseUtils paymentHelper;
    public AppLogger logger;
    public TextView titleView;
    public RelativeLayout rootLayout;
    public TextView amountLabel;
    public EditText amountField;
    public Button submitButton;
    public Button cancelButton;
    public TextView infoText;
    public TextView feeText;
    public GifImageView loadingView;
    /**
     * Cleared to null by resetPendingBalance; no shown method reads it.
     */
    public Double pendingBalance;
    /**
     * Parsed from amountField by updateFees, and seeded from the autoPayAmount extra in onCreate;
     * it is added to totalFee for the submit button label.
     */
    public Double paymentAmount;
    public Double cardPercentageFee;
    public Double cardFlatFee;
    public Double achFlatFee;
    public ApartmentInfo apartment;
    public String achMethodName;
    /**
     * Comes from the chargeAmount extra and is written into amountField both in onCreate and in
     * loadPaymentMethods.
     */
    public String chargeAmount = "";
    /**
     * onResume only loads methods directly when this and paymentAccountType are both non-empty;
     * otherwise setPaymentInformation fills both from the fetched JSON.
     */
    public String paymentAccountID = "";
    /**
     * Compared against PaymentAccountType names to choose the method list, the ACH Plaid handling
     * and the fee path.
     */
    public String paymentAccountType = "";
    public String transactionID;
    /**
     * When present and non-empty, its first element becomes transactionID and takes precedence
     * over the single transactionID extra.
     */
    public ArrayList transactionIDs;
    public String autoPayStatus;
    public long earliestRentDueDate;
    /**
     * True disables amountField, so the user cannot edit a bundled amount.
     */
    public Boolean bundlePayments = false;
    public Boolean achFlag = false;
    public String apiUrl;
    public String userID;
    /**
     * Milliseconds since the epoch as a string; refreshed on every onResume.
     */
    public String timestamp = String.valueOf(System.currentTimeMillis());
    /**
     * Index into paymentMethods. loadPaymentMethods resets it to 0, and setSelectedPaymentMethod
     * only changes it after isValidIndex accepts the new value.
     */
    public Integer selectedIndex = 0;
    /**
     * Points at the very list object held in defaultPaymentMethods or cardOnlyPaymentMethods, so
     * addPaymentMethod and addAchPaymentMethod grow that shared list as well.
     */
    public ArrayList paymentMethods;
    public ArrayList cardOnlyPaymentMethods;
    public String selectedPaymentName = "";
    public static final int DEFAULT_INDEX = 0;
    public PaymentFlowAction paymentViewOption = PaymentFlowAction.makePayment;
    public int autoPayDay;
    /**
     * Plaid exit error codes, as JSON strings, for which logPlaidSession offers the plain
     * bank-account entry. It starts empty, and the shown code never adds to it.
     */
    public ArrayList retryableErrorCodes = new ArrayList<>();
    public String chargeDescription = "";
    public String itemID;
    public String accountID;
    public ArrayList defaultPaymentMethods;
    public String methodID;
    /**
     * Read from the fromInvitationFlow extra and false when that extra is absent.
     */
    public boolean fromInvitationFlow = false;

    // Handles the results returned by Plaid Link
    public final LinkResultHandler plaidResultHandler = new LinkResultHandler(
            new PlaidLinkCallback(this, 0),
            new PlaidLinkCallback(this,1)
    );
    public final ArrayList processorNames = new ArrayList(Arrays.asList(PaymentAccountType.intuit.name(), PaymentAccountType.digitzs.name(), PaymentAccountType.propay.name(), PaymentAccountType.stripe.name()));

    public String paymentMethodName = "";
    /**
     * When false, updateFees overwrites the card fee fields with 0, and they stay 0 for later
     * calls as well.
     */
    public Boolean chargeCardFeeToTenant = true;
    /**
     * When false, updateFees overwrites achFlatFee with 0.
     */
    public Boolean chargeACHFeeToTenant = true;
    public Boolean chargeFeeFlag = true;
    /**
     * The surcharge most recently computed by updateFees. It keeps its old value when no valid
     * method is selected.
     */
    public Double totalFee = 0.0;

    /**
     * Selects the method at the given index, then applies the Plaid steps for bank methods. The
     * early return for manual verification skips the final updateFees, although
     * setSelectedPaymentMethod has already called it once.
     */
    public final void onPaymentMethodSelected(int paymentMethod) {
        setSelectedPaymentMethod(paymentMethod);

        // Copies the linked account's IDs into the fields that fetchLinkToken and the Plaid
        // callbacks use later.
        if (getSelectedPaymentMethod().getPlaidAccount() != null) {
            PaymentAccount plaidAccount = getSelectedPaymentMethod().getPlaidAccount();
            accountID = plaidAccount.getAccountID();
            itemID = plaidAccount.getItemID();
            if (plaidAccount.getInstitutionID() != null) {
                String instID = plaidAccount.getInstitutionID();
            }
        }

        // The Plaid path applies only to ACH on the digitzs, propay or stripe processors, and
        // never to the plain entry named achMethodName that addAchPaymentMethod adds. Intuit
        // accounts and card methods skip straight to updateFees.
        if (getSelectedPaymentMethod().getType() == PaymentMethodType.ACH &&
                (paymentAccountType.equals(PaymentAccountType.digitzs.name()) || paymentAccountType.equals(PaymentAccountType.propay.name()) || paymentAccountType.equals(PaymentAccountType.stripe.name())) &&
                !getSelectedPaymentMethod().getName().equals(achMethodName)) {
            // A saved or already linked bank needs a verification or balance step; any other bank
            // method opens Plaid Link with chargeDescription, and openPlaidLink does nothing while
            // that string is empty.
            if (getSelectedPaymentMethod().getIsSaved() || getSelectedPaymentMethod().getPlaidAccount() != null) {
                // Automatic verification is still running, so the user only gets a non-cancelable
                // notice and no balance check happens.
                if (getSelectedPaymentMethod().getPlaidVerificationStatus() == VerificationStatus.pending_automatic_verification) {
                    String title = getString(R.string.verification_in_progress);
                    String message = getString(R.string.verification_in_progress_description);
                    showAlert(title, message);
                } else if (getSelectedPaymentMethod().getPlaidVerificationStatus() == VerificationStatus.pending_manual_verification) {
                    // Manual verification needs a link token for this item. Without an itemID,
                    // control falls through to the balance check below.
                    if (itemID != null) {
                        fetchLinkToken(itemID);
                        AppLogger logger = this.logger;
                        PaymentFlowAction paymentFlowAction = this.paymentViewOption;
                        logger.getClass();
                        if(AppLogger.matchesPaymentOption(paymentFlowAction)) {
                            setLoading(true);
                        }
                        return;
                    }
                }

                // This is reached for verified accounts, and for manual verification without an
                // item ID. checkPlaidBalance returns at once if the balance is already known.
                if (getSelectedPaymentMethod().getPlaidAccount() != null) {
                    PaymentAccount plaidAccount = getSelectedPaymentMethod().getPlaidAccount();
                    accountID = plaidAccount.getAccountID();
                    checkPlaidBalance(plaidAccount, selectedIndex);
                }
            } else {
                openPlaidLink(chargeDescription);
            }
        }
        updateFees();
    }

    /**
     * Rejects an index at or past the end of paymentMethods. It shows an error dialog and logs an
     * event with the index and list, and the previous selection stays in place.
     */
    public final void setSelectedPaymentMethod(int index) {
        if (!isValidIndex(index)) {
            showErrorDialog();
            HashMap<String, Object> params = new HashMap<>();
            params.put("Payment Index", index);
            params.put("Payment Methods", paymentMethods);
            logger.logEvent("Invalid Payment Method selected", params);
            return;
        }
        selectedIndex = index;
        // The adapter highlight must follow selectedIndex, because getSelectedPaymentMethod and
        // updateFees read selectedIndex.
        adapter.selectItem(selectedIndex);
        updateFees();
    }

    /**
     * Replaces both list fields with a fresh card plus ACH pair, so any entries added to the old
     * list are dropped. It then asks whether ACH is allowed without Plaid.
     */
    public final void loadDefaultPaymentMethods() {
        paymentMethods = defaultPaymentMethods = new ArrayList<>(Arrays.asList(
                new PaymentMethod2(getString(R.string.card), PaymentMethodType.card, null, null, false, VerificationStatus.none, null, null, null, PaymentAccountType.none),
                new PaymentMethod2(getString(R.string.ach), PaymentMethodType.ACH, null,null, false, VerificationStatus.none, null, null, null, PaymentAccountType.none)
        ));
        fetchAllowAchWithoutPlaid();
        updatePaymentMethodList(paymentMethods);
    }

    /**
     * Pushes the fee fields to the adapter, then works out the surcharge for the selected method
     * and the amount typed in. It writes the fee label and the submit button label, e.g. "100"
     * with ACH fee 2.5 gives totalFee 2.50 and a button total of 102.50.
     */
    public final void updateFees() {
        adapter.updateACHFlatFee(achFlatFee);
        adapter.updateCardPercentageFee(cardPercentageFee);
        adapter.updateCardFlatFee(cardFlatFee);
        updatePaymentMethodList(paymentMethods);

        AppLogger logger = this.logger;
        PaymentFlowAction paymentFlowAction = this.paymentViewOption;
        logger.getClass();
        // In method-picking flows the amount and fee views are hidden, so only the list refresh
        // above is needed.
        if(AppLogger.matchesPaymentOption(paymentFlowAction)) return;

        // Strips every character except digits and dots, e.g. "$1,250.50" becomes "1250.50". An
        // empty result or a lone "." counts as 0, while "1.2.3" fails to parse.
        String amountString = amountField.getText().toString().replaceAll("[^0-9.]", "");

        try {
            paymentAmount = (amountString.equals("") || amountString.equals(".")) ? 0.0 : Double.parseDouble(amountString);
        } catch (NumberFormatException e) {
            logger = this.logger;
            String userMessage = "userID: " + userID;
            logger.getClass();
            AppLogger.log(userMessage);
            logger = this.logger;
            String detailMessage = "string: " + amountString;
            logger.getClass();
            AppLogger.log(detailMessage);
            HashMap<String, Object> params = new HashMap<>();
            params.put("Payment Amount", amountString);
            logger.logException(e);
            return;
        }
            // Guards the selection again. An out-of-range index makes getSelectedPaymentMethod
            // return null, which leads to the "no payment method selected" alert.
            if (paymentMethods.size() > selectedIndex && getSelectedPaymentMethod() != null) {
                switch (getSelectedPaymentMethod().getType()) {
                    case ACH:
                        if (!chargeACHFeeToTenant) {
                            logger.log("getFees: !chargeACHFeeToTenant in " + getClass().getSimpleName());
                            achFlatFee = 0.0;
                        }
                        // The ACH surcharge is flat and does not depend on the amount.
                        if (achFlatFee != null) {
                            logger.log("setFee: paymentMethodType == ACH in " + getClass().getSimpleName());
                            totalFee = achFlatFee;
                            String feeString = getString(R.string.ach_surcharge_description, String.format(FormatConstants.LOCALE, "%.2f", totalFee));
                        }

                        break;

                    case card:
                        if (!chargeCardFeeToTenant) {
                            logger.log("getFees: !chargeCardFeeToTenant in " + getClass().getSimpleName());
                            cardFlatFee = 0.0;
                            cardPercentageFee = 0.0;
                        }

                        // Both card fee parts must be known before the fee is computed; otherwise
                        // totalFee keeps its previous value.
                        if (cardFlatFee != null && cardPercentageFee != null) {
                            logger.log("setFee: paymentMethodType == card in " + getClass().getSimpleName());

                            // Grossed up so the fee also covers the percentage charged on itself
                            totalFee = (paymentAmount * cardPercentageFee + cardFlatFee) / (1 - cardPercentageFee);
                            // For example, amount 100, percentage 0.03 and flat 0.30 give (3.00 +
                            // 0.30) / 0.97 = 3.402, shown as "3.40".
                            String formattedFee = String.format(FormatConstants.LOCALE,"%.2f", totalFee);
                            // Expresses the grossed-up fee as a percentage of the amount; with the
                            // numbers above, 3.402 / 100 * 100 gives "3.40".
                            String formattedPercentageFee = String.format(FormatConstants.LOCALE,"%.2f", ((totalFee / paymentAmount) * 100));
                            String feeString = getString(R.string.card_surcharge_precent_description, formattedPercentageFee);
                        }

                        break;

                    // Any other method type carries no surcharge.
                    default:
                        logger.log("setFee: paymentMethodType != card && paymentMethodType != ACH in " + getClass().getSimpleName());
                        totalFee = 0.0;
                        break;
                }
            } else {
                // Only an alert is shown here; the labels below still render with the last
                // totalFee.
                String title = getString(R.string.no_payment_method_selected);
                String message = getString(R.string.no_payment_method_selected_description);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.ok), null)
                        .create()
                        .show();
            }

        // Both labels use FormatConstants.LOCALE with two decimals. The button shows the total
        // charge, totalFee plus paymentAmount.
        String formattedTotalFee = String.format(FormatConstants.LOCALE, "%.2f", totalFee);
        String feeString = getString(R.string.surcharge_description, formattedTotalFee);
        ViewUtils.setText(feeText, feeString);
        String buttonString = getString(R.string.payment_submit_button, String.format(FormatConstants.LOCALE, "%.2f", totalFee + paymentAmount));
        ViewUtils.setText(submitButton, buttonString);
    }

    /**
     * Passes the apartment, when there is one, to the invitation activity and returns RESULT_OK
     * before finishing. CLEAR_TOP with SINGLE_TOP reuses an existing instance of that activity on
     * the back stack instead of stacking a new one.
     */
    public final void openInvitationWellaDor() {
        ApartmentInfo apt = this.apartment;

        Intent intent = new Intent(this, InvitationWellaDorActivity.class);
        if (apt != null) {
            intent.putExtra("apartment", apt);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Saved methods show the verification description and all others the generic option text. It
     * needs a valid selection, because getSelectedPaymentMethod can return null.
     */
    public final void updateInfoText() {
        if (getSelectedPaymentMethod().getIsSaved()) {
            String descriptionString = getString(R.string.payment_verification_description);
            ViewUtils.setText(infoText, descriptionString);
        } else {
            ViewUtils.setText(infoText, getString(R.string.payment_option_description));
        }
    }

    /**
     * Posts the change to the UI thread, so database and token callbacks can call it from any
     * thread.
     */
    public final void setLoading(Boolean loading) {
        this.runOnUiThread(new TaskDispatcher(27, this, loading));
    }

    /**
     * Hands the list to the adapter on the UI thread, which keeps it safe to call from Firebase
     * listener callbacks.
     */
    public final void updatePaymentMethodList(ArrayList methods) {
        this.runOnUiThread(() -> adapter.updateRecords(methods));
    }

    /**
     * Inserts into the current list, which is also one of the stored default or card-only lists,
     * then refreshes the adapter.
     */
    public final void addPaymentMethod(int index, PaymentMethod2 method) {
        paymentMethods.add(index, method);
        updatePaymentMethodList(paymentMethods);
    }

    public final void showErrorDialog() {
        DialogHelper.showMessageDialog(getString(R.string.payment_method_error), getString(R.string.payment_method_error_description), this, null);
    }

    /**
     * Adds the plain bank-account entry at the end of the list, once per list: a matching name
     * already present makes the call do nothing. Calling it twice therefore leaves a single entry.
     */
    public final void addAchPaymentMethod() {
        for (int i = 0; i < paymentMethods.size(); i++) {
            if (((PaymentMethod2) paymentMethods.get(i)).getName().equals(achMethodName)) {
                return;
            }
        }
        PaymentMethod2 achMethodObj = new PaymentMethod2(achMethodName, PaymentMethodType.ACH, null,null, false, VerificationStatus.none, null, null, null, PaymentAccountType.none);
        addPaymentMethod(paymentMethods.size(), achMethodObj);
        updatePaymentMethodList(paymentMethods);
    }

    /**
     * Clears the cached balance before switching the loading state.
     */
    public final void resetPendingBalance() {
        pendingBalance = null;
        setLoading(true);
    }

    /**
     * Runs a single read of the renter's allowACHWithoutPlaid setting; the PaymentMethodsListener
     * handles the result.
     */
    public final void fetchAllowAchWithoutPlaid() {
        database.child("allUsers").child("renterProfiles").child(userID).child("settings/allowACHWithoutPlaid").addListenerForSingleValueEvent(new PaymentMethodsListener(this, 1));
    }

    /**
     * Takes the first returned account ID as accountID, then trades the public token for an access
     * token and records the session.
     */
    public final void onPlaidSuccess(LinkSuccess linkSuccess) {
        setLoading(false);
        if (linkSuccess.getMetadata() != null && linkSuccess.getMetadata() != null) {
            LinkSuccessMetadata metaSuccess = linkSuccess.getMetadata();
            if (metaSuccess.getInstitution() != null && ((metaSuccess.getInstitution().getId() != null))) {
                String instID = metaSuccess.getInstitution().getId();
            };
            if (metaSuccess.getAccounts() != null && !metaSuccess.getAccounts().isEmpty()) {
                accountID = metaSuccess.getAccounts().get(0).getId();
            };
        }
        String jsonString = linkSuccess.getMetadata().getMetadataJson();
        exchangePublicToken(linkSuccess.getPublicToken(), jsonString, null);
        logPlaidSession(linkSuccess,null);
    }

    /**
     * Needs an apartment; without one it shows the save error dialog and requests nothing. A
     * freshly refreshed Firebase ID token (forceRefresh true) goes to PlaidLinkTokenCallback with
     * the item, which is null on the call from onCreate.
     */
    public final void fetchLinkToken(String item) {
        if (apartment != null) {
            loadingView.setVisibility(View.VISIBLE);
            firebaseUser.getIdToken(true).addOnCompleteListener(new PlaidLinkTokenCallback(this, item));
        } else {
            DialogHelper.showSaveErrorDialog(this);
        }
    }

    /**
     * Intuit accounts get the card-only list plus the plain bank-account entry, and every other
     * processor gets the default list plus the ACH-without-Plaid check. It then reads the owner's
     * card setting and the renter's saved methods, so apartment must be non-null here.
     */
    public final void loadPaymentMethods() {
        if (paymentAccountType.equals(PaymentAccountType.intuit.name())) {
            paymentMethods = cardOnlyPaymentMethods;
            addAchPaymentMethod();
        } else {
            paymentMethods = defaultPaymentMethods;
            fetchAllowAchWithoutPlaid();
        }
        database.child("allUsers").child("ownerProfiles").child(apartment.getOwnerID()).child("settings/allowCardPayments").addListenerForSingleValueEvent(new ScreenDataListener(this, 9));
        // Resets the selection because the list object may have just changed.
        selectedIndex = 0;

        ViewUtils.setText(amountField, chargeAmount);

        database.child("allUsers").child("renterProfiles").child(userID).child("paymentMethods").addListenerForSingleValueEvent(new PaymentMethodsListener(this, 0));
    }

    /**
     * Shows the loading GIF, then fetches a fresh ID token; PlaidAccessTokenCallback receives the
     * public token, the metadata JSON and the optional method ID.
     */
    public final void exchangePublicToken(String publicToken, String metadata, String selectedPaymentMethodID) {
        loadingView.setVisibility(View.VISIBLE);
        firebaseUser.getIdToken(true).addOnCompleteListener(new PlaidAccessTokenCallback(this, publicToken, metadata, selectedPaymentMethodID));
    }

    /**
     * Gives every result to the Plaid handler, which routes Link outcomes to the two
     * PlaidLinkCallback instances. Results it does not claim are only logged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean isHandled = plaidResultHandler.onActivityResult(requestCode, resultCode, data);

        if (!isHandled) { SentryLogcatAdapter.i("PaymentActivity", "Not handled by the LinkResultHandler"); }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_fragment);
        Window window = this.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.c_17142A));

        apiUrl = BaseApplication.API_URL;

        logger = new AppLogger();
        paymentHelper = new FirebaseDatabaseUtils();
        dialogHelper = new DialogHelper();
        formatter = new FormatConstants();
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            AppLogger controller = this.logger;
            String message = "getUser: No user is signed in in " + this.getClass().getSimpleName();
            controller.getClass();
            AppLogger.log(message);
            AppLogger.redirectToLogin(this);
            this.finish();
            Toast.makeText(this, this.getString(R.string.no_user_signed_in), Toast.LENGTH_LONG).show();
            return;
        }

        userID = firebaseUser.getUid();
        database = firebaseInstance.getReference();

        // Tags Crashlytics reports with the user's ID and email.
        FirebaseCrashlytics.getInstance().setUserId(userID);
        FirebaseCrashlytics.getInstance().setUserEmail(firebaseUser.getEmail());

        achMethodName = getString(R.string.use_bank_account);
        String cardMethod = getString(R.string.card);
        String achMethod = getString(R.string.ach);
        // Builds the two starting lists: card plus ACH for most processors, and card only for
        // intuit.
        paymentMethods = defaultPaymentMethods = new ArrayList<>(Arrays.asList(
                new PaymentMethod2(cardMethod, PaymentMethodType.card, null,null, false, VerificationStatus.none, null, null, null, PaymentAccountType.none),
                new PaymentMethod2(achMethod, PaymentMethodType.ACH, null,null, false, VerificationStatus.none, null, null, null, PaymentAccountType.none)));
        cardOnlyPaymentMethods = new ArrayList<>(Arrays.asList(
                new PaymentMethod2(getString(R.string.card), PaymentMethodType.card, null,null, false, VerificationStatus.none, null, null, null, PaymentAccountType.none)));
        FrameLayout mainLayout = findViewById(R.id.main_content);
        titleView = findViewById(R.id.fragment_title);
        rootLayout = findViewById(R.id.root_layout);
        amountLabel = findViewById(R.id.payment_amount_label);
        amountField = findViewById(R.id.amount_field);
        submitButton = findViewById(R.id.submit_button);
        cancelButton = findViewById(R.id.close_view);
        listView = findViewById(R.id.list_view);
        feeText = findViewById(R.id.fee_text);
        loadingView = findViewById(R.id.loading_gif);
        infoText = findViewById(R.id.additional_info);

        // Extras are read only when the intent has a bundle; otherwise every field keeps its
        // default value.
        Intent intent = this.getIntent();
        if (intent.getExtras() != null) {
            if (intent.hasExtra("bundlePayments")) {
                bundlePayments = intent.getExtras().getBoolean("bundlePayments");
                if (bundlePayments) {
                    amountField.setEnabled(false);
                }
            }
            if (intent.hasExtra("transactionIDs")) {
                transactionIDs = intent.getExtras().getStringArrayList("transactionIDs");
                if (!transactionIDs.isEmpty()) {
                    transactionID = (String) transactionIDs.get(0);
                }
            }
            // The single transactionID extra is used only when the transactionIDs list did not
            // supply one.
            if (intent.hasExtra("transactionID")) {
                if (transactionID == null) {
                    transactionID = com.stripe.android.a_2.l(intent, "transactionID", logger, "");
                }
            }
            AppLogger controller = logger;
            String oldString = intent.getExtras().getString("chargeDescription");
            controller.getClass();
            AppLogger.orDefault(oldString, "");
            chargeAmount = com.stripe.android.a_2.l(intent, "chargeAmount", logger, "");
            controller = logger;
            oldString = intent.getExtras().getString("chargeDateDue");
            controller.getClass();
            AppLogger.orDefault(oldString, "");
            // A missing apartment only shows the save error dialog here. Later steps that need it,
            // such as fetchLinkToken and loadPaymentMethods, check it or depend on it.
            if (intent.hasExtra("apartment")) {
                apartment = (ApartmentInfo) intent.getExtras().getSerializable("apartment");
            } else {
                DialogHelper.showSaveErrorDialog(this);
            }
            paymentAccountID = com.stripe.android.a_2.l(intent, "paymentAccountIDForCharge", logger, "");
            paymentAccountType = com.stripe.android.a_2.l(intent, "paymentAccountTypeForCharge", logger, PaymentAccountType.propay.name());
            if (intent.getExtras().containsKey("paymentViewOption")) {
                paymentViewOption = (PaymentFlowAction) intent.getExtras().getSerializable("paymentViewOption");
            }
            earliestRentDueDate = intent.getLongExtra("earliestRentDueDate", 0);
            autoPayDay = intent.getIntExtra("autoPayDay", 0);
            paymentAmount = intent.getDoubleExtra("autoPayAmount", 0.0);
            autoPayStatus = intent.getStringExtra("autoPayStatus");
            fromInvitationFlow = intent.getBooleanExtra("fromInvitationFlow", false);
            ViewUtils.setText(amountField, chargeAmount);
            // A make-payment flow without any transaction ID logs an event and shows an alert. The
            // alert's OK button goes to DialogClickListener.
            if (paymentViewOption == PaymentFlowAction.makePayment) {
                if (transactionID == null || transactionID.isEmpty()) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("Apartment", apartment);
                    params.put("Payment Index", selectedIndex);
                    params.put("Payment Method", paymentMethods);
                    logger.logEvent("No payment was selected", params);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.no_payment_selected))
                            .setMessage(getString(R.string.no_payment_selected_description))
                            .setPositiveButton(getString(R.string.ok), new DialogClickListener(this, 2))
                            .create()
                            .show();
                }
            }
        }

        // Wires cancel, submit, outside-tap focus handling, the amount watcher and list item
        // clicks. performClick fires the root layout's click once.
        cancelButton.setOnClickListener(new ActionClickListener(this, 16));
        submitButton.setOnClickListener(new ClickDispatcher(this, 18));
        rootLayout.setOnTouchListener(new FocusTouchListener(this, 4));
        rootLayout.performClick();
        ViewUtils.addTextWatcher(amountField, new MultiTextWatcher(this, 7));
        Context context = this.getApplicationContext();
        // The adapter holds the same list object as paymentMethods, so later updates through
        // updatePaymentMethodList keep them in step.
        adapter = new PaymentMethodPickerAdapter(context, R.layout.layout_payment_method_item);
        adapter.list = paymentMethods;
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickHandler(this, 8));

        logger.getClass();
        // Method-picking flows hide the amount, label and fee, enable the list, and relabel the
        // submit button as done.
        if (AppLogger.matchesPaymentOption(paymentViewOption)) {
            String titleString = getString(R.string.select_payment_method_description);
            ViewUtils.setText(titleView, titleString);
            amountLabel.setVisibility(View.GONE);
            amountField.setVisibility(View.GONE);
            feeText.setVisibility(View.GONE);
            listView.setEnabled(true);
            String submitString = getString(R.string.done);
            ViewUtils.setText(submitButton, submitString);

        }

        // Requests a link token without an item as soon as the screen is created.
        fetchLinkToken(null);
        // Reads the allowACHWithoutPlaidForErrorCodes node once under globalData/plaid;
        // DataListener handles the result.
        com.stripe.android.a_2.h(database, "globalData", "plaid", "allowACHWithoutPlaidForErrorCodes").addListenerForSingleValueEvent(new DataListener(this, 8));
    }

    /**
     * Keeps Sift's lifecycle paired with the activity: open and collect in onStart, pause here,
     * resume in onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

    /**
     * Reloads payment methods on every resume. A known processor loads them directly; otherwise,
     * with an apartment, the processor is fetched with the list disabled until
     * setPaymentInformation runs. With neither, nothing loads.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);
        FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
        timestamp = String.valueOf(System.currentTimeMillis());
        if (!paymentAccountID.equals("") && !paymentAccountType.equals("")) {
            loadPaymentMethods();
        } else if (apartment != null) {
            loadingView.setVisibility(View.VISIBLE);
            setLoading(false);
            listView.setEnabled(false);
            logger.fetchPaymentInformation(apartment.getOwnerID(), apartment.getPropertyID(), apartment.getUnitID(), this, this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();
    }

    public final void checkPlaidBalance(PaymentAccount plaidAccount, int index) {
        // A balance already present means the check was done, so the method returns at once.
        if ((plaidAccount.getAccountBalance() != null)) { return; }
        try {
            // A linked account without an account ID cannot be checked. It shows the Plaid error
            // dialog offering reconnect or removal, and logs the exception.
            if (plaidAccount.getAccountID() == null) {
                throw new AccountMissing("Balance Check: Plaid account provided by user is missing account ID");
            }
        } catch (AccountMissing e) {
            String errorMessage = getString(R.string.balance_check_description);
            showPlaidErrorDialog(errorMessage, chargeDescription);
            e.printStackTrace();
            logger.logException(e);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        setLoading(false);

        // The balance request goes through PlaidBalanceCallback with the list index, once a fresh
        // ID token is ready.
        firebaseUser.getIdToken(true)
                .addOnCompleteListener(new PlaidBalanceCallback(this, plaidAccount, index));
    }


    /**
     * Shows a progress dialog, then sends the account and item IDs to PlaidAuthCallback with a
     * fresh ID token.
     */
    public final void submitPlaidAccount(String accountID, String itemID) {
        String title = getString(R.string.submit_payment_info);
        logger.showDialog(this, true, true, "",title, null);
        firebaseUser.getIdToken(true)
                .addOnCompleteListener(new PlaidAuthCallback(this, accountID, itemID));
    }

    /**
     * Checks only the upper bound: an index is valid when it is below the list size.
     */
    public final boolean isValidIndex(int index) {
        return paymentMethods.size() > index;
    }

    /**
     * Returns null, instead of throwing, when selectedIndex is past the end of the list.
     */
    public final PaymentMethod2 getSelectedPaymentMethod() {
        return isValidIndex(selectedIndex) ? (PaymentMethod2)paymentMethods.get(selectedIndex) : null;
    }

    /**
     * Only a selected method with an ID can be charged; otherwise a processing error dialog is
     * shown. Otherwise the button is disabled and greyed first, then the progress dialog opens
     * before the token request, so a second tap cannot submit again.
     */
    public final void submitPayment() {
        if (getSelectedPaymentMethod() == null || getSelectedPaymentMethod().getID() == null) {
            String title = getString(R.string.payment_processing_error);
            String message = getString(R.string.payment_processing_error_description);
            DialogHelper.showMessageDialog(title, message, this, null);
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackground(getDrawable(R.drawable.button_inactive));

            Context context = getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            String title = getString(R.string.submitting_payment);
            logger.showDialog(this, true, true, "", title, null);
            String amountString = amountField.getText().toString().replace("$", "");
            // PaymentActivityHolder receives the fresh ID token together with the private "MyPref"
            // preferences and their editor.
            firebaseUser.getIdToken(true).addOnCompleteListener(new PaymentActivityHolder(this, prefs, editor, 1));
        }
    }

    @Override
    public final void setPaymentInformation(JSONObject paymentAccountInformation) {
        loadingView.setVisibility(View.INVISIBLE);
        try {
            Iterator keys = paymentAccountInformation.keys();
            while (true) {
                if (!keys.hasNext()) {
                    break;
                }
                String key = (String) keys.next();
                JSONObject accountObject = paymentAccountInformation.getJSONObject(key);
                paymentAccountID = accountObject.getString("paymentAccountID");
                paymentAccountType = accountObject.getString("paymentAccountType");
            }
            // The list is re-enabled and methods load only after the loop succeeds. A
            // JSONException shows a toast and leaves the list disabled as onResume set it.
            setLoading(true);
            listView.setEnabled(true);
            loadPaymentMethods();
        } catch (JSONException e) {
            Toast.makeText(this, this.getString(R.string.error_fetching_default_payment_method), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Skips the dialog when the activity is finishing or destroyed, so no dialog is shown on a
     * dead window.
     */
    public final void showErrorMessage(String message) {
        if (this.isFinishing()) {
            return;
        }
        String title = getString(R.string.auth_error);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.okay), new DialogActionClickListener(12));
        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.create().show();
        }
    }

    /**
     * Non-cancelable, so the user must press the button, which goes to PaymentDialogClickListener.
     */
    public final void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.okay), new PaymentDialogClickListener(this,0));

        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.create().show();
        }
    }

    /**
     * Asks whether to delete or keep the selected linked account, with its mask in the texts.
     * Delete passes the index to ListItemDialogListener, while keep passes the Link result and
     * itemID to MultiActionClickListener.
     */
    public final void showRemoveAccountDialog(LinkSuccess linkSuccess, int index, String itemID) {
        if (getSelectedPaymentMethod() == null) {
            showErrorDialog();

            HashMap<String, Object> params = new HashMap<>();
            params.put("Apartment", apartment);
            params.put("Index", index);
            params.put("Payment Methods", paymentMethods);
            logger.logEvent("Invalid Payment Method selected", params);
            return;
        }
        String mask = getSelectedPaymentMethod().getMask();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.delete_plaid_account));
        builder.setMessage(getString(R.string.delete_plaid_account_description, mask));
        builder.setPositiveButton(getString(R.string.delete_title, mask), new ListItemDialogListener(this, index, 1));
        builder.setNegativeButton(getString(R.string.keep), new MultiActionClickListener(this,
                linkSuccess,
                itemID));
        builder.show();
    }

    public final void showPlaidErrorDialog(String message, String extra) {
        // Stores the selected method's ID in methodID before the dialog opens. A valid selection
        // is therefore a precondition.
        this.methodID = getSelectedPaymentMethod().getID();

        String okString = getString(R.string.connect_bank_account);
        String removeString = getString(R.string.remove_payment_method);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.payment_processing_error))
                .setMessage(message)
                .setPositiveButton(okString, new MultiActionClickListener(4, this, extra))
                .setNegativeButton(removeString, new DialogActionClickListener(11));
        // The dialog is shown only while ActivityUtils reports the activity as still present.
        if (!ActivityUtils.isActivityGone(this)) {
            builder.create().show();
        }
    }

    /**
     * An empty token opens nothing. Otherwise Plaid Link starts from this activity, and its result
     * arrives through onActivityResult.
     */
    public final void openPlaidLink(String linkTokenJson) {
        int color = this.getResources().getColor(R.color.c_000728);
        if (!linkTokenJson.equals("")) {
            LinkTokenConfiguration configuration = new LinkTokenConfiguration.Builder().token(linkTokenJson).build();
            Plaid.create(this.getApplication(), configuration).open(this);
        }
    }

    /**
     * Writes a record under the user's plaidSessions, keyed by the current time in milliseconds,
     * with one setValue per non-empty field. A success also stores the first account ID, and an
     * exit stores its error code and message.
     */
    public final void logPlaidSession(LinkSuccess linkSuccess, LinkExit linkExit) {
        long timeStamp = System.currentTimeMillis();
        String key = "allUsers/renterProfiles/" + this.userID + "/plaidSessions/" + String.valueOf(timeStamp);

        try {
            String errorCodeJson;
            String errorMessage;
            if (linkSuccess != null) {
                String institutionID = "";
                String institutionName = "";
                String linkSessionID = "";
                String requestID = "";
                if (linkSuccess.getMetadata() != null) {
                    LinkSuccessMetadata metaSuccess = linkSuccess.getMetadata();
                    if (metaSuccess.getInstitution() != null) {
                        if (metaSuccess.getInstitution().getId() != null) {
                            institutionID = metaSuccess.getInstitution().getId();
                        }

                        if (metaSuccess.getInstitution().getName() != null) {
                            institutionName = metaSuccess.getInstitution().getName();
                        }
                    }

                    if (metaSuccess.getLinkSessionId() != null) {
                        linkSessionID = metaSuccess.getLinkSessionId();
                    }

                    // requestID also takes the link session ID, so both children hold the same
                    // value.
                    if (metaSuccess.getLinkSessionId() != null) {
                        requestID = metaSuccess.getLinkSessionId();
                    }
                }

                if (institutionID != null && !institutionID.equals("")) {
                    database.child(key).child("institutionID").setValue(institutionID);
                }

                if (!institutionName.equals("")) {
                    database.child(key).child("institutionName").setValue(institutionName);
                }

                if (!linkSessionID.equals("")) {
                    database.child(key).child("linkSessionID").setValue(linkSessionID);
                }

                if (!requestID.equals("")) {
                    database.child(key).child("requestID").setValue(requestID);
                }

                        String plaidAccountID;
                        if (linkSuccess.getMetadata().getMetadataJson() != null) {
                        String metadataJson = linkSuccess.getMetadata().getMetadataJson();
                        // Parses the metadata JSON and takes the first element of its accounts
                        // array. A missing array or element throws JSONException, which the catch
                        // below logs.
                        Object accountIdJSON = new JSONObject(metadataJson).getJSONArray("accounts").get(0);
                        if (accountIdJSON != null) {
                            JSONObject tokenObject = (JSONObject) (new JSONObject(metadataJson)).getJSONArray("accounts").get(0);

                            if (tokenObject.has("id") && !tokenObject.optString("id").equals("")) {
                                plaidAccountID = tokenObject.getString("id");
                                database.child(key).child("plaidAccountID").setValue(plaidAccountID);
                            }
                        }
                    }
            } else if (linkExit != null) {
                String institutionID = "";
                String institutionName = "";
                String linkSessionID = "";
                        String requestID = "";
                        if (linkExit.getMetadata() != null) {
                            LinkExitMetadata metaExit = linkExit.getMetadata();
                            if (metaExit.getInstitution() != null) {
                                if (metaExit.getInstitution().getId() != null) {
                                    institutionID = metaExit.getInstitution().getId();
                                }

                                if (metaExit.getInstitution().getName() != null) {
                                    institutionName = metaExit.getInstitution().getName();
                                }
                            }

                            if (metaExit.getLinkSessionId() != null) {
                                linkSessionID = metaExit.getLinkSessionId();
                            }

                            if (metaExit.getLinkSessionId() != null) {
                                requestID = metaExit.getLinkSessionId();
                            }
                        }

                if (institutionID != null && !institutionID.equals("")) {
                            database.child(key).child("institutionID").setValue(institutionID);
                }

                if (!institutionName.equals("")) {
                            database.child(key).child("institutionName").setValue(institutionName);
                }

                if (!linkSessionID.equals("")) {
                            database.child(key).child("linkSessionID").setValue(linkSessionID);
                }

                if (!requestID.equals("")) {
                            database.child(key).child("requestID").setValue(requestID);
                }

                LinkError linkError;
                if (linkExit.getError() != null && (linkError = linkExit.getError()) != null) {
                    LinkErrorCode errorCode;
                            // Stores the exit error code as JSON. Codes listed in
                            // retryableErrorCodes add the plain bank-account entry and explain
                            // that the user may retry.
                            if (linkError.getErrorCode() != null && (errorCode = linkError.getErrorCode()) != null && !errorCode.getJson().equals("")) {
                                errorCodeJson = errorCode.getJson();
                        database.child(key).child("errorCode").setValue(errorCodeJson);
                                if (retryableErrorCodes.contains(errorCodeJson)) {
                            addAchPaymentMethod();
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(this.getString(R.string.retriable_error_title));
                            builder.setMessage(this.getString(R.string.retriable_error_description));
                            builder.setPositiveButton(this.getString(R.string.okay), new PaymentDialogClickListener(this, 1));
                            builder.show();
                        }
                    }

                            // A non-empty error message is logged and stored next to the error
                            // code.
                            if (linkError.getErrorMessage() != null && (errorMessage = linkError.getErrorMessage()) != null && !errorMessage.equals("")) {
                        this.logger.log(errorMessage);
                        database.child(key).child("errorMessage").setValue(errorMessage);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            logger.logException(e);
        }
    }

    /**
     * Defaults to false; no shown method sets it.
     */
    public Boolean allowAchWithoutPlaid = false;

    public static final int REQUEST_CODE = 0;
    /** The Plaid verification status of the account last linked ("" when the response had none). */
    public String chargeDueDate = "";

    /**
     * The globalData node holding the fees of this screen's processor: digitzs and intuit have
     * their own, any other processor reads the global fees.
     */
    public final String getFeesPath() {
        // For example, "intuit" returns "intuit" and "stripe" returns "".
        if (paymentAccountType.equals(PaymentAccountType.digitzs.name()) || paymentAccountType.equals(PaymentAccountType.intuit.name()))
            return paymentAccountType;
        return "";
    }
}
