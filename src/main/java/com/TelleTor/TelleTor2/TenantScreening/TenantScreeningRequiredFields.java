/*
 * Shows a tenant-screening form that reveals only the profile fields named in a JSON error map
 * from the launching intent, then writes the edited values to the signed-in renter's profile in
 * Firebase Realtime Database. onCreate builds the state list, checks sign-in, looks up every view,
 * attaches listeners, hides every input, error, value and container view, and then calls
 * showErrorFields once per error key to reveal and mark the matching group. The clear methods
 * empty single inputs. saveProfileFields reads the inputs and writes each one under
 * allUsers/renterProfiles/<uid>/profile, the same node onCreate listens to. The view fields and
 * userId are set only when onCreate finds a user, and every other method relies on that having
 * run.
 */
package com.TelleTor.TelleTor2.TenantScreening;

import app.listeners.AppLogger;

import com.google.firebase.database.DatabaseReference;

import app.ui.BaseActivity;

import views.ViewUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.Misc.InteractiveScrollView;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.a_2;

import app.support.GraphicsUtilsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import androidx.core.content.ContextCompat;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewClickListener;

import org.json.JSONObject;

import siftscience.android.Sift;

import app.clicks.FirebaseValueListener;
import app.clicks.ActionClickListener3;

import app.modes.ModeUtils;

import com.google.firebase.auth.FirebaseUser;

import app.network.callbacks.RequiredFieldTextWatcher;
import app.network.callbacks.RequiredFieldFocusListener;
import app.network.callbacks.ReviewKeyboardDismissListener;

import app.core3.DispatchHolder;

import com.google.firebase.auth.FirebaseUser;

import intents.PendingIntentFactory;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.firebase.database.FirebaseDatabase;

/**
 * Activity holding the form's views as public fields, so the listener classes and the static
 * saveProfileFields, which receive the activity itself, can reach them directly.
 */
public class TenantScreeningRequiredFields extends BaseActivity {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    public FirebaseUser currentUser;
    public AppLogger errorLogger;

    /**
     * Starts as an empty object so that, if the intent extra fails to parse, the key loop in
     * onCreate does nothing and every field stays hidden.
     */
    public JSONObject errorMessages = new JSONObject();

    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText phoneInput;
    public EditText dobInput;
    public EditText addressStreetInput;
    public EditText addressCityInput;
    public EditText ssnInput;
    public EditText addressStateInput;
    public EditText addressZipInput;
    public EditText currentIncomeInput;
    public EditText unitNumberInput;

    public TextView firstNameError;
    public TextView lastNameError;
    public TextView phoneError;
    public TextView dobError;
    public TextView streetError1;
    public TextView streetError2;
    public TextView cityError;
    public TextView stateError;
    public TextView zipError;
    public TextView incomeError;
    public TextView ssnError;

    public TextView firstNameValue;
    public TextView lastNameValue;
    public TextView phoneValue;
    public TextView streetValue;
    public TextView cityValue;
    public TextView stateValue;
    public TextView zipValue;
    public TextView incomeValue;
    public TextView dobValue;
    public TextView ssnValue;

    public Button clearFirstNameButton;
    public Button clearLastNameButton;
    public Button clearPhoneButton;
    public Button clearAddressStreetButton;
    public Button clearUnitNumberButton;
    public Button clearAddressCityButton;
    public Button clearAddressStateButton;
    public Button clearAddressZipButton;
    public Button clearCurrentIncomeButton;
    public Button clearDobButton;
    public Button clearSsnButton;
    public Button continueButton;

    public FrameLayout firstNameContainer;
    public FrameLayout lastNameContainer;
    public FrameLayout phoneContainer;
    public FrameLayout dobContainer;
    public FrameLayout incomeContainer;
    public FrameLayout cityContainer;
    public FrameLayout ssnContainer;
    public FrameLayout streetContainer1;
    public FrameLayout streetContainer2;
    public FrameLayout stateContainer1;
    public FrameLayout stateContainer2;
    public FrameLayout zipContainer1;
    public FrameLayout zipContainer2;
    public Button submitButton;

    public String userId;
    public DatabaseReference database;

    public InteractiveScrollView scrollView;
    public RelativeLayout rootLayout;
    public boolean scrolledToBottom = false;

