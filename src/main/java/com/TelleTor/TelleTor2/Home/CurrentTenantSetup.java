/*
 * Drives the current-tenant setup screen. It reads the apartment and the completion flags from the
 * launching intent, paints each setup card as done or pending, and wires the cards and opt-out
 * buttons to listener objects that call back into this activity. In onStart it asks
 * TenantDataService for lease data and AppLogger for payment information. Both answer through the
 * callback methods at the bottom, which fill the lease dates and the apartment's payment account
 * and rent amount. onResume then creates a CreditReportEnrollmentManager for the apartment and
 * starts enrollment, and goToCreditReportRent later hands the gathered lease and pricing values to
 * it to build the next screen's intent.
 */
package com.TelleTor.TelleTor2.Home;

import android.app.AlertDialog;
import intents.PendingIntentFactory;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import siftscience.android.Sift;

import com.TelleTor.TelleTor2.R;

import app.applications.CreditReportEnrollmentManager;
import app.callbacks.BaseApplication;
import utils.DateUtils;
import app.callbacks.DialogHelper;
import app.listeners.AppLogger;
import app.listeners.PaymentInfoCallback;
import app.listeners.TenantCardCallback;
import app.listeners.TenantDataService;
import app.submissions.TenantCardSubmission;
import app.ui.BaseActivity;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

/**
 * Onboarding screen where a current tenant sets up a payment method,
 * insurance and rent reporting for their rental.
 */
