/*
 * Shows and saves the household-occupants step of a renter profile: a total-occupants field plus
 * name, date-of-birth and relation fields for up to three further people. onCreate checks for a
 * signed-in user, binds the views, attaches watchers and listeners, and requests the stored
 * profile once through FirebaseValueListener. Each watcher and listener is given this activity and
 * a case number. updateCompletionIcon decides from the chosen total which fields are required,
 * then shows either the checkmark or the incomplete icon. saveOccupants is static and reads every
 * field from the activity passed in, so that activity must already have its database and userId
 * set by onCreate.
 */
package com.TelleTor.TelleTor2.Apply.Profile;

import app.listeners.AppLogger;

import com.google.firebase.database.DatabaseReference;

import app.ui.BaseActivity;

import views.ViewUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.a_2;

import app.callbacks2.ClickHandler;

import app.support.GraphicsUtilsKt;

import app.profile.listeners.OccupantsTextWatcher;
import app.profile.listeners.OccupantsFocusListener;
import app.profile.listeners.OccupantsTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ClickDispatcher;

import app.security.DeviceIdStore;

import intents.PendingIntentFactory;

import siftscience.android.Sift;

import app.clicks.ClickDispatcher2;
import app.clicks.FirebaseValueListener;
import app.clicks.ClickListener;
import app.clicks.ActionClickListener3;
import app.clicks.ProfileClickDispatcher;

import com.google.firebase.auth.FirebaseUser;

import app.network.callbacks.ScreeningClickListener;

import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.ViewClickListener;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The view and state fields are public so the listener classes that receive this activity can
 * reach them; onCreate assigns them, and they stay null if it returns early because no user is
 * signed in.
 */
