/*
 * Runs the guarantor section of the renter profile. onCreate checks for a signed-in user, binds 30
 * input fields and their help buttons, and wires pickers, help and navigation buttons to listener
 * objects that each receive this activity and an index. It then registers a ScreenDataListener on
 * the user's profile node. Several listener classes are attached twice, once with index 0 to a
 * picker and once with index 1 to a help or navigation button, so the index is what separates the
 * two uses. saveProgress copies every field back to that node under keys prefixed "guarantor".
 * Unlike the other profile screens here, this one has no next button and no completion icon.
 */
package com.TelleTor.TelleTor2.Apply.Profile;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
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
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher;
import app.clicks.ProfileClickDispatcher;
import app.clicks.ScreenDataListener;
import app.listeners.AppLogger;
import app.profile.listeners.CheckingAccountClickListener;
import app.profile.listeners.DriversLicenseNumberClickListener;
import app.profile.listeners.DriversLicenseStateClickListener;
import app.profile.listeners.HideKeyboardTouchListener;
import app.profile.listeners.SavingsBankClickListener;
import app.profile.listeners.SavingsNumberClickListener;
import app.profile.listeners.SocialSecurityClickListener;
import app.profile.listeners.StartDateClickListener;
import app.profile.listeners.StatePickerClickListener;
import app.ui.BaseActivity;
import app.ui.listeners.ViewClickListener;

/**
 * Renter profile: the guarantor's identity, address, employment and bank accounts, saved under
 * allUsers/renterProfiles/<userId>/profile with "guarantor" keys. Dates are kept as milliseconds.
 */
