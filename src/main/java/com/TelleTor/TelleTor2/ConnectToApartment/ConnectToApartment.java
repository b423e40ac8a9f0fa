package com.TelleTor.TelleTor2.ConnectToApartment;

import com.google.firebase.database.DatabaseReference;

import Vc.b_2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.BaseActivity;

import clicks.ClickAction;
import clicks.ClickCommand;
import app.callbacks2.ClickHandler;
import clicks.ClickTask;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import common.AppConfig;
import common.TextCallback;

import events.ButtonAction;
import events.ButtonCommand;
import events.ButtonHandler;
import events.ButtonTask;
import events.ChangeCallback;
import events.TouchHandler;

import focus.FocusHandler;

import handlers.KeyHandler;

import models.ConnectState;

import siftscience.android.Sift;

import state.ValueHolder;

import utils.Utils;
import utils.ValueListener;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Screen where a signed-in user enters a unit code, searches it, and sees the owner fields and
 * bottom buttons only once an owner ID is selected.
 */
public class ConnectToApartment extends BaseActivity {

    public final ConnectState connectState;
    public Utils utils;
    public static final int STABLE = 0;
    public String baseUrl;

    public EditText unitCodeInput;
    public EditText ownerFirstName;
    public EditText ownerLastName;
    public EditText ownerEmail;
    public EditText ownerPhone;
    public Button connectButton;
    public Button backButton;
    public Button helpButton;
    public Button searchButton;
    public Button searchedUnitButton;
    public Button signOutButton;
    public View unitCodeEnteredView;
    public TextView apartmentNameText;
    public ScrollView scrollView;
    public LinearLayout contentBelowSearch;
    public FirebaseUser user;
    public DatabaseReference database;
    public Boolean emailWasChangedSinceLastSearch = false;
    /**
     * Holds the selected owner ID as a String. An empty string means nothing is selected, and the
     * visibility code casts the value and calls equals on it, so it must never be null.
     */
    public final ValueHolder ownerIDSelected = new ValueHolder(9);
    public String firstName = "";
    public String lastName = "";
    public TextView ownerFoundInstructions;
    public TextView ownerFirstNameLabel;
    public TextView ownerLastNameLabel;
    public TextView ownerEmailLabel;
    public TextView ownerPhoneLabel;
    public FrameLayout unitCodeSearchArea;
    public TextView selectedPropertyName;
    public TextView selectedPropertyUnitNumber;
    public Button refreshButton; //reload
    public Button feedbackButton; //feedback button

