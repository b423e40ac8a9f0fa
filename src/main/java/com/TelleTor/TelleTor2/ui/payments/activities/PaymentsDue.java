/*
 * Shows the charges a renter owes on a chosen apartment and launches PaymentActivity to pay one
 * charge or a selected bundle. onResume wires the views and listeners, then loads the renter's
 * apartments either through ApartmentViewModel or a single database read, picked by feature flag
 * 8. selectApartment resets the charge state and starts three lookups whose answers come back
 * through the callbacks this class implements: setPaymentInformation builds chargeList and the
 * view model's charges, and setLeaseInformation records the lease span. With feature flag 4 on,
 * payCharge and payBundledCharges only go ahead when the payment covers a charge marked as oldest,
 * unless no charge is marked at all. selectedApartment, chargeList, chargesAdapter and viewModel
 * are shared by all of these steps.
 */
package com.TelleTor.TelleTor2.ui.payments.activities;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.applications.CreditReportEnrollmentManager;

import actions.CompleteAction;
import launchers.SignatureLauncher;

import app.listeners.LeaseInfoCallback;

import app.dialog.DialogClickHandler;

import app.callbacks.BaseApplication;
import utils.DateUtils;
import app.callbacks.DialogHelper;
import app.callbacks.FormatConstants;

import app.listeners.AppLogger;
import app.listeners.DataListener;
import app.listeners.PaymentInfoCallback;
import app.listeners.TenantCardCallback;
import app.listeners.TenantDataService;

import com.google.firebase.database.DatabaseReference;

import app.ui.BaseActivity;

import app.preferences.AlarmScheduler;
import app.pages.PageStoreUtils;

import views.ViewUtils;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import app.flags.FeatureFlags;

import intents.PendingIntentFactory;

import utils.MapUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.Home.ApartmentViewModel;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;
import com.TelleTor.TelleTor2.ui.payments.models.DropdownAdapter;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAdapter;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentItem;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.a_2;

import app.callbacks2.TypedDelegate;


import io.sentry.android.core.SentryLogcatAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import app.submissions.TenantCardSubmission;

import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccount;

import org.json.JSONException;
import org.json.JSONObject;

import siftscience.android.Sift;

import app.format.BooleanFormatter;

import app.clicks.ActionClickListener;
import app.clicks.ActionClickListener2;
import app.clicks.ActionClickListener3;
import app.clicks.ArticleClickListener;
import app.clicks.ClickDispatcher;
import app.clicks.ClickDispatcher3;
import app.clicks.FirebaseValueListener;
import app.clicks.PaymentsDueClickListener;
import app.clicks.PaymentsDueItemClickListener;
import app.clicks.PaymentsDueObserver;
import app.clicks.PaymentsDueTouchListener;
import app.clicks.PaymentsDueValueListener;
import app.clicks.ReminderValueListener;
import app.clicks.ResultHandler;

import wellador.DuePaymentObserver;
import wellador.DueState;
import wellador.PaymentsDueViewModel;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

public class PaymentsDue extends BaseActivity implements TenantCardCallback, LeaseInfoCallback, PaymentInfoCallback, app.payments.ChargeSetupCallback {

    public DialogHelper dialogHelper;

    public TenantDataService tenantDataService;

    public Button addPaymentMethodButton;
    public Button payButton;
    public CreditReportEnrollmentManager enrollmentManager;
    public PaymentsDueViewModel viewModel;
    public Button rentReportingButton;
    public ListView chargesList;
    /**
     * Passed to every PaymentAdapter this class builds, and chooses which oldest-charge warning
     * showOldestChargeWarning shows.
     */
    public boolean showAll = true;
    /**
     * leaseStart and leaseEnd are only written by setLeaseInformation; both stay 0 until a lease
     * lookup answers.
     */
    public long leaseStart = 0;
    public long leaseEnd = 0;
    public long unused = 0;
    public RelativeLayout rootLayout;
    public View backgroundView;
    public Button primaryButton;
    public EditText addressField;
    public LinearLayout emptyStateLayout;
    public Button secondaryButton;
    public LinearLayout bottomBarLayout;
    public Button thirdButton;
    public Button helpButton;
    public String[] statusStrings;
    public TextView infoText;
    public TextView statusText;
    /**
     * Set by setLeaseInformation and cleared near the end of onResume, so it is true only between
     * a lease answer and the next resume.
     */
    public boolean hasLeaseInfo = false;
    public String apartmentId;

