/*
 * Shows the signed-in renter's saved payment methods for one apartment passed in with the intent,
 * and wires up back, add-method, address and menu actions. onCreate needs a signed-in Firebase
 * user; without one it redirects to login and finishes before any view is bound.
 * loadPaymentMethods attaches a listener on the renter's default method, and each time it fires
 * the list is cleared, the default ID refreshed and the methods read again, each flagged when its
 * key equals that ID. The listener and its reference are kept in fields so onDestroy can detach
 * them.
 */
package com.TelleTor.TelleTor2.Rent;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.heapanalytics.android.internal.HeapInternal;

import navigation.Navigator;

import fd.b_2;
import fd.i_2;

import fonts.FontApplier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kd.k0_2;

import com.google.firebase.auth.FirebaseUser;

import org.json.JSONException;
import org.json.JSONObject;

import helpers.AlertResultListener;
import app.listeners.AppLogger;
import helpers.PaymentAccountListener;

import siftscience.android.Sift;

import common.AddPaymentMethodClickListener;
import common.AddressFieldClickListener;
import common.Apartment;
import common.ApartmentsRentedListener;
import common.BackButtonClickListener;
import common.DropDownViewAdapterWithIcons;
import common.MenuItemClickListener;
import common.PaymentMethod;
import common.PaymentMethodAdapter;
import common.PaymentMethodItemClickListener;

/**
 * Implements PaymentAccountListener so that a fetched account JSON fills paymentAccountId and
 * paymentAccountType.
 */
public class ViewPaymentMethods extends AppCompatActivity implements PaymentAccountListener, AlertResultListener {

    /**
     * The adapter for the payment method list.
     */
    public PaymentMethodAdapter paymentMethodAdapter;

    /**
     * The ListView used to display existing payment methods.
     */
    public ListView paymentListView;

    /**
     * Root reference of the Firebase database.
     */
    public fd.c_2 database;

    /**
     * Firebase user ID
     */
    public String userId;

    /**
     * The back button.
     */
    public Button backButton;

    /**
     * Button to add a payment method.
     */
    public Button addPaymentMethodButton;

    /**
     * Navigation helper.
     */
    public Navigator navigator;

    /**
     * To show alerts and log stuff
     */
    public AppLogger dialogHelper;

    /**
     * The current payment account ID.
     */
    public String paymentAccountId = "";

    /**
     * The current payment account type.
     */
    public String paymentAccountType = "";

    /**
     * The apartment passed in with the intent.
     */
    public Apartment apartment;


    /**
     * Stores the ID and type of the first payment account in the result.
     */
    @Override
    public void onPaymentAccountFetched(JSONObject value){
        try {
            // Only the first key is used because the loop returns after one entry. For example,
            // {"k1":{"paymentAccountID":"A","paymentAccountType":"T"},"k2":{...}} sets A and T,
            // and k2 is ignored. An empty object leaves both fields as they were, which is empty
            // strings at first.
            for (Iterator<String> it = value.keys(); it.hasNext();) {
                String key = it.next();
                JSONObject apartmentJson = value.getJSONObject(key);
                // A missing key or a non-object entry throws JSONException and shows the error
                // dialog. If the ID is read but the type is missing, paymentAccountId has already
                // changed when the dialog appears.
                paymentAccountId = apartmentJson.getString("paymentAccountID");
                paymentAccountType = apartmentJson.getString("paymentAccountType");
                return;
            }
        }catch (JSONException e){
            dialogHelper.showDialog(this, true, false, "Close", "Error while fetching payment account type." );
        }
    }
    public ArrayList<Apartment> apartments = new ArrayList<>();

    /**
     * Set again on every firing of the default-method listener, and kept as an empty string rather
     * than null when no default is stored, so the equals check in the method loop is always made
     * on a non-null value.
     */
    public String defaultPaymentMethodId = "";

    /**
     * Items and icons of the menu dropdown.
     */
    public String[] menuItems = new String[] {"History", "Add Payments Method", "View Payments Methods"};
    /**
     * Passed together with menuItems to DropDownViewAdapterWithIcons in onCreate; both arrays have
     * three entries in matching order.
     */
    public int[] menuIcons = new int[] { R.drawable.ic_history, R.drawable.ic_add_payment_method, R.drawable.ic_view_payment_methods };

    public static final int DEFAULT_CODE = 0;

    @Override
    public void onAlertResult(Long result, Long result1, Boolean result2) {

    }

    /**
     * The menu dropdown list.
     */
    public ListView menuDropdownList;

    /**
     * The default payment method's reference and its listener, removed in onDestroy.
     */
    public i_2 defaultMethodRef;
    public fd.l_2 defaultMethodListener;

