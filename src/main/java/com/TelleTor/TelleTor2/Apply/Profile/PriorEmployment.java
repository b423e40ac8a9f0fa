/*
 * Runs the renter-profile screen for a previous job: it leaves at once when nobody is signed in,
 * and otherwise binds the form's fields and buttons and hands each one to a listener class built
 * with this activity and a number. A persistent listener is registered on the renter's profile
 * node. saveEmployment writes all twelve prior-employment values back to that same node as
 * strings. updateCompletionIcon derives the checkmark from the status answer and the detail
 * fields. saveEmployment stores startMillis and endMillis, public fields that no method of this
 * class assigns, in place of the date fields' text.
 */
package com.TelleTor.TelleTor2.Apply.Profile;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.clicks.ClickListener;
import app.clicks.ActionClickListener;
import app.clicks.ActionClickListener2;
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher;
import app.clicks.ClickDispatcher2;
import app.clicks.ClickDispatcher3;
import app.clicks.ProfileClickDispatcher;
import app.clicks.ScreenDataListener;
import app.listeners.AppLogger;
import app.network.callbacks.ScreeningClickListener;
import app.profile.listeners.PriorEmploymentTextWatcher;
import app.profile.listeners.PriorEmploymentTouchListener;
import app.ui.BaseActivity;
import app.ui.listeners.ViewClickListener;
import views.ViewUtils;

/**
 * Renter profile: the previous employer, saved under allUsers/renterProfiles/<userId>/profile with
 * "prior" keys. Dates are kept as milliseconds.
 */
