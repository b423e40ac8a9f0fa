/*
 * Runs the identity section of the renter profile. onCreate checks for a signed-in user, binds the
 * social security and driver's license fields, and attaches text watchers and focus listeners by
 * index. It also wires the state picker, help and navigation buttons to listeners that receive
 * this activity, then registers a ScreenDataListener2 on the user's profile node. Three clear
 * methods each blank one field, updateCompletionIcon reflects whether all three fields have text,
 * and the static saveIdentity writes them back to that node.
 */
package com.TelleTor.TelleTor2.Apply.Profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.clicks.ClickDispatcher;
import app.clicks.ProfileClickDispatcher;
import app.clicks.ScreenDataListener2;
import app.listeners.AppLogger;
import app.profile.listeners.IdentityFocusListener;
import app.profile.listeners.IdentityKeyboardTouchListener;
import app.profile.listeners.IdentityTextWatcher;
import app.ui.BaseActivity;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.ViewClickListener;
import views.ViewUtils;

/**
 * Renter profile: social security number and driver's license, saved under
 * allUsers/renterProfiles/<userId>/profile.
 */
public class Identity extends BaseActivity {
    public static final int STABLE = 0;
    public static final int requestCode = 0;

    /**
     * The same 51 codes as the other profile screens.
     */
    public final String[] states = {"AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY"};

    public DatabaseReference database;
    public FirebaseUser currentUser;
    public String userId;
    public AppLogger util;
    public AppLogger helper;

    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public EditText ssnField, licenseNumberField, licenseStateField;
    public Button firstClearButton, secondClearButton, thirdClearButton;
    public Button ssnHelpButton, licenseNumberHelpButton, licenseStateHelpButton;
    public Button backButton, nextButton, navigationButton;
    public ImageView completionIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_identity);

        database = FirebaseDatabase.getInstance().getReference();
        util = new AppLogger();
        // helper and util point to one AppLogger instance, so the two fields are aliases.
        helper = util;
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Returning here leaves userId and every view field null. updateCompletionIcon and
        // saveIdentity therefore need an instance that got past this check.
        if (currentUser == null) {
            AppLogger.logError("getUser: No user is signed in on " + getClass().getSimpleName());
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        userId = currentUser.getUid();

        scrollView = findViewById(R.id.identity_scroll);
        contentLayout = findViewById(R.id.content_layout);
        ssnField = findViewById(R.id.social_security_field);
        licenseNumberField = findViewById(R.id.drivers_license_number_field);
        licenseStateField = findViewById(R.id.drivers_license_state_field);
        firstClearButton = findViewById(R.id.clear_social_security_button);
        secondClearButton = findViewById(R.id.clear_drivers_license_number_button);
        thirdClearButton = findViewById(R.id.clear_drivers_license_state_button);
        ssnHelpButton = findViewById(R.id.social_security_help_button);
        licenseNumberHelpButton = findViewById(R.id.drivers_license_number_help_button);
        licenseStateHelpButton = findViewById(R.id.drivers_license_state_help_button);
        backButton = findViewById(R.id.back_button);
        nextButton = findViewById(R.id.next_button);
        navigationButton = findViewById(R.id.menu_navigation);
        completionIcon = findViewById(R.id.completion_icon);

        // This screen has only two touch targets and two focus listeners. licenseStateField gets a
        // text watcher but no focus listener, and takes its clicks through ClickDispatcher with
        // index 10.
        scrollView.setOnTouchListener(new IdentityKeyboardTouchListener(this, 0));
        contentLayout.setOnTouchListener(new IdentityKeyboardTouchListener(this, 1));
        ViewUtils.addTextWatcher(ssnField, new IdentityTextWatcher(this, 0));
        ViewUtils.addTextWatcher(licenseNumberField, new IdentityTextWatcher(this, 1));
        ViewUtils.addTextWatcher(licenseStateField, new IdentityTextWatcher(this, 2));
        ssnField.setOnFocusChangeListener(new IdentityFocusListener(this, 0));
        licenseNumberField.setOnFocusChangeListener(new IdentityFocusListener(this, 1));

        licenseStateField.setOnClickListener(new ClickDispatcher(this, 10));
        // Two different classes named ActionClickListener are used here. This one is
        // app.callbacks2's, with index 7, while licenseStateHelpButton gets the imported
        // app.ui.listeners one, so the package decides which class runs.
        ssnHelpButton.setOnClickListener(new app.callbacks2.ActionClickListener(this, 7));
        licenseNumberHelpButton.setOnClickListener(new ScreenClickListener(this, 5));
        licenseStateHelpButton.setOnClickListener(new ActionClickListener(this, 6));
        // This fully qualified app.ui.listeners.ClickDispatcher is a separate class from the
        // imported app.clicks.ClickDispatcher used for licenseStateField.
        backButton.setOnClickListener(new app.ui.listeners.ClickDispatcher(this, 6));
        nextButton.setOnClickListener(new ProfileClickDispatcher(this, 11));
        navigationButton.setOnClickListener(new ViewClickListener(this, 12));

        addPersistentListener(database.child("allUsers").child("renterProfiles").child(userId).child("profile"), new ScreenDataListener2(this, 5));
    }

    /**
     * The View argument is ignored; the signature matches what an android:onClick handler needs.
     * The other two clear methods follow the same pattern.
     */
    public void clearSocialSecurity(View view) {
        ViewUtils.setText(ssnField, "");
    }

    public void clearDriversLicenseNumber(View view) {
        ViewUtils.setText(licenseNumberField, "");
    }

    public void clearDriversLicenseState(View view) {
        ViewUtils.setText(licenseStateField, "");
    }

    // The checkmark shows once all three fields are filled.
    public final void updateCompletionIcon() {
        // length() counts characters, so whitespace counts as filled. Any one empty field gives
        // the incomplete icon; for example, SSN and license number filled with the state blank is
        // incomplete.
        if (ssnField.getText().length() == 0 || licenseNumberField.getText().length() == 0 || licenseStateField.getText().length() == 0) {
            completionIcon.setImageResource(R.drawable.icon_incomplete);
        } else {
            completionIcon.setImageResource(R.drawable.icon_checkmark);
        }
    }

    // Writes the three fields to the renter profile.
    public static void saveIdentity(Identity identity) {
        // Static, with the activity passed in. It reads that instance's database, userId and
        // fields directly and writes each as plain text in its own setValue call.
        DatabaseReference profile = identity.database.child("allUsers").child("renterProfiles").child(identity.userId).child("profile");
        profile.child("socialSecurityNumber").setValue(identity.ssnField.getText().toString());
        profile.child("driversLicenseNumber").setValue(identity.licenseNumberField.getText().toString());
        profile.child("driversLicenseState").setValue(identity.licenseStateField.getText().toString());
    }
}
