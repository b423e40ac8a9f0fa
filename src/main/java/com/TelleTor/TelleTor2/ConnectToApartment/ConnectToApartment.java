/*
 * Runs the screen where a signed-in renter types a unit code, looks it up in the Firebase Realtime
 * Database under "unitCodes", and then sees the owner detail fields. onCreate sends the user to
 * login and stops if no Firebase user is signed in; otherwise it binds every view and attaches a
 * listener object to each control. A search goes through searchByUnitCode, which clears the
 * previous result with resetSearchState, rejects codes that contain characters Firebase forbids in
 * keys, and hands the one-shot query result to a ProfileDataListener. Whether the owner labels,
 * fields and bottom buttons show depends only on the string in ownerIdSelected: an empty string
 * hides them, anything else shows them. Sift tracking follows onStart, onResume and onPause.
 */
package com.TelleTor.TelleTor2.ConnectToApartment;

import com.google.firebase.database.DatabaseReference;

import intents.PendingIntentFactory;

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

import app.clicks.ClickDispatcher;
import app.clicks.ActionClickListener2;
import app.clicks.ActionClickListener;
import app.clicks.ClickDispatcher2;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.BaseApplication;
import app.callbacks.MultiTextWatcher;

import events.ButtonAction;
import events.ButtonCommand;
import events.ButtonHandler;
import events.ButtonTask;
import events.ChangeCallback;
import app.ui.listeners.HideKeyboardOnTouchListener;

import focus.FocusHandler;

import app.callbacks2.EnterKeyListener;

import models.ConnectState;

import siftscience.android.Sift;

import state.ValueHolder;

import app.listeners.AppLogger;
import app.listeners.ProfileDataListener;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

public class ConnectToApartment extends BaseActivity {

    /**
     * Created once in the constructor and final, so the same instance lasts as long as the
     * activity.
     */
    public final ConnectState connectState;
    public AppLogger dialogHelper;
    public static final int STABLE = 0;
    public String baseUrl;

    public EditText emailSendToTextBox;
    public EditText firstNameEditText;
    public EditText lastNameEditText;
    public EditText emailEditText;
    public EditText phoneEditText;
    public Button connectButton;
    public Button backButton;
    public Button helpButton;
    public Button searchButton;
    public Button searchedUnitButton;
    public Button signOutButton;
    public View searchResultsView;
    public TextView apartmentNameText;
    public ScrollView scrollView;
    public LinearLayout contentBelowSearch;
    public FirebaseUser user;
    public DatabaseReference databaseReference;
    /**
     * resetSearchState sets this to true and searchByUnitCode clears it right after that call;
     * checkIfEmailIsFocus searches only while it is true.
     */
    public Boolean emailWasChangedSinceLastSearch = false;
    /**
     * Holds the selected owner id as a String; an empty string means no owner is selected, which
     * setVisibilityOfApartmentDetails turns into hidden owner views.
     */
    public final ValueHolder ownerIdSelected = new ValueHolder(9);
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

