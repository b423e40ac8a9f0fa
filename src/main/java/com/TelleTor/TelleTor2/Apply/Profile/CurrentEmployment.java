/*
 * Runs the renter-profile screen for current employment. onCreate checks for a signed-in user,
 * binds the layout's views into public fields and attaches listener objects that each receive this
 * activity plus an index. It then registers a ProfileDataListener on the user's profile node. The
 * fields are public because those listener classes get the activity itself to work on.
 * updateStatusIcon turns the employment answer and the employer fields into a complete or
 * incomplete icon, and saveProfile copies the ten inputs back to the node the listener watches.
 * Both need onCreate to have passed the sign-in check, because the views and userId are set only
 * after it.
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
import app.listeners.AppLogger;
import app.listeners.ProfileDataListener;
import app.profile.listeners.EmploymentTouchListener;
import app.profile.listeners.EmploymentVisibilityWatcher;
import app.ui.BaseActivity;
import app.ui.listeners.ViewClickListener;
import views.ViewUtils;

/**
 * Renter profile: the current employer, saved under allUsers/renterProfiles/<userId>/profile. The
 * start date is kept as milliseconds.
 */
public class CurrentEmployment extends BaseActivity {
    public static final int focusCode = 0;

    /**
     * updateStatusIcon compares the status field's text with the literal strings "Yes" and "No",
     * case-sensitive, so these labels and those literals have to stay identical.
     */
    public final String[] employmentOptions = {"Yes", "No"};
    /**
     * Fifty state codes plus DC, 51 entries; the same list is repeated in the other profile
     * screens.
     */
    public final String[] states = {"AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY"};

    public DatabaseReference database;
    public FirebaseUser currentUser;
    public String userId;
    public AppLogger helper;

    /**
     * Picked employer start date in milliseconds. saveProfile writes it only while startDateInput
     * shows text, and it stays 0 until something assigns it.
     */
    public long startDateMillis;

