/*
 * Lists the apartment's auto-pay payment methods and starts auto-pay setup. The apartment, and a
 * flag telling whether a payment method is set up, arrive as Intent extras.
 * loadApartmentFromIntent reads them in onCreate and again in each onResume. onResume swaps in a
 * fresh adapter and asks PageStoreUtils to refresh the apartment, passing a handler built on this
 * activity. startSetup opens AutoPaySetup only when the apartment has a positive balance due.
 */
package com.TelleTor.TelleTor2.AutoPay;

import app.callbacks.DialogHelper;

import app.ui.BaseActivity;

import app.pages.PageStoreUtils;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import app.chatlist.ChatListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewClickListener;

import app.clicks.ProfileClickDispatcher;
import app.listeners.AppLogger;
import app.clicks.ClickListener;

import app.delegate.ForwardingHandler;

import com.google.firebase.auth.FirebaseUser;

import intents.PendingIntentFactory;

 public class AutoPayList extends BaseActivity {

    public Button backButton;
    public Button addPaymentButton;
    public Button autoPayToggle;
    public Button editButton;

    public ApartmentInfo apartment;
    /**
     * Boxed Boolean, null until an Intent with extras has been read.
     */
    public Boolean hasSetUpPaymentMethod;

    public ListView listView;
    public ChatListAdapter autoPayAdapter;

    public final Boolean autoStartSetup = false;
     public static final int ZERO = 0;

     public final void startSetup(){
         // A balance of zero or below stops setup with an error dialog. For example, 0 shows the
         // dialog, while 25 goes on to AutoPaySetup.
         if(apartment.getAutoPay().balanceDue() <= 0) {
             DialogHelper.showMessageDialog(getString(R.string.amount_error_title), getString(R.string.present_amount_error_text), this, null);
         } else {
             apartment.getAutoPay().selectPayment(null);
             Intent intent = new Intent(this, AutoPaySetup.class);
             intent.putExtra("hasSetUpPaymentMethod", hasSetUpPaymentMethod);
             intent.putExtra("apartment", apartment);
             intent.putExtra("isWeeklyPayment", true);
             startActivity(intent);
         }
    }

    // Load ApartmentInfo sent from previous activity
    public final void loadApartmentFromIntent() {
        Intent intent = getIntent();
        // Without any extras both fields keep their earlier values, so on a first load apartment
        // and hasSetUpPaymentMethod stay null.
        if (intent.getExtras() != null) {
            if (intent.hasExtra("apartment")) {
                apartment = (ApartmentInfo) intent.getExtras().getSerializable("apartment");
            } else {
                DialogHelper.showSaveErrorDialog(this);
            }
            // Read whenever extras exist, even when the apartment is missing, and an absent flag
            // becomes false.
            hasSetUpPaymentMethod = intent.getBooleanExtra("hasSetUpPaymentMethod", false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);


        setContentView(R.layout.auto_pay_list_layout);
        // Get current user ID
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            // As on the other payment screens, a missing user closes the screen; PaymentsDue, which
            // opens it, sends the renter to log in when it resumes.
            AppLogger.logError("getUser: No user is signed in on " + this.getClass().getSimpleName());
            finish();
        } else {
            String uid = currentUser.getUid();

            loadApartmentFromIntent();


            listView = findViewById(R.id.payment_method_list_view);
            backButton = findViewById(R.id.back_button);
            addPaymentButton = findViewById(R.id.add_payment);
            autoPayToggle = findViewById(R.id.auto_pay_toggle_list);
            editButton = findViewById(R.id.edit_button);


            //add listeners
            backButton.setOnClickListener(new ClickDispatcher(this, 12));

            addPaymentButton.setOnClickListener(new ViewClickListener(this, 18));

            autoPayToggle.setOnClickListener(new ProfileClickDispatcher(this, 17));

            editButton.setOnClickListener(new ClickListener(this, 14));


            if (autoStartSetup){
                startSetup();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();



        // onResume is not reached when onCreate called finish, so by this point listView has been
        // looked up; the Intent is read again on every resume.
        loadApartmentFromIntent();
        // The old adapter is detached and the views redrawn before a new adapter is built, so
        // stale rows do not stay on screen while the refresh runs.
        listView.setAdapter(null);
        listView.invalidateViews();
        autoPayAdapter = new ChatListAdapter(this, hasSetUpPaymentMethod, apartment);
        autoPayAdapter.clear();
        // The refresh receives the apartment and a ForwardingHandler on this activity with code 8;
        // the new adapter is not attached to listView in this method.
        PageStoreUtils.refresh(apartment, new ForwardingHandler(this, 8));

    }

    @Override
    public final void onStart() {
        super.onStart();
        getIntent();
    }
}