public class CurrentTenantSetup extends BaseActivity implements TenantCardCallback,
        PaymentInfoCallback {


    /**
     * Created lazily in onResume once an apartment and AppLogger exist.
     * goToCreditReportRent dereferences it, so it must be set before that runs.
     */
    CreditReportEnrollmentManager creditReportingViewModel;
    private RelativeLayout setupPayment;
    private ImageButton insuranceOptOut;
    private RelativeLayout setupInsurance;
    private ImageButton rentReportingOptOut;
    private TextView setupInsuranceText;
    private TextView setupInsuranceContinuedText;
    private TextView setupRentReportingText;
    private TextView setupRentReportingContinuedText;

    RelativeLayout setupRentReporting;

    private Button continueButton;
    private Button closeButton;
    private TextView subTitle;
    private TextView paymentStatusIcon;
    private TextView rentReportingIcon;
    private TextView insuranceStatusIcon;
    private String firebaseCloudFunctionURL;

    DialogHelper alertUtilFunctions;

    /**
     * Each flag starts false and is overwritten by getExtras from the intent; setupViews reads
     * them to decide which cards look finished.
     */
    Boolean completedPaymentMethodSetup = false;
    Boolean completedInsuranceSetup = false;
    Boolean completedRentReportingSetup = false;

    private  BaseApplication environment;
    DatabaseReference ref;
    private AppLogger databaseFunctions;
    ApartmentInfo apartment;
    private TenantDataService databaseService;
    static final String TAG = CurrentTenantSetup.class.getSimpleName();

    /**
     * Stays empty until getExtras reads it; while it is empty, setupViews keeps the layout's
     * default subtitle.
     */
    private String address = "";
    /**
     * Both dates are filled only by setLeaseInformation and are passed unchanged to
     * buildCreditReportIntent, so they are 0 until the lease fetch answers.
     */
    private long leaseStartDate = 0L;
    private long leaseEndDate = 0L;
    Boolean eligibleForRentPaymentTracking = false;
    /**
     * Read from the intent extras; getLong yields 0 when the extra is missing.
     */
    private long enrollmentEndDate;

    /**
     * Filled from the first payment account in setPaymentInformation and copied onto the
     * apartment.
     */
    String paymentAccountID = "";
    String paymentAccountType = "";

    /**
     * goToCreditReportRent calls doubleValue on it, so it must never be null; it is 0.0 unless
     * something assigns it.
     */
    Double amountEnrollCreditReport = 0D;

    /**
     * Starts null and is passed to buildCreditReportIntent as is, so the manager receives null
     * until something assigns it.
     */
    Boolean isShouldChargeOwner = null;
    boolean isEnrolled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, just as onNewIntent hands the intent to the factory before
        // the base class sees it.
        PendingIntentFactory.init(CurrentTenantSetup.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_current_tenant_setup);

        firebaseCloudFunctionURL = BaseApplication.API_URL;

        alertUtilFunctions = new DialogHelper();

        // Views must be looked up before listeners are attached and before setupViews, because
        // both dereference the fields assigned here. getExtras has not run yet at this point, so
        // setupViews sees every flag false and an empty address and only sets the rent-reporting
        // background.
        getReferencesToLayoutObjects();
        setupOnclickListeners();
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent replaces the stored intent so that getExtras, which reads getIntent(), sees
        // the new extras; setupViews then repaints the cards from them.
        PendingIntentFactory.handleNewIntent(CurrentTenantSetup.this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        getExtras();
        setupViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        Sift.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A failure in Sift.resume is recorded to Crashlytics instead of being thrown, so the rest
        // of onResume still runs.
        try {
            Sift.resume(this);
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }

        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Resumed " + getClass().getSimpleName());
        // onStart runs before onResume and normally sets apartment and databaseFunctions. The
        // manager is created once and reused, but enrollment starts again on every resume.
        if (apartment != null){
            if (databaseFunctions != null){
                //setup viewmodel if not setup
                if (creditReportingViewModel == null){
                    creditReportingViewModel = new CreditReportEnrollmentManager(this, apartment);
                }
                enrollCreditReport();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();

        //get references from Firebase
        ref = FirebaseDatabase.getInstance().getReference();

        databaseFunctions = new AppLogger();

        databaseService = new TenantDataService();

        // databaseFunctions is created just above because getExtras passes it along when it reads
        // the address extra.
        getExtras();

        // Lease results arrive through setLeaseInformation. With no apartment, only an error
        // dialog is shown and both fetches are skipped.
        if (apartment != null) {
            //pull lease data from database
            databaseService.fetchLeaseData(apartment.getOwnerID(),
                    apartment.getPropertyID(),  apartment.getUnitID(),
                    apartment.getRenterID(), this);
        } else {
            DialogHelper.showSaveErrorDialog(CurrentTenantSetup.this);
        }

        // Payment details are fetched only while payment setup is unfinished. The activity is
        // passed as both context and callback, and the answer comes back through
        // setPaymentInformation.
        if (!completedPaymentMethodSetup) {
            if (apartment != null) {
                //goes to callback to set data
                databaseFunctions.fetchPaymentInformation(apartment.getOwnerID(),
                        apartment.getPropertyID(), apartment.getUnitID(), this, this);
            }
        }

    }

    /**
     * Title-only dialog; the OK button has no listener, so pressing it just dismisses the dialog.
     */
    public void presentLandLordAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.contact_landlord_for_info));
        builder.setPositiveButton(getResources().getString(R.string.ok), null);
        builder.show();
    }

    /**
     * Does nothing when the intent has no extras. Otherwise each completion flag is overwritten
     * and falls back to false when its extra is absent, so a later intent without a flag clears
     * it. apartment is replaced only when an apartment extra exists, and enrollmentEndDate becomes
     * 0 when its extra is missing.
     */
    public void getExtras() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (intent.hasExtra("apartment")) {
                apartment = (ApartmentInfo) getIntent().getExtras().getSerializable("apartment");
            }

            completedPaymentMethodSetup =
                    intent.getBooleanExtra("completedPaymentMethodSetup", false);
            completedInsuranceSetup = intent.getBooleanExtra("completedInsuranceSetup", false);
            completedRentReportingSetup =
                    intent.getBooleanExtra("completedRentReportingSetup", false);
            address = com.stripe.android.a_2.l(
                intent, "address", databaseFunctions, "");

            enrollmentEndDate = getIntent().getExtras().getLong("enrollmentEndDate");
        }
    }

    public void getReferencesToLayoutObjects() {

        setupPayment = findViewById(R.id.setup_payment);
        setupInsurance = findViewById(R.id.setup_insurance);
        continueButton = findViewById(R.id.continueButton);
        closeButton = findViewById(R.id.closeButton);
        paymentStatusIcon = findViewById(R.id.status_icon_2);
        insuranceStatusIcon = findViewById(R.id.status_icon);
        setupRentReporting = findViewById(R.id.setup_rent_reporting);
        rentReportingIcon = findViewById(R.id.rent_reporting_status_icon);
        subTitle = findViewById(R.id.sub_title);
        insuranceOptOut = findViewById(R.id.insurance_opt_out);
        rentReportingOptOut = findViewById(R.id.rent_reporting_opt_out_button);
        setupRentReportingText = findViewById(R.id.setup_rent_reporting_text);
        setupRentReportingContinuedText =
                findViewById(R.id.setup_rent_reporting_continued);
        rentReportingOptOut = findViewById(R.id.rent_reporting_opt_out_button);
        setupInsuranceText = findViewById(R.id.setup_insurance_text);
        setupInsuranceContinuedText = findViewById(R.id.setup_insurance_text_continued);
    }

    /**
     * Required by the callback interface; this screen ignores the ID.
     */
    @Override
    public void setApartmentID(String aptID) {}

    /**
     * Only moves the insurance and payment cards toward the finished look, so a false flag leaves
     * those cards as they were. Rent reporting is switched both ways.
     */
    public void setupViews() {
        // if an address was found, then show it. If not, continue without it.
        if (!address.equals("")) {
            views.ViewUtils.setText(subTitle, getResources()
                    .getString(R.string.please_complete_the_following_steps_to_add_your_rental_to_your_account_at, address));
        }

        if (completedInsuranceSetup) {
            views.ViewUtils.setText(insuranceStatusIcon, getString(R.string.complete_with_x));
            insuranceStatusIcon.setTextColor(getResources().getColor(R.color.green));
            setupInsurance.setBackground(getDrawable(R.drawable.background_did_not_complete_card_setup));
            insuranceOptOut.setVisibility(View.INVISIBLE);
            views.ViewUtils.setText(setupInsuranceText, getResources().getString(R.string.insurance_complete_desc));
            views.ViewUtils.setText(setupInsuranceContinuedText,
                    getResources().getString(R.string.add_insurance_title_complete));
        }

        if (completedPaymentMethodSetup) {
            views.ViewUtils.setText(paymentStatusIcon, getResources().getString(R.string.complete));
            paymentStatusIcon.setTextColor(getResources().getColor(R.color.green));
            setupPayment.setBackground(getDrawable(R.drawable.background_did_not_complete_card_setup));
        }

        //if complete, mark rent reporting as done and hide the opt out button.
        if (completedRentReportingSetup) {
            views.ViewUtils.setText(rentReportingIcon, getResources().getString(R.string.complete));
            rentReportingIcon.setTextColor(getResources().getColor(R.color.green));
            setupRentReporting.setBackground(getDrawable(R.drawable.background_did_not_complete_card_setup));
            rentReportingOptOut.setVisibility(View.INVISIBLE);
        } else {
            setupRentReporting.setBackground(getDrawable(R.drawable.background_complete_card_setup));
        }
    }

    /**
     * Each listener is given this activity as its only link to the screen's state and methods.
     */
    public void setupOnclickListeners() {

        continueButton.setOnClickListener(new PaymentSetupClickListener(this));

        closeButton.setOnClickListener(new FinishClickListener(this));

        setupPayment.setOnClickListener(new PaymentOnlyClickListener(this));

        setupInsurance.setOnClickListener(new InsuranceClickListener(this));

        insuranceOptOut.setOnClickListener(new InsuranceAlertClickListener(this));
        setupRentReporting.setOnClickListener(new RentReportingClickListener(this));

        rentReportingOptOut.setOnClickListener(new RentReportingAlertClickListener(this));
    }

    /**
     * The rent-reporting card is made unclickable and given the disabled background before the
     * request. If no manager exists, the card is restored at once and nothing is sent. Otherwise
     * the manager is called with two null arguments and reports back through
     * CreditReportEnrollmentCallback; nothing in this method re-enables the card after the request
     * goes out.
     */
    private
    void enrollCreditReport(){
        //disable button
        setupRentReporting.setClickable(false);
        setupRentReporting.setBackground(getDrawable(R.drawable.button_disabled));

        if (creditReportingViewModel == null){
            //Re enable button
            setupRentReporting.setClickable(true);
            setupRentReporting.setBackground(getDrawable(R.drawable.background_complete_card_setup));
            return;
        }

        //try to enroll credit reporting for the apartment
        creditReportingViewModel
                .enrollCreditReportForSetup(null,
                        null,
                        new CreditReportEnrollmentCallback(this));
    }

    /**
     * Logs every input first, then lets the manager build the intent. leaseStartDate and
     * leaseEndDate are still 0 if setLeaseInformation has not answered yet.
     */
    void
    goToCreditReportRent(){
        String log = String.format("[CurrentTenantSetup.goToCreditReportRent] Inputs: leaseStartDate=%s leaseEndDate=%s enrollmentEndDate=%s isEnrolled=%s isShouldChargeOwner=%s amountEnrollCreditReport=%s", leaseStartDate, leaseEndDate, enrollmentEndDate, isEnrolled, isShouldChargeOwner, amountEnrollCreditReport);
        io.sentry.android.core.SentryLogcatAdapter.i(TAG, log);
        Intent intent = creditReportingViewModel
                .buildCreditReportIntent(leaseStartDate, leaseEndDate, enrollmentEndDate, isEnrolled, isShouldChargeOwner, amountEnrollCreditReport.doubleValue());

        startActivity(intent);
    }

    /**
     * Only the Yes button acts, through PreventInsuranceClickListener; Cancel just closes the
     * dialog.
     */
    void
    hideInsuranceAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.telletor_works_with_local_insurance));
        builder.setMessage(
                getResources().getString(R.string.local_insurance_instructions));
        builder.setPositiveButton(getString(R.string.yes),
                new PreventInsuranceClickListener(this));
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * OK hands off to PreventRentReportingDialogListener; Cancel has no listener and only closes
     * the dialog.
     */
    void
    hideRentReportingAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.skip_rent_reporting));
        builder.setPositiveButton(getResources().getString(R.string.ok),
                new PreventRentReportingDialogListener(this));
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * Generic one-button dialog with a title and text supplied by the caller.
     */
    void
    presentAlertMessage(String header, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(header);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok), null);
        builder.show();
    }

    /**
     * Landlord-pays wording for the rent-reporting card; setTextForTenantPaysForWellaDor sets
     * the tenant-pays variant of the same two views.
     */
    void setTextForLandlordPaysForWellaDor(){

        views.ViewUtils.setText(setupRentReportingText,
                getResources().getString(R.string.start_reporting_rent_to_the_credit_bureaus));
        views.ViewUtils.setText(setupRentReportingContinuedText, getResources().getString(R.string.understand));
    }

    void setTextForTenantPaysForWellaDor(){
        views.ViewUtils.setText(setupRentReportingText,
                getResources().getString(R.string.improve_your_credit_score));
        views.ViewUtils.setText(setupRentReportingContinuedText, getResources().getString(R.string.need_your_landlord_consent_first));
    }

    /**
     * Unboxes the Long arguments, so a null startDate or endDate throws NullPointerException. The
     * stored dates later feed goToCreditReportRent.
     */
    @Override
    public
    void setLeaseInformation(Long startDate,
                             Long endDate, Boolean eligibleToStartEnrollment) {
        leaseStartDate = startDate;
        leaseEndDate = endDate;
        eligibleForRentPaymentTracking = eligibleToStartEnrollment;
    }

    /**
     * Only the first key of the JSON object is used, and an empty object changes nothing. The
     * value under that key must be an object with paymentAccountID, paymentAccountType,
     * description, amountDueOriginally and dateDue; getString throws JSONException if any of them
     * is missing.
     */
    @Override
    public
    void setPaymentInformation(JSONObject paymentAccountInformation){

        try {
            Iterator<String> paymentAccountInformationKeys =
                    paymentAccountInformation.keys();

            //for now just use the first one
            if (paymentAccountInformationKeys.hasNext()){

                JSONObject accountInformationJSON =
                    paymentAccountInformation.getJSONObject(
                        paymentAccountInformationKeys.next());

                paymentAccountID = accountInformationJSON.getString("paymentAccountID");
                paymentAccountType = accountInformationJSON.getString("paymentAccountType");

                String description = accountInformationJSON.getString("description");
                String amountDueOriginally =
                        accountInformationJSON.getString("amountDueOriginally");

                //set in apartment object
                apartment.setPaymentAccountID(paymentAccountID);
                apartment.setPaymentAccountType(paymentAccountType);

                String dateDue = accountInformationJSON.getString("dateDue");

                // dateDue is expected as eight digits: year, then month, then day.
                DateFormat formatter = new SimpleDateFormat("yyyyMMdd");

                // DateUtils.calendar is a static shared instance, so its time is overwritten here.
                // If parsing fails, it keeps whatever time it already held, and that time is used
                // below.
                Calendar calendar = DateUtils.calendar;
                try {
                    calendar.setTime(formatter.parse(dateDue));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                long unixTime = DateUtils.calendar.getTimeInMillis();

                // Only a rent charge seeds the earliest date, so the check below then passes for it.
                if (apartment.getEarliestRentDueDate() == null && description.contains("Rent")){
                    apartment.setEarliestRentDueDate(unixTime);
                }

                // For a Rent entry, an empty amount is treated as "0", so autoPay totalAmount
                // becomes 0.0, while "1200.50" gives 1200.5. getAutoPay() must return a non-null
                // object. An entry whose description lacks Rent never changes the date or the
                // amount.
                if (apartment.getEarliestRentDueDate() != null && unixTime <= apartment.getEarliestRentDueDate()){
                    if (description.contains("Rent")){
                        apartment.setEarliestRentDueDate(unixTime);
                        amountDueOriginally =
                                amountDueOriginally.equals("") ? "0" : amountDueOriginally;
                        Double amount = Double.valueOf(amountDueOriginally);
                        apartment.getAutoPay().totalAmount = amount;
                    }
                }
            }
        } catch (JSONException | NumberFormatException e){
            // JSON problems and a rent amount that is no number only produce a generic error
            // dialog. Fields set so far are not reset.
            databaseFunctions
                    .showDialog(
                    this, true, false,
                        getString(R.string.error_title),
                            getString(R.string.error_desc), null);
        }
    }

    /**
     * Required by the callback interface; submission data is ignored on this screen.
     */
    @Override
    public
    void setSubmissionData(TenantCardSubmission tenantCardSubmission) {}
}
