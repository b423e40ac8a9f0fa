/*
 * Collects an emergency contact (first and last name, cell and secondary phone) for the signed-in
 * renter's profile node in the Firebase Realtime Database. Like the education screen, onCreate
 * first requires a current FirebaseUser. Without one it logs, redirects to login and finishes with
 * no views bound. Otherwise it binds the four fields with their clear buttons, attaches touch,
 * text, focus and click listeners, and registers a persistent profile listener. populateFields
 * writes all four fields as text. updateCompletionIcon marks the section complete from three of
 * them.
 */
package com.TelleTor.TelleTor2.Apply.Profile;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.listeners.AppLogger;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

import app.ui.BaseActivity;

import views.ViewUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.a_2;

import app.callbacks2.ClickHandler;
import app.callbacks2.ActionClickListener;

import app.profile.listeners.EmergencyContactFocusListener;
import app.profile.listeners.EmergencyContactTouchListener;
import app.profile.listeners.EmergencyContactTextWatcher;

import siftscience.android.Sift;

import app.clicks.DataListener;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUser;
import intents.PendingIntentFactory;

import app.network.callbacks.ScreeningClickListener;


public class EmergencyContact extends BaseActivity {
    /**
     * Root reference of the Realtime Database; all profile paths below hang off it.
     */
    public DatabaseReference firestore;
    //local data vars
    public FirebaseUser user;
    //local logic vars
    public AppLogger sessionHelper;
    /**
     * Assigned only when a user is signed in, and null on the redirect path.
     */
    public String userId;
    /**
     * Used as the 0 argument for the first touch listener and the cell phone focus listener.
     */
    public static final int DEFAULT_INT = 0;
    //Views
    public LinearLayout contentLayout;
    public RelativeLayout rootLayout;
    public ScrollView scrollView;
    public Button clearFirstNameButton;
    public Button clearLastNameButton;
    public Button clearCellPhoneButton;
    public Button clearSecondaryPhoneButton;
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText cellPhoneField;
    public EditText secondaryPhoneField;
    public Button continueButton;
    public Button backButton;
    public Button submitButton;
    public ImageView completionIcon;