    public ApartmentViewModel apartmentViewModel;
    /**
     * Cleared by selectApartment before each rent-reporting lookup, and checked in onResume before
     * the setup prompt is shown.
     */
    public boolean rentReportingChecked = false;
    public boolean isLoaded = false;
    /**
     * Keeps onResume from adding a second observer to resultLiveData each time the activity comes
     * back to the foreground.
     */
    public boolean observersAttached = false;

    public ListView paymentMethodsList; // dropdown
    public DatabaseReference database;
    /**
     * Replaced with a new empty list on every resume before the apartments are fetched, so a
     * refetch never appends to the previous visit's list.
     */
    public ArrayList apartmentList = new ArrayList();
    public ApartmentInfo selectedApartment;
    /**
     * Holds the PaymentItem rows built by setPaymentInformation, and is read by payBundledCharges
     * for the selected rows. resetApartmentSelection replaces the list object rather than emptying
     * it.
     */
    public ArrayList chargeList = new ArrayList();
    public AppLogger logger;
    public String renterId;
    public LinearLayout noApartmentsLayout;
    public TextView learnMoreText;
    public TextView noApartmentsText;
    public WellaDorSubscriptionDetails wellaDorDetails;
    public PaymentAccount accountData;
    public PaymentAdapter chargesAdapter;
    /**
     * Original amount of the rent charge with the earliest due date, set in setPaymentInformation
     * and copied into the apartment's autopay totalAmount.
     */
    public Double oldestChargeAmount;
    public FirebaseUser firebaseUser;

    public Boolean flag = false;

    public FormatConstants paymentHelper;
    /**
     * Two row backgrounds handed to the DropdownAdapter together with statusStrings.
     */
    public final int[] rowBackgrounds = new int[]{R.drawable.border_bottom_grey, R.drawable.border_bottom_green};