    /**
     * Long.MAX_VALUE means no date of birth is chosen. clearDOB restores it, and saveProfileFields
     * checks for it before writing DOB.
     */
    public long dateOfBirthMillis = Long.MAX_VALUE;
    /**
     * Index 0 holds a string resource and indexes 1 to 50 hold the state codes, so code number i
     * sits at index i. For example, AL is at index 1 and WY at index 50, for 51 entries in all.
     */
    public ArrayList stateNames;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it sets up exists before the base activity's own
        // creation steps.
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);

        setContentView(2131558517);

        stateNames = new ArrayList<String>();
        // Added before the codes so that it occupies index 0 and shifts each code to match its
        // case number.
        stateNames.add(getString(2131888507));

        // Two-letter codes of the 50 US states, in picker order
        ArrayList stateCodes = new ArrayList<>();
        int[] states = ModeUtils.ordinals(50);
        for (int index = 0; index < states.length; index++) {
            String code;
            // Each element must be an int from 1 to 50. Any other value reaches the default, where
            // throw null raises a NullPointerException and aborts onCreate.
            switch (states[index]) {
                case 1: code = "AL"; break;
                case 2: code = "AK"; break;
                case 3: code = "AZ"; break;
                case 4: code = "AR"; break;
                case 5: code = "CA"; break;
                case 6: code = "CO"; break;
                case 7: code = "CT"; break;
                case 8: code = "DE"; break;
                case 9: code = "FL"; break;
                case 10: code = "GA"; break;
                case 11: code = "HI"; break;
                case 12: code = "ID"; break;
                case 13: code = "IL"; break;
                case 14: code = "IN"; break;
                case 15: code = "IA"; break;
                case 16: code = "KS"; break;
                case 17: code = "KY"; break;
                case 18: code = "LA"; break;
                case 19: code = "ME"; break;
                case 20: code = "MD"; break;
                case 21: code = "MA"; break;
                case 22: code = "MI"; break;
                case 23: code = "MN"; break;
                case 24: code = "MS"; break;
                case 25: code = "MO"; break;
                case 26: code = "MT"; break;
                case 27: code = "NE"; break;
                case 28: code = "NV"; break;
                case 29: code = "NH"; break;
                case 30: code = "NJ"; break;
                case 31: code = "NM"; break;
                case 32: code = "NY"; break;
                case 33: code = "NC"; break;
                case 34: code = "ND"; break;
                case 35: code = "OH"; break;
                case 36: code = "OK"; break;
                case 37: code = "OR"; break;
                case 38: code = "PA"; break;
                case 39: code = "RI"; break;
                case 40: code = "SC"; break;
                case 41: code = "SD"; break;
                case 42: code = "TN"; break;
                case 43: code = "TX"; break;
                case 44: code = "UT"; break;
                case 45: code = "VT"; break;
                case 46: code = "VA"; break;
                case 47: code = "WA"; break;
                case 48: code = "WV"; break;
                case 49: code = "WI"; break;
                case 50: code = "WY"; break;
                default:
                    throw null;
            }
            stateCodes.add(code);
        }
        // The codes are gathered in a separate list and appended in one step after the resource
        // entry, so their order follows the order of states.
        stateNames.addAll(stateCodes);

        errorLogger = new AppLogger();
        this.database = FirebaseDatabase.getInstance().getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user the activity logs, redirects and finishes, and returns before any
        // view lookup. Every view field and userId therefore stay null on this path.
        if (currentUser == null) {
            errorLogger.logError("getUser: No user is signed in on " + getClass().getSimpleName());
            errorLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(2131886985), Toast.LENGTH_LONG).show();
            return;
        }

        final TextView header = findViewById(2131364174);
        final TextView description = findViewById(2131362677);

        firstNameContainer = findViewById(2131363004);
        lastNameContainer = findViewById(2131363005);
        phoneContainer = findViewById(2131363006);
        ssnContainer = findViewById(2131363007);
        dobContainer = findViewById(2131363003);
        incomeContainer = findViewById(2131363002);
        streetContainer1 = findViewById(2131363000);
        streetContainer2 = findViewById(2131363008);
        cityContainer = findViewById(2131362996);
        stateContainer1 = findViewById(2131362997);
        stateContainer2 = findViewById(2131363001);
        zipContainer2 = findViewById(2131362998);
        zipContainer1 = findViewById(2131362999);

        clearFirstNameButton = findViewById(2131362431);
        clearLastNameButton = findViewById(2131362438);
        clearPhoneButton = findViewById(2131362387);
        clearAddressStreetButton = findViewById(2131362327);
        clearUnitNumberButton = findViewById(2131362458);
        clearAddressCityButton = findViewById(2131362323);
        clearAddressStateButton = findViewById(2131362326);
        clearAddressZipButton = findViewById(2131362328);
        clearSsnButton = findViewById(2131362409);
        clearCurrentIncomeButton = findViewById(2131362340);
        clearDobButton = findViewById(2131362345);

        firstNameInput = findViewById(2131362831);
        lastNameInput = findViewById(2131362871);
        phoneInput = findViewById(2131362890);
        addressStreetInput = findViewById(2131362797);
        unitNumberInput = findViewById(2131362934);
        addressCityInput = findViewById(2131362791);
        addressStateInput = findViewById(2131362796);
        addressZipInput = findViewById(2131362798);
        dobInput = findViewById(2131362819);
        currentIncomeInput = findViewById(2131362814);
        ssnInput = findViewById(2131362924);
        scrollView = findViewById(2131363871);
        rootLayout = findViewById(2131363869);

        firstNameError = findViewById(2131362982);
        lastNameError = findViewById(2131363355);
        phoneError = findViewById(2131363687);
        streetError1 = findViewById(2131362037);
        streetError2 = findViewById(2131364290);
        cityError = findViewById(2131362033);
        stateError = findViewById(2131362035);
        zipError = findViewById(2131362041);
        dobError = findViewById(2131361800);
        incomeError = findViewById(2131362622);
        ssnError = findViewById(2131364017);

        firstNameValue = findViewById(2131362985);
        lastNameValue = findViewById(2131363358);
        phoneValue = findViewById(2131363689);
        streetValue = findViewById(2131362038);
        cityValue = findViewById(2131362034);
        stateValue = findViewById(2131362036);
        zipValue = findViewById(2131362042);
        dobValue = findViewById(2131361801);
        incomeValue = findViewById(2131362628);
        ssnValue = findViewById(2131364018);

        submitButton = findViewById(2131364296);
        continueButton = findViewById(2131362142);

        // userId is taken only after the null check above and is reused for every database path in
        // this class.
        userId = currentUser.getUid();

        // The listener is attached to the same profile node that saveProfileFields writes. The 11
        // is passed as given to the listener class.
        FirebaseValueListener profileListener = new FirebaseValueListener(this, 11);

        addPersistentListener(database.child("allUsers")
                .child("renterProfiles")
                .child(userId)
                .child("profile"), profileListener);


        // Each listener instance receives this activity plus an integer. Within one listener class
        // here the integers are distinct (text watchers 0 to 9, focus listeners 0 to 10, dismiss
        // listeners 0 and 1), so adding a field means choosing a value not already used by that
        // class.
        continueButton.setOnClickListener(new ViewClickListener(this,28));

        submitButton.setOnClickListener(new ActionClickListener3( this, 22));

        ViewUtils.addTextWatcher(firstNameInput, new RequiredFieldTextWatcher(this,4));

        ViewUtils.addTextWatcher(lastNameInput, new RequiredFieldTextWatcher(this,5));

        ViewUtils.addTextWatcher(phoneInput, new  RequiredFieldTextWatcher(this,6));

        ViewUtils.addTextWatcher(addressStreetInput, new  RequiredFieldTextWatcher(this,7));

        ViewUtils.addTextWatcher(unitNumberInput, new  RequiredFieldTextWatcher(this,8));

        ViewUtils.addTextWatcher(addressCityInput, new RequiredFieldTextWatcher(this,9));

        ViewUtils.addTextWatcher(addressStateInput, new  RequiredFieldTextWatcher(this,0));

        ViewUtils.addTextWatcher(addressZipInput, new RequiredFieldTextWatcher(this,1));

        ViewUtils.addTextWatcher(ssnInput, new RequiredFieldTextWatcher(this,2));

        ViewUtils.addTextWatcher(currentIncomeInput, new RequiredFieldTextWatcher(this,3));

        // The state input gets a click handler as well as a text watcher and a focus listener.
        addressStateInput.setOnClickListener(new ActionClickListener(this,21));

        firstNameInput.setOnFocusChangeListener(new RequiredFieldFocusListener(this,0)

        );
        lastNameInput.setOnFocusChangeListener(new RequiredFieldFocusListener(this,1)
        );
        ssnInput.setOnFocusChangeListener(new RequiredFieldFocusListener(this,2)

        );
        phoneInput.setOnFocusChangeListener(new RequiredFieldFocusListener(this,3)
        );
        dobInput.setOnFocusChangeListener(new RequiredFieldFocusListener(this,4)


        );

        // The date-of-birth input has a focus listener and a click handler but, unlike the other
        // inputs, no text watcher.
        dobInput.setOnClickListener(new ClickDispatcher(this,23));


        addressStreetInput.setOnFocusChangeListener(new RequiredFieldFocusListener(this,5)

        );
        addressCityInput.setOnFocusChangeListener(new RequiredFieldFocusListener(this,6)

        );
        addressStateInput.setOnFocusChangeListener(new RequiredFieldFocusListener(this,7)
        );
        addressZipInput.setOnFocusChangeListener(new RequiredFieldFocusListener(this,8)

        );
        currentIncomeInput.setOnFocusChangeListener(new RequiredFieldFocusListener(this,9)

        );
        unitNumberInput.setOnFocusChangeListener(new RequiredFieldFocusListener(this,10)

        );


        // The scroll view and the root layout get separate instances, 0 and 1, of the same
        // touch-listener class.
        scrollView.setOnTouchListener(new ReviewKeyboardDismissListener( this, 0));


        rootLayout.setOnTouchListener(new ReviewKeyboardDismissListener( this, 1));

        // The bottom-reached callback is wired here. The flag below is set only at the end of
        // onCreate.
        scrollView.setOnBottomReachedListener(new DispatchHolder( this, 27));


        Intent intent = getIntent();

        // If the errorMessages extra is missing or is not valid JSON, the exception is logged and
        // errorMessages keeps its empty initial value.
        try {
            errorMessages = new JSONObject(intent.getStringExtra("errorMessages"));
        } catch (Exception e) {
            new AppLogger().logException(e);
        }

        // Every input, error, container and value view is hidden first, so after the loop only the
        // groups that showErrorFields reveals are visible.
        firstNameInput.setVisibility(View.GONE);
        lastNameInput.setVisibility(View.GONE);
        phoneInput.setVisibility(View.GONE);
        dobInput.setVisibility(View.GONE);
        ssnInput.setVisibility(View.GONE);
        addressStreetInput.setVisibility(View.GONE);
        unitNumberInput.setVisibility(View.GONE);
        addressZipInput.setVisibility(View.GONE);
        addressCityInput.setVisibility(View.GONE);
        addressStateInput.setVisibility(View.GONE);
        currentIncomeInput.setVisibility(View.GONE);

        firstNameError.setVisibility(View.GONE);
        lastNameError.setVisibility(View.GONE);
        phoneError.setVisibility(View.GONE);
        dobError.setVisibility(View.GONE);
        ssnError.setVisibility(View.GONE);
        streetError1.setVisibility(View.GONE);
        streetError2.setVisibility(View.GONE);
        zipError.setVisibility(View.GONE);
        cityError.setVisibility(View.GONE);
        stateError.setVisibility(View.GONE);
        incomeError.setVisibility(View.GONE);

        firstNameContainer.setVisibility(View.GONE);
        lastNameContainer.setVisibility(View.GONE);
        phoneContainer.setVisibility(View.GONE);
        ssnContainer.setVisibility(View.GONE);
        dobContainer.setVisibility(View.GONE);
        incomeContainer.setVisibility(View.GONE);
        streetContainer1.setVisibility(View.GONE);
        streetContainer2.setVisibility(View.GONE);
        cityContainer.setVisibility(View.GONE);
        stateContainer1.setVisibility(View.GONE);
        stateContainer2.setVisibility(View.GONE);
        zipContainer2.setVisibility(View.GONE);
        zipContainer1.setVisibility(View.GONE);

        firstNameValue.setVisibility(View.GONE);
        lastNameValue.setVisibility(View.GONE);
        phoneValue.setVisibility(View.GONE);
        streetValue.setVisibility(View.GONE);
        cityValue.setVisibility(View.GONE);
        stateValue.setVisibility(View.GONE);
        zipValue.setVisibility(View.GONE);
        dobValue.setVisibility(View.GONE);
        incomeValue.setVisibility(View.GONE);
        ssnValue.setVisibility(View.GONE);

        // Each key and its message are lowercased with Locale.ROOT before matching, so the
        // substrings tested in showErrorFields must be lowercase to match.
        Iterator<String> iter = errorMessages.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            // The try sits inside the loop, so a key whose value getString can't return is skipped
            // and the remaining keys are still processed.
            try {
                String value = errorMessages.getString(key);

                showErrorFields(key.toLowerCase(Locale.ROOT), value.toLowerCase(Locale.ROOT));
            } catch (Exception e) {
                a_2.z("onErrorResponse: no errorMessage");
            }
        }

        // This is checked after all error groups are revealed, because revealing views changes the
        // content height the scroll check depends on.
        if (scrollView.canScrollVertically(1)) {
            scrolledToBottom = true;
        }

    }

    // Shows and highlights the inputs named by an error key or its message
    public final void showErrorFields(String key, String error){

        // The lists start empty, so a key that matches no branch reveals nothing, and the loops
        // below do no work.
        ArrayList<EditText> edt = new ArrayList<>();
        ArrayList<TextView> tv = new ArrayList<>();
        ArrayList<TextView> tvError = new ArrayList<>();
        ArrayList<FrameLayout> fl = new ArrayList<>();

        // Branches are tested in order and only the first match applies. Both key and message are
        // searched, so a message that mentions a field also selects it. For example, key "income"
        // with message "currentincome required" selects the income group, and its error view and
        // value view become visible with that message as the value text.
        if (key.contains("firstname") || error.contains("firstname")) {
            edt = new ArrayList<>(Arrays.asList(firstNameInput));
            tv = new ArrayList<>(Arrays.asList(firstNameValue));
            tvError = new ArrayList<>(Arrays.asList(firstNameError));
            fl = new ArrayList<>(Arrays.asList(firstNameContainer));
        } else if (key.contains("lastname") || error.contains("lastname")) {
            edt = new ArrayList<>(Arrays.asList(lastNameInput));
            tv = new ArrayList<>(Arrays.asList(lastNameValue));
            tvError = new ArrayList<>(Arrays.asList(lastNameError));
            fl = new ArrayList<>(Arrays.asList(lastNameContainer));
        } else if (key.contains("dateofbirth") || error.contains("dateofbirth")) {
            edt = new ArrayList<>(Arrays.asList(dobInput));
            tv = new ArrayList<>(Arrays.asList(dobValue));
            tvError = new ArrayList<>(Arrays.asList(dobError));
            fl = new ArrayList<>(Arrays.asList(dobContainer));
        } else if (key.contains("income") || error.contains("income")) {
            edt = new ArrayList<>(Arrays.asList(currentIncomeInput));
            tv = new ArrayList<>(Arrays.asList(incomeValue));
            tvError = new ArrayList<>(Arrays.asList(incomeError));
            fl = new ArrayList<>(Arrays.asList(incomeContainer));
        } else if (key.contains("socialsecuritynumber") || error.contains("socialsecuritynumber")) {
            edt = new ArrayList<>(Arrays.asList(ssnInput));
            tv = new ArrayList<>(Arrays.asList(ssnValue));
            tvError = new ArrayList<>(Arrays.asList(ssnError));
            fl = new ArrayList<>(Arrays.asList(ssnContainer));
        } else if (key.contains("email") || error.contains("email")) {

            FirebaseUser currentUser1 = currentUser;

            a_2.h(database.child("allUsers").child("renterProfiles"), userId, "profile", "email").setValue(currentUser1.getEmail());

        } else if (key.contains("homePhoneNumber") || key.contains(("phonenumber")) || error.contains("homephonenumber")) {
            edt = new ArrayList<>(Arrays.asList(phoneInput));
            tv = new ArrayList<>(Arrays.asList(phoneValue));
            tvError = new ArrayList<>(Arrays.asList(phoneError));
            fl = new ArrayList<>(Arrays.asList(phoneContainer));
        } else if (key.contains("streetaddressline") || key.contains("addressline") || error.contains("streetaddressline")) {
            edt = new ArrayList<>(Arrays.asList(addressStreetInput, unitNumberInput));
            tv = new ArrayList<>(Arrays.asList(streetValue));
            tvError = new ArrayList<>(Arrays.asList(streetError1, streetError2));
            fl = new ArrayList<>(Arrays.asList(streetContainer1, streetContainer2));
        } else if (key.contains("state") || key.contains("region") || error.contains("state")) {
            edt = new ArrayList<>(Arrays.asList(addressStateInput));
            tv = new ArrayList<>(Arrays.asList(stateValue));
            tvError = new ArrayList<>(Arrays.asList(stateError));
            fl = new ArrayList<>(Arrays.asList(stateContainer1, stateContainer2, zipContainer1, zipContainer2));
        } else if (key.contains("zip") || key.contains("postalcode") || error.contains("zip")) {
            edt = new ArrayList<>(Arrays.asList(addressZipInput));
            tv = new ArrayList<>(Arrays.asList(zipValue));
            tvError = new ArrayList<>(Arrays.asList(zipError));
            fl = new ArrayList<>(Arrays.asList(stateContainer2, stateContainer1, zipContainer1, zipContainer2));
        } else if (key.contains("city") || key.contains("locality") || error.contains("city")) {
            edt = new ArrayList<>(Arrays.asList(addressCityInput));
            tv = new ArrayList<>(Arrays.asList(cityValue));
            tvError = new ArrayList<>(Arrays.asList(cityError));
            fl = new ArrayList<>(Arrays.asList(cityContainer));
        }

        // Containers are made visible before their inputs, because a child inside a hidden
        // container would stay invisible.
        for (int i = 0; i < fl.size(); i++) {
            fl.get(i).setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < edt.size(); i++) {
            edt.get(i).setVisibility(View.VISIBLE);
            // Every input in the selected group gets the same drawable as its background to mark
            // it as needing correction.
            edt.get(i).setBackground(ContextCompat.getDrawable(this, 2131230833));
        }


        for (int i = 0; i < tvError.size(); i++) {
            tvError.get(i).setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < tv.size(); i++) {
            tv.get(i).setVisibility(View.VISIBLE);
            // The value views show the lowercased error message from onCreate, not the input's
            // text.
            ViewUtils.setText(tv.get(i), error);
        }

    }

    /**
     * The View parameter matches the signature of a view click handler and is not used. Each clear
     * method empties one input and hides its clear button.
     */
    public void clearFirstName(View view){
        ViewUtils.setText(firstNameInput, "");
        clearFirstNameButton.setVisibility(View.GONE);
    }

    public void clearLastName(View view){
        ViewUtils.setText(lastNameInput, "");
        clearLastNameButton.setVisibility(View.GONE);
    }

    public void clearPhone(View view){
        ViewUtils.setText(phoneInput, "");
        clearPhoneButton.setVisibility(View.GONE);
    }

    public void clearAddressStreet(View view){
        ViewUtils.setText(addressStreetInput, "");
        clearAddressStreetButton.setVisibility(View.GONE);
    }

    public void clearUnitNumber(View view){
        ViewUtils.setText(unitNumberInput, "");
        clearUnitNumberButton.setVisibility(View.GONE);
    }

    public void clearAddressCity(View view){
        ViewUtils.setText(addressCityInput, "");
        clearAddressCityButton.setVisibility(View.GONE);
    }

    public void clearAddressState(View view){
        ViewUtils.setText(addressStateInput, "");
        clearAddressStateButton.setVisibility(View.GONE);
    }

    public void clearAddressZip(View view){
        ViewUtils.setText(addressZipInput, "");
        clearAddressZipButton.setVisibility(View.GONE);
    }

    public void clearCurrentIncome(View view){
        ViewUtils.setText(currentIncomeInput, "");
        clearCurrentIncomeButton.setVisibility(View.GONE);
    }

    public void clearDOB(View view){
        ViewUtils.setText(dobInput, "");
        // Also resets the date to the no-date sentinel, so a later save writes an empty DOB rather
        // than the previous millis.
        dateOfBirthMillis = Long.MAX_VALUE;
        clearDobButton.setVisibility(View.GONE);
    }

    public void clearSocialSecurityNumber(View view){
        ViewUtils.setText(ssnInput, "");
        clearSsnButton.setVisibility(View.GONE);
    }

    /**
     * Static and given the activity explicitly. It reads the fields onCreate set, so it must only
     * be called on an activity that passed the sign-in check. Fields are written one after
     * another, with no grouping into a single update.
     */
    public static void saveProfileFields(final TenantScreeningRequiredFields activity) {
        // The full name joins the raw texts with one space and no trim, while firstName and
        // lastName below are stored trimmed. For example, inputs " Ana " and "Lee" give the name "
        // Ana  Lee" but a stored firstName of "Ana".
        String name = activity.firstNameInput.getText().toString() + " " + activity.lastNameInput.getText().toString();
        activity.errorLogger.updateUserAccount(activity.currentUser, "", "updateAccount", name, activity.phoneInput.getText().toString(), "tenant", activity);


        a_2.h(activity.database.child("allUsers").child("renterProfiles"), activity.userId, "profile", "firstName")
                .setValue(activity.firstNameInput.getText().toString().trim());

        a_2.h(activity.database.child("allUsers").child("renterProfiles"), activity.userId, "profile", "lastName")
                .setValue(activity.lastNameInput.getText().toString().trim());

        // Each remaining input is passed with its profile key: phone to phone, then income, SSN,
        // street, unit, city, state and zip to their own keys further down.
        a_2.y(activity.phoneInput, a_2.h(activity.database.child("allUsers").child("renterProfiles"), activity.userId, "profile", "phone"));

        // The sentinel branch hands the DOB path to logFourPartPath with an empty string.
        // Otherwise the chosen date is stored as its epoch-millisecond long.
        if (activity.dateOfBirthMillis == Long.MAX_VALUE) {
            GraphicsUtilsKt.logFourPartPath(activity.database.child("allUsers").child("renterProfiles"), activity.userId, "profile", "DOB", "");
        } else {
            a_2.h(activity.database.child("allUsers").child("renterProfiles"), activity.userId, "profile", "DOB").setValue(activity.dateOfBirthMillis);
        }

        a_2.y(activity.currentIncomeInput, a_2.h(activity.database.child("allUsers").child("renterProfiles"), activity.userId, "profile", "currentIncome"));

        a_2.y(activity.ssnInput, a_2.h(activity.database.child("allUsers").child("renterProfiles"), activity.userId, "profile", "socialSecurityNumber"));

        a_2.y(activity.addressStreetInput, a_2.h(activity.database.child("allUsers").child("renterProfiles"), activity.userId, "profile", "currentAddress"));

        a_2.y(activity.unitNumberInput, a_2.h(activity.database.child("allUsers").child("renterProfiles"), activity.userId, "profile", "currentAddressUnit"));

        a_2.y(activity.addressCityInput, a_2.h(activity.database.child("allUsers").child("renterProfiles"), activity.userId, "profile", "currentAddressCity"));

        a_2.y(activity.addressStateInput, a_2.h(activity.database.child("allUsers").child("renterProfiles"), activity.userId, "profile", "currentAddressState"));

        a_2.y(activity.addressZipInput, a_2.h(activity.database.child("allUsers").child("renterProfiles"), activity.userId, "profile", "currentAddressZip"));
    }


    /**
     * Runs for touches that no child view consumed. It hides the soft keyboard using the focused
     * view's window token, and returns true so the event counts as handled even when nothing has
     * focus.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Sift is resumed here and paused in onPause, keeping its state paired with the activity's
        // foreground time. A Crashlytics breadcrumb records each resume.
        Sift.resume(this);
        FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
    }

    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // open is called with this activity before collect, on every start of the activity.
        Sift.open(this);
        Sift.collect();
    }

    public static final int DEFAULT_INT = 0;
}