    /**
     * Seeds the owner ID with "" before onCreate runs, so the first visibility pass treats it as
     * "no owner selected".
     */
    public ConnectToApartment() {
        ownerIDSelected.value = "";
        connectState = new ConnectState();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        b_2.a(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_to_apartment);
        utils = new Utils();
        Boolean debug = AppConfig.debug;
        this.baseUrl = "https://api.service.example";
        this.utils = new Utils();
        user = FirebaseAuth.getInstance().f;
        // With no signed-in user the screen finishes and returns before any view lookup, because
        // the uid read below needs a non-null user.
        if (user == null) {
            Utils.log("getUser: No user is signed in on " + this.getClass().getSimpleName());
            Utils.handleNoUser(this);
            finish();
            Toast.makeText(this, getString(R.string.error_we_need_user_connected_to_app), Toast.LENGTH_LONG).show();
            return;
        }
        String uid = ((FirebaseUser) user).getUid();
        database = FirebaseDatabase.b().c();

        scrollView = findViewById(R.id.connect_to_apartment_scroll_view);
        contentBelowSearch = findViewById(R.id.connect_to_apartment_everything_below_unit_code_search);
        unitCodeInput = findViewById(R.id.unit_code);
        ownerFirstName = findViewById(R.id.owner_first_name);
        ownerLastName = findViewById(R.id.owner_last_name);
        ownerEmail = findViewById(R.id.owner_email);
        ownerPhone = findViewById(R.id.owner_phone);
        connectButton = findViewById(R.id.connect_button);
        backButton = findViewById(R.id.go_back_button);
        Utils.log(com.stripe.android.a_2.q("onCreate: connectButton = ").append(connectButton).toString());
        helpButton = findViewById(R.id.help_button);
        searchButton = findViewById(R.id.search_button);
        searchedUnitButton = findViewById(R.id.hack_to_simulate_clicking_on_searched_unit__rename);
        signOutButton = findViewById(R.id.on_connected_sign_out_button);
        feedbackButton = findViewById(R.id.go_to_feedback_button);
        ownerFoundInstructions = findViewById(R.id.ifOwnerFoundInstructionsTextView);
        ownerFirstNameLabel = findViewById(R.id.owner_first_name_label);
        ownerLastNameLabel = findViewById(R.id.owner_last_name_label);
        ownerEmailLabel = findViewById(R.id.owner_email_label);
        ownerPhoneLabel = findViewById(R.id.owner_phone_label);
        unitCodeSearchArea = findViewById(R.id.connect_to_apartment_where_unit_code_search_box_and_searched_unit_appear);
        unitCodeEnteredView = findViewById(R.id.showThisIfUnitCodeIsEntered);
        apartmentNameText = findViewById(R.id.nameOfApartmentButton);
        selectedPropertyName = findViewById(R.id.selectedPropertyName);
        selectedPropertyUnitNumber = findViewById(R.id.selectedPropertyUnitNumber);
        refreshButton = findViewById(R.id.refresh_button);

        utils.bindField(ownerFirstName, "firstName");
        utils.bindField(ownerLastName, "lastName");
        utils.bindField(ownerEmail, "email");
        utils.bindField(ownerPhone, "phone");

        Utils.log(com.stripe.android.a_2.q("setUpButtons: connectButton = ").append(connectButton).toString());
        connectButton.setOnClickListener(new ClickHandler(this, 14));
        backButton.setOnClickListener(new ClickAction(this, 17));

        refreshButton.setOnClickListener(new ClickCommand(this, 14));

        // feedback action
        feedbackButton.setOnClickListener(new ClickTask(this, 15));

        views.ViewUtils.addTextWatcher(unitCodeInput, new TextCallback(this, 5));

        unitCodeInput.setOnFocusChangeListener(new FocusHandler(this, 2));

        unitCodeInput.setOnKeyListener(new KeyHandler(this, 1));

        contentBelowSearch.setOnTouchListener(new TouchHandler(this, 0));
        scrollView.setOnTouchListener(new TouchHandler(this, 1));

        ownerIDSelected.listener = new ChangeCallback(this, 0);

        helpButton.setOnClickListener(new ButtonHandler(this, 0));
        searchedUnitButton.setOnClickListener(new ButtonAction(this, 0));
        signOutButton.setOnClickListener(new ButtonCommand(this, 0));
        // search button
        searchButton.setOnClickListener(new ButtonTask(this, 0));

        // The owner ID is still empty here, so the labels, fields and bottom buttons all start
        // hidden; the entered-unit view is hidden separately.
        setVisibilityOfApartmentDetails();
        unitCodeEnteredView.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sift is resumed here and paused in onPause, so the two calls stay paired across the
        // activity lifecycle.
        Sift.resume(this);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
    }

    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        // Opens Sift for this activity on each start before asking it to collect.
        Sift.open(this);

