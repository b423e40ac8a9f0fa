package com.TelleTor.TelleTor2.Mirerio;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Arrays;

import app.callbacks.MultiClickListener;
import app.clicks.ActionClickListener;
import app.clicks.DataListener;
import app.clicks.ProfileClickDispatcher;
import app.listeners.AppLogger;
import app.mirerio.listeners.FelonyQuestionClickListener;
import app.mirerio.listeners.GuarantorQuestionClickListener;
import app.mirerio.listeners.KeyboardHidingTouchListener;
import app.mirerio.listeners.LegalQuestionClickListener;
import app.ui.BaseActivity;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewClickListener;

/**
 * The renter's prequalification answers: name, phone, income, credit, pets, smoking, legal history,
 * occupants and guarantor, read from and saved to allUsers/renterProfiles/<userId>/profile.
 */
public class MirerioInformation extends BaseActivity {
    public static final int classInitMarker = 0;

    public final ArrayList<String> occupantOptions = new ArrayList<>(Arrays.asList("Occupants (including you)", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10+"));
    // choice fields and, at the same position, the options their picker offers
    public final ArrayList<EditText> inputFields = new ArrayList<>();
    public final ArrayList<ArrayList<String>> optionLists = new ArrayList<>();

    public DatabaseReference database;
    public FirebaseUser currentUser;
    public String userId;
    public AppLogger accountHelper;
    public AppLogger dialogHelper;

    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public EditText firstNameInput, lastNameInput, emailField, phoneInput, currentIncomeInput, incomeAssistanceInput, creditScoreInput;
    public EditText petStatusInput, petsDescriptionInput, smokeStatusInput, lawsuitStatusInput, felonyStatusInput, felonyLawsuitDescriptionInput;
    public EditText occupantsInput, guarantorStatusInput, guarantorIncomeInput;
    public Button incomeHelpButton, guarantorHelpButton, guarantorIncomeHelpButton, petsDescriptionHelpButton, occupantsHelpButton;
    public Button lawsuitHelpButton, felonyHelpButton, felonyDescriptionHelpButton;
    public Button saveButton, backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirerio_information);

        database = FirebaseDatabase.getInstance().getReference();
        accountHelper = new AppLogger();
        dialogHelper = new AppLogger();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            AppLogger.logError("getUser: No user is signed in on " + getClass().getSimpleName());
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        userId = currentUser.getUid();

        scrollView = findViewById(R.id.scrollView);
        contentLayout = findViewById(R.id.content_layout);
        firstNameInput = findViewById(R.id.first_name_field);
        lastNameInput = findViewById(R.id.last_name_field);
        emailField = findViewById(R.id.email_field);
        phoneInput = findViewById(R.id.phone_field);
        currentIncomeInput = findViewById(R.id.current_income_field);
        incomeAssistanceInput = findViewById(R.id.income_assistance_field);
        creditScoreInput = findViewById(R.id.credit_score_field);
        petStatusInput = findViewById(R.id.pet_status_field);
        petsDescriptionInput = findViewById(R.id.pets_description_field);
        smokeStatusInput = findViewById(R.id.smoke_status_field);
        lawsuitStatusInput = findViewById(R.id.lawsuit_status_field);
        felonyStatusInput = findViewById(R.id.felony_status_field);
        felonyLawsuitDescriptionInput = findViewById(R.id.felony_description_field);
        occupantsInput = findViewById(R.id.occupants_field);
        guarantorStatusInput = findViewById(R.id.guarantor_status_field);
        guarantorIncomeInput = findViewById(R.id.guarantor_income_field);
        incomeHelpButton = findViewById(R.id.income_help_button);
        guarantorHelpButton = findViewById(R.id.guarantor_status_help);
        guarantorIncomeHelpButton = findViewById(R.id.guarantor_income_help);
        petsDescriptionHelpButton = findViewById(R.id.pets_description_help_button);
        occupantsHelpButton = findViewById(R.id.occupants_help_button);
        lawsuitHelpButton = findViewById(R.id.lawsuit_help_button);
        felonyHelpButton = findViewById(R.id.felony_help_button);
        felonyDescriptionHelpButton = findViewById(R.id.felony_description_help_button);
        saveButton = findViewById(R.id.save_btn);
        backButton = findViewById(R.id.back_button);

        scrollView.setOnTouchListener(new KeyboardHidingTouchListener(this, 0));
        contentLayout.setOnTouchListener(new KeyboardHidingTouchListener(this, 1));

        addChoice(creditScoreInput, "750 & Above", "700-749", "650-699", "550-649", "549 & Below");
        addChoice(petStatusInput, "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10+");
        addChoice(smokeStatusInput, "No", "Yes");
        addChoice(lawsuitStatusInput, "No", "Yes");
        addChoice(felonyStatusInput, "No", "Yes");
        addChoice(occupantsInput, occupantOptions.subList(1, occupantOptions.size()).toArray(new String[0]));
        addChoice(guarantorStatusInput, "Yes", "No");

        incomeHelpButton.setOnClickListener(new LegalQuestionClickListener(this, 0));
        lawsuitHelpButton.setOnClickListener(new LegalQuestionClickListener(this, 1));
        guarantorHelpButton.setOnClickListener(new FelonyQuestionClickListener(this, 0));
        felonyHelpButton.setOnClickListener(new FelonyQuestionClickListener(this, 1));
        guarantorIncomeHelpButton.setOnClickListener(new GuarantorQuestionClickListener(this, 0));
        felonyDescriptionHelpButton.setOnClickListener(new GuarantorQuestionClickListener(this, 1));
        petsDescriptionHelpButton.setOnClickListener(new ProfileClickDispatcher(this, 24));
        occupantsHelpButton.setOnClickListener(new ActionClickListener(this, 21));

        // save writes the answers and closes; back closes without saving
        saveButton.setOnClickListener(new ClickDispatcher(this, 21));
        backButton.setOnClickListener(new ViewClickListener(this, 25));

        database.child("allUsers").child("renterProfiles").child(userId).child("profile").addListenerForSingleValueEvent(new DataListener(this, 20));
    }

    // A choice field opens a picker over its options.
    public final void addChoice(EditText field, String... options) {
        inputFields.add(field);
        optionLists.add(new ArrayList<>(Arrays.asList(options)));
        field.setOnClickListener(new MultiClickListener(4, this, field));
    }
}
