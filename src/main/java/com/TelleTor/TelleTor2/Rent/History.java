/*
 * Shows the signed-in renter's payment history for one apartment picked from a list. onCreate
 * checks that a user is signed in, binds the views, and wires the address field to open a picker
 * dialog built from apartmentNames. onResume locks that field and starts a one-time Firebase read
 * of the renter's rented apartments, handled by ApartmentsLoadListener. fillOptions needs ownerId,
 * propertyId and unitId to be set first. It refreshes the ID token and posts to the payments
 * endpoint, then flattens the nested reply into sorted Payment rows in a fresh adapter. One Volley
 * queue is made on the first fetch and stopped in onDestroy.
 */
package com.TelleTor.TelleTor2.Rent;

import app.callbacks.BaseApplication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TelleTor.TelleTor2.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.heapanalytics.android.internal.HeapInternal;

import app.callbacks.BaseApplication;
import common.TokenVerifier;

import fonts.FontApplier;

import app.listeners.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import payments.ApartmentPickerListener;
import payments.ApartmentsLoadListener;
import payments.DismissClickListener;
import payments.HistoryAdapter;
import payments.Payment;
import payments.PaymentDateComparator;

import siftscience.android.Sift;

/**
 * Most state is public, and the listener classes built here are handed this activity.
 */
public class History extends AppCompatActivity {

    public static final int DEFAULT_POSITION = 0;

    public FirebaseUser user;
    public DatabaseReference database;
    public String userId;
    public RelativeLayout rootLayout;
    public String baseUrl;
    public AppLogger dialogHelper;
    public ListView historyList;
    public HistoryAdapter historyAdapter;

