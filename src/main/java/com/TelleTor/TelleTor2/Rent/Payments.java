/*
 * Shows the charges due for the renter's selected apartment, with AutoPay and rent-reporting
 * status, and opens the credit-boost screens. onResume checks for a signed-in user, binds every
 * view and listener, and registers ApartmentsListener on the renter's apartmentsRented data.
 * selectApartment then asks AppLogger for lease data and for charges, and this activity is the
 * callback for both requests. onChargesLoaded rebuilds the list, computes each balance, tracks the
 * earliest rent due date and starts the AutoPay, reminder and enrollment queries. The listener
 * classes in the rentals package read and change the public fields, so those fields must be bound
 * before any listener fires.
 */
package com.TelleTor.TelleTor2.Rent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.s;

import com.TelleTor.TelleTor2.R;
import com.fullstory.instrumentation.InstrumentInjector;
import com.google.firebase.auth.FirebaseAuth;
import com.heapanalytics.android.internal.HeapInternal;

import utils.CalendarHolder;
import utils.FeatureFlags;
import utils.Navigator;
import utils.PromptRules;

import wellador.WellaDorRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import charges.AutoPayInfo;
import charges.ChargeQueries;
import charges.MapListener;

import com.google.firebase.auth.FirebaseUser;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.AppLogger;
import helpers.LeaseDatesListener;
import helpers.Trackable;

import callbacks.ChargesListener;
import callbacks.CreditBoostCallback;

import results.CreditBoostResult;

import siftscience.android.Sift;

import rentals.AcknowledgeClickListener;
import rentals.AddressClickListener;
import rentals.Apartment;
import rentals.ApartmentsListener;
import rentals.BackClickListener;
import rentals.BundleClickListener;
import rentals.ChargeItemClickListener;
import rentals.ChargeListener;
import rentals.ChargeSetupReminderListener;
import rentals.CreditPromptYesListener;
import rentals.EnrollmentListener;
import rentals.GreyBackgroundClickListener;
import rentals.MenuAdapter;
import rentals.MenuClickListener;
import rentals.MenuItemClickListener;
import rentals.NotifyLandlordClickListener;
import rentals.PaymentDue;
import rentals.ProviderAdapter;
import rentals.ProviderComparator;
import rentals.ReportRentClickListener;
import rentals.RentChargesTouchListener;
import rentals.RootTouchListener;
import rentals.SetUpAutoPayClickListener;

/**
 * Screen listing the charges due for the selected rented apartment. selectApartment passes this
 * activity as the listener to both AppLogger load calls. Most UI state lives in public fields
 * that the rentals listener classes read and change.
 */
public class Payments extends AppCompatActivity implements LeaseDatesListener, ChargesListener, Trackable {

    public static final int ZERO_INDEX = 0;

    public EditText addressTextField;
    public ListView rentChargesList;
    public Button menuButton;
    public ListView menuDropdown;
    public LinearLayout noChargesLayout;

    public LinearLayout messageSentLayout;
    public Button backButton;
    public Button acknowledgeMessageSentButton;

    public Button setUpAutoPayButton;
    public Button bundlePaymentsButton;
    public Button reportRentButton;
    /**
     * Passed to every ProviderAdapter built here, both in onResume and in resetPaymentState.
     */
    public boolean hasProviderFilter = true;
    public ProviderAdapter providerAdapter;
    public AppLogger dialogHelper;
    public String userId;
    /**
     * Replaced with a new reference on every onResume, before any query in this class uses it.
     */
    public fd.c_2 database;
    public WellaDorRequest wellaDorRequest;
    public String reportingStatus;
    /**
     * Epoch milliseconds, with 0 meaning not known yet; fetchWellaDor forwards all three to
     * ReportRent as extras.
     */
    public long leaseStartDate = 0, leaseEndDate = 0, enrollmentEndDate = 0;
    public FirebaseUser currentUser;

