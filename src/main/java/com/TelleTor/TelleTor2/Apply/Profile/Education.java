/*
 * Collects a renter's education details (last school, start and end dates, degree) for the profile
 * node allUsers/renterProfiles/<uid>/profile in the Firebase Realtime Database. onCreate checks
 * for a signed-in user first. Without one, it sends the user to login and finishes before any view
 * is bound. Otherwise it binds the views, attaches listeners built from this activity and an int,
 * and registers a persistent listener on the profile node. Each date field is paired with a
 * millisecond value that holds Long.MAX_VALUE until a date is set, and populateFields branches on
 * that value.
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

import app.support.GraphicsUtilsKt;

import app.profile.listeners.EducationTouchListener;
import app.profile.listeners.EducationTextWatcher;
import app.profile.listeners.FormFocusListener;

import app.clicks.ClickDispatcher2;
import app.clicks.ClickListener;
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher3;
import app.clicks.FirebaseValueListener;
import app.clicks.ProfileClickDispatcher;
import app.ui.listeners.ViewClickListener;

import siftscience.android.Sift;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUser;
import intents.PendingIntentFactory;


public class Education extends BaseActivity {
    /**
     * Root of the Firebase Realtime Database, taken from FirebaseDatabase, not Firestore; every
     * profile path in this class is built from it.
     */
    public DatabaseReference firestore;
    //local data vars
    public long schoolStartDateMillis = Long.MAX_VALUE;
    /**
     * Both date values use Long.MAX_VALUE to mean no date chosen: the clear methods reset to it
     * and populateFields tests for it, so a real date must never equal it.
     */
    public long schoolEndDateMillis = Long.MAX_VALUE;
    public FirebaseUser user;
    public final String[] degreeOptions = {"Degree Earned", "High School", "Associate's", "Bachelor's", "Master's", "Doctorate", "Other"};
    //local logic vars
    public AppLogger sessionHelper;
    /**
     * Set only in the signed-in branch of onCreate, so it stays null on the login-redirect path;
     * every database path here needs it.
     */
    public String userId;
    /**
     * Passed as the 0 argument to several listener constructors below.
     */
    public static final int DEFAULT_INT = 0;
    //layout vars
    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public ScrollView scrollView;
    public Button continueButton;
    public Button backButton;
    public Button submitButton;
    public EditText schoolLastAttendedField;
    public EditText schoolStartDateField;
    public EditText schoolEndDateField;
    public EditText schoolDegreeField;
    public Button clearSchoolLastAttendedButton;
    public Button clearSchoolStartDateButton;
    public Button clearSchoolEndDateButton;
    public Button clearDegreeButton;
    public ImageView completionIcon;

    /**
     * With no signed-in user this binds no views, so every view field stays null and later calls
     * that touch them would fail.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the window set-up is in place before any start-up work
        // in the base class.
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_tab_buttons);

        // Taken before the auth check, though only the signed-in branch uses it.
        firestore = FirebaseDatabase.getInstance().getReference();
        // Initialize Firebase Auth
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();

        this.sessionHelper = new AppLogger();
        // finish() does not stop this method, so the toast below is still created and shown after
        // the activity is told to finish.
        if(user == null) {
            AppLogger.log("getUser: No user is signed in on " + getClass().getSimpleName());
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
        } else {
            userId = user.getUid();
            sessionHelper = new AppLogger();

            contentLayout = (LinearLayout) findViewById(R.id.edit_profile_personal_layout);
            scrollView = (ScrollView) findViewById(R.id.scroll_view);
            rootLayout = (RelativeLayout) findViewById(R.id.overall_edit_profile_layout);
            continueButton = (Button) findViewById(R.id.continue_button);
            backButton = (Button) findViewById(R.id.back_button);
            submitButton = (Button) findViewById(R.id.submit_button);
            schoolLastAttendedField = (EditText) findViewById(R.id.school_last_attended_field);
            schoolStartDateField = (EditText) findViewById(R.id.school_start_date_field);
            schoolEndDateField = (EditText) findViewById(R.id.school_end_date_field);
            schoolDegreeField = (EditText) findViewById(R.id.school_degree_field);

            clearSchoolLastAttendedButton = (Button) findViewById(R.id.clear_school_last_attended_button);
            clearSchoolStartDateButton = (Button) findViewById(R.id.clear_school_start_date_button);
            clearSchoolEndDateButton = (Button) findViewById(R.id.clear_school_end_date_button);
            clearDegreeButton = (Button) findViewById(R.id.clear_degree_button);
            completionIcon = (ImageView) findViewById(R.id.completion_icon);

            // One touch listener class serves the three container views, each given its own int
            // (0, 1, 2).
            contentLayout.setOnTouchListener(new EducationTouchListener(this, DEFAULT_INT));
            scrollView.setOnTouchListener(new EducationTouchListener(this, 1));
            rootLayout.setOnTouchListener(new EducationTouchListener(this, 2));

            // Text Fields
            ViewUtils.addTextWatcher(schoolLastAttendedField, new EducationTextWatcher(this, DEFAULT_INT));
            ViewUtils.addTextWatcher(schoolStartDateField, new EducationTextWatcher(this, 1));
            ViewUtils.addTextWatcher(schoolEndDateField, new EducationTextWatcher(this, 2));
            ViewUtils.addTextWatcher(schoolDegreeField, new EducationTextWatcher(this, 3));

            // Only the school-name field gets a focus listener; the date and degree fields are
            // handled by click listeners instead.
            schoolLastAttendedField.setOnFocusChangeListener(new FormFocusListener(this, DEFAULT_INT));

            // The two date fields and the degree field respond to taps through three different
            // click listener classes, given 8, 10 and 9.
            schoolStartDateField.setOnClickListener(new ClickDispatcher2(this, 8));
            schoolEndDateField.setOnClickListener(new ViewClickListener(this, 10));

            schoolDegreeField.setOnClickListener(new ProfileClickDispatcher(this, 9));

            // The three navigation buttons all pass 7 but use three different listener classes.
            backButton.setOnClickListener(new ClickListener(this, 7));
            continueButton.setOnClickListener(new ActionClickListener3(this, 7));
            submitButton.setOnClickListener(new ClickDispatcher3(this, 7));

            // Registered only after every view above is bound, on the current user's profile node;
            // the listener gets this activity and 4.
            FirebaseValueListener DataListener = new FirebaseValueListener(this, 4);
            addPersistentListener(firestore.child("allUsers").child("renterProfiles").child(userId).child("profile"), DataListener);

        }
    }

    // Writes the entered education details to the renter profile
    public static void populateFields(Education activity) {
        // Text fields go through a_2.y with the field and a_2.h's result for the key. The dates
        // need the branch below because they are long values, not field text.
        a_2.y(activity.schoolLastAttendedField, a_2.h(activity.firestore.child("allUsers").child("renterProfiles"),
                activity.userId, "profile", "schoolLastAttended"));
        // An unset date, for example right after clearSchoolStartDate, takes the logFourPartPath
        // route with an empty string. A set value such as 1500000000000 is passed to setValue as
        // that long.
        if(activity.schoolStartDateMillis == Long.MAX_VALUE) {
            GraphicsUtilsKt.logFourPartPath(activity.firestore.child("allUsers").child("renterProfiles"), activity.userId, "profile", "schoolStartDate", "");
        } else {
            a_2.h(activity.firestore.child("allUsers").child("renterProfiles"),
                    activity.userId, "profile", "schoolStartDate").setValue(activity.schoolStartDateMillis);
        }
        if(activity.schoolEndDateMillis == Long.MAX_VALUE) {
            GraphicsUtilsKt.logFourPartPath(activity.firestore.child("allUsers").child("renterProfiles"), activity.userId, "profile", "schoolEndDate", "");
        } else {
            a_2.h(activity.firestore.child("allUsers").child("renterProfiles"),
                    activity.userId, "profile", "schoolEndDate").setValue(activity.schoolEndDateMillis);
        }
        a_2.y(activity.schoolDegreeField, a_2.h(activity.firestore.child("allUsers").child("renterProfiles"),
                activity.userId, "profile", "schoolDegree"));
    }

    /**
     * The clear handlers have the public void (View) form an XML android:onClick attribute needs;
     * each empties its field and hides its own clear button.
     */
    public void clearSchoolLastAttended(View view) {
        ViewUtils.setText(schoolLastAttendedField, "");
        clearSchoolLastAttendedButton.setVisibility(View.GONE);
    }

    /**
     * Resets the millisecond value as well as the text, so populateFields no longer writes the old
     * date.
     */
    public void clearSchoolStartDate(View view) {
        ViewUtils.setText(schoolStartDateField, "");
        schoolStartDateMillis = Long.MAX_VALUE;
        clearSchoolStartDateButton.setVisibility(View.GONE);
    }

    public void clearSchoolEndDate(View view) {
        ViewUtils.setText(schoolEndDateField, "");
        schoolEndDateMillis = Long.MAX_VALUE;
        clearSchoolEndDateButton.setVisibility(View.GONE);
    }

    public void clearDegree(View view) {
        ViewUtils.setText(schoolDegreeField, "");
        clearDegreeButton.setVisibility(View.GONE);
    }

    /**
     * Shows the cross when a_2.A(field, "") is true for any of the four fields; the check needs it
     * false for all four. Only field text is read, not the millisecond values.
     */
    public final void updateCompletionIcon() {
        if(a_2.A(schoolLastAttendedField, "") ||
                a_2.A(schoolStartDateField, "") ||
                a_2.A(schoolEndDateField, "") ||
                a_2.A(schoolDegreeField, "")) {
            completionIcon.setImageResource(R.drawable.incomplete_x);
        } else {
            completionIcon.setImageResource(R.drawable.complete_check);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        Sift.resume(this);

        // Adds a Crashlytics log line naming the resumed class.
        FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());

    }

    @Override
    public final void onPause() {
        super.onPause();

        Sift.pause();

    }

    /**
     * Sift.open runs before Sift.collect on each start; onResume and onPause then call Sift.resume
     * and Sift.pause.
     */
    @Override
    public final void onStart() {
        super.onStart();

        Sift.open(this);

        Sift.collect();

    }

    /**
     * Only touches that no child view consumed reach here, and returning true marks each as
     * handled.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event){

        // The focus check below matters: with nothing focused getCurrentFocus() returns null, and
        // asking it for a window token would throw.
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hide the keyboard when a touch reaches the activity
        if(getCurrentFocus()!=null)
            imm.hideSoftInputFromWindow((getCurrentFocus()).getWindowToken(), 0);

        return true;
    }
}