    //to show dropdown of apartments in Edit Text
    public EditText addressField;
    /**
     * apartmentNames is read again on every tap of the address field, so names added after
     * onCreate still show up in the picker.
     */
    public ArrayList<String> apartmentNames = new ArrayList<>();
    public ArrayList<String> rentedUnitIds = new ArrayList<>();
    public ArrayList<String> propertyIds = new ArrayList<>();
    public ArrayList<String> ownerIds = new ArrayList<>();
    /**
     * ownerId, propertyId and unitId pick the apartment to fetch; fillOptions does nothing but
     * prompt unless all three are non-null and non-empty.
     */
    public String text, unitId, propertyId, ownerId;
    public ImageView hideListImage, noHistoryLogo;
    public Button backButton;
    public TextView noHistoryText;
    /**
     * The same verifier checks every fresh ID token before it goes into a request.
     */
    public TokenVerifier tokenVerifier = new TokenVerifier();
    /**
     * Stays null until the first successful token fetch in fillOptions, so onDestroy has to check
     * it before stopping it.
     */
    private RequestQueue requestQueue;

/**
 * Runs the sign-in check before any view is bound. With no user it logs, redirects to login,
 * finishes and returns, so none of the listeners below get attached.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
    HeapInternal.autoInit(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_history);
    FontApplier mFontApplier = new FontApplier(this);
    mFontApplier.apply(this, "helvetica_neue_light.ttf", true);

    // Root reference; onResume walks down from it to the renter's apartmentsRented node.
    database = FirebaseDatabase.getInstance().getReference();
    Boolean isDebug = BaseApplication.DEBUG;
    baseUrl = BaseApplication.API_URL;

    user = FirebaseAuth.getInstance().getCurrentUser();
    dialogHelper = new AppLogger();
    if (user == null) {
        dialogHelper.logError("getUser: No user is signed in on " + this.getClass().getSimpleName());
        dialogHelper.redirectToLogin(this);
        finish();
        Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
        return;
    }
    else
    {
        // userId is the key for the renter profile read in onResume.
        userId = user.getUid();
    }

    rootLayout = findViewById(R.id.activity_history);

    //Find the listview,button and imageviews from the resources
    historyList = findViewById(R.id.listView);
    hideListImage = findViewById(R.id.hideListView);
    backButton = findViewById(R.id.backButton);
    noHistoryLogo = findViewById(R.id.logoNoHistory);
    noHistoryText = findViewById(R.id.tvNoHistory);

    //button click event
    addressField = findViewById(R.id.addressTextField);
    // Each tap builds a new dialog from the current apartmentNames, so the picker shows the list
    // as it is at that moment.
    addressField.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        Dialog d = new Dialog(History.this);

        ArrayList<String> AddressNames = (ArrayList<String>) apartmentNames;
        final String[] apartArray = AddressNames.toArray(new String[AddressNames.size()]);

        d.setContentView(R.layout.dialog_number_picker);
        ((TextView) d.findViewById(R.id.title)).setText("Select an Apartment");

        ///Select Button to choose the Value from List/Array
        Button b1 = (Button) d.findViewById(R.id.button1);
        //Cancel Button to close the dialog
        Button b2 = (Button) d.findViewById(R.id.button2);
        //From Dialog Picker
        NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);

        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard, so values can only be scrolled.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        //Set the scroll range to the array length
        np.setMaxValue(Math.max(apartArray.length - 1, 0));
        // For three names the range is 0..2; with no names the max is clamped to 0, giving a
        // single slot at 0.
        np.setMinValue(0);
        //Show the apartment names in the picker
        if (apartArray.length - 1 >= 0) {
            // Labels are set only when at least one name exists, because an empty array cannot
            // cover even the one slot in 0..0.
            np.setDisplayedValues(apartArray);
        }
        //Scroll wheel process
        np.setWrapSelectorWheel(false);

        //Select button process
        b1.setOnClickListener(new ApartmentPickerListener(History.this,np,d));

        //Cancel button process
        b2.setOnClickListener(new DismissClickListener(History.this,d));

        // The Select button's listener gets the picker and the dialog, so it can read the chosen
        // index and close the dialog itself.
        d.show();
    }
});

//hide the soft keyboard and the drop-down image on touch
historyList.setOnTouchListener(new View.OnTouchListener() {
    // Touching the list hides the keyboard and the drop-down image.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        hideListImage.setVisibility(View.INVISIBLE);
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
});

        // Same handling as on the list, for touches anywhere else on the screen.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
@Override
public boolean onTouch(View v, MotionEvent event) {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (getCurrentFocus() != null)
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    hideListImage.setVisibility(View.INVISIBLE);
    return false;
}
});

// This first adapter is empty of fetched data; each successful fetch later replaces it with a new
// one.
historyAdapter = new HistoryAdapter(getApplicationContext(), R.layout.activity_history_provider);

        backButton.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
    // AppLogger.beforeFinish runs before finish so it still gets a live activity.
    AppLogger.beforeFinish(History.this);
    finish();
}
});

        // The empty-state logo and text start out matching whatever count the new adapter reports.
        if (historyAdapter.getCount() != 0) {

        noHistoryLogo.setVisibility(View.INVISIBLE);
        noHistoryText.setVisibility(View.INVISIBLE);


        } else {

        noHistoryLogo.setVisibility(View.VISIBLE);
        noHistoryText.setVisibility(View.VISIBLE);

        }
        historyList.setAdapter(historyAdapter);
                }


                /**
                 * Stopping the queue halts its dispatcher threads, so no queued fetch is sent
                 * after the activity is gone.
                 */
                @Override
                public void onDestroy() {
                if (requestQueue != null) {
                    requestQueue.stop();
                }
                super.onDestroy();
                }

                @Override
                public void onPause() {
                super.onPause();
                // Sift is paused here and resumed in onResume, to match the activity's foreground
                // time.
                Sift.pause();
                }

                /**
                 * Runs on every return to the foreground, so the apartment list is read again each
                 * time.
                 */
                @Override
                public void onResume() {
                super.onResume();
                Sift.resume(this);
                // The field stays disabled with "Loading..." until the apartment read completes,
                // which stops the picker from opening on a stale or empty list.
                addressField.setEnabled(false);
                addressField.setText("Loading...");
                dialogHelper.showDialog(this, true, true, "", "Getting apartment information...");
        // A single-value listener reads the node once and does not keep watching it for changes.
        database.child("allUsers").child("renterProfiles").child(userId).child("apartmentsRented").addListenerForSingleValueEvent(new ApartmentsLoadListener(History.this));
        FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
        }


