/*
 * Lists the signed-in renter's properties and saved payment methods. onCreate checks the Firebase
 * user, builds the views and a PaymentMethodAdapter whose delete callback re-runs
 * refreshPropertyState, and reads the apartment and charge account type from the intent. onStart
 * resets the field, seeds apartments with an "add new" placeholder and loads properties, either
 * through ApartmentViewModel or through a live listener on the renter's apartmentsRented node.
 * onResume reads defaultPaymentMethod once. onStop removes the live listeners kept in fields, and
 * refreshPropertyState swaps its defaultProperty listener for a new one.
 */
package com.TelleTor.TelleTor2.ui.payments.activities;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callbacks.DialogHelper;

import app.listeners.TenantCardCallback;
import app.listeners.PaymentInfoCallback;
import app.listeners.AppLogger;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.ui.BaseActivity;

import views.ViewUtils;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import app.flags.FeatureFlags;


import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.TelleTor.TelleTor2.Home.ApartmentViewModel;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodAdapter;
import com.TelleTor.TelleTor2.ui.payments.models.DropdownAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.callbacks2.ClickHandler;
import app.callbacks2.ActionClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import siftscience.android.Sift;

import app.clicks.PaymentMethodItemClickListener;
import app.clicks.DataListener;
import app.clicks.ScreenDataListener;
import app.clicks.ScreenDataListener2;

import app.ui.listeners.ScreenClickListener;

import app.submissions.TenantCardSubmission;