public class Occupants extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public Button submitButton;
    public ScrollView scrollView;
    public FrameLayout occupantFrame1, occupantFrame2, occupantFrame3, occupantFrame4, occupantFrame5, occupantFrame6;
    public DatabaseReference database;
    public FirebaseUser currentUser;
    public EditText totalOccupantsInput, firstOccupantNameInput, firstOccupantDobInput, firstOccupantRelationInput, secondOccupantNameInput, secondOccupantDobInput, secondOccupantRelationInput, thirdOccupantNameInput, thirdOccupantDobInput, thirdOccupantRelationInput;
    public TextView titleLabel1, titleLabel2, titleLabel3, titleLabel4, titleLabel5, titleLabel6;
    public Button clearOccupantsButton, firstOccupantNameClearButton, firstOccupantDobClearButton, firstOccupantRelationClearButton, secondOccupantNameClearButton, secondOccupantDobClearButton, secondOccupantRelationClearButton, thirdOccupantNameClearButton, thirdOccupantDobClearButton, thirdOccupantRelationClearButton;
    public Button navigationButton;
    public Button nextButton;
    public String userId;
    public ImageView completionIcon;
    public AppLogger helper;

    // Arraylist of drop-down items
    public final ArrayList occupantOptions = new ArrayList<>(Arrays.asList("Select Number of People",
            "1 (Just me)", "2", "3", "4", "5", "6", "7", "8", "9", "10+"));
    /**
     * saveOccupants runs each date-of-birth text through this object; when it returns
     * Long.MAX_VALUE, saveOccupants takes the empty-value branch instead of writing a number.
     */
    public final DeviceIdStore dateParser = new DeviceIdStore(10);

    public Button helpButton;

    /**
     * Writes ten keys in a fixed order: the total, then name, date of birth and relation for the
     * first, second and third occupant. Each key is passed to a_2.h together with the
     * renterProfiles reference, activity.userId and "profile", so the method depends on the
     * activity having passed onCreate's signed-in check. It takes the activity as a parameter
     * instead of using this, so any caller holding the activity can run it.
     */
    public static void saveOccupants(Occupants activity) {

        //Save "number of occupants" as a number, as A Bit About You and Mirerio write it and RenterProfile reads it
        int occupantIdx = activity.occupantOptions.indexOf(activity.totalOccupantsInput.getText().toString());
        // indexOf gives the position in occupantOptions, or -1 when the text matches no entry, for
        // example an empty field. The prompt itself gives 0, "3" gives 3 and "10+" gives 10.
        // indexOrDefault therefore receives values from -1 to 10, and the field text must match
        // an entry character for character.
        int numberOfTotalOccupants = AppLogger.indexOrDefault(occupantIdx, 0);

        // The String is for the log only. Store the most recent value in the
        // database for 'numberOfTotalOccupants.'
        String numberOfTotalOccupantsAsString = String.valueOf(numberOfTotalOccupants);

        // Logs the same value that is written next, so the log shows what was stored and not the
        // raw field text.
        GraphicsUtilsKt.logConcatMessage("Post: numberOfTotalOccupantsAsString = ", numberOfTotalOccupantsAsString);
        // The stored value is the int returned by indexOrDefault, not the field text. Code that
        // reads this key therefore gets a number, and that number only lines up with the visible
        // choice while occupantOptions keeps its current order.
        a_2.h(activity.database.C("allUsers").C("renterProfiles"), activity.userId, "profile", "numberOfTotalOccupants").F(numberOfTotalOccupants);

        // Save remaining profile fields
        DatabaseReference firstOccNameRef = a_2.h(activity.database.C("allUsers").C("renterProfiles"), activity.userId, "profile", "firstProposedOccupantName");
        // Name and relation texts are handed to a_2.y with their key reference as typed. Only the
        // date-of-birth fields are converted before they are written.
        a_2.y(activity.firstOccupantNameInput, firstOccNameRef);

        // Parse date-of-birth
        String firstDobStr = activity.firstOccupantDobInput.getText().toString();
        // For an input that parses, the result is a long millisecond count; the next check treats
        // only Long.MAX_VALUE as a special case.
        long firstDobMillis = activity.dateParser.parseUsDateMillis(firstDobStr);
        // For Long.MAX_VALUE the key gets logFourPartPath with an empty string instead of a
        // timestamp. Every other result, including 0 or a negative value, is written as a number
        // of milliseconds.
        if (firstDobMillis == Long.MAX_VALUE) {
            GraphicsUtilsKt.logFourPartPath(activity.database.C("allUsers").C("renterProfiles"), activity.userId, "profile", "firstProposedOccupantDOB", "");
        } else {
            // The birth date is written as a long, unlike the name and relation, which go through
            // a_2.y as text.
            a_2.h(activity.database.C("allUsers").C("renterProfiles"), activity.userId, "profile", "firstProposedOccupantDOB").F(firstDobMillis);
        }

        // Relation follows the same pattern as the name: one reference from a_2.h, then a_2.y with
        // the input.
        DatabaseReference firstOccRelRef = a_2.h(activity.database.C("allUsers").C("renterProfiles"), activity.userId, "profile", "firstProposedOccupantRelation");
        a_2.y(activity.firstOccupantRelationInput, firstOccRelRef);

        // The second occupant's three keys follow the same name, date-of-birth, relation order as
        // the first. All three are written no matter which total was chosen.
        DatabaseReference secondOccNameRef = a_2.h(activity.database.C("allUsers").C("renterProfiles"), activity.userId, "profile", "secondProposedOccupantName");
        a_2.y(activity.secondOccupantNameInput, secondOccNameRef);

        // Parse date-of-birth
        String secondDobStr = activity.secondOccupantDobInput.getText().toString();
        // Same Long.MAX_VALUE check as for the first occupant, keyed to secondProposedOccupantDOB.
        long secondDobMillis = activity.dateParser.parseUsDateMillis(secondDobStr);
        if (secondDobMillis == Long.MAX_VALUE) {
            GraphicsUtilsKt.logFourPartPath(activity.database.C("allUsers").C("renterProfiles"), activity.userId, "profile", "secondProposedOccupantDOB", "");
        } else {
            a_2.h(activity.database.C("allUsers").C("renterProfiles"), activity.userId, "profile", "secondProposedOccupantDOB").F(secondDobMillis);
        }

        DatabaseReference secondOccRelRef = a_2.h(activity.database.C("allUsers")
                .C("renterProfiles"), activity.userId, "profile", "secondProposedOccupantRelation");
        a_2.y(activity.secondOccupantRelationInput, secondOccRelRef);

        // The third occupant's fields are saved even when the total makes them optional, so empty
        // texts are written too.
        DatabaseReference thirdOccNameRef = a_2.h(activity.database.C("allUsers").C("renterProfiles"), activity.userId, "profile", "thirdProposedOccupantName");
        a_2.y(activity.thirdOccupantNameInput, thirdOccNameRef);

        // Parse date-of-birth
        String thirdDobStr = activity.thirdOccupantDobInput.getText().toString();
        // Same Long.MAX_VALUE check as for the first occupant, keyed to thirdProposedOccupantDOB.
        long thirdDobMillis = activity.dateParser.parseUsDateMillis(thirdDobStr);
        if (thirdDobMillis == Long.MAX_VALUE) {
            GraphicsUtilsKt.logFourPartPath(activity.database.C("allUsers").C("renterProfiles"), activity.userId, "profile", "thirdProposedOccupantDOB", "");
        } else {
            a_2.h(activity.database.C("allUsers").C("renterProfiles"), activity.userId, "profile", "thirdProposedOccupantDOB").F(thirdDobMillis);
        }

        DatabaseReference thirdOccRelRef = a_2.h(activity.database.C("allUsers").C("renterProfiles"), activity.userId, "profile", "thirdProposedOccupantRelation");
        a_2.y(activity.thirdOccupantRelationInput, thirdOccRelRef);
    }


    /**
     * Sift.open and Sift.collect run on each start, and onResume and onPause call Sift.resume and
     * Sift.pause, so the Sift calls follow the activity lifecycle.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Register with Sift Science
        Sift.open(this);
        Sift.collect();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Register with Sift Science
        Sift.resume(this);

        // Leaves a Crashlytics breadcrumb naming this screen ("Resumed Occupants"), so crash
        // reports show which screen was last resumed.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Register with Sift Science
        Sift.pause();
    }

    /**
     * Each clear method takes a View, the signature Android needs for an onClick handler named in
     * a layout. Each one empties a single input and hides that input's clear button.
     */
    public void clearHaveAddOccupants(View view) {
        ViewUtils.setText(totalOccupantsInput, "");
        clearOccupantsButton.setVisibility(View.GONE);
    }

    public void clearFirstProOccName(View view) {
        ViewUtils.setText(firstOccupantNameInput, "");
        firstOccupantNameClearButton.setVisibility(View.GONE);
    }

    public void clearFirstProOccDOB(View view) {
        ViewUtils.setText(firstOccupantDobInput, "");
        firstOccupantDobClearButton.setVisibility(View.GONE);
    }

    public void clearFirstProOccRelation(View view) {
        ViewUtils.setText(firstOccupantRelationInput, "");
        firstOccupantRelationClearButton.setVisibility(View.GONE);
    }

    public void clearSecondProOccName(View view) {
        ViewUtils.setText(secondOccupantNameInput, "");
        secondOccupantNameClearButton.setVisibility(View.GONE);
    }

    public void clearSecondProOccDOB(View view) {
        ViewUtils.setText(secondOccupantDobInput, "");
        secondOccupantDobClearButton.setVisibility(View.GONE);
    }

    public void clearSecondProOccRelation(View view) {
        ViewUtils.setText(secondOccupantRelationInput, "");
        secondOccupantRelationClearButton.setVisibility(View.GONE);
    }

    public void clearThirdProOccName(View view) {
        ViewUtils.setText(thirdOccupantNameInput, "");
        thirdOccupantNameClearButton.setVisibility(View.GONE);
    }

    public void clearThirdProOccDOB(View view) {
        ViewUtils.setText(thirdOccupantDobInput, "");
        thirdOccupantDobClearButton.setVisibility(View.GONE);
    }

    public void clearThirdProOccRelation(View view) {
        ViewUtils.setText(thirdOccupantRelationInput, "");
        thirdOccupantRelationClearButton.setVisibility(View.GONE);
    }

    /**
     * Builds the ten inputs in a fixed order and checks each one. A field counts against
     * completion only when the chosen total does not mark it as optional.
     */
    public final void updateCompletionIcon() {
        String occupants = totalOccupantsInput.getText().toString();
        List<EditText> inputs = Arrays.asList(
                totalOccupantsInput,
                firstOccupantNameInput,
                firstOccupantDobInput,
                firstOccupantRelationInput,
                secondOccupantNameInput,
                secondOccupantDobInput,
                secondOccupantRelationInput,
                thirdOccupantNameInput,
                thirdOccupantDobInput,
                thirdOccupantRelationInput
        );

        // Starts as complete and can only be lowered inside the loop, so the result is complete
        // exactly when no checked field trips the test.
        boolean allComplete = true;
        // The skip test compares the total field's text with occupantOptions entries 1 to 3. "1
        // (Just me)" skips all ten inputs, including the total, so the checkmark always shows. "2"
        // skips the second and third occupant fields, and "3" skips only the third's. Any other
        // text, such as the prompt, "4" to "10+" or an empty field, makes all ten required. For
        // example, with total "2" and the first occupant's three fields filled, the checkmark
        // shows even though the second and third are empty.
        for (int i = 0; i < inputs.size(); i++) {
            // Only check required fields
            if (occupants.equals(occupantOptions.get(1)) ||
                    (occupants.equals(occupantOptions.get(2)) && (inputs.get(i) == secondOccupantNameInput || inputs.get(i) == secondOccupantRelationInput || inputs.get(i) == secondOccupantDobInput || inputs.get(i) == thirdOccupantNameInput || inputs.get(i) == thirdOccupantDobInput || inputs.get(i) == thirdOccupantRelationInput)) ||
                    (occupants.equals(occupantOptions.get(3)) && (inputs.get(i) == thirdOccupantNameInput || inputs.get(i) == thirdOccupantDobInput || inputs.get(i) == thirdOccupantRelationInput))) {
                a_2.z("checkForCompletion: field is not required");
            } else if (a_2.A(inputs.get(i), "")) {
                allComplete = false; // at least one required field is empty
            }
        }
        if (allComplete) { // every required field is filled in
            completionIcon.setImageResource(R.drawable.icon_checkmark);
        } else {
            completionIcon.setImageResource(R.drawable.icon_incomplete);
        }
    }

    /**
     * PendingIntentFactory.init is called before super.onCreate. setContentView has to come before
     * every findViewById below, or those lookups find nothing.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_occupants);

        database = FirebaseDatabase.getInstance().getReference();
        helper = new AppLogger();

        // Getting current user
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user, the method logs the error, redirects to login, finishes, shows
        // a Toast and returns. Returning skips all view binding, listeners and the profile read,
        // so fields such as userId and the inputs stay null.
        if (currentUser == null) {
            helper.logError("getUser: No user is signed in on " + this.getClass().getSimpleName());
            helper.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn\'t be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }
        // Id of the signed-in user
        userId = currentUser.getUid();


        // View lookups depend on the ids in profile_occupants. An id missing from that layout
        // leaves its field null, and the first listener call on it then fails.
        scrollView = findViewById(R.id.scrollView);
        contentLayout = findViewById(R.id.content_layout);
        rootLayout = findViewById(R.id.rootLayout);

        FrameLayout frameLayout1 = findViewById(R.id.frame_layout1);
        FrameLayout frameLayout2 = findViewById(R.id.frame_layout2);
        FrameLayout frameLayout3 = findViewById(R.id.frame_layout3);
        occupantFrame1 = findViewById(R.id.occupant_frame1);
        occupantFrame2 = findViewById(R.id.occupant_frame2);
        occupantFrame3 = findViewById(R.id.occupant_frame3);
        occupantFrame4 = findViewById(R.id.occupant_frame4);
        occupantFrame5 = findViewById(R.id.occupant_frame5);
        occupantFrame6 = findViewById(R.id.occupant_frame6);
        TextView titleLabel = findViewById(R.id.title_label);
        TextView helpTitleLabel = findViewById(R.id.help_title_label);
        TextView lastTitleLabel = findViewById(R.id.last_title_label);
        titleLabel1 = findViewById(R.id.title_label1);
        titleLabel2 = findViewById(R.id.title_label2);
        titleLabel3 = findViewById(R.id.title_label3);
        titleLabel4 = findViewById(R.id.title_label4);
        titleLabel5 = findViewById(R.id.title_label5);
        titleLabel6 = findViewById(R.id.title_label6);
        completionIcon = findViewById(R.id.completion_icon);
        clearOccupantsButton = findViewById(R.id.clear_button);
        firstOccupantNameClearButton = findViewById(R.id.clear_first_proposed_occupant_name);
        firstOccupantDobClearButton = findViewById(R.id.clear_first_proposed_occupant_dob);
        firstOccupantRelationClearButton = findViewById(R.id.clear_first_proposed_occupant_relation);
        secondOccupantNameClearButton = findViewById(R.id.clear_second_proposed_occupant_name);
        secondOccupantDobClearButton = findViewById(R.id.clear_second_proposed_occupant_dob);
        secondOccupantRelationClearButton = findViewById(R.id.clear_second_proposed_occupant_relation);
        thirdOccupantNameClearButton = findViewById(R.id.clear_third_proposed_occupant_name);
        thirdOccupantDobClearButton = findViewById(R.id.clear_third_proposed_occupant_dob);
        thirdOccupantRelationClearButton = findViewById(R.id.clear_third_proposed_occupant_relation);
        nextButton = findViewById(R.id.next_button);
        totalOccupantsInput = findViewById(R.id.have_add_occupants);
        firstOccupantNameInput = findViewById(R.id.first_proposed_occupant_name);
        firstOccupantDobInput = findViewById(R.id.first_proposed_occupant_dob);
        firstOccupantRelationInput = findViewById(R.id.first_proposed_occupant_relation);
        secondOccupantNameInput = findViewById(R.id.second_proposed_occupant_name);
        secondOccupantDobInput = findViewById(R.id.second_proposed_occupant_dob);
        secondOccupantRelationInput = findViewById(R.id.second_proposed_occupant_relation);
        thirdOccupantNameInput = findViewById(R.id.third_proposed_occupant_name);
        thirdOccupantDobInput = findViewById(R.id.third_proposed_occupant_dob);
        thirdOccupantRelationInput = findViewById(R.id.third_proposed_occupant_relation);
        submitButton = findViewById(R.id.submit_button);
        helpButton = findViewById(R.id.help_button);
        navigationButton = findViewById(R.id.menu_navigation);


        userId = currentUser.getUid();

        // The three layers that can receive a touch (content, scroll view, root) each get an
        // OccupantsTouchListener with their own case number, 0, 1 and 2.
        contentLayout.setOnTouchListener(new OccupantsTouchListener(this, 0));
        scrollView.setOnTouchListener(new OccupantsTouchListener(this, 1));
        rootLayout.setOnTouchListener(new OccupantsTouchListener(this, 2));

        // Required fields
        ViewUtils.addTextWatcher(firstOccupantNameInput, new OccupantsTextWatcher(this, 2));
        // Each of the ten inputs gets its own OccupantsTextWatcher case number, with 0 to 9 each
        // used once. To add a field, pick an unused number that OccupantsTextWatcher handles.
        ViewUtils.addTextWatcher(firstOccupantDobInput, new OccupantsTextWatcher(this, 1));
        ViewUtils.addTextWatcher(firstOccupantRelationInput, new OccupantsTextWatcher(this, 0));

        // Note - The following fields are required ONLY if the user has at least two occupants
        ViewUtils.addTextWatcher(secondOccupantNameInput, new OccupantsTextWatcher(this, 9));
        ViewUtils.addTextWatcher(secondOccupantDobInput, new OccupantsTextWatcher(this, 8));
        ViewUtils.addTextWatcher(secondOccupantRelationInput, new OccupantsTextWatcher(this, 7));

        // Note - The following fields are required ONLY if the user has at least three occupants
        ViewUtils.addTextWatcher(thirdOccupantNameInput, new OccupantsTextWatcher(this, 6));
        ViewUtils.addTextWatcher(thirdOccupantDobInput, new OccupantsTextWatcher(this, 5));
        ViewUtils.addTextWatcher(thirdOccupantRelationInput, new OccupantsTextWatcher(this, 4));

        // The total field has its own watcher case, 3.
        ViewUtils.addTextWatcher(totalOccupantsInput, new OccupantsTextWatcher(this, 3));

        // Every input gets either a click listener or a focus listener, not both. The listeners
        // come from several classes, each with its own case number, so changing a field's
        // behaviour means finding which class and case it is wired to.
        totalOccupantsInput.setOnClickListener(new ClickDispatcher2(this, 9));
        firstOccupantNameInput.setOnFocusChangeListener(new OccupantsFocusListener(this, 0));
        firstOccupantDobInput.setOnClickListener(new ScreeningClickListener(this, 6));
        firstOccupantRelationInput.setOnFocusChangeListener(new OccupantsFocusListener(this, 1));
        secondOccupantNameInput.setOnClickListener(new ClickHandler(this, 5));
        secondOccupantDobInput.setOnClickListener(new app.callbacks2.ActionClickListener(this, 8));
        secondOccupantRelationInput.setOnFocusChangeListener(new OccupantsFocusListener(this, 2));
        thirdOccupantNameInput.setOnClickListener(new ScreenClickListener(this, 6));
        thirdOccupantDobInput.setOnClickListener(new ActionClickListener(this, 7));
        thirdOccupantRelationInput.setOnClickListener(new ClickDispatcher(this, 7));

        // The next, submit, help and navigation buttons are wired the same way, each to its own
        // listener class and case number.
        nextButton.setOnClickListener(new ViewClickListener(this, 13));

        submitButton.setOnClickListener(new ProfileClickDispatcher(this, 12));

        helpButton.setOnClickListener(new ClickListener(this, 9));

        navigationButton.setOnClickListener(new ActionClickListener3(this, 9));

        // Read in values from Firebase
        FirebaseValueListener postListener = new FirebaseValueListener(this, 5);
        // addListenerForSingleValueEvent delivers the profile data once and then detaches. Later
        // changes in the database do not refresh this screen while it is open.
        database.C("allUsers").C("renterProfiles").C(userId).C("profile").addListenerForSingleValueEvent(postListener);
    }

    // Hide the keyboard if the user clicks on the screen
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Hides the soft keyboard only when some view has focus. Returning true for every event
        // marks the touch as handled here.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        return true;
    }

}