public class Guarantor extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * The same 51 codes as the other profile screens.
     */
    public final String[] stateOptions = {"AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY"};
    public final String[] hasGuarantorOptions = {"Yes", "No"};
    public final String[] rentOrOwnOptions = {"Rent", "Own"};

    public DatabaseReference database;
    public FirebaseUser currentUser;
    public String userId;
    public AppLogger util;

    /**
     * These three picked dates are kept in milliseconds. saveProgress writes each one only while
     * its text field is non-empty, writing "" otherwise, and each stays 0 until assigned.
     */
    public long dobMillis;
    public long addressStartMillis;
    public long employerStartMillis;

    public RelativeLayout rootLayout;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public EditText status, name, email, phone, dobField, address, addressUnit, city, state, zip, addressStartField, rentOrOwn, monthlyRent;
    public EditText occupation, businessName, businessAddress, businessCity, businessState, businessZip, employerStartField, supervisorName, supervisorPhone, currentIncome;
    public EditText checkingBank, checkingNumber, savingsBank, savingsNumber, ssn, driversLicenseNumber, driversLicenseState;
    public Button backButton, navigationButton;
    public Button haveGuarantorHelp, rentOwnHelp, monthlyRentHelp, supervisorNameHelp, incomeHelp, checkingBankHelp, checkingNumberHelp, savingsBankHelp, savingsNumberHelp, ssnHelp, licenseNumberHelp, licenseStateHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_guarantor);

        database = FirebaseDatabase.getInstance().getReference();
        util = new AppLogger();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // A missing user ends the screen here. The early return skips every findViewById, listener
        // and database registration, so userId and all view fields stay null.
        if (currentUser == null) {
            AppLogger.logError("getUser: No user is signed in on " + getClass().getSimpleName());
            // finish only requests the close, which is why the toast after it still shows.
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        userId = currentUser.getUid();

        rootLayout = findViewById(R.id.root_profile_layout);
        scrollView = findViewById(R.id.scrollView);
        contentLayout = findViewById(R.id.content_layout);
        status = findViewById(R.id.guarantor_status_field);
        name = findViewById(R.id.guarantor_name_field);
        email = findViewById(R.id.guarantor_email_field);
        phone = findViewById(R.id.guarantor_phone_field);
        dobField = findViewById(R.id.guarantor_dob_field);
        address = findViewById(R.id.guarantor_address_field);
        addressUnit = findViewById(R.id.guarantor_address_unit_field);
        city = findViewById(R.id.guarantor_city_field);
        state = findViewById(R.id.guarantor_state_field);
        zip = findViewById(R.id.guarantor_zip_field);
        addressStartField = findViewById(R.id.guarantor_address_start_field);
        rentOrOwn = findViewById(R.id.guarantor_rent_or_own_field);
        monthlyRent = findViewById(R.id.guarantor_monthly_rent_field);
        occupation = findViewById(R.id.guarantor_occupation_field);
        businessName = findViewById(R.id.guarantor_business_name_field);
        businessAddress = findViewById(R.id.guarantor_business_address_field);
        businessCity = findViewById(R.id.guarantor_business_city_field);
        businessState = findViewById(R.id.guarantor_business_state_field);
        businessZip = findViewById(R.id.guarantor_business_zip_field);
        employerStartField = findViewById(R.id.guarantor_employer_start_field);
        supervisorName = findViewById(R.id.guarantor_supervisor_name_field);
        supervisorPhone = findViewById(R.id.guarantor_supervisor_phone_field);
        currentIncome = findViewById(R.id.guarantor_income_field);
        checkingBank = findViewById(R.id.guarantor_checking_bank_field);
        checkingNumber = findViewById(R.id.guarantor_checking_number_field);
        savingsBank = findViewById(R.id.guarantor_savings_bank_field);
        savingsNumber = findViewById(R.id.guarantor_savings_number_field);
        ssn = findViewById(R.id.guarantor_ssn_field);
        driversLicenseNumber = findViewById(R.id.guarantor_license_number_field);
        driversLicenseState = findViewById(R.id.guarantor_license_state_field);
        backButton = findViewById(R.id.back_button);
        navigationButton = findViewById(R.id.menu_navigation);
        haveGuarantorHelp = findViewById(R.id.guarantor_status_help);
        rentOwnHelp = findViewById(R.id.guarantor_rent_or_own_help);
        monthlyRentHelp = findViewById(R.id.guarantor_monthly_rent_help);
        supervisorNameHelp = findViewById(R.id.guarantor_supervisor_name_help);
        incomeHelp = findViewById(R.id.guarantor_income_help);
        checkingBankHelp = findViewById(R.id.guarantor_checking_bank_help);
        checkingNumberHelp = findViewById(R.id.guarantor_checking_number_help);
        savingsBankHelp = findViewById(R.id.guarantor_savings_bank_help);
        savingsNumberHelp = findViewById(R.id.guarantor_savings_number_help);
        ssnHelp = findViewById(R.id.guarantor_ssn_help);
        licenseNumberHelp = findViewById(R.id.guarantor_license_number_help);
        licenseStateHelp = findViewById(R.id.guarantor_license_state_help);

        // The three touch targets share one listener class, distinguished by index: scroll view 0,
        // content 1, root 2.
        scrollView.setOnTouchListener(new HideKeyboardTouchListener(this, 0));
        contentLayout.setOnTouchListener(new HideKeyboardTouchListener(this, 1));
        rootLayout.setOnTouchListener(new HideKeyboardTouchListener(this, 2));

        // pickers
        status.setOnClickListener(new CheckingAccountClickListener(this, 0));
        rentOrOwn.setOnClickListener(new DriversLicenseNumberClickListener(this, 0));
        state.setOnClickListener(new SavingsNumberClickListener(this, 0));
        businessState.setOnClickListener(new DriversLicenseStateClickListener(this, 0));
        driversLicenseState.setOnClickListener(new StatePickerClickListener(this, 0));
        dobField.setOnClickListener(new SavingsBankClickListener(this, 0));
        addressStartField.setOnClickListener(new StartDateClickListener(this, 0));
        employerStartField.setOnClickListener(new SocialSecurityClickListener(this, 0));

        // help dialogs
        haveGuarantorHelp.setOnClickListener(new ViewClickListener(this, 11));
        rentOwnHelp.setOnClickListener(new ProfileClickDispatcher(this, 10));
        monthlyRentHelp.setOnClickListener(new ClickListener(this, 8));
        supervisorNameHelp.setOnClickListener(new ActionClickListener3(this, 8));
        incomeHelp.setOnClickListener(new ActionClickListener(this, 8));
        checkingBankHelp.setOnClickListener(new ClickDispatcher(this, 9));
        checkingNumberHelp.setOnClickListener(new CheckingAccountClickListener(this, 1));
        savingsBankHelp.setOnClickListener(new SavingsBankClickListener(this, 1));
        savingsNumberHelp.setOnClickListener(new SavingsNumberClickListener(this, 1));
        ssnHelp.setOnClickListener(new SocialSecurityClickListener(this, 1));
        licenseNumberHelp.setOnClickListener(new DriversLicenseNumberClickListener(this, 1));
        licenseStateHelp.setOnClickListener(new DriversLicenseStateClickListener(this, 1));

        // back saves and finishes; the menu saves and opens JumpTo
        backButton.setOnClickListener(new StatePickerClickListener(this, 1));
        navigationButton.setOnClickListener(new StartDateClickListener(this, 1));

        // ScreenDataListener with index 5 watches the same node saveProgress writes, so the key
        // strings there are shared between the two.
        addPersistentListener(database.child("allUsers").child("renterProfiles").child(userId).child("profile"), new ScreenDataListener(this, 5));
    }

    // Writes every field under the keys the loader reads; a date is stored as its milliseconds once picked.
    public final void saveProgress() {
        // Thirty separate setValue calls, one per child key. They are not grouped into one update,
        // so the node changes field by field.
        DatabaseReference profile = database.child("allUsers").child("renterProfiles").child(userId).child("profile");
        profile.child("guarantorStatus").setValue(status.getText().toString());
        profile.child("guarantorName").setValue(name.getText().toString());
        profile.child("guarantorEmail").setValue(email.getText().toString());
        profile.child("guarantorPhone").setValue(phone.getText().toString());
        // A date key is "" while its field is empty, and otherwise the millisecond value as a
        // decimal string. For example, a filled dobField with dobMillis 86400000 stores
        // "86400000".
        profile.child("guarantorDOB").setValue(dobField.getText().length() == 0 ? "" : String.valueOf(dobMillis));
        profile.child("guarantorAddress").setValue(address.getText().toString());
        profile.child("guarantorAddressUnit").setValue(addressUnit.getText().toString());
        profile.child("guarantorAddressCity").setValue(city.getText().toString());
        profile.child("guarantorAddressState").setValue(state.getText().toString());
        profile.child("guarantorAddressZip").setValue(zip.getText().toString());
        // The address start date follows the same empty-or-millis rule, using addressStartMillis.
        profile.child("guarantorAddressStartDate").setValue(addressStartField.getText().length() == 0 ? "" : String.valueOf(addressStartMillis));
        profile.child("guarantorRentOrOwn").setValue(rentOrOwn.getText().toString());
        profile.child("guarantorMonthlyRent").setValue(monthlyRent.getText().toString());
        profile.child("guarantorCurrentEmployerOccupation").setValue(occupation.getText().toString());
        profile.child("guarantorCurrentEmployerBusinessName").setValue(businessName.getText().toString());
        profile.child("guarantorCurrentEmployerBusinessAddress").setValue(businessAddress.getText().toString());
        profile.child("guarantorCurrentEmployerBusinessAddressCity").setValue(businessCity.getText().toString());
        profile.child("guarantorCurrentEmployerBusinessAddressState").setValue(businessState.getText().toString());
        profile.child("guarantorCurrentEmployerBusinessAddressZip").setValue(businessZip.getText().toString());
        // The employer start date follows the same rule, using employerStartMillis.
        profile.child("guarantorCurrentEmployerStartDate").setValue(employerStartField.getText().length() == 0 ? "" : String.valueOf(employerStartMillis));
        profile.child("guarantorCurrentEmployerSupervisorsName").setValue(supervisorName.getText().toString());
        profile.child("guarantorCurrentEmployerSupervisorsPhone").setValue(supervisorPhone.getText().toString());
        profile.child("guarantorCurrentIncome").setValue(currentIncome.getText().toString());
        // Bank details, SSN and license values are stored exactly as typed, with no reformatting;
        // an empty field stores "".
        profile.child("guarantorCheckingAccountBank").setValue(checkingBank.getText().toString());
        profile.child("guarantorCheckingAccountNumber").setValue(checkingNumber.getText().toString());
        profile.child("guarantorSavingsAccountBank").setValue(savingsBank.getText().toString());
        profile.child("guarantorSavingsAccountNumber").setValue(savingsNumber.getText().toString());
        profile.child("guarantorSocialSecurityNumber").setValue(ssn.getText().toString());
        profile.child("guarantorDriversLicenseNumber").setValue(driversLicenseNumber.getText().toString());
        profile.child("guarantorDriversLicenseState").setValue(driversLicenseState.getText().toString());
    }
}