    public ConnectToApartment() {
        // Seeds the holder with an empty string. setVisibilityOfApartmentDetails casts value to
        // String and calls equals on it, so the first pass reads as "no owner" rather than failing
        // on a null.
        ownerIdSelected.value = "";
        connectState = new ConnectState();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_to_apartment);
        dialogHelper = new AppLogger();
        Boolean debug = BaseApplication.DEBUG;
        this.baseUrl = BaseApplication.API_URL;
        this.dialogHelper = new AppLogger();
        user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user the screen logs, redirects to login and finishes; the return
        // stops the rest of setup, which calls user.getUid() and would throw on null.
        if (user == null) {
            AppLogger.log("getUser: No user is signed in on " + this.getClass().getSimpleName());
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(R.string.error_we_need_user_connected_to_app), Toast.LENGTH_LONG).show();
            return;
        }
        String uid = user.getUid();
        // Root reference; searchByUnitCode builds its "unitCodes/<code>/" path from here.
        databaseReference = FirebaseDatabase.getInstance().getReference();

        scrollView = findViewById(R.id.connect_to_apartment_scroll_view);
        contentBelowSearch = findViewById(R.id.connect_to_apartment_everything_below_unit_code_search);
        emailSendToTextBox = findViewById(R.id.unit_code);
        firstNameEditText = findViewById(R.id.owner_first_name);
        lastNameEditText = findViewById(R.id.owner_last_name);
        emailEditText = findViewById(R.id.owner_email);
        phoneEditText = findViewById(R.id.owner_phone);
        connectButton = findViewById(R.id.connect_button);
        backButton = findViewById(R.id.go_back_button);
        AppLogger.log(com.stripe.android.a_2.q("onCreate: connectButton = ").append(connectButton).toString());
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
        searchResultsView = findViewById(R.id.showThisIfUnitCodeIsEntered);
        apartmentNameText = findViewById(R.id.nameOfApartmentButton);
        selectedPropertyName = findViewById(R.id.selectedPropertyName);
        selectedPropertyUnitNumber = findViewById(R.id.selectedPropertyUnitNumber);
        refreshButton = findViewById(R.id.refresh_button);

        dialogHelper.bindField(firstNameEditText, "firstName");
        dialogHelper.bindField(lastNameEditText, "lastName");
        dialogHelper.bindField(emailEditText, "email");
        dialogHelper.bindField(phoneEditText, "phone");

        AppLogger.log(com.stripe.android.a_2.q("setUpButtons: connectButton = ").append(connectButton).toString());
        connectButton.setOnClickListener(new ActionClickListener(this, 14));
        backButton.setOnClickListener(new ClickDispatcher(this, 17));

        refreshButton.setOnClickListener(new ActionClickListener2(this, 14));

        // feedback action
        feedbackButton.setOnClickListener(new ClickDispatcher2(this, 15));

        views.ViewUtils.addTextWatcher(emailSendToTextBox, new MultiTextWatcher(this, 5));

        emailSendToTextBox.setOnFocusChangeListener(new FocusHandler(this, 2));

        emailSendToTextBox.setOnKeyListener(new EnterKeyListener(this, 1));

        contentBelowSearch.setOnTouchListener(new HideKeyboardOnTouchListener(this, 0));
        scrollView.setOnTouchListener(new HideKeyboardOnTouchListener(this, 1));

        ownerIdSelected.listener = new ChangeCallback(this, 0);

        helpButton.setOnClickListener(new ButtonHandler(this, 0));
        searchedUnitButton.setOnClickListener(new ButtonAction(this, 0));
        signOutButton.setOnClickListener(new ButtonCommand(this, 0));
        // search button
        searchButton.setOnClickListener(new ButtonTask(this, 0));

        // ownerIdSelected is still "" at this point, so this hides the owner labels, fields and
        // bottom buttons; the search result view also starts hidden.
        setVisibilityOfApartmentDetails();
        searchResultsView.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sift.resume here is paired with Sift.pause in onPause; the Crashlytics log records which
        // activity came back to the foreground.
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
        // Sift is opened for this activity on every start, and collect is called right after it.
        Sift.open(this);

        Sift.collect();

    }

    /**
     * Does nothing when no view has focus. Otherwise it logs the focus state, then runs
     * searchByUnitCode only if the unit code box itself has focus and
     * emailWasChangedSinceLastSearch is true. searchByUnitCode leaves that flag false, so calling
     * this again without a new change starts no second search.
     */
    public final void checkIfEmailIsFocus() {
        if (getCurrentFocus() != null) {
            AppLogger.log(com.stripe.android.a_2.q("onTouch: getCurrentFocus = ").append(getCurrentFocus()).toString());
            AppLogger.log("onTouch: (getCurrentFocus() == emailSendToTextBox)" + (getCurrentFocus() == emailSendToTextBox));
            if (getCurrentFocus() != null) {
                AppLogger.log(com.stripe.android.a_2.q("onTouch: getCurrentFocus.toString() = ").append(getCurrentFocus().toString()).toString());
                AppLogger.log("onTouch: getCurrentFocus.getWindowToken() = " + getCurrentFocus().getWindowToken());
                AppLogger.log("onTouch: (getCurrentFocus().getWindowToken() == emailSendToTextBox)" + (getCurrentFocus().getWindowToken() == emailSendToTextBox));
            } else {
                com.stripe.android.a_2.z("checkIfEmailIsFocus: getCurrentFocus() == null");
            }

            AppLogger.log(com.stripe.android.a_2.q("checkIfEmailIsFocus: emailWasChangedSinceLastSearch = ").append(emailWasChangedSinceLastSearch).toString());
            AppLogger.log("checkIfEmailIsFocus: emailWasChangedSinceLastSearch = " + emailWasChangedSinceLastSearch);
            if (getCurrentFocus() == emailSendToTextBox && emailWasChangedSinceLastSearch) {
                AppLogger.log("checkIfEmailIsFocus: triggering searchByUnitCode...");
                searchByUnitCode();
            }
        }
    }

    /**
     * Undoes the previous lookup: it hides the result view, empties the owner id and names, and
     * marks the code as changed. It then shows the instructions and the code search area again.
     * The final visibility pass, run with ownerIdSelected now "", hides the owner fields and
     * bottom buttons.
     */
    public final void resetSearchState() {
        searchResultsView.setVisibility(View.GONE);
        ownerIdSelected.set("");
        firstName = "";
        lastName = "";
        emailWasChangedSinceLastSearch = true;
        ownerFoundInstructions.setVisibility(View.VISIBLE);
        unitCodeSearchArea.setVisibility(View.VISIBLE);
        setVisibilityOfApartmentDetails();
    }

    public final void searchByUnitCode() {
        com.stripe.android.a_2.z("searching by email");
        dialogHelper.showDialog(this, true, true, getString(R.string.progress_dialog_finding_team_member_title), getString(R.string.googleSheetsLease), null);
        // resetSearchState sets emailWasChangedSinceLastSearch to true, so the flag must be
        // cleared after it. In the other order it would stay true, and checkIfEmailIsFocus could
        // search again for the same code.
        resetSearchState();
        emailWasChangedSinceLastSearch = false;
        // Normalises the input by removing hyphens and upper-casing it; for example "ab-12-cd"
        // becomes "AB12CD".
        String unitCode = emailSendToTextBox.getText().toString().replace("-", "").toUpperCase();
        AppLogger.log("searchByUnitCode: unitCode = " + unitCode);

        //the unit code cannot be a path object, so check for invalid chars
        if (unitCode.contains(".") || unitCode.contains("#") ||
                unitCode.contains("$") || unitCode.contains("/") ||
                unitCode.contains("[") || unitCode.contains("]")) {
            // No query is made for a forbidden character; instead the dialog is shown again with
            // the unit-code-doesn't-exist message in place of the progress text set at the start.
            dialogHelper.showDialog(this, true, false, getString(R.string.progress_dialog_finding_team_member_title), getString(R.string.unit_code_doesnt_exist), null);
        } else {

            // Asks once for "unitCodes/<code>/", for example "unitCodes/AB12CD/". The result
            // arrives later in ProfileDataListener, and this method returns without waiting for
            // it.
            databaseReference.C("unitCodes" + "/" + unitCode + "/").addListenerForSingleValueEvent(new ProfileDataListener(this, 6));
        }
    }

    /**
     * Derives one visibility, GONE for an empty owner id and VISIBLE otherwise. It applies that
     * value to the four owner labels, the four owner fields and the help, search, searched-unit
     * and sign-out buttons. connectButton is enabled on every call, whatever the id. The String
     * casts require value to be a non-null String, or equals throws.
     */
    public final void setVisibilityOfApartmentDetails() {
        // set visibilities
        AppLogger.log("setVisibilityOfApartmentDetails triggering in " + this.getClass().getSimpleName());
        AppLogger.log("setVisibilityOfApartmentDetails: ownerIdSelected = " + ownerIdSelected);
        AppLogger.log("setVisibilityOfApartmentDetails: ownerIdSelected.getString() = " + (String) ownerIdSelected.value);
        AppLogger.log("setVisibilityOfApartmentDetails: !ownerIdSelected.getString().equals(\"\") = " +
                !((String) ownerIdSelected.value).equals(""));
        int visibility = ((String) ownerIdSelected.value).equals("") ? View.GONE : View.VISIBLE;
        connectButton.setEnabled(true);

        ownerFirstNameLabel.setVisibility(visibility);
        ownerLastNameLabel.setVisibility(visibility);
        ownerEmailLabel.setVisibility(visibility);
        ownerPhoneLabel.setVisibility(visibility);

        firstNameEditText.setVisibility(visibility);
        lastNameEditText.setVisibility(visibility);
        emailEditText.setVisibility(visibility);
        phoneEditText.setVisibility(visibility);

        // bottom buttons
        helpButton.setVisibility(visibility);
        searchButton.setVisibility(visibility);
        searchedUnitButton.setVisibility(visibility); // searched button (hidden)
        signOutButton.setVisibility(visibility);

    }

    public String apartmentId;
    public String searchedUnitCode;
    /** Enter in the unit code box searches at once. */
    public final void handleEnterKey() {
        searchByUnitCode();
    }

    public Button emailSendToClearButton;
    public Button phoneClearButton;
    public Button firstNameClearButton;
    public Button lastNameClearButton;

    /** Asks the renter to check the unit just selected before filling in their own details. */
    public final void showConfirmationDialog() {
        app.callbacks.DialogHelper.showMessageDialogWithDefaultCallback(getString(R.string.connect_confirm_unit_title), getString(R.string.connect_confirm_unit_message), this);
    }
}