public class ViewPaymentMethods extends BaseActivity implements TenantCardCallback,
        PaymentInfoCallback {

    public final static int DEFAULT_INDEX = 0;

    public EditText paymentMethodField;
    public Button addPaymentButton;
    public Button saveButton;

    public ApartmentInfo apartment;
    /**
     * Empty until setPaymentInformation copies them from the first entry of the payment JSON.
     */
    public String paymentAccountID = "", paymentAccountType = "";
    /**
     * Stays "propay" unless the intent carries both the apartment and the
     * paymentAccountTypeForCharge extras.
     */
    public String chargeAccountType = "propay";
    /**
     * Loaded from R.array.payment_account_types in onCreate and passed with iconResIds to
     * DropdownAdapter.
     */
    public String[] accountTypes;
    /**
     * onStart rebuilds this list with a placeholder as its first entry, so refreshPropertyState
     * reads a size below 2 as "no real property".
     */
    public ArrayList apartments = new ArrayList<>();
    public final ArrayList supportedAccountTypes = new ArrayList<>(Arrays.asList("intuit", "digitzs", "propay", "stripe"));

    public PaymentMethodAdapter mAdapter;
    public ListView paymentMethodList;

    public ListView propertyList;

    public String selectedApartmentID = "";

    public AppLogger databaseFunctions;
    public DialogHelper progressHelper;

    public DatabaseReference ref;
    /**
     * Kept so that onStop and refreshPropertyState can detach what they attached. The two listener
     * fields are null whenever nothing is attached.
     */
    private DatabaseReference apartmentsRef, defaultPropertyRef;
    private ScreenDataListener2 apartmentsListener;
    private DataListener defaultPropertyListener;
    public String userID;

    public ApartmentViewModel apartmentFetcher;

    public FirebaseUser firebaseUser;

    /**
     * Passed with accountTypes to DropdownAdapter.
     */
    public final int[] iconResIds = {R.drawable.ic_card, R.drawable.ic_bank2,
            R.drawable.ic_paypal};

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        ViewUtils.inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_payment_methods);

        //  prepare all classes and objects for use
        apartmentFetcher = new ApartmentViewModel();
        ref = FirebaseDatabase.getInstance().getReference();
        databaseFunctions = new AppLogger();
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        firebaseUser = firebaseAuth.getCurrentUser();

        // Every database path below needs userID, so without a user the screen logs, redirects to
        // login and finishes, and the return skips all view setup. Calling finish() inside
        // onCreate makes the system go straight to onDestroy, so onStart, which uses these views,
        // does not run.
        if (firebaseUser == null) {                                                 //  not signed in
            databaseFunctions.logError("getUser: No user is signed in on " + getClass().getSimpleName());
            databaseFunctions.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(R.string.user_is_not_logged_in),
                    Toast.LENGTH_LONG).show();
            return;
        }
        userID = firebaseUser.getUid();

        // initialize helpers
        databaseFunctions = new AppLogger();
        progressHelper = new DialogHelper();
        accountTypes = getResources().getStringArray(R.array.payment_account_types);

        //  initialize DOM objects
        RelativeLayout progressBar = findViewById(R.id.bar);
        paymentMethodField = findViewById(R.id.payment_methods_field);
        addPaymentButton = findViewById(R.id.new_payment_method_button);
        saveButton = findViewById(R.id.save_button);
        paymentMethodList = findViewById(R.id.lv);
        propertyList = findViewById(R.id.property_lv);

        //  initialize payment dropdown members
        DropdownAdapter adapter = new DropdownAdapter(this, accountTypes, iconResIds);

        //  attach click handlers
        paymentMethodField.setOnClickListener(new ClickHandler(this, 16));

        // The field, the add button and the save button each get their own handler class, built
        // from this activity and an integer.
        addPaymentButton.setOnClickListener(new ActionClickListener(this, 19));

        saveButton.setOnClickListener(new ScreenClickListener(this, 16));

        //  listen for the user's selection of properties
        propertyList.setOnItemClickListener(new PaymentMethodItemClickListener(this, 0));

        // The lambda is the adapter's PaymentMethodDeleteListener. When a row's delete button is
        // tapped, DeleteClickListener calls it with the method's ID, and this screen re-runs
        // refreshPropertyState without using that ID.
        mAdapter = new PaymentMethodAdapter(getApplicationContext(),
                R.layout.activity_view_payment_methods, this,
                paymentMethodID -> refreshPropertyState());

        paymentMethodList.setAdapter(mAdapter);

        // One item-click class serves both lists: 0 for the property list, 1 for the
        // payment-method list.
        paymentMethodList.setOnItemClickListener(new PaymentMethodItemClickListener(this, 1));

        // check what apartment was clicked to get the data
        Intent intent = getIntent();
        // With no extras, apartment stays null and chargeAccountType stays "propay". If extras
        // exist but either key is missing, a save-error dialog appears and the screen stays open.
        if (null != intent.getExtras()) {

            if (intent.hasExtra("apartment") && intent.hasExtra("paymentAccountTypeForCharge")) {
                apartment = (ApartmentInfo) intent.getExtras().getSerializable("apartment");
                // Both keys were checked above, so the "propay" fallback applies only when the
                // extra is present but null.
                chargeAccountType = intent.getExtras().getString("paymentAccountTypeForCharge",
                        "propay");
            } else {
                progressHelper.showSaveErrorDialog(this);
            }
        }
    }

    @Override
    public final void onResume() {

        super.onResume();
        Sift.resume(this);
        FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
        // Runs on every resume, so coming back from another screen re-reads the saved default
        // method.
        loadDefaultPaymentMethod();
    }

    @Override
    public final void onPause() {

        super.onPause();
        Sift.pause();
    }

    @Override
    public final void onStart() {

        super.onStart();
        /* Notify the SDK that the user has navigated to the current screen */
        Sift.open(this);
        /* Track the current screen */
        Sift.collect();
        // The field starts disabled and empty on each start. refreshPropertyState may later fill
        // it with the no-property message.
        paymentMethodField.setEnabled(false);
        ViewUtils.setText(paymentMethodField, getString(R.string.empty_string));

        databaseFunctions.showDialog(this, true, true,
                getString(R.string.info), getString(R.string.view_payment_methods_loading_all_methods), null);

        // A new list on each start keeps entries from an earlier start from piling up. The first
        // entry is the "add new payment method" placeholder, built from a title and nulls.
        apartments = new ArrayList<>();
        apartments.add(new ApartmentInfo(getString(R.string.add_new_payment_method), null,
                null, null, null));

        // When this flag is on, results come from ApartmentViewModel, observed with this activity
        // as lifecycle owner, and each result re-runs refreshPropertyState. Otherwise a live
        // listener on apartmentsRented is kept in a field so that onStop can remove it.
        if (FeatureFlags.isEnabled(8)) {
            apartmentFetcher.fetchAndFillApartments(this, this)
                    .observe(this, result -> refreshPropertyState());
        } else {
            apartmentsRef = ref.child("allUsers").child("renterProfiles")
                    .child(userID).child("apartmentsRented");
            apartmentsListener = new ScreenDataListener2(this, 8);
            apartmentsRef.addValueEventListener(apartmentsListener);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // apartmentsListener is never set on the flag path, and refreshPropertyState may not have
        // attached a defaultProperty listener, so both are checked. Setting them to null stops a
        // later onStop from removing them again.
        if (apartmentsListener != null) {
            apartmentsRef.removeEventListener(apartmentsListener);
            apartmentsListener = null;
        }
        if (defaultPropertyListener != null) {
            defaultPropertyRef.removeEventListener(defaultPropertyListener);
            defaultPropertyListener = null;
        }
    }

    /**
     * Shows a loading dialog, then reads renterProfiles/<userID>/defaultPaymentMethod with a
     * single-value listener. That listener detaches after one delivery, so onStop has nothing to
     * remove for it.
     */
    public final void loadDefaultPaymentMethod() {
        databaseFunctions.showDialog(this, true, true,
                getString(R.string.info), getString(R.string.view_payment_methods_loading_saved_method), null);

        ref.child("allUsers").child("renterProfiles").child(userID).
                child("defaultPaymentMethod").addListenerForSingleValueEvent(new ScreenDataListener(this, 10)
        );
    }

    /**
     * Callback this screen does not use; its body is empty.
     */
    @Override
    public final void setApartmentID(String apartmentID) {}

    /**
     * Uses only the first key the iterator yields, copying that entry's paymentAccountID and
     * paymentAccountType and then breaking. For
     * {"a":{"paymentAccountID":"x","paymentAccountType":"propay"},"b":{...}} the fields become x
     * and propay, and b is ignored. An empty object leaves both fields unchanged. If
     * paymentAccountType is missing, paymentAccountID has already been overwritten before the
     * JSONException shows the failure dialog.
     */
    @Override
    public final void setPaymentInformation(JSONObject paymentInformation) {
        try {
            Iterator<String> keys = paymentInformation.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject firstObject = paymentInformation.getJSONObject(key);
                paymentAccountID = firstObject.getString("paymentAccountID");
                paymentAccountType = firstObject.getString("paymentAccountType");
                break;
            }
        } catch (JSONException e) {
            databaseFunctions.showDialog(this, true, false,
                    getString(R.string.info), getString(R.string.view_payment_methods_loading_payment_fail), null);
        }
    }

    @Override
    public final void setSubmissionData(TenantCardSubmission tenantCardSubmission) {}

    /**
     * Callback this screen does not use; its body is empty.
     */
    @Override
    public final void setLeaseInformation(Long leaseStartDate, Long leaseEndDate,
                                    Boolean backgroundCheckCompleted) {
    }

    /**
     * With fewer than 2 entries only the onStart placeholder is present. The field then shows the
     * no-property message, loses its background and is disabled, and a dialog asks the user to add
     * a property. Otherwise the previous defaultProperty listener is removed before a new one is
     * attached, so each apartments update or delete leaves a single listener in place.
     */
    public final void refreshPropertyState() {
        if (apartments.size() < 2) {
            ViewUtils.setText(paymentMethodField, getString(R.string.view_payment_methods_no_property_msg));
            paymentMethodField.setTextColor(getResources().getColor(R.color.black));
            paymentMethodField.setBackground(null);
            paymentMethodField.setClickable(false);
            paymentMethodField.setEnabled(false);
            databaseFunctions.showDialog(this, false, false,
                    getString(R.string.info), getString(R.string.view_payment_methods_add_property_msg), null);
        } else {
            if (defaultPropertyListener != null) {
                defaultPropertyRef.removeEventListener(defaultPropertyListener);
            }
            defaultPropertyRef = ref.child("allUsers").child("renterProfiles")
                    .child(userID).child("defaultProperty");
            defaultPropertyListener = new DataListener(this, 0);
            defaultPropertyRef.addValueEventListener(defaultPropertyListener);
        }
    }

    public static final int STABLE = 0;
}
