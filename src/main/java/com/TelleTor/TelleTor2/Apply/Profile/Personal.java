/*
 * Runs the personal-details section of the renter profile. onCreate checks for a signed-in user
 * and binds 17 input fields with their clear and help buttons. It attaches a text watcher and
 * focus listener to each field by position, wires pickers, help and navigation buttons to
 * listeners that receive this activity with an index, and registers a DataListener on the user's
 * profile node. clearField maps a pressed clear button to its field through two parallel arrays.
 * updateStatusIcon treats the rent amount as required unless the rent-or-own answer is "Own". The
 * static savePersonalInfo writes all 17 fields back to the node, with the three dates as
 * millisecond strings.
 */
package com.TelleTor.TelleTor2.Apply.Profile;

import android.os.Bundle;
import android.view.View;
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
import app.callbacks2.ClickHandler;
import app.clicks.ActionClickListener2;
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher;
import app.clicks.ClickDispatcher2;
import app.clicks.DataListener;
import app.clicks.ProfileClickDispatcher;
import app.listeners.AppLogger;
import app.network.callbacks.ScreeningClickListener;
import app.profile.listeners.PersonalKeyboardHider;
import app.profile.listeners.PersonalVisibilityWatcher;
import app.ui.BaseActivity;
import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.ViewClickListener;
import views.ViewUtils;

/**
 * Renter profile: name, contact, date of birth and current address, saved under
 * allUsers/renterProfiles/<userId>/profile. Dates are kept as milliseconds.
 */