        Sift.collect();

    }

    /**
     * Searches again only when the unit code field holds focus and its text changed since the last
     * search. If nothing has focus, it does nothing at all.
     */
    public final void checkIfEmailIsFocus() {
        if (getCurrentFocus() != null) {
            Utils.log(com.stripe.android.a_2.q("onTouch: getCurrentFocus = ").append(getCurrentFocus()).toString());
            Utils.log("onTouch: (getCurrentFocus() == emailSendToTextBox)" + (getCurrentFocus() == unitCodeInput));
            if (getCurrentFocus() != null) {
                Utils.log(com.stripe.android.a_2.q("onTouch: getCurrentFocus.toString() = ").append(getCurrentFocus().toString()).toString());
                Utils.log("onTouch: getCurrentFocus.getWindowToken() = " + getCurrentFocus().getWindowToken());
                Utils.log("onTouch: (getCurrentFocus().getWindowToken() == emailSendToTextBox)" + (getCurrentFocus().getWindowToken() == unitCodeInput));
            } else {
                com.stripe.android.a_2.z("checkIfEmailIsFocus: getCurrentFocus() == null");
            }

            Utils.log(com.stripe.android.a_2.q("checkIfEmailIsFocus: emailWasChangedSinceLastSearch = ").append(emailWasChangedSinceLastSearch).toString());
            Utils.log("checkIfEmailIsFocus: emailWasChangedSinceLastSearch = " + emailWasChangedSinceLastSearch);
            if (getCurrentFocus() == unitCodeInput && emailWasChangedSinceLastSearch) {
                Utils.log("checkIfEmailIsFocus: triggering searchByUnitCode...");
                searchByUnitCode();
            }
        }
    }

    /**
     * Resets the screen to "no unit selected" and marks the entry as changed, so a later focus
     * check on the unit code field searches again.
     */
    public final void clearSelectedUnit() {
        unitCodeEnteredView.setVisibility(View.GONE);
        // Must run before setVisibilityOfApartmentDetails below, which reads "" as "hide the owner
        // details".
        ownerIDSelected.set("");
        firstName = "";
        lastName = "";
        emailWasChangedSinceLastSearch = true;
        ownerFoundInstructions.setVisibility(View.VISIBLE);
        unitCodeSearchArea.setVisibility(View.VISIBLE);
        setVisibilityOfApartmentDetails();
    }

    public final void searchByUnitCode() {
        com.stripe.android.a_2.z("searching by email");
        emailWasChangedSinceLastSearch = false;
        utils.showDialog(this, true, true, getString(R.string.progress_dialog_finding_team_member_title), getString(R.string.googleSheetsLease), null);
        clearSelectedUnit();
        // Dashes are removed and the code is uppercased, so "ab-12c" becomes "AB12C".
        String unitCode = unitCodeInput.getText().toString().replace("-", "").toUpperCase();
        Utils.log("searchByUnitCode: unitCode = " + unitCode);

        //the unit code cannot be a path object, so check for invalid chars
        if (unitCode.contains(".") || unitCode.contains("#") ||
                unitCode.contains("$") ||
                unitCode.contains("[") || unitCode.contains("]")) {
            // Firebase Realtime Database keys may not contain these characters, so a code with any
            // of them is reported as nonexistent without a lookup.
            utils.showDialog(this, true, false, getString(R.string.progress_dialog_finding_team_member_title), getString(R.string.unit_code_doesnt_exist), null);
        } else {

            // The lookup path is keyed by the normalized code, for example unitCodes/AB12C/.
            database.C("unitCodes" + "/" + unitCode + "/").f(new ValueListener(this, 6));
        }
    }

    /**
     * Shows the owner labels, owner fields and bottom buttons only while an owner ID is selected.
     * The connect button is enabled either way.
     */
    public final void setVisibilityOfApartmentDetails() {
        // set visibilities
        Utils.log("setVisibilityOfApartmentDetails triggering in " + this.getClass().getSimpleName());
        Utils.log("setVisibilityOfApartmentDetails: ownerIDSelected = " + ownerIDSelected);
        Utils.log("setVisibilityOfApartmentDetails: ownerIDSelected.getString() = " + (String) ownerIDSelected.value);
        Utils.log("setVisibilityOfApartmentDetails: !ownerIDSelected.getString().equals(\"\") = " +
                !((String) ownerIDSelected.value).equals(""));
        // The cast throws if the holder ever holds a non-String value.
        int visibility = ((String) ownerIDSelected.value).equals("") ? View.GONE : View.VISIBLE;
        connectButton.setEnabled(true);

        ownerFirstNameLabel.setVisibility(visibility);
        ownerLastNameLabel.setVisibility(visibility);
        ownerEmailLabel.setVisibility(visibility);
        ownerPhoneLabel.setVisibility(visibility);

        ownerFirstName.setVisibility(visibility);
        ownerLastName.setVisibility(visibility);
        ownerEmail.setVisibility(visibility);
        ownerPhone.setVisibility(visibility);

        // bottom buttons
        helpButton.setVisibility(visibility);
        searchButton.setVisibility(visibility);
        searchedUnitButton.setVisibility(visibility); // searched button (hidden)
        signOutButton.setVisibility(visibility);

    }

    public String apartmentId;
    public String searchedUnitCode;
}