    /**
     * Fetches the payment methods & required fields for them.
     */
    public void loadPaymentMethods(){
        // After this loading dialog, another showDialog call follows from whichever callback
        // finishes: found, none, or error.
        dialogHelper.showDialog(this, true, true, "Close", "Loading payment methods...");
        // Kept in a field so onDestroy can remove defaultMethodListener from this same reference.
        defaultMethodRef = database.o("allUsers").o("renterProfiles").o(userId).o("defaultPaymentMethod");
        defaultMethodListener = new fd.l_2(){
            @Override
            public void a(fd.a_2 snapshot) {
                // clear the list
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the adapter's list with a new empty one rather than emptying
                        // the old one in place.
                        paymentMethodAdapter.paymentMethods = new ArrayList<>();
                        paymentMethodAdapter.notifyDataSetChanged();
                    }
                });
                // A null value means no default is stored.
                if(snapshot.f() != null){
                    defaultPaymentMethodId = snapshot.f().toString();
                }
                else{
                    defaultPaymentMethodId = "";
                }
                dialogHelper.log("onDataChange: fetch the payment methods from firebase");
                dialogHelper.log("onDataChange: ref.child(\"allUsers\").child(\"renterProfiles\").child(userID).child(\"paymentMethods\") = " + database.o("allUsers").o("renterProfiles").o(userId).o("paymentMethods"));
                // Nested inside the default listener so that every method built below sees the
                // defaultPaymentMethodId set during this firing.
                database.o("allUsers")
                        .o("renterProfiles")
                        .o(userId).o("paymentMethods").b(new fd.l_2() {
                    @Override
                    public void a(fd.a_2 dataSnapshot) {
                        if(dataSnapshot.f() != null) {
                            dialogHelper.log("onDataChange: !(snapshot.value is NSNull)");
                            // Each child is one payment method; the child's own key, not a stored
                            // field, becomes paymentMethodId.
                            for (final fd.a_2 snapshot : dataSnapshot.c()) {
                                dialogHelper.log("onDataChange: paymentMethodData = " + snapshot + " in " + getClass().getSimpleName());
                                // Each child's value has to be a map of fields; any other value
                                // fails this cast.
                                final Map paymentMethodData = (Map) snapshot.f();
                                dialogHelper.log("onDataChange: paymentMethod = " + paymentMethodData + " in " + getClass().getSimpleName());

                                String emailSendTo = dialogHelper.getString("emailSendTo", paymentMethodData);
                                long leaseStartDate = dialogHelper.getLong("leaseStartDate", paymentMethodData);
                                long leaseEndDate = dialogHelper.getLong("leaseEndDate", paymentMethodData);
                                String monthlyRent = dialogHelper.getString("monthlyRent", paymentMethodData);
                                String type = dialogHelper.getString("type", paymentMethodData);

                                String intuitPaymentMethodID = dialogHelper.getString("intuitPaymentMethodID", paymentMethodData);
                                String last4 = dialogHelper.getString("last4", paymentMethodData);
                                String ownerID = dialogHelper.getString("ownerID", paymentMethodData);
                                String paymenttype = dialogHelper.getString("paymentType", paymentMethodData);
                                int timestampAdded = dialogHelper.getInt("timestampAdded", paymentMethodData);
                                String paymentMethodId = snapshot.e();
                                // This local reads the type from the method's own data and shadows
                                // the paymentAccountType field set by onPaymentAccountFetched.
                                String paymentAccountType = dialogHelper.getString("paymentAccountType", paymentMethodData);
                                String plaidItemId = dialogHelper.getString("plaidItemID", paymentMethodData);


                                // The last argument is true only for the default. With default ID
                                // "pm2", the child keyed "pm2" gets true and "pm1" gets false;
                                // with no default stored, every method gets false.
                                final PaymentMethod newpaymentMethod = new PaymentMethod(intuitPaymentMethodID, last4,
                                        ownerID, paymentMethodId, paymenttype, timestampAdded,
                                        defaultPaymentMethodId.equals(paymentMethodId));
                                // Methods of the first type string are listed only when
                                // apartment.ownerId equals the method's ownerID, so apartment must
                                // be non-null whenever such a method is present. The other two
                                // type strings are listed for any owner. Every other method calls
                                // handleUnsupportedPaymentMethod, once per such method.
                                if((paymentAccountType.equals("intuit")&&apartment.ownerId.equals(ownerID))||paymentAccountType.equals("digitzs")||paymentAccountType.equals("propay")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            paymentMethodAdapter.add(newpaymentMethod);
                                            paymentMethodAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                                else{
                                    navigator.handleUnsupportedPaymentMethod(ViewPaymentMethods.this);
                                }

                                dialogHelper.log("onDataChange: newpaymentMethod = " + newpaymentMethod + " in " + getClass().getSimpleName());
                            }
                            // Shown once after the loop, even when every method was filtered out
                            // as unsupported.
                            dialogHelper.showDialog(ViewPaymentMethods.this, false, false, "Close", "Found your payment info!");
                        }
                        else{
                            dialogHelper.log("onDataChange: no saved payment methods in " + getClass().getSimpleName());
                            dialogHelper.showDialog(ViewPaymentMethods.this, false, false, "Close", "No payment methods");
                        }
                    }

                    @Override
                    public void b(b_2 error) {
                        int x = DEFAULT_CODE;
                        // The nested read and the outer default listener show the same error text,
                        // so the two failures look alike to the user.
                        dialogHelper.showDialog(ViewPaymentMethods.this, true, false, "Close", "Error while loading payment methods.");
                    }
                });
            }