public class Personal extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int focusFlag = 0;
    public static final int requestCode = 0;

    /**
     * The same 51 codes as the other profile screens.
     */
    public final String[] states = {"AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY"};
    public final String[] residenceOptions = {"Rent", "Own"};

    public DatabaseReference database;
    public FirebaseUser currentUser;
    public String userId;
    public AppLogger helper;

    /**
     * Picked dates in milliseconds. savePersonalInfo writes each only while its text field has
     * text, and each stays 0 until assigned.
     */
    public long dob;
    public long startDate;
    public long endDate;

    public RelativeLayout rootLayout;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public EditText firstNameField, lastNameField, emailField, phoneField, dobField, addressField, addressUnitField, cityField, stateField, zipField;
    public EditText rentOrOwnField, startDateField, endDateField, reasonField, monthlyRentField, buildingContactNameField, buildingContactPhoneField;
    public Button firstFieldClearButton, secondFieldClearButton, thirdFieldClearButton, fourthFieldClearButton, fifthFieldClearButton, sixthFieldClearButton, seventhFieldClearButton, eighthFieldClearButton, ninthFieldClearButton, tenthFieldClearButton;
    /**
     * The numbering jumps from fifteenth to seventeenth, and none of these buttons is bound to a
     * building contact name clear id.
     */
    public Button residenceStatusClearButton, twelfthFieldClearButton, thirteenthFieldClearButton, fourteenthFieldClearButton, fifteenthFieldClearButton, seventeenthFieldClearButton;
    public Button rentOwnHelpButton, monthlyRentHelpButton, buildingContactNameHelpButton, buildingContactPhoneHelpButton, reasonHelpButton;
    public Button backButton, nextButton, navigationButton;
    // shown only to someone who rents
    public View renterOnlyFirstView, renterOnlySecondView, renterOnlyThirdView, renterOnlyFourthView;
    public ImageView statusIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_personal);

        database = FirebaseDatabase.getInstance().getReference();
        helper = new AppLogger();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Returning here leaves userId and all views null, so clearField, updateStatusIcon and
        // savePersonalInfo need an instance that passed this check.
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
        firstNameField = findViewById(R.id.first_name_field);
        lastNameField = findViewById(R.id.last_name_field);
        emailField = findViewById(R.id.email_field);
        phoneField = findViewById(R.id.phone_field);
        dobField = findViewById(R.id.dob_field);
        addressField = findViewById(R.id.address_field);
        addressUnitField = findViewById(R.id.address_unit_field);
        cityField = findViewById(R.id.city_field);
        stateField = findViewById(R.id.state_field);
        zipField = findViewById(R.id.zip_field);
        rentOrOwnField = findViewById(R.id.rent_or_own_field);
        startDateField = findViewById(R.id.address_start_date_field);
        endDateField = findViewById(R.id.address_end_date_field);
        reasonField = findViewById(R.id.reason_for_leaving_field);
        monthlyRentField = findViewById(R.id.monthly_rent_field);
        buildingContactNameField = findViewById(R.id.building_contact_name_field);
        buildingContactPhoneField = findViewById(R.id.building_contact_phone_field);
        firstFieldClearButton = findViewById(R.id.clear_first_name_button);
        secondFieldClearButton = findViewById(R.id.clear_last_name_button);
        thirdFieldClearButton = findViewById(R.id.clear_email_button);
        fourthFieldClearButton = findViewById(R.id.clear_phone_button);
        fifthFieldClearButton = findViewById(R.id.clear_dob_button);
        sixthFieldClearButton = findViewById(R.id.clear_address_button);
        seventhFieldClearButton = findViewById(R.id.clear_address_unit_button);
        eighthFieldClearButton = findViewById(R.id.clear_city_button);
        ninthFieldClearButton = findViewById(R.id.clear_state_button);
        tenthFieldClearButton = findViewById(R.id.clear_zip_button);
        residenceStatusClearButton = findViewById(R.id.clear_rent_or_own_button);
        twelfthFieldClearButton = findViewById(R.id.clear_address_start_date_button);
        thirteenthFieldClearButton = findViewById(R.id.clear_address_end_date_button);
        fourteenthFieldClearButton = findViewById(R.id.clear_reason_for_leaving_button);
        fifteenthFieldClearButton = findViewById(R.id.clear_monthly_rent_button);
        seventeenthFieldClearButton = findViewById(R.id.clear_building_contact_phone_button);
        rentOwnHelpButton = findViewById(R.id.rent_or_own_help_button);
        monthlyRentHelpButton = findViewById(R.id.monthly_rent_help_button);
        buildingContactNameHelpButton = findViewById(R.id.building_contact_name_help_button);
        buildingContactPhoneHelpButton = findViewById(R.id.building_contact_phone_help_button);
        reasonHelpButton = findViewById(R.id.reason_for_leaving_help_button);
        backButton = findViewById(R.id.back_button);
        nextButton = findViewById(R.id.next_button);
        navigationButton = findViewById(R.id.menu_navigation);
        statusIcon = findViewById(R.id.status_icon);
        // The four renterOnly fields are extra references to views already bound above, not new
        // views. Anything done through them acts on the monthly rent field, the two building
        // contact fields and the monthly rent help button.
        renterOnlyFirstView = monthlyRentField;
        renterOnlySecondView = buildingContactNameField;
        renterOnlyThirdView = buildingContactPhoneField;
        renterOnlyFourthView = monthlyRentHelpButton;

        rootLayout.setOnTouchListener(new PersonalKeyboardHider(this, 0));
        scrollView.setOnTouchListener(new PersonalKeyboardHider(this, 1));
        contentLayout.setOnTouchListener(new PersonalKeyboardHider(this, 2));

        // A field's position here, 0 to 16, is the index both listeners receive. clearField's
        // arrays omit buildingContactNameField, so building contact phone is 16 here but 15 there.
        EditText[] watched = {firstNameField, lastNameField, emailField, phoneField, dobField, addressField, addressUnitField, cityField, stateField, zipField,
                rentOrOwnField, startDateField, endDateField, reasonField, monthlyRentField, buildingContactNameField, buildingContactPhoneField};
        for (int i = 0; i < watched.length; i++) {
            ViewUtils.addTextWatcher(watched[i], new PersonalVisibilityWatcher(this, i));
            watched[i].setOnFocusChangeListener(new app.profile.listeners.PersonalFocusListener(this, i));
        }

        // pickers
        rentOrOwnField.setOnClickListener(new ClickHandler(this, 6));
        stateField.setOnClickListener(new ActionClickListener2(this, 8));
        dobField.setOnClickListener(new ClickDispatcher(this, 11));
        startDateField.setOnClickListener(new ClickDispatcher2(this, 10));
        endDateField.setOnClickListener(new ScreeningClickListener(this, 7));

        // help dialogs
        rentOwnHelpButton.setOnClickListener(new ScreenClickListener(this, 7));
        // The fully qualified names pick app.ui.listeners.ActionClickListener and ClickDispatcher
        // over the imported app.clicks ones, and reasonHelpButton uses app.callbacks2's
        // ActionClickListener.
        monthlyRentHelpButton.setOnClickListener(new app.ui.listeners.ActionClickListener(this, 8));
        buildingContactNameHelpButton.setOnClickListener(new app.ui.listeners.ClickDispatcher(this, 8));
        buildingContactPhoneHelpButton.setOnClickListener(new ViewClickListener(this, 14));
        reasonHelpButton.setOnClickListener(new app.callbacks2.ActionClickListener(this, 9));

        // back saves and finishes, next saves and opens Education, the menu saves and opens JumpTo
        backButton.setOnClickListener(new ProfileClickDispatcher(this, 13));
        nextButton.setOnClickListener(new ActionClickListener3(this, 10));
        navigationButton.setOnClickListener(new ClickListener(this, 10));

        addPersistentListener(database.child("allUsers").child("renterProfiles").child(userId).child("profile"), new DataListener(this, 5));
    }

    /**
     * Matches the clicked view by reference against buttons[i] and clears fields[i]; for example,
     * eighthFieldClearButton at index 7 clears cityField. A view that matches no button changes
     * nothing. Both arrays must keep the same length and order, or a click clears the wrong field
     * or indexes past fields.
     */
    public void clearField(View view) {
        EditText[] fields = {firstNameField, lastNameField, emailField, phoneField, dobField, addressField, addressUnitField, cityField, stateField, zipField,
                rentOrOwnField, startDateField, endDateField, reasonField, monthlyRentField, buildingContactPhoneField};
        Button[] buttons = {firstFieldClearButton, secondFieldClearButton, thirdFieldClearButton, fourthFieldClearButton, fifthFieldClearButton, sixthFieldClearButton, seventhFieldClearButton, eighthFieldClearButton, ninthFieldClearButton, tenthFieldClearButton,
                residenceStatusClearButton, twelfthFieldClearButton, thirteenthFieldClearButton, fourteenthFieldClearButton, fifteenthFieldClearButton, seventeenthFieldClearButton};
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == view) {
                ViewUtils.setText(fields[i], "");
            }
        }
    }

    // The check shows once name, contact, birth date and address are filled; rent details count only for renters.
    public final void updateStatusIcon() {
        // Required: both names, email, phone, birth date, street, city, state, zip, start date and
        // the rent-or-own answer. Unit, end date, reason and building contacts never count. Any
        // answer other than exact "Own" also needs monthly rent, so "Rent" with no amount is
        // incomplete while "Own" with none is complete.
        boolean complete = firstNameField.length() > 0 && lastNameField.length() > 0 && emailField.length() > 0 && phoneField.length() > 0
                && dobField.length() > 0 && addressField.length() > 0 && cityField.length() > 0 && stateField.length() > 0 && zipField.length() > 0
                && startDateField.length() > 0 && rentOrOwnField.length() > 0
                && (rentOrOwnField.getText().toString().equals("Own") || monthlyRentField.length() > 0);
        statusIcon.setImageResource(complete ? R.drawable.ic_complete_status : R.drawable.ic_incomplete_status);
    }

    // Writes every field under the keys the loader reads; a date is stored as its milliseconds once picked.
    public static void savePersonalInfo(Personal personal) {
        // Static, with the instance passed in; it reads that activity's fields directly. Each
        // setValue is a separate write to one child key.
        DatabaseReference profile = personal.database.child("allUsers").child("renterProfiles").child(personal.userId).child("profile");
        profile.child("firstName").setValue(personal.firstNameField.getText().toString());
        profile.child("lastName").setValue(personal.lastNameField.getText().toString());
        profile.child("email").setValue(personal.emailField.getText().toString());
        profile.child("phone").setValue(personal.phoneField.getText().toString());
        // An empty dobField stores "", and otherwise dob is stored as a decimal string; for
        // example, 86400000 becomes "86400000". The start and end dates below follow the same
        // rule.
        profile.child("DOB").setValue(personal.dobField.length() == 0 ? "" : String.valueOf(personal.dob));
        profile.child("currentAddress").setValue(personal.addressField.getText().toString());
        profile.child("currentAddressUnit").setValue(personal.addressUnitField.getText().toString());
        profile.child("currentAddressCity").setValue(personal.cityField.getText().toString());
        profile.child("currentAddressState").setValue(personal.stateField.getText().toString());
        profile.child("currentAddressZip").setValue(personal.zipField.getText().toString());
        profile.child("currentAddressStartDate").setValue(personal.startDateField.length() == 0 ? "" : String.valueOf(personal.startDate));
        profile.child("currentAddressEndDate").setValue(personal.endDateField.length() == 0 ? "" : String.valueOf(personal.endDate));
        profile.child("currentAddressReasonForLeaving").setValue(personal.reasonField.getText().toString());
        profile.child("currentAddressRentOrOwn").setValue(personal.rentOrOwnField.getText().toString());
        // Monthly rent and the building contacts are written whatever the rent-or-own answer is;
        // an empty field stores "".
        profile.child("currentMonthlyRent").setValue(personal.monthlyRentField.getText().toString());
        profile.child("currentAddressBuildingContactName").setValue(personal.buildingContactNameField.getText().toString());
        profile.child("currentAddressBuildingContactPhone").setValue(personal.buildingContactPhoneField.getText().toString());
    }
}