        /**
         * Needs the three ids set beforehand. It then goes token refresh, verification, POST, and
         * parse into a new adapter. Each call replaces the rows shown before.
         */
        public void fillOptions() {
                if (ownerId != null && !ownerId.equals("") && propertyId != null && !propertyId.equals("") && unitId != null && !unitId.equals("")){
                    dialogHelper.showDialog(History.this,true, true, "", "Fetching history...");
                    // Passing true forces a fresh token from Firebase instead of a cached one.
                    user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        @Override
                        public void onComplete(Task<GetTokenResult> task) {
                            if(task.isSuccessful()) {
                                final String idToken = task.getResult().getToken();

                                // If verification fails, the method returns without sending
                                // anything; the "Fetching history..." dialog is left to whatever
                                // the verifier does.
                                if (!tokenVerifier.verify(idToken, History.this)) {
                                    return;
                                }

                                // One Volley queue is created on the first fetch and reused.
                                if (requestQueue == null) {
                                    requestQueue = Volley.newRequestQueue(History.this);
                                }
                                RequestQueue queue = requestQueue;
                                // The ids and the token go in the query string, and the request
                                // body is null.
                                String url = baseUrl+"/fetchPaymentsForRenter?ownerID=" + ownerId
                                        +"&myPropertyID="+propertyId
                                        +"&idToken="+idToken
                                        +"&myUnitID="+unitId;

                                // Volley delivers both callbacks on the main thread, which is why
                                // they can change views directly.
                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url,null, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            // Expected shape: paymentsDue maps keys to due
                                            // entries, and each entry may hold a payments map of
                                            // individual payments. A missing paymentsDue throws
                                            // and ends in the error dialog below.
                                            JSONObject paymentsDue = response.getJSONObject("paymentsDue");
                                            Iterator<String> keys = paymentsDue.keys();

                                            // A new adapter is built on every response, so a
                                            // second fetch does not add onto rows from the first.
                                            historyAdapter = new HistoryAdapter(getApplicationContext(), R.layout.activity_history_provider);
                                            historyList.setAdapter(historyAdapter);
                                            while(keys.hasNext()){
                                                String nextKey = keys.next();
                                                JSONObject payment = paymentsDue.getJSONObject(nextKey);
                                                // Each inner payment becomes one row, so an entry
                                                // with three payments yields three rows that share
                                                // its due fields.
                                                if (payment.has("payments")){
                                                    noHistoryText.setVisibility(View.INVISIBLE);
                                                    noHistoryLogo.setVisibility(View.INVISIBLE);
                                                    JSONObject payments = payment.getJSONObject("payments");
                                                    Iterator<String> keys2 = payments.keys();
                                                    while (keys2.hasNext()){
                                                        String nextKey2 = keys2.next();
                                                        JSONObject payment2 = payments.getJSONObject(nextKey2);

                                                        // Amount, description, due date and status come from
                                                        // the outer due entry; the fields from amountPaid
                                                        // onward come from the inner payment. Missing fields
                                                        // fall back to 0, empty, false or null.
                                                        double amountDue = 0;
                                                        double amountPaid = 0;

                                                        if (payment.has("amountDueOriginally")){
                                                            amountDue = payment.getDouble("amountDueOriginally");
                                                        }
                                                        String description = "";
                                                        if (payment.has("description")){
                                                            description = payment.getString("description");
                                                        }

                                                        String dateDue = "";
                                                        if (payment.has("dateDue")){
                                                            dateDue = payment.getString("dateDue");
                                                        }

                                                        String status = "";
                                                        if (payment.has("status")){
                                                            status = payment.getString("status");
                                                        }

                                                        if (payment2.has("amountPaid")){
                                                            amountPaid = payment2.getDouble("amountPaid");
                                                        }
                                                        String senderID = "";
                                                        if (payment2.has("senderID")){
                                                            senderID = payment2.getString("senderID");
                                                        }

                                                        String chargeID = "";
                                                        if (payment2.has("chargeID")){
                                                            chargeID = payment2.getString("chargeID");
                                                        }

                                                        long datePaid = 0;
                                                        if (payment2.has("datePaid")){
                                                            datePaid = payment2.getLong("datePaid");
                                                        }
                                                        long timestamp = 0;
                                                        if (payment2.has("timestamp")){
                                                            timestamp = payment2.getLong("timestamp");
                                                        }

                                                        String paymentAccountType = "";
                                                        if (payment2.has("paymentAccountType")){
                                                            paymentAccountType = payment2.getString("paymentAccountType");
                                                        }

                                                        String paymentMethod = "";
                                                        if (payment2.has("paymentMethod")){
                                                            paymentMethod = payment2.getString("paymentMethod");
                                                        }

                                                        boolean autoPaid = false;
                                                        if (payment2.has("autoPaid")){
                                                            autoPaid = payment2.getBoolean("autoPaid");
                                                        }

                                                        String last4 = null;
                                                        if (payment2.has("last4")){
                                                            last4 = payment2.getString("last4");
                                                        }

                                                        // Unlike the other fields, senderName is read
                                                        // without a has check, so a payment without it
                                                        // throws JSONException and the whole response shows
                                                        // the error dialog.
                                                        String senderName = payment2.getString("senderName");

                                                        Payment completePayment = new Payment(amountDue,description,dateDue,status,amountPaid,senderID,chargeID,datePaid,timestamp,paymentAccountType,paymentMethod,autoPaid,senderName, last4);

                                                        // Each payment goes both through add and into the
                                                        // adapter's items list, and it is that items list
                                                        // that gets sorted below.
                                                        historyAdapter.add(completePayment);
                                                        historyAdapter.items.add(completePayment);

                                                    }
                                                } else{
                                                    // An entry without payments shows the logo but not
                                                    // the text. The empty state is settled once all
                                                    // entries are read.
                                                    noHistoryLogo.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            // Sorting runs once after all rows are collected, and
                                            // notifyDataSetChanged then redraws the list in the
                                            // new order.
                                            Collections.sort(historyAdapter.items,new PaymentDateComparator(historyAdapter));
                                            historyAdapter.notifyDataSetChanged();
                                            // This final check overrides the per-entry toggles
                                            // above. For example, if one entry has two payments
                                            // and a later entry has none, the logo is turned on at
                                            // the second entry, then hidden here because the count
                                            // is 2.
                                            int emptyVisibility = historyAdapter.getCount() == 0 ? View.VISIBLE : View.INVISIBLE;
                                            noHistoryLogo.setVisibility(emptyVisibility);
                                            noHistoryText.setVisibility(emptyVisibility);
                                            dialogHelper.showDialog(History.this, false, false, "Close", "Done fetching history.");


                                        } catch (JSONException e) {
                                            // A parse failure anywhere drops the whole response,
                                            // so the freshly swapped-in adapter may show a partial
                                            // or empty list.
                                            dialogHelper.showDialog(History.this, true, false, "Close", "Error while fetching history." );
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Network, HTTP-status and timeout failures end here; they
                                        // are logged and the user gets the same error dialog as
                                        // for bad JSON.
                                        new AppLogger().logError("onErrorResponse: error = " + error + " in " + this.getClass().getEnclosingClass().getSimpleName()
                                                + "." + this.getClass().getEnclosingMethod().getName());
                                        dialogHelper.showDialog(History.this, true, false, "Close", "Error while fetching history." );
                                    }
                                });

                                // The policy is the default initial timeout, one retry and the default
                                // backoff multiplier.
                                request.setRetryPolicy(new DefaultRetryPolicy(
                                        DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                                        1,
                                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                                ));

                                // The request goes on the shared queue and runs on its own
                                // threads; the lines after this run right away, before any reply.
                                queue.add(request);

                                // the ID token is left out of the logged URL
                                String loggedUrl = baseUrl+"/fetchPaymentsForRenter?ownerID=" + ownerId
                                        +"&myPropertyID="+propertyId
                                        +"&idToken=<redacted>"
                                        +"&myUnitID="+unitId;
                                // The redacted URL is logged for every request sent.
                                new AppLogger().logError("URL = " + loggedUrl + " in " + this.getClass().getEnclosingClass().getSimpleName()
                                        + "." + this.getClass().getEnclosingMethod().getName());
                            }
                            else{
                                // The token task failed, so its exception message is shown
                                // directly in the dialog.
                                dialogHelper.showDialog(History.this, true, false, "Failed", task.getException().getLocalizedMessage());
                            }
                        }
                    });

                } else{
                    // With any id missing no request is made; the user is prompted to pick a
                    // property instead.
                    Toast.makeText(History.this, "Select a property", Toast.LENGTH_LONG).show();
                    dialogHelper.showDialog(History.this, false, false, "Close", "Done.");
                }
        }


            /**
             * Sift.open is given this activity on each start, before collect is called.
             */
            @Override
            public void onStart() {
                super.onStart();
                Sift.open(this);
                Sift.collect();
            }
}