            @Override
            public void b(b_2 error) {
                int x = DEFAULT_CODE;
                dialogHelper.showDialog(ViewPaymentMethods.this, true, false, "Close", "Error while loading payment methods.");
            }
        };
        // Registers the listener for every change of the default payment method
        defaultMethodRef.a(new k0_2(defaultMethodRef.a, defaultMethodListener, defaultMethodRef.g()));
    }

    public EditText addressTextField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_payment_methods);
        new FontApplier(this).apply(this, "helvetica_neue_light.ttf", true);

        database = fd.e_2.b().c();
        dialogHelper = new AppLogger();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Returns before any field below is set. loadPaymentMethods has not run at that point, so
        // onDestroy finds defaultMethodListener null and skips detaching.
        if (user == null){
            dialogHelper.log("getUser: No user is signed in on " + getClass().getSimpleName());
            dialogHelper.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        userId = user.g0();
        dialogHelper = new AppLogger();
        navigator = new Navigator();
        RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.activity_view_payment_method);
        addressTextField = (EditText) findViewById(R.id.addressTextField);
        backButton = (Button) findViewById(R.id.backButton);
        addPaymentMethodButton = (Button) findViewById(R.id.addPaymentMethodButton);

        paymentListView = (ListView) findViewById(R.id.listView);
        menuDropdownList = (ListView) findViewById(R.id.menuDropdown);

        DropDownViewAdapterWithIcons adapter = new DropDownViewAdapterWithIcons(this, menuItems, menuIcons);

        paymentMethodAdapter = new PaymentMethodAdapter(getApplicationContext(), R.layout.activity_view_payment_methods, this);

        // apartment is set only when extras exist and include "apartment". With no extras at all,
        // handleMissingApartment is not called and apartment stays null.
        Intent intentRecieved = getIntent();
        // Check if there was some data recieved
        if (intentRecieved.getExtras() != null) {
            if (intentRecieved.hasExtra("apartment")) {
                apartment = (Apartment) intentRecieved.getExtras().getSerializable("apartment");
            }else{
                Navigator.handleMissingApartment(this);
            }
        }

        // The address field starts disabled, with placeholder text and a loading dialog, while an
        // ApartmentsRentedListener given this activity handles the read of the renter's
        // apartmentsRented node.
        addressTextField.setEnabled(false);

        HeapInternal.suppress_android_widget_TextView_setText(addressTextField,"Loading...");
        dialogHelper.showDialog(this, true, true, "Close", "Getting apartment information...");
        database.o("allUsers").o("renterProfiles").o(userId)
                .o("apartmentsRented").b(new ApartmentsRentedListener(this));


        addressTextField.setOnClickListener(new AddressFieldClickListener(this));

        backButton.setOnClickListener(new BackButtonClickListener(this));

        addPaymentMethodButton.setOnClickListener(new AddPaymentMethodClickListener(this));


        menuDropdownList.setOnItemClickListener(new MenuItemClickListener(this));


        // Methods added to paymentMethodAdapter later appear in this list once it is attached
        // here.
        paymentListView.setAdapter(paymentMethodAdapter);
        paymentListView.setOnItemClickListener(new PaymentMethodItemClickListener(this));

    }

    @Override
    public void onDestroy() {
        // Both the listener and defaultMethodRef are assigned only in loadPaymentMethods, so the
        // null check also guards the reference. Removing the listener stops its callbacks from
        // touching this activity after it is destroyed.
        if (defaultMethodListener != null) {
            defaultMethodRef.removeEventListener(defaultMethodListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Sift.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Sift.resume(this);
        sc.f_2.a().b("Resumed " + getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // open and collect run on every start, and are paired with pause in onPause and resume in
        // onResume.
        Sift.open(this);
        Sift.collect();
    }


}