public class PriorEmployment extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * The two status answers. updateCompletionIcon compares the status field's text with exactly
     * these strings, so empty text or any other spelling, such as "yes", counts as incomplete.
     */
    public final String[] employmentOptions = {"Yes", "No"};
    /**
     * Fifty-one two-letter codes: the fifty states plus DC.
     */
    public final String[] stateOptions = {"AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY"};

    /**
     * Root of the Realtime Database; onCreate listens on, and saveEmployment writes to,
     * allUsers/renterProfiles/<userId>/profile below it.
     */
    public DatabaseReference database;
    public FirebaseUser currentUser;
    public String userId;
    public AppLogger util;

    /**
     * Picked start and end dates in milliseconds. saveEmployment writes them only while the
     * matching date field has text, so a value left from an earlier pick is ignored once that
     * field is emptied.
     */
    public long startMillis;
    public long endMillis;

    public RelativeLayout rootLayout;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    // everything below the "previously employed?" answer; hidden when the answer is No
    public LinearLayout supervisorLayout;
    public EditText status, occupation, businessName, businessAddress, businessCity, businessState, businessZip, startField, endField, supervisorName, supervisorPhone, income;
    /**
     * Go by the IDs bound in onCreate rather than these names: clearDutiesButton is the city clear
     * button, clearReasonButton the zip one, clearTitleButton the state one, clearNotesButton the
     * start-date one and supervisorClearButton the status one.
     */
    public Button clearEmployerButton, clearPositionButton, clearAddressButton, clearPhoneButton, clearSupervisorButton, supervisorClearButton;
    public Button clearDutiesButton, clearReasonButton, clearEndDateButton, clearSalaryButton, clearTitleButton, clearNotesButton;
    public Button employedHelpButton, supervisorNameHelpButton, supervisorPhoneHelpButton, incomeHelpButton;
    public Button backButton, nextButton, navigationButton;
    public ImageView completionIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_prior_employment);

        database = FirebaseDatabase.getInstance().getReference();
        util = new AppLogger();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user, onCreate finishes and returns before any view or listener is
        // set up, so nothing below runs with a null userId.
        if (currentUser == null) {
            AppLogger.logError("getUser: No user is signed in on " + getClass().getSimpleName());
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        userId = currentUser.getUid();

        rootLayout = findViewById(R.id.root_profile_layout);
        scrollView = findViewById(R.id.scrollView);
        contentLayout = findViewById(R.id.content_layout);
        supervisorLayout = findViewById(R.id.prior_employment_details_layout);
        status = findViewById(R.id.prior_employment_status_field);
        occupation = findViewById(R.id.prior_occupation_field);
        businessName = findViewById(R.id.prior_business_name_field);
        businessAddress = findViewById(R.id.prior_business_address_field);
        businessCity = findViewById(R.id.prior_business_city_field);
        businessState = findViewById(R.id.prior_business_state_field);
        businessZip = findViewById(R.id.prior_business_zip_field);
        startField = findViewById(R.id.prior_start_date_field);
        endField = findViewById(R.id.prior_end_date_field);
        supervisorName = findViewById(R.id.prior_supervisor_name_field);
        supervisorPhone = findViewById(R.id.prior_supervisor_phone_field);
        income = findViewById(R.id.prior_income_field);
        clearEmployerButton = findViewById(R.id.clear_prior_business_name_button);
        clearPositionButton = findViewById(R.id.clear_prior_occupation_button);
        clearAddressButton = findViewById(R.id.clear_prior_business_address_button);
        clearPhoneButton = findViewById(R.id.clear_prior_supervisor_phone_button);
        clearSupervisorButton = findViewById(R.id.clear_prior_supervisor_name_button);
        supervisorClearButton = findViewById(R.id.clear_prior_employment_status_button);
        clearDutiesButton = findViewById(R.id.clear_prior_business_city_button);
        clearReasonButton = findViewById(R.id.clear_prior_business_zip_button);
        clearEndDateButton = findViewById(R.id.clear_prior_end_date_button);
        clearSalaryButton = findViewById(R.id.clear_prior_income_button);
        clearTitleButton = findViewById(R.id.clear_prior_business_state_button);
        clearNotesButton = findViewById(R.id.clear_prior_start_date_button);
        employedHelpButton = findViewById(R.id.prior_employment_help_button);
        supervisorNameHelpButton = findViewById(R.id.prior_supervisor_name_help_button);
        supervisorPhoneHelpButton = findViewById(R.id.prior_supervisor_phone_help_button);
        incomeHelpButton = findViewById(R.id.prior_income_help_button);
        backButton = findViewById(R.id.back_button);
        nextButton = findViewById(R.id.next_button);
        navigationButton = findViewById(R.id.menu_navigation);
        completionIcon = findViewById(R.id.completion_icon);

        // The three touch listeners share one class and differ only in the index passed: 0 for the
        // root layout, 1 for the scroll view and 2 for the content layout.
        rootLayout.setOnTouchListener(new PriorEmploymentTouchListener(this, 0));
        scrollView.setOnTouchListener(new PriorEmploymentTouchListener(this, 1));
        contentLayout.setOnTouchListener(new PriorEmploymentTouchListener(this, 2));

        // watcher index: 0 employer, 1 position, 2 address, 3 supervisor phone, 4 supervisor name,
        // 5 employment status, 6 city, 7 zip, 8 end date, 9 income, 10 state, other start date
        EditText[] watched = {businessName, occupation, businessAddress, supervisorPhone, supervisorName, status, businessCity, businessZip, endField, income, businessState, startField};
        // Each field gets a text watcher and a focus listener built with the same index i, so the
        // order of watched is what ties a field to its index; reordering the array changes the
        // index each field's listeners receive.
        for (int i = 0; i < watched.length; i++) {
            ViewUtils.addTextWatcher(watched[i], new PriorEmploymentTextWatcher(this, i));
            watched[i].setOnFocusChangeListener(new app.profile.listeners.PriorEmploymentFocusListener(this, i));
        }

        // pickers
        status.setOnClickListener(new app.ui.listeners.ClickDispatcher(this, 9));
        businessState.setOnClickListener(new ViewClickListener(this, 15));
        startField.setOnClickListener(new ProfileClickDispatcher(this, 14));
        endField.setOnClickListener(new ClickListener(this, 11));

        // help dialogs
        employedHelpButton.setOnClickListener(new ActionClickListener3(this, 11));
        supervisorNameHelpButton.setOnClickListener(new ClickDispatcher3(this, 9));
        supervisorPhoneHelpButton.setOnClickListener(new ActionClickListener(this, 9));
        incomeHelpButton.setOnClickListener(new ClickDispatcher(this, 12));

        // back saves and finishes, next saves and opens Vehicles, the menu saves and opens JumpTo
        backButton.setOnClickListener(new ClickDispatcher2(this, 11));
        nextButton.setOnClickListener(new ScreeningClickListener(this, 8));
        navigationButton.setOnClickListener(new ActionClickListener2(this, 9));

        // Registered through BaseActivity's addPersistentListener on the node that saveEmployment
        // writes to.
        addPersistentListener(database.child("allUsers").child("renterProfiles").child(userId).child("profile"), new ScreenDataListener(this, 6));
    }

    // Complete when there was no prior job, or when every field of the prior job is filled.
    public final void updateCompletionIcon() {
        // Worked cases: "No" gives true and skips the loop. "Yes" restarts at true and then needs
        // every one of the eleven detail fields non-empty, so "Yes" with a blank zip shows the
        // incomplete icon. Empty text or any other text stays false.
        boolean complete = status.getText().toString().equals("No");
        if (status.getText().toString().equals("Yes")) {
            complete = true;
            // The status field itself is not in this list; it is judged only by the two
            // comparisons above.
            for (EditText field : new EditText[]{occupation, businessName, businessAddress, businessCity, businessState, businessZip, startField, endField, supervisorName, supervisorPhone, income}) {
                complete = complete && field.length() > 0;
            }
        }
        completionIcon.setImageResource(complete ? R.drawable.icon_checkmark : R.drawable.icon_incomplete);
    }

    // Writes every field under the keys the loader reads; a date is stored as its milliseconds once picked.
    public final void saveEmployment() {
        // This is the same node the persistent listener in onCreate watches. Each of the twelve
        // keys is written by its own setValue call, and every value is a String, the dates
        // included.
        DatabaseReference profile = database.child("allUsers").child("renterProfiles").child(userId).child("profile");
        profile.child("priorEmploymentStatus").setValue(status.getText().toString());
        profile.child("priorEmployerOccupation").setValue(occupation.getText().toString());
        profile.child("priorEmployerBusinessName").setValue(businessName.getText().toString());
        profile.child("priorEmployerBusinessAddress").setValue(businessAddress.getText().toString());
        profile.child("priorEmployerBusinessAddressCity").setValue(businessCity.getText().toString());
        profile.child("priorEmployerBusinessAddressState").setValue(businessState.getText().toString());
        profile.child("priorEmployerBusinessAddressZip").setValue(businessZip.getText().toString());
        // An empty date field stores "". Otherwise the stored value is startMillis as decimal
        // text, not the field's text, e.g. startMillis 86400000 is saved as "86400000". The end
        // date below follows the same rule with endMillis.
        profile.child("priorEmployerStartDate").setValue(startField.length() == 0 ? "" : String.valueOf(startMillis));
        profile.child("priorEmployerEndDate").setValue(endField.length() == 0 ? "" : String.valueOf(endMillis));
        profile.child("priorEmployerSupervisorsName").setValue(supervisorName.getText().toString());
        profile.child("priorEmployerSupervisorsPhone").setValue(supervisorPhone.getText().toString());
        profile.child("priorIncome").setValue(income.getText().toString());
    }
}