    public RelativeLayout activityRoot;
    public Button notifyLandlordButton;
    public View greyBackground;
    public TextView autoPayStatus;
    public TextView rentReportingStatus;
    public String propertyId;
    /**
     * Set back to Inactive every time charges load.
     */
    public AutoPayInfo.AutoPayStatus autoPayState;

    public Navigator navigator;
    public Apartment selectedApartment;
    /**
     * Only setLeaseDates sets this, and the end of each onResume clears it again.
     */
    public boolean showCreditPrompt = false;
    public boolean promptShown = false;
    public boolean isFetching = false;
    public ArrayList<Apartment> apartments = new ArrayList<>();
    /**
     * resetPaymentState replaces this list rather than clearing it, and onChargesLoaded shares the
     * same instance with providerAdapter.providers.
     */
    public ArrayList<PaymentDue> paymentsDue = new ArrayList<>();
    public String[] menuItems = {"Bundle Payments", "History", "View Payments Methods"};
    public int[] menuIcons = {
            R.drawable.ic_history,
            R.drawable.ic_view_payment_methods
    };

    /**
     * Static and given the activity as an argument. It resets the old payment state before
     * switching apartments, so no rows from the previous apartment survive. position indexes
     * apartments and must be in range, or get throws IndexOutOfBoundsException.
     */
    public static void selectApartment(Payments payments, int position) {
        // Runs before selectedApartment is replaced, so the account fields and earliest due date
        // are cleared on the old apartment, not the new one.
        payments.resetPaymentState();

        payments.setUpAutoPayButton.setEnabled(true);
        payments.setUpAutoPayButton.setAlpha(1f);
        payments.selectedApartment = payments.apartments.get(position);
        HeapInternal.suppress_android_widget_TextView_setText(payments.addressTextField, payments.selectedApartment.name);

        // The path is keyed by userId, which onResume sets; calling this before a user is found
        // uses a null segment.
        payments.database.o("allUsers")
                .o("renterProfiles").o(payments.userId)
                .o("defaultProperty").s(payments.selectedApartment.propertyId);

        // This activity is passed for both callback parameters, and setLeaseDates is where it
        // accepts lease dates.
        payments.dialogHelper.loadApartmentData(
                payments.selectedApartment.ownerId,
                payments.selectedApartment.propertyId,
                payments.selectedApartment.unitId,
                payments,
                payments);
        // The charge result comes back through onChargesLoaded, which resets the list again before
        // filling it.
        payments.dialogHelper.loadChargeData(
                payments.selectedApartment.ownerId,
                payments.selectedApartment.propertyId,
                payments.selectedApartment.unitId,
                payments.selectedApartment.leaseId,
                payments);
    }

    /**
     * The dropdown and the grey overlay are always hidden together; INVISIBLE keeps their layout
     * space.
     */
    public static void hideMenu(Payments payments) {
        payments.menuDropdown.setVisibility(View.INVISIBLE);
        payments.greyBackground.setVisibility(View.INVISIBLE);
    }

    /**
     * Every Activity is a Context, so for any non-null activity the first branch returns the
     * drawable through InstrumentInjector.
     */
    public static Drawable getDrawableCompat(Activity activity, int resId) {
        if (activity instanceof Context) {
            return InstrumentInjector.Resources_getDrawable((Context) activity, resId);
        }
        if ((Object) activity instanceof Resources) {
            return InstrumentInjector.Resources_getDrawable((Resources) (Object) activity, resId);
        }
        return activity.getDrawable(resId);
    }