    public RelativeLayout rootLayout;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    // employer details, shown when the answer is Yes; the income section follows any answer
    public LinearLayout employedDetails;
    public LinearLayout incomeContainer;
    public EditText employmentStatusInput, occupationInput, businessNameInput, businessAddressInput, businessCityInput, businessStateInput, businessZipInput, startDateInput, supervisorNameInput, supervisorPhoneInput;
    public Button clearAddressButton, clearSupervisorButton, clearSupervisorPhoneButton, clearPositionButton, clearPhoneButton, clearEmployerButton, clearStartDateButton, clearEndDateButton, clearIncomeButton;
    public Button employedHelpButton, supervisorNameHelpButton, supervisorPhoneHelpButton;
    public Button backButton, nextButton, navigationButton;
    public ImageView statusIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_current_employment);

        // Root reference; every read and write below is a child path off it.
        database = FirebaseDatabase.getInstance().getReference();
        helper = new AppLogger();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user there is no uid for the profile path, so the screen closes
        // before any view is bound. The return leaves every view field and userId null.
        if (currentUser == null) {
            AppLogger.logError("getUser: No user is signed in on " + getClass().getSimpleName());
            // finish only asks for the activity to close, so the toast can still be shown from
            // this context afterwards.
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        userId = currentUser.getUid();

        rootLayout = findViewById(R.id.root_profile_layout);
        scrollView = findViewById(R.id.scrollView);
        contentLayout = findViewById(R.id.content_layout);
        employedDetails = findViewById(R.id.employed_details_layout);
        incomeContainer = findViewById(R.id.income_layout);
        employmentStatusInput = findViewById(R.id.employment_status_field);
        occupationInput = findViewById(R.id.occupation_field);
        businessNameInput = findViewById(R.id.business_name_field);
        businessAddressInput = findViewById(R.id.business_address_field);
        businessCityInput = findViewById(R.id.business_city_field);
        businessStateInput = findViewById(R.id.business_state_field);
        businessZipInput = findViewById(R.id.business_zip_field);
        startDateInput = findViewById(R.id.employment_start_date_field);
        supervisorNameInput = findViewById(R.id.supervisor_name_field);
        supervisorPhoneInput = findViewById(R.id.supervisor_phone_field);
        clearAddressButton = findViewById(R.id.clear_business_address_button);
        clearSupervisorButton = findViewById(R.id.clear_supervisor_name_button);
        clearSupervisorPhoneButton = findViewById(R.id.clear_supervisor_phone_button);
        clearPositionButton = findViewById(R.id.clear_occupation_button);
        clearPhoneButton = findViewById(R.id.clear_business_city_button);
        clearEmployerButton = findViewById(R.id.clear_business_name_button);
        clearStartDateButton = findViewById(R.id.clear_employment_start_date_button);
        clearEndDateButton = findViewById(R.id.clear_business_state_button);
        clearIncomeButton = findViewById(R.id.clear_business_zip_button);
        employedHelpButton = findViewById(R.id.employment_status_help_button);
        supervisorNameHelpButton = findViewById(R.id.supervisor_name_help_button);
        supervisorPhoneHelpButton = findViewById(R.id.supervisor_phone_help_button);
        backButton = findViewById(R.id.back_button);
        nextButton = findViewById(R.id.next_button);
        navigationButton = findViewById(R.id.menu_navigation);
        statusIcon = findViewById(R.id.status_icon);

        // One listener class is attached three times, and the three uses are told apart only by
        // the index passed in (root 0, scroll view 1, content 2).
        rootLayout.setOnTouchListener(new EmploymentTouchListener(this, 0));
        scrollView.setOnTouchListener(new EmploymentTouchListener(this, 1));
        contentLayout.setOnTouchListener(new EmploymentTouchListener(this, 2));

        // watcher index: 0 address, 1 supervisor name, 2 supervisor phone, 3 employment status,
        // 4 occupation, 5 city, 6 employer, 7 start date, 8 state, other zip
        EditText[] watched = {businessAddressInput, supervisorNameInput, supervisorPhoneInput, employmentStatusInput, occupationInput, businessCityInput, businessNameInput, startDateInput, businessStateInput, businessZipInput};
        // The loop index goes to both the text watcher and the focus listener, so a field's
        // position in watched is the index both receive. Inserting or reordering an entry shifts
        // the index of every field after it.
        for (int i = 0; i < watched.length; i++) {
            ViewUtils.addTextWatcher(watched[i], new EmploymentVisibilityWatcher(this, i));
            watched[i].setOnFocusChangeListener(new app.profile.listeners.EmploymentFocusListener(this, i));
        }

        // pickers
        employmentStatusInput.setOnClickListener(new ViewClickListener(this, 9));
        businessStateInput.setOnClickListener(new ProfileClickDispatcher(this, 8));
        startDateInput.setOnClickListener(new ClickListener(this, 6));

        // help dialogs
        employedHelpButton.setOnClickListener(new ActionClickListener3(this, 6));
        supervisorNameHelpButton.setOnClickListener(new ClickDispatcher3(this, 6));
        supervisorPhoneHelpButton.setOnClickListener(new ActionClickListener(this, 7));

        // back saves and finishes, next saves and opens PriorEmployment, the menu saves and opens JumpTo
        backButton.setOnClickListener(new ActionClickListener2(this, 6));
        nextButton.setOnClickListener(new ClickDispatcher2(this, 7));
        navigationButton.setOnClickListener(new ClickDispatcher(this, 8));

        // Registered on allUsers/renterProfiles/<userId>/profile, the same node saveProfile
        // writes, so renaming a key in saveProfile changes what this listener sees on that node.
        addPersistentListener(database.child("allUsers").child("renterProfiles").child(userId).child("profile"), new ProfileDataListener(this, 3));
    }

    // Complete when not employed, or when every employer field is filled.
    public final void updateStatusIcon() {
        // Starts true only for an exact "No". For "Yes" the loop decides, and any other text,
        // including empty, leaves it false. Example: "Yes" with every field filled except the
        // supervisor phone gives false, while "No" with everything else empty gives true.
        boolean complete = employmentStatusInput.getText().toString().equals("No");
        if (employmentStatusInput.getText().toString().equals("Yes")) {
            complete = true;
            // Only these nine employer fields count; incomeContainer and its contents play no part
            // in the icon.
            for (EditText field : new EditText[]{occupationInput, businessNameInput, businessAddressInput, businessCityInput, businessStateInput, businessZipInput, startDateInput, supervisorNameInput, supervisorPhoneInput}) {
                // length() is the character count of the text, so a lone space counts as filled.
                complete = complete && field.length() > 0;
            }
        }
        statusIcon.setImageResource(complete ? R.drawable.ic_complete_status : R.drawable.ic_incomplete_status);
    }

    // Writes every field under the keys the loader reads; the start date as its milliseconds once picked.
    public final void saveProfile() {
        // Each setValue below is its own write to one child, not a single grouped update, so the
        // node changes key by key.
        DatabaseReference profile = database.child("allUsers").child("renterProfiles").child(userId).child("profile");
        profile.child("currentEmploymentStatus").setValue(employmentStatusInput.getText().toString());
        profile.child("currentEmploymentOccupation").setValue(occupationInput.getText().toString());
        profile.child("currentEmployerBusinessName").setValue(businessNameInput.getText().toString());
        profile.child("currentEmployerBusinessAddress").setValue(businessAddressInput.getText().toString());
        profile.child("currentEmployerBusinessAddressCity").setValue(businessCityInput.getText().toString());
        profile.child("currentEmployerBusinessAddressState").setValue(businessStateInput.getText().toString());
        profile.child("currentEmployerBusinessAddressZip").setValue(businessZipInput.getText().toString());
        // An empty field stores "". Otherwise startDateMillis goes in as a decimal string, not a
        // number; for example, 86400000 is stored as "86400000".
        profile.child("currentEmployerStartDate").setValue(startDateInput.length() == 0 ? "" : String.valueOf(startDateMillis));
        profile.child("currentEmployerSupervisorsName").setValue(supervisorNameInput.getText().toString());
        profile.child("currentEmployerSupervisorsPhone").setValue(supervisorPhoneInput.getText().toString());
    }
}