    /**
     * Creates sessionHelper before the user check, so it exists on both branches; the views exist
     * only on the signed-in branch.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergency_contact);

        firestore = FirebaseDatabase.getInstance().getReference();
        // Initialize Firebase Auth
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        this.sessionHelper = new AppLogger();
        this.user = mAuth.getCurrentUser();
        // The toast is created after finish(), since finish() does not end this method.
        if (this.user == null) {
            AppLogger.log("getUser: No user is signed in on " + this.getClass().getSimpleName());
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
        } else {
            this.userId = user.getUid();

            scrollView = (ScrollView) findViewById(R.id.scroll_view);
            contentLayout = (LinearLayout) findViewById(R.id.edit_profile_personal_layout);
            rootLayout = (RelativeLayout) findViewById(R.id.overall_emergency_contact_layout);

            clearFirstNameButton = (Button) findViewById(R.id.clear_first_name_ec_button);
            clearLastNameButton = (Button) findViewById(R.id.clear_last_name_ec_button);
            clearCellPhoneButton = (Button) findViewById(R.id.clear_cell_number_ec_button);
            clearSecondaryPhoneButton = (Button) findViewById(R.id.clear_secondary_number_ec_button);

            firstNameField = (EditText) findViewById(R.id.first_name_ec_field);
            lastNameField = (EditText) findViewById(R.id.last_name_ec_field);
            cellPhoneField = (EditText) findViewById(R.id.cell_number_ec_field);
            secondaryPhoneField = (EditText) findViewById(R.id.secondary_phone_number_ec_field);
            completionIcon = (ImageView) findViewById(R.id.completion_icon);
            continueButton = (Button) findViewById(R.id.continue_button);
            backButton = (Button) findViewById(R.id.back_button);
            submitButton = (Button) findViewById(R.id.submit_button);

            // Reads the same uid as above; the listener path further down depends on it being set.
            this.userId = user.getUid();

            // The three container views share one touch listener class, each with its own int 0, 1
            // or 2.
            contentLayout.setOnTouchListener(new EmergencyContactTouchListener(this, DEFAULT_INT));
            scrollView.setOnTouchListener(new EmergencyContactTouchListener(this, 1));
            rootLayout.setOnTouchListener(new EmergencyContactTouchListener(this, 2));

            // Text fields
            ViewUtils.addTextWatcher(firstNameField, new EmergencyContactTextWatcher(this, 3));
            // The watcher ints run 3, 2, 1, 0 from first name to secondary phone, and the focus
            // ints below use a different order (2, 3, 0, 1); keep each field paired with its
            // number when reordering.
            ViewUtils.addTextWatcher(lastNameField, new EmergencyContactTextWatcher(this, 2));

            ViewUtils.addTextWatcher(cellPhoneField, new EmergencyContactTextWatcher(this, 1));
            ViewUtils.addTextWatcher(secondaryPhoneField, new EmergencyContactTextWatcher(this, 0));

            // Focus listeners
            firstNameField.setOnFocusChangeListener(new EmergencyContactFocusListener(this, 2));
            lastNameField.setOnFocusChangeListener(new EmergencyContactFocusListener(this, 3));
            cellPhoneField.setOnFocusChangeListener(new EmergencyContactFocusListener(this, DEFAULT_INT));
            secondaryPhoneField.setOnFocusChangeListener(new EmergencyContactFocusListener(this, 1));

            // Each navigation button gets a different listener class and int (5, 4, 6).
            continueButton.setOnClickListener(new ScreeningClickListener(this, 5));
            backButton.setOnClickListener(new ClickHandler(this, 4));
            submitButton.setOnClickListener(new ActionClickListener(this, 6));

            // Attached last, once every view field is bound, on
            // allUsers/renterProfiles/<uid>/profile.
            DataListener DataListener = new DataListener(this, 4);
            addPersistentListener(firestore.child("allUsers").child("renterProfiles").child(userId).child("profile"), DataListener);

        }
    }

    // Writes the entered emergency contact details to the renter profile
    public static void populateFields(EmergencyContact emergencyContactActivity) {
        // All four values are plain field text, so there is no sentinel branch as for dates; each
        // goes through a_2.y with a_2.h's result for its key.
        a_2.y(emergencyContactActivity.firstNameField, a_2.h(emergencyContactActivity.firestore.child("allUsers").child("renterProfiles"),
                emergencyContactActivity.userId, "profile", "emergencyContactFirstName"));
        a_2.y(emergencyContactActivity.lastNameField, a_2.h(emergencyContactActivity.firestore.child("allUsers").child("renterProfiles"),
                emergencyContactActivity.userId, "profile", "emergencyContactLastName"));
        a_2.y(emergencyContactActivity.cellPhoneField, a_2.h(emergencyContactActivity.firestore.child("allUsers").child("renterProfiles"),
                emergencyContactActivity.userId, "profile", "emergencyContactCellPhone"));
        a_2.y(emergencyContactActivity.secondaryPhoneField, a_2.h(emergencyContactActivity.firestore.child("allUsers").child("renterProfiles"),
                emergencyContactActivity.userId, "profile", "emergencyContactSecondaryPhone"));
    }

    /**
     * Each clear handler has the public void (View) form an XML android:onClick attribute uses; it
     * blanks the field and hides the matching button.
     */
    public void clearECFName(View view) {
        ViewUtils.setText(firstNameField, "");
        clearFirstNameButton.setVisibility(View.GONE);
    }

    public void clearECLName(View view) {
        ViewUtils.setText(lastNameField, "");
        clearLastNameButton.setVisibility(View.GONE);
    }

    public void clearECCell(View view) {
        ViewUtils.setText(cellPhoneField, "");
        clearCellPhoneButton.setVisibility(View.GONE);
    }

    public void clearECSecondary(View view) {
        ViewUtils.setText(secondaryPhoneField, "");
        clearSecondaryPhoneButton.setVisibility(View.GONE);
    }

    /**
     * Only three fields are tested: the secondary phone can be empty while the icon still shows
     * the check.
     */
    public final void updateCompletionIcon() {
        if(a_2.A(firstNameField, "") ||
                a_2.A(lastNameField, "") ||
                a_2.A(cellPhoneField, "")) {
            completionIcon.setImageResource(R.drawable.incomplete_x);
        } else {
            completionIcon.setImageResource(R.drawable.complete_check);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        Sift.resume(this);

        // Logs the resumed class name to Crashlytics.
        FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());

    }

    @Override
    public final void onPause() {
        super.onPause();

        Sift.pause();

    }

    /**
     * Sift.open precedes Sift.collect on each start; resume and pause calls follow in the other
     * lifecycle methods.
     */
    @Override
    public final void onStart() {
        super.onStart();

        Sift.open(this);

        Sift.collect();

    }

    /**
     * Returns true for every touch that reaches the activity, so each counts as handled.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event){

        // getCurrentFocus() is checked for null because with no focused view there is no window
        // token to pass.
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hide the keyboard when a touch reaches the activity
        if(getCurrentFocus()!=null)
            imm.hideSoftInputFromWindow((getCurrentFocus()).getWindowToken(), 0);

        return true;
    }
}