    /**
     * Static entry point that switches the screen to the apartment at position. An empty list or
     * an index outside 0..size-1 only logs a warning and leaves the current selection as it is.
     * For example, position 3 with 3 apartments is rejected.
     */
    public static void selectApartment(PaymentsDue activity, int position) {
        if (activity.apartmentList == null || activity.apartmentList.isEmpty()) {
            SentryLogcatAdapter.w("PaymentsDue", "selectApartment: apartmentArrayList is empty. Skipping selection. index=" + position);
            return;
        }

        if (position < 0 || position >= activity.apartmentList.size()) {
            SentryLogcatAdapter.w("PaymentsDue", new StringBuilder("selectApartment: index out of bounds. index=").append(position).append(" size=").append(activity.apartmentList.size()).toString());
            return;
        }

        // Runs before selectedApartment is replaced, so the outgoing apartment loses its account
        // ID, account type and earliest rent date, and the old charge rows leave the list.
        activity.resetApartmentSelection();
        activity.payButton.setEnabled(true);
        activity.payButton.setAlpha(1.0f);
        activity.selectedApartment = (ApartmentInfo) activity.apartmentList.get(position);
        ViewUtils.setText(activity.addressField, activity.selectedApartment.getAddress());
        // Passes the chosen property ID down the allUsers/renterProfiles/renterId/defaultProperty
        // reference chain. loadApartments reads that same path back.
        activity.database.C("allUsers").C("renterProfiles").C(activity.renterId).C("defaultProperty").F(activity.selectedApartment.getPropertyID());
        activity.logger.showDialog(activity, true, true, activity.getString(R.string.error_title), activity.getString(R.string.error_payment_info), null);
        // The activity is handed in as the callback, so the charges arrive in
        // setPaymentInformation.
        activity.logger.fetchPaymentInformation(activity.selectedApartment.getOwnerID(), activity.selectedApartment.getPropertyID(), activity.selectedApartment.getUnitID(), activity, activity);
        // The lease answer arrives in setLeaseInformation, which sets leaseStart, leaseEnd and
        // hasLeaseInfo.
        activity.tenantDataService.fetchLeaseData(activity.selectedApartment.getOwnerID(), activity.selectedApartment.getPropertyID(), activity.selectedApartment.getUnitID(), activity.selectedApartment.getRenterID(), activity);

        if (activity.selectedApartment == null) {
            SentryLogcatAdapter.w("PaymentsDue", "[loadRentReportingStatus] apartmentSelected is null");
        } else {
            // Rent reporting starts unchecked and its button stays disabled until the status
            // lookup below reports back.
            activity.rentReportingChecked = false;
            activity.rentReportingButton.setEnabled(false);

            PaymentsDueViewModel viewModel = activity.viewModel;
            ApartmentInfo selectedApartment = activity.selectedApartment;
            String renterId = activity.renterId;
            MutableLiveData resultLiveData = viewModel.resultLiveData;
            // A state with code 1 is posted before either lookup starts. The PaymentsDueObserver
            // attached in onResume receives it and every state that follows.
            resultLiveData.postValue(new DueState(1, 0L, false, null, null));

            if (selectedApartment == null) {
                resultLiveData.postValue(new DueState(6, 0L, false, activity.getString(2131886833), null));
            } else if (!viewModel.isEnabled) {
                SentryLogcatAdapter.i("PaymentsDueViewModel", "[FF][Credit Boost] \uD83D\uDFE1 Legacy flow - loadRentReportingStatus");
                a_2.h(viewModel.configStore, "creditReporting", "settings", renterId)
                        .C(selectedApartment.getApartmentID()).C("enrollments").orderByKey()
                        .addListenerForSingleValueEvent(new DataListener(viewModel, selectedApartment, activity, activity, renterId, 2));
            } else {
                SentryLogcatAdapter.i("PaymentsDueViewModel", "[FF][Credit Boost] \uD83D\uDFE2 New flow - loadRentReportingStatus");
                MutableLiveData liveData = viewModel.authClient.fetchSubscriptionDetails(selectedApartment, activity);
                DuePaymentObserver observer = new DuePaymentObserver(viewModel, liveData, activity);
                // observeForever is not tied to this activity's lifecycle, so the observer keeps
                // getting values after the activity stops unless it is removed.
                liveData.observeForever(observer);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
        dialogHelper = new DialogHelper();
        paymentHelper = new FormatConstants();
        // Both view models are created with new, so a recreated activity starts from fresh
        // instances and an empty resultLiveData.
        viewModel = new PaymentsDueViewModel();
        apartmentViewModel = new ApartmentViewModel();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SentryLogcatAdapter.d("BroadcastDebug", "Broadcast sent from onDestroy of PaymentsDue");
        // Sent on every destroy, including a destroy caused by a configuration change.
        sendBroadcast(new Intent("FORCE_FETCH_TENANT_INVITE"));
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
    }

    /**
     * Runs on every return to the foreground. It rebuilds the database reference, the helpers, the
     * view bindings, the listeners and the charges adapter, and then refetches the apartment list.
     */
    @Override
    public final void onResume() {
        super.onResume();

        Sift.resume(this);
        this.database = FirebaseDatabase.getInstance().getReference();

        this.logger = new AppLogger();
        this.tenantDataService = new TenantDataService();

        Boolean bool = BaseApplication.DEBUG;

        this.statusStrings = getResources().getStringArray(R.array.payment_statuses);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        this.firebaseUser = currentUser;
        // With no signed-in user, the method redirects to login and finishes. renterId and all
        // view fields keep whatever they held before, and only the Crashlytics log at the end
        // still runs.
        if (currentUser == null) {
            String strN = "getUser: No user is signed in on ".concat(getClass().getSimpleName());
            AppLogger.logError(strN);
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(R.string.error_signed_in_elsewhere), Toast.LENGTH_LONG).show();
        } else {

            this.renterId = currentUser.getUid();

            // layouts
            this.rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
            this.chargesList = (ListView) findViewById(R.id.chargesList);
            this.backgroundView = findViewById(R.id.backgroundView);
            this.addPaymentMethodButton = (Button) findViewById(R.id.addPaymentMethodButton);
            this.paymentMethodsList = (ListView) findViewById(R.id.paymentMethodsList);
            this.primaryButton = (Button) findViewById(R.id.primaryButton);
            this.addressField = (EditText) findViewById(R.id.addressField);
            this.emptyStateLayout = (LinearLayout) findViewById(R.id.charges_empty_state);
            this.emptyStateLayout.setVisibility(View.GONE);
            this.secondaryButton = (Button) findViewById(R.id.secondaryButton);
            this.bottomBarLayout = (LinearLayout) findViewById(R.id.bottom_layout);
            // The bar keeps its space in the layout.
            this.bottomBarLayout.setVisibility(View.INVISIBLE);
            this.thirdButton = (Button) findViewById(R.id.thirdButton);
            this.payButton = (Button) findViewById(R.id.payButton);
            this.rentReportingButton = (Button) findViewById(R.id.rentReportingButton);
            this.helpButton = (Button) findViewById(R.id.help_button);
            this.infoText = (TextView) findViewById(R.id.info_text);
            this.statusText = (TextView) findViewById(R.id.rentReportingStatus);
            this.noApartmentsLayout = (LinearLayout) findViewById(R.id.no_apartments);
            this.learnMoreText = (TextView) findViewById(R.id.learn_more);
            this.noApartmentsText = (TextView) findViewById(R.id.no_apartments_text);

            // resultLiveData is observed with this activity as owner, so one registration covers
            // later resumes; the flag stops duplicates from stacking.
            if (!observersAttached) {
                viewModel.resultLiveData.observe(this, new PaymentsDueObserver(this, 1));
                observersAttached = true;
            }

            // set touch listeners
            this.chargesList.setOnTouchListener(new PaymentsDueTouchListener(this, 0));
            this.rootLayout.setOnTouchListener(new PaymentsDueTouchListener(this, 1));
            this.addressField.setOnClickListener(new PaymentsDueClickListener(this, 0));
            // The adapter is created empty here; the list view shows nothing until
            // setPaymentInformation fills chargeList and assigns it to the adapter.
            this.chargesAdapter = new PaymentAdapter(getApplicationContext(), R.layout.payment_rows, this.showAll);

            this.chargesList.setAdapter(this.chargesAdapter);
            this.primaryButton.setOnClickListener(new PaymentsDueClickListener(this, 1));
            this.secondaryButton.setOnClickListener(new PaymentsDueClickListener(this, 2));
            this.thirdButton.setOnClickListener(new PaymentsDueClickListener(this, 3));

            // set payment listeners
            this.payButton.setOnClickListener(new ActionClickListener3(this, 19));
            this.helpButton.setOnClickListener(new ClickDispatcher3(this, 17));
            this.rentReportingButton.setOnClickListener(new ActionClickListener(this, 19));

            // set button listeners
            this.addPaymentMethodButton.setOnClickListener(new ClickDispatcher(this, 22));
            this.backgroundView.setOnClickListener(new ActionClickListener2(this, 19));

            DropdownAdapter dropdownAdapter = new DropdownAdapter(this, this.statusStrings, rowBackgrounds);
            this.paymentMethodsList.setAdapter(dropdownAdapter);
            this.paymentMethodsList.setOnItemClickListener(new PaymentsDueItemClickListener(this, 0));
            this.chargesList.setOnItemClickListener(new PaymentsDueItemClickListener(this, 1));
            this.learnMoreText.setOnClickListener(new ArticleClickListener(0));

            // Stays disabled until loadApartments finds at least one apartment.
            this.addressField.setEnabled(false);
            ViewUtils.setText(this.addressField, getString(R.string.info_pay_rent));
            this.logger.showDialog(this, true, true, getString(R.string.error_title), getString(R.string.error_payment_method), null);

            this.apartmentList = new ArrayList();

            // Feature flag 8 picks the apartment source: ApartmentViewModel's fetch observed by
            // PaymentsDueObserver(this, 0), or one read of the renter's apartmentsRented node
            // handled by PaymentsDueValueListener(this, 1).
            if (FeatureFlags.isEnabled(8)) {
                apartmentViewModel.fetchAndFillApartments(this, this).observe(this, new PaymentsDueObserver(this, 0));
            } else {
                this.database.C("allUsers").C("renterProfiles").C(this.renterId).C("apartmentsRented").addListenerForSingleValueEvent(new PaymentsDueValueListener(this, 1));
            }

            getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            // The setup prompt appears only when AlarmScheduler reports availability, rent
            // reporting is unchecked and lease info is present. Lease data arrives after
            // onResume returns, so the prompt reads what the last visit's lookup left.
            if (AlarmScheduler.isAvailable(this) && !rentReportingChecked && hasLeaseInfo) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.setup_rent_reporting));
                builder.setMessage(getString(R.string.setup_rent_reporting_dialog_info));
                builder.setPositiveButton(getString(2131887914), new DialogClickHandler(this, 6));
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.show();
            }
            // Cleared on each resume once the prompt is decided; setLeaseInformation sets it
            // again when this resume's lease data arrives.
            this.hasLeaseInfo = false;
        }
        // Logged on both branches, including after the no-user redirect.
        FirebaseCrashlytics.getInstance().log("Resumed ".concat(getClass().getSimpleName()));
    }

    /**
     * Needs selectedApartment to be set, because the enrollment manager is built around it. The
     * setup result comes back through TypedDelegate(this, 15).
     */
    public final void loadPaymentData() {
        this.logger.showDialog(this, true, true, getString(R.string.error_title), getString(R.string.error_payment_methods), null);
        this.enrollmentManager = new CreditReportEnrollmentManager(this, this.selectedApartment);
        this.enrollmentManager.enrollCreditReportForSetup(null, null, new TypedDelegate(this, 15));
    }

    /**
     * Sums the selected charges into one payment. The per-charge extras are overwritten on each
     * pass, so the intent carries the description, date and account of the last selected charge.
     * For example, "100.00" plus "25.50" gives chargeAmount "125.50".
     */
    public final void payBundledCharges() {
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<PaymentItem> arrayList2 = new ArrayList<>();
        Intent intent = new Intent(this, PaymentActivity.class);
        double amountDouble = 0.0;
        // chargeList is raw, and every entry is assumed to be a PaymentItem. Any other element
        // would throw ClassCastException here.
        for (PaymentItem paymentItem : (ArrayList<PaymentItem>) this.chargeList) {
            if (paymentItem.isSelected()) {
                arrayList2.add(paymentItem);
                // getAmountDue holds the string formatted in setPaymentInformation, such as
                // "749.50", so it parses; a non-numeric amount would throw NumberFormatException.
                amountDouble = Double.parseDouble(paymentItem.getAmountDue()) + amountDouble;
                arrayList.add(paymentItem.getTransactionId());
                intent.putExtra("paymentMethodActivity", "payment");
                intent.putExtra("chargeDescription", paymentItem.getDescription());
                intent.putExtra("chargeDateDue", paymentItem.getDateDue());
                intent.putExtra("apartment", this.selectedApartment);
                intent.putExtra("paymentAccountTypeForCharge", paymentItem.getPaymentAccountType());
                intent.putExtra("paymentAccountIDForCharge", paymentItem.getPaymentAccountID());
                intent.putExtra("transactionID", paymentItem.getTransactionId());
            }
        }
        // Nothing is selected, so the method only shows a dialog and no activity starts.
        if (arrayList.isEmpty()) {
            new AlertDialog.Builder(this).setTitle(getString(R.string.payment_request)).setMessage(getString(R.string.web_view_no_charges_selected)).setPositiveButton(getString(R.string.ok), null).create().show();
            return;
        }

        // With the flag on, the selection has to include a charge marked as oldest,
        // unless no charge at all is marked as oldest.
        boolean includesValidCharge;
        if (FeatureFlags.isEnabled(4)) {
            boolean hasAnyOldestCharge;
            if (!FeatureFlags.isEnabled(4)) {
                hasAnyOldestCharge = true;
            } else {
                // Checked against all loaded charges. If none is marked as oldest, the rule is
                // dropped and any selection passes.
                hasAnyOldestCharge = PaymentsDueViewModel.containsOldestCharge(this.viewModel.charges);
                if (!hasAnyOldestCharge) {
                    SentryLogcatAdapter.d("PaymentsDueViewModel", "[hasAnyOldestCharge] \u26a0\ufe0f No charge marked as oldest.");
                }
            }
            if (hasAnyOldestCharge) {
                // Checked against only the selected charges. At least one of them must be marked
                // as oldest.
                includesValidCharge = PaymentsDueViewModel.containsOldestCharge(arrayList2);
                if (!includesValidCharge) {
                    SentryLogcatAdapter.d("PaymentsDueViewModel", "[includesValidCharge] \u26a0\ufe0f Selection does not include any oldest charge.");
                }
            } else {
                SentryLogcatAdapter.d("PaymentsDueViewModel", "[includesValidCharge] \u26a0\ufe0f Feature ON but no global oldest charge. Allowing all.");
                includesValidCharge = true;
            }
        } else {
            includesValidCharge = true;
        }

        if (includesValidCharge) {
            intent.putExtra("bundlePayments", true);
            // Locale.ENGLISH keeps the decimal point as "." whatever the device locale, so the
            // receiving activity gets a format it can parse.
            intent.putExtra("chargeAmount", String.format(Locale.ENGLISH, "%.2f", amountDouble));
            // Unlike the per-charge extras, this list carries every selected transaction ID.
            intent.putExtra("transactionIDs", arrayList);
            startActivity(intent);
        } else {
            showOldestChargeWarning();
        }
    }

    /**
     * Pays a single charge. With feature flag 4 on and at least one loaded charge marked as
     * oldest, only a charge that is itself marked as oldest may be paid; any other goes to
     * showOldestChargeWarning.
     */
    public final void payCharge(PaymentItem paymentItem) {
        boolean isValidCharge = true;
        if (FeatureFlags.isEnabled(4)) {
            boolean hasAnyOldestCharge;
            if (!FeatureFlags.isEnabled(4)) {
                hasAnyOldestCharge = true;
            } else {
                hasAnyOldestCharge = PaymentsDueViewModel.containsOldestCharge(this.viewModel.charges);
                if (!hasAnyOldestCharge) {
                    SentryLogcatAdapter.d("PaymentsDueViewModel", "[hasAnyOldestCharge] \u26a0\ufe0f No charge marked as oldest.");
                }
            }
            if (!hasAnyOldestCharge) {
                SentryLogcatAdapter.d("PaymentsDueViewModel", "[hasSelectedValidCharge] \u26a0\ufe0f No charges marked as oldest. Allowing any payment.");
            } else {
                isValidCharge = paymentItem.isOldestChargeOrFalse();
            }
        }
        if (isValidCharge) {
            Intent intent = new Intent(this, PaymentActivity.class);
            intent.putExtra("paymentSelected", paymentItem);
            intent.putExtra("paymentMethodActivity", "payment");
            intent.putExtra("chargeDescription", paymentItem.getDescription());
            // The amount is passed as stored, which is already a two-decimal string, so no summing
            // or reformatting is needed here.
            intent.putExtra("chargeAmount", paymentItem.getAmountDue());
            intent.putExtra("chargeDateDue", paymentItem.getDateDue());
            intent.putExtra("apartment", this.selectedApartment);
            intent.putExtra("transactionID", paymentItem.getTransactionId());
            intent.putExtra("paymentAccountTypeForCharge", paymentItem.getPaymentAccountType());
            intent.putExtra("paymentAccountIDForCharge", paymentItem.getPaymentAccountID());
            startActivity(intent);
        } else {
            showOldestChargeWarning();
        }
    }

    /**
     * Reads viewModel.selectedCharge, which setPaymentInformation sets to the last charge it
     * parsed with the oldest flag. With showAll on, the dialog leads to SignatureLauncher with
     * that charge; otherwise it shows the go-back message backed by CompleteAction.
     */
    public final void showOldestChargeWarning() {
        PaymentItem item = this.viewModel.selectedCharge;
        String dateDue = item.getDateDue();
        String dateStr = AppLogger.formatDate(dateDue);
        if (this.showAll) {
            DialogHelper.showMessageDialog(getString(R.string.make_payment), getString(R.string.confirm_oldest_charge, dateStr), this,
                    new SignatureLauncher(10, this, item), getString(R.string.continue_behavior));
        } else {
            DialogHelper.showMessageDialog(getString(R.string.make_payment), getString(R.string.msg_oldest_charge, dateStr),
                    this, new CompleteAction(this, 18), getString(R.string.go_back));
        }
    }

    /**
     * Clears the earliest rent date so that the next setPaymentInformation can seed it again from
     * the first rent charge. chargeList and the adapter are replaced with new objects, so
     * viewModel.charges may still point at the old list until setPaymentInformation reassigns it.
     */
    public final void resetApartmentSelection() {
        ApartmentInfo selectedApartment = this.selectedApartment;
        if (selectedApartment != null) {
            selectedApartment.setPaymentAccountID(null);
            this.selectedApartment.setPaymentAccountType(null);
            this.selectedApartment.setEarliestRentDueDate(null);
        }
        this.oldestChargeAmount = null;
        this.viewModel.selectedCharge = null;
        this.chargeList = new ArrayList();
        this.chargesAdapter = new PaymentAdapter(getApplicationContext(), R.layout.payment_rows, this.showAll);
        this.chargesList.setAdapter(this.chargesAdapter);
    }

    /**
     * An empty list shows the no-apartments layout with the signed-in user's email. firebaseUser
     * is non-null here, because onResume only fetches apartments after a user is found.
     */
    public final void loadApartments() {
        if (this.apartmentList.size() < 1) {
            this.addPaymentMethodButton.setVisibility(View.GONE);
            this.noApartmentsLayout.setVisibility(View.VISIBLE);
            ViewUtils.setText(this.noApartmentsText, getString(R.string.no_apartments_renter, this.firebaseUser.getEmail()));
            this.logger.showDialog(this, false, false, getString(R.string.error_signed_in_elsewhere_title), getString(R.string.error_no_apartments), null);
        } else {
            this.addressField.setEnabled(true);
            // The saved default property is read by PaymentsDueValueListener(this, 0).
            this.database.C("allUsers").C("renterProfiles").C(this.renterId).C("defaultProperty").addListenerForSingleValueEvent(new PaymentsDueValueListener(this, 0));
        }
    }

    @Override
    public final void setLeaseInformation(Long l, Long l2, Boolean bool) {
        this.leaseStart = l.longValue();
        this.leaseEnd = l2.longValue();
        this.hasLeaseInfo = true;
    }

    @Override
    public final void setSubmissionData(TenantCardSubmission tenantCardSubmission) {
    }

    /**
     * Parses a JSON object keyed by transaction ID into PaymentItem rows. Every value must carry
     * description, amountPaid, amountDueOriginally, dateDue, paymentAccountID and
     * paymentAccountType. A missing one throws JSONException, which stops the loop with the rows
     * parsed so far kept. Without a selected apartment that has a non-empty property ID, it only
     * shows errors.
     */
    @Override
    public final void setPaymentInformation(JSONObject jSONObject) {
        Iterator<String> keysIterator;
        resetApartmentSelection();
        ApartmentInfo apartment = this.selectedApartment;
        if (apartment != null && apartment.getPropertyID() != null && !this.selectedApartment.getPropertyID().equals("")) {
            this.logger.showDialog(this, true, true, getString(R.string.error_title), getString(R.string.error_payment_info), null);
            keysIterator = jSONObject.keys();
            this.selectedApartment.setPaymentAccountType("propay");
            try {
                // Empties whatever list viewModel.charges points to, which after
                // resetApartmentSelection is the previous chargeList, not the new one.
                this.viewModel.charges.clear();
                while (true) {
                    if (!keysIterator.hasNext()) {
                        PaymentsDueViewModel paymentsDueViewModel = this.viewModel;
                        ArrayList arrayList = this.chargeList;
                        if (arrayList == null) {
                            arrayList = new ArrayList();
                        }
                        // The loop ends here, when the keys run out, and the view model shares the
                        // very list object the adapter displays.
                        paymentsDueViewModel.charges = arrayList;
                        break;
                    }
                    String keys = keysIterator.next();
                    JSONObject jSONObject2 = jSONObject.getJSONObject(keys);
                    String description = jSONObject2.getString("description");
                    String strN = jSONObject2.getString("amountPaid");
                    String strN2 = jSONObject2.getString("amountDueOriginally");
                    String dateDue = jSONObject2.getString("dateDue");
                    String paymentAccountID = jSONObject2.getString("paymentAccountID");
                    String paymentAccountType = jSONObject2.getString("paymentAccountType");
                    // Missing or non-boolean isOldestCharge counts as false.
                    Boolean isOldestCharge = jSONObject2.optBoolean("isOldestCharge", false);
                    Double dConvertToDouble;
                    try {
                        dConvertToDouble = Double.valueOf(strN2);
                    } catch (Exception conversionError) {
                        new AppLogger();
                        AppLogger.logError("convertToDouble: ");
                        // An unparseable original amount counts as 0.0, so the remaining balance
                        // can come out negative.
                        dConvertToDouble = 0.0;
                    }
                    Double amountPaid;
                    try {
                        amountPaid = Double.valueOf(strN);
                    } catch (Exception conversionError) {
                        new AppLogger();
                        AppLogger.logError("convertToDouble: ");
                        amountPaid = 0.0;
                    }
                    // The remaining balance is the original amount minus the paid amount, to two
                    // decimals. For example, "1200" and "450.5" give "749.50".
                    String str = String.format(Locale.ENGLISH, "%.2f", Double.valueOf(dConvertToDouble.doubleValue() - amountPaid.doubleValue()));
                    PaymentItem paymentItem = new PaymentItem(keys, description, str, dateDue, paymentAccountID, paymentAccountType, isOldestCharge);
                    if (paymentItem.isOldestChargeOrFalse()) {
                        SentryLogcatAdapter.d("PaymentsDue", "[PaymentDue] ✅ Found oldest charge: " + paymentItem);
                        // Later oldest-flagged charges replace earlier ones, so the last one
                        // iterated wins.
                        this.viewModel.selectedCharge = paymentItem;
                    }
                    this.chargeList.add(paymentItem);

                    this.chargesAdapter.list = this.chargeList;
                    // Each charge overwrites the apartment's account ID and type, so the charge
                    // iterated last decides them.
                    this.selectedApartment.setPaymentAccountID(paymentAccountID);
                    this.selectedApartment.setPaymentAccountType(paymentAccountType);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                    Calendar calendar2 = DateUtils.calendar;
                    try {
                        // DateUtils.calendar is shared. If dateDue does not parse as yyyyMMdd, the
                        // calendar keeps the time it held before, and this charge takes the
                        // previous charge's date.
                        calendar2.setTime(simpleDateFormat.parse(dateDue));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar dueCalendar = DateUtils.calendar;
                    long dueTime = dueCalendar.getTimeInMillis();
                    // The first rent charge seeds the earliest date.
                    if (this.selectedApartment.getEarliestRentDueDate() == null && description.contains("Rent")) {
                        this.selectedApartment.setEarliestRentDueDate(dueTime);
                    }
                    // Only descriptions containing "Rent" take part, and the match is
                    // case-sensitive. Because the comparison is <=, a later rent charge with an
                    // equal date also replaces the amount. oldestChargeAmount takes the original
                    // amount, not the remaining balance.
                    if (description.contains("Rent") && dueTime <= this.selectedApartment.getEarliestRentDueDate()) {
                        this.selectedApartment.setEarliestRentDueDate(dueTime);
                        if (strN2.equals("")) {
                            strN2 = "0";
                        }
                        this.oldestChargeAmount = dConvertToDouble;
                        this.selectedApartment.getAutoPay().totalAmount = this.oldestChargeAmount;
                        dueCalendar.get(Calendar.DAY_OF_MONTH);
                    }
                }
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
                // Keeps the rows parsed before the failure, so those charges can still be paid.
                this.viewModel.charges = this.chargeList;
                AppLogger.logException(jSONException);
                this.logger.showDialog(this, true, false, getString(R.string.error_title), getString(R.string.error_no_select), null);
            }
            // getCount reflects the list assigned inside the loop. When no keys are present it is
            // the empty adapter from resetApartmentSelection, and the empty state is shown.
            if (this.chargesAdapter.getCount() != 0) {
                this.emptyStateLayout.setVisibility(View.INVISIBLE);
                this.chargesList.setVisibility(View.VISIBLE);
            } else {
                this.chargesList.setVisibility(View.GONE);
                this.emptyStateLayout.setVisibility(View.VISIBLE);
            }

            this.apartmentId = this.selectedApartment.getApartmentID();
            this.payButton.setEnabled(true);
            this.payButton.setAlpha(1.0f);
            ViewUtils.setText(this.infoText, getString(R.string.info_rent_reporting));
            ViewUtils.setText(this.payButton, getString(R.string.pay_now));
            this.infoText.setTextColor(getResources().getColor(R.color.app_blue));
            // Autopay payments are emptied before PageStoreUtils.fetch, whose answer goes to
            // ResultHandler(this, 0).
            this.selectedApartment.getAutoPay().setPayments(new HashMap());

            PageStoreUtils.fetch(this.selectedApartment, new ResultHandler(this, 0));

            StringBuilder sb = new StringBuilder();
            sb.append("allUsers/renterProfiles/");
            sb.append(this.renterId);
            sb.append("/apartmentsRented/");
            // Builds the path to this apartment's chargeSetupReminderLastSentAt value under the
            // renter's apartmentsRented node.
            String reminderPath = BooleanFormatter.appendAll(sb, this.apartmentId, "/chargeSetupReminderLastSentAt");

            this.database.C(reminderPath).addListenerForSingleValueEvent(new ReminderValueListener(this, 9));
            // Whether a saved payment method pays into this apartment's account (autopay's
            // hasSetUpPaymentMethod); nothing registered this check.
            this.database.C("allUsers").C("renterProfiles").C(this.renterId).C("paymentMethods").addListenerForSingleValueEvent(new FirebaseValueListener(this, 9));

            // Sorting after the loop makes the row order follow due dates, not the order of the
            // JSON keys.
            this.chargesAdapter.sortByDueDate();

            this.logger.showDialog(this, false, false, getString(R.string.error_title), getString(R.string.error_payment_method_info), null);
            return;
        }
        // Reached when no apartment is selected or its property ID is null or empty; no charge
        // rows are built.
        Toast.makeText(this, getString(R.string.error_no_apartment_select), Toast.LENGTH_LONG).show();
        this.logger.showDialog(this, false, false, getString(R.string.error_title), getString(R.string.error_select_apartment), null);
        this.emptyStateLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void setApartmentID(String str) {
    }

    public static final int REQUEST_CODE = 0;
    public long paidUntil;
    public boolean enrolled;
    public boolean paymentMethodVerified;
    public static final int DEFAULT_STATE = 0;
}