    /**
     * Rebuilds the charge rows from a JSON object whose keys are charge ids and whose values hold
     * the description, amounts, due date and payment account. The state is reset first, so a
     * second call does not duplicate rows. A missing field makes getString throw, which ends the
     * loop with the rows parsed so far; the rest of the method still runs.
     */
    @Override
    public void onChargesLoaded(JSONObject jsonObject) {
        resetPaymentState();
        final String PROP_AMOUNT_PAID = "amountPaid";
        final String PROP_ORIGINAL_DUE = "amountDueOriginally";
        final String PROP_PAY_PROVIDER = "paymentAccountID";
        final String PROP_PAY_PROVIDER_TYPE = "paymentAccountType";
        final String PROP_DUE_DATE = "dateDue";
        final String PROP_DESCRIPTION = "description";


        // Without a selected apartment or with a blank propertyId, the method returns before
        // reading any JSON, because everything below dereferences selectedApartment.
        if (selectedApartment == null || selectedApartment.propertyId == null || selectedApartment.propertyId.equals("")) {
            Toast.makeText(this, "Select a property", Toast.LENGTH_LONG).show();
            dialogHelper.showDialog(this, false, false, "Close", "Done.");
            noChargesLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // The matching closing showDialog call is the last statement of the method.
        dialogHelper.showDialog(this, true, true, "Close", "Fetching payments due...");

        Iterator<String> keys = jsonObject.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject object = jsonObject.getJSONObject(key);
                String description = object.getString(PROP_DESCRIPTION);
                String amtPaid = object.getString(PROP_AMOUNT_PAID);
                String amtDueOriginally = object.getString(PROP_ORIGINAL_DUE);
                String date = object.getString(PROP_DUE_DATE);
                String paymentAccountID = object.getString(PROP_PAY_PROVIDER);
                String paymentAccountType = object.getString(PROP_PAY_PROVIDER_TYPE);

                // The balance is the original amount minus the amount paid. For example, if
                // parseAmount gives 1200.0 and 450.5, amountDue becomes "749.50"; Locale.ENGLISH
                // keeps the decimal point a dot on any device locale.
                Double amtDueOriginallyParsed = dialogHelper.parseAmount(amtDueOriginally);
                Double amtPaidParsed = dialogHelper.parseAmount(amtPaid);
                String amountDue = String.format(Locale.ENGLISH, "%.2f", amtDueOriginallyParsed - amtPaidParsed);

                PaymentDue paymentDue = new PaymentDue(key, description, amountDue, date, paymentAccountID, paymentAccountType);
                paymentsDue.add(paymentDue);

                // The adapter points at the same list that later iterations add to. The
                // apartment's account id and type are overwritten on each pass, so they end up
                // holding the last charge in the JSON key order.
                providerAdapter.providers = paymentsDue;
                selectedApartment.paymentAccountId = paymentAccountID;
                selectedApartment.paymentAccountType = paymentAccountType;

                // The due date is expected as eight digits of year, month and day. If parsing
                // fails, the shared calendar keeps the time it already held, and dueDate takes
                // that value.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                try {
                    CalendarHolder.calendar.setTime(dateFormat.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long dueDate = CalendarHolder.calendar.getTimeInMillis();
                // The first charge seeds earliestDueDate whatever its description;
                // resetPaymentState nulls it, so each load starts fresh.
                if (selectedApartment.earliestDueDate == null) {
                    selectedApartment.earliestDueDate = dueDate;
                }
                // Only a charge whose description contains "Rent" (case-sensitive) and is due no
                // later than the current earliest updates amountOwed. If a non-rent charge due on
                // day 10 seeds the value, a rent charge due on day 5 sets amountOwed but one due
                // on day 20 does not. A first charge that is rent always passes, since its dueDate
                // equals itself.
                if (dueDate <= selectedApartment.earliestDueDate && description.contains("Rent")) {
                    selectedApartment.earliestDueDate = dueDate;
                    // An empty original amount becomes "0", so Double.valueOf does not throw
                    // NumberFormatException.
                    if (amtDueOriginally.equals("")) {
                        amtDueOriginally = "0";
                    }
                    // amountOwed is the original amount due, not the balance computed above.
                    selectedApartment.charges.amountOwed = Double.valueOf(amtDueOriginally);
                    CalendarHolder.calendar.get(Calendar.DATE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dialogHelper.reportError(e);
            dialogHelper.showDialog(this, true, false, "Close", "Error while fetching payments due.");
        }

        // GONE takes the empty list out of the layout, and the no-charges view takes its place.
        if (providerAdapter.getCount() != 0) {
            rentChargesList.setVisibility(View.VISIBLE);
            noChargesLayout.setVisibility(View.INVISIBLE);
        } else {
            rentChargesList.setVisibility(View.GONE);
            noChargesLayout.setVisibility(View.VISIBLE);
        }

        // propertyId must be set here, because both query paths below are built from it.
        propertyId = selectedApartment.getId();

        // The AutoPay display goes back to its inactive defaults before the charge query below is
        // issued, so each apartment starts from the same state.
        setUpAutoPayButton.setEnabled(true);
        setUpAutoPayButton.setAlpha(1.0f);
        autoPayState = AutoPayInfo.AutoPayStatus.Inactive;
        HeapInternal.suppress_android_widget_TextView_setText(autoPayStatus, "Inactive");
        HeapInternal.suppress_android_widget_TextView_setText(setUpAutoPayButton, "Set Up AutoPay");
        autoPayStatus.setTextColor(getResources().getColor(R.color.red600));

        // The charges map is replaced and the summary is nulled before it is rebuilt.
        selectedApartment.charges.charges = new HashMap<>();
        selectedApartment.charges.summary = null;
        selectedApartment.charges.summary = selectedApartment.charges.buildSummary();

        ChargeListener chargeListener = new ChargeListener(Payments.this);
        HashMap map = new HashMap<>();
        // The charge query for this apartment gets a MapListener wrapping a fresh map and a
        // ChargeListener bound to this activity.
        ChargeQueries.forApartment(selectedApartment).b(new MapListener(map, chargeListener));

        // Charge setup reminder check
        String reminderPath = "allUsers/renterProfiles/" + userId + "/apartmentsRented/" + propertyId +
                "/chargeSetupReminderLastSentAt";
        // The path is one slash-separated string built from userId and propertyId, so both must be
        // set first.
        database.o(reminderPath).b(new ChargeSetupReminderListener(this));

        String wellaDorUrl = "creditReporting/settings/" + userId + "/" + propertyId + "/enrollments";

        // The rent-reporting display goes back to the inactive "Get Credit Boost" state before the
        // enrollment query below is issued.
        reportingStatus = "Inactive";
        HeapInternal.suppress_android_widget_TextView_setText(rentReportingStatus, "Inactive");
        HeapInternal.suppress_android_widget_TextView_setText(reportRentButton, "Get Credit Boost");
        reportRentButton.setTextColor(getResources().getColor(R.color.ourWhite));
        reportRentButton.setBackground(getDrawableCompat(this, R.drawable.button_rounded_light_blue));
        rentReportingStatus.setTextColor(getResources().getColor(R.color.red600));
        reportRentButton.setEnabled(true);

        database.o(wellaDorUrl).h(1).b(new EnrollmentListener(Payments.this));

        // The sort runs after the loop. providers is the same list as paymentsDue, so the list is
        // reordered in place by ProviderComparator.
        Collections.sort(providerAdapter.providers, new ProviderComparator(providerAdapter));

        dialogHelper.showDialog(this, false, false, "Close", "Done fetching payments due.");
    }

    @Override
    public void setLeaseDates(Long start, Long end, Boolean showCreditPrompt) {
        this.leaseStartDate = start;
        this.leaseEndDate = end;
        this.showCreditPrompt = showCreditPrompt;
    }

    /**
     * Sends a GET-type credit-boost request for the entire-lease plan without prior rent. On
     * success it navigates through navigator, which onCreate creates. On error it picks the next
     * screen from result.amount.
     */
    public final void fetchWellaDor() {
        this.dialogHelper.showDialog(this, true, true, "Close", "Getting credit boosting information...");

        JSONObject body = new JSONObject();
        try {
            body.put("requestType", "GET");
            body.put("enrollmentPlan", "entireLease");
            body.put("enrollForPriorRent", false);
        } catch (JSONException e) {
            s.c(e, e);
            return;
        }

        // A new request object is built for each call and replaces the previous reference.
        this.wellaDorRequest = new WellaDorRequest(Payments.this, selectedApartment);
        this.wellaDorRequest.send(body, currentUser, new CreditBoostCallback() {
            @Override
            public void onSuccess(String responseType, JSONObject response) {
                dialogHelper.showDialog(Payments.this, false, false, "Close", "Done getting credit boosting information.");
                Payments.this.navigator.navigate(Payments.this);
            }

            @Override
            public void onError(CreditBoostResult result, String errorMessage) {
                dialogHelper.showDialog(Payments.this, false, false, "Close", "Done getting credit boosting information.");

                Intent goToReportRent;
                // A positive amount opens ReportRent with the lease and enrollment dates, under
                // the extra names that ReportRent.onStart reads. An amount of zero or less opens
                // ReportRentCovered with only the apartment.
                if (result.amount > 0) {
                    goToReportRent = new Intent(Payments.this, ReportRent.class);
                    goToReportRent.putExtra("apartment", selectedApartment);
                    goToReportRent.putExtra("leaseStartDate", leaseStartDate);
                    goToReportRent.putExtra("leaseEndDate", leaseEndDate);
                    goToReportRent.putExtra("enrollmentEndDate", enrollmentEndDate);
                } else {
                    goToReportRent = new Intent(Payments.this, ReportRentCovered.class);
                    goToReportRent.putExtra("apartment", selectedApartment);
                }

                Payments.this.startActivity(goToReportRent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments_due);
        new ql.a_2(this).a(this, "helvetica_neue_light.ttf", true);

        // Created here because the success callback in fetchWellaDor uses it.
        navigator = new Navigator();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the Sift.resume call in onResume.
        Sift.pause();
    }

    /**
     * Each resume rebuilds the database reference, the logger, the user, the view bindings, the
     * listeners and the adapter, then requests the apartment list again. When no user is signed
     * in, only the redirect runs and the views stay unbound, so resetPaymentState, which uses
     * rentChargesList, must not run then.
     */
    @Override
    public void onResume() {
        super.onResume();
        Sift.resume(this);

        database = fd.e_2.b().c();
        dialogHelper = new AppLogger();

        Boolean enabled = FeatureFlags.enabled;

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        currentUser = firebaseAuth.getCurrentUser();

        // The activity finishes and skips all view setup; the toast is still created after
        // finish().
        if (currentUser == null) {
            dialogHelper.logMessage("getUser: No user is signed in on " + this.getClass().getSimpleName());
            dialogHelper.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
        } else {
            userId = currentUser.g0();
            activityRoot = (RelativeLayout) findViewById(R.id.activity_payment);
            rentChargesList = (ListView) findViewById(R.id.rentCharges);
            greyBackground = (View) findViewById(R.id.greyBackground);
            menuButton = (Button) findViewById(R.id.menuButton);
            menuDropdown = (ListView) findViewById(R.id.menuDropdown);
            backButton = (Button) findViewById(R.id.backButton);

            addressTextField = (EditText) findViewById(R.id.addressTextField);
            noChargesLayout = (LinearLayout) findViewById(R.id.noChargesLayout);
            // Kept hidden until onChargesLoaded decides whether the list or this layout shows.
            noChargesLayout.setVisibility(View.GONE);

            notifyLandlordButton = (Button) findViewById(R.id.notifyLandlordButton);
            messageSentLayout = (LinearLayout) findViewById(R.id.messageSentLayout);
            messageSentLayout.setVisibility(View.INVISIBLE);
            acknowledgeMessageSentButton = (Button) findViewById(R.id.acknowledgeMessageSentButton);

            setUpAutoPayButton = (Button) findViewById(R.id.setUpAutoPayButton);
            reportRentButton = (Button) findViewById(R.id.reportRentButton);
            bundlePaymentsButton = (Button) findViewById(R.id.bundlePaymentsButton);
            autoPayStatus = (TextView) findViewById(R.id.autoPayStatus);
            rentReportingStatus = (TextView) findViewById(R.id.rentReportingStatus);

            rentChargesList.setOnTouchListener(new RentChargesTouchListener(Payments.this));
            activityRoot.setOnTouchListener(new RootTouchListener(Payments.this));

            addressTextField.setOnClickListener(new AddressClickListener(Payments.this));

            // resetPaymentState replaces this adapter on each apartment selection.
            providerAdapter = new ProviderAdapter(getApplicationContext(), R.layout.activity_payments_provider, hasProviderFilter);
            rentChargesList.setAdapter(providerAdapter);

            backButton.setOnClickListener(new BackClickListener(Payments.this));
            notifyLandlordButton.setOnClickListener(new NotifyLandlordClickListener(Payments.this));
            acknowledgeMessageSentButton.setOnClickListener(new AcknowledgeClickListener(Payments.this));
            setUpAutoPayButton.setOnClickListener(new SetUpAutoPayClickListener(Payments.this));
            bundlePaymentsButton.setOnClickListener(new BundleClickListener(Payments.this));
            reportRentButton.setOnClickListener(new ReportRentClickListener(Payments.this));

            menuButton.setOnClickListener(new MenuClickListener(Payments.this));
            greyBackground.setOnClickListener(new GreyBackgroundClickListener(Payments.this));
            MenuAdapter adapter = new MenuAdapter(Payments.this, menuItems, menuIcons);
            menuDropdown.setAdapter(adapter);
            menuDropdown.setOnItemClickListener(new MenuItemClickListener(Payments.this));

            rentChargesList.setOnItemClickListener(new ChargeItemClickListener(Payments.this));
            addressTextField.setEnabled(false);
            // "Loading..." stays in the address field until selectApartment writes the apartment
            // name.
            HeapInternal.suppress_android_widget_TextView_setText(addressTextField, "Loading...");

            this.dialogHelper.showDialog(Payments.this, true, true, "Close", "Getting apartment information...");

            // ApartmentsListener gets this activity, so it can fill the apartments field.
            database.o("allUsers")
                    .o("renterProfiles").o(userId)
                    .o("apartmentsRented")
                    .b(new ApartmentsListener(Payments.this));

            getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            // showCreditPrompt is false at the end of every onResume and only setLeaseDates sets
            // it. It can be true here only if lease data arrived after the previous resume, and
            // then the prompt shows only when PromptRules also allows it and promptShown is false.
            if (PromptRules.shouldShow(Payments.this) && !promptShown && showCreditPrompt) {
                AlertDialog.Builder creditPrompt = new AlertDialog.Builder(Payments.this);
                creditPrompt.setTitle("Want to build your credit using your on-time rent payment?");
                creditPrompt.setMessage("Approx. 6 in 10 renters may see their credit scores increase in the first month of reporting.");
                creditPrompt.setPositiveButton("Yes! \uD83D\uDE04", new CreditPromptYesListener(Payments.this));
                creditPrompt.setNegativeButton("No", null);
                creditPrompt.show();
            }
            // Cleared once the prompt is decided; setLeaseDates sets it again when this resume's
            // lease data arrives.
            showCreditPrompt = false;
        }
        sc.f_2.a().b("Resumed " + this.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, before onResume calls Sift.resume.
        Sift.open(this);
        Sift.collect();
    }

    /**
     * Needs rentChargesList, which onResume binds, so it must not run before a signed-in onResume.
     * It replaces the list and the adapter rather than clearing them, and resets promptShown.
     */
    public final void resetPaymentState() {
        if (selectedApartment != null) {
            selectedApartment.paymentAccountId = null;
            selectedApartment.paymentAccountType = null;
            selectedApartment.earliestDueDate = null;
        }
        promptShown = false;
        paymentsDue = new ArrayList<>();
        providerAdapter = new ProviderAdapter(getApplicationContext(), R.layout.activity_payments_provider, hasProviderFilter);
        rentChargesList.setAdapter(providerAdapter);
    }
}
