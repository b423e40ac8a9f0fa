/*
 * Collects a renter's student status, annual income, occupant count, credit score, minimum
 * bedrooms and maximum monthly rent, then refills them from the stored profile. onCreate stops
 * early and sends the user to login when no FirebaseUser is signed in. Otherwise it binds the
 * views, attaches a text watcher and, for four fields, a picker dialog, wires the navigation
 * buttons, and finally requests one read of the node reached through "allUsers", "renterProfiles",
 * the user id and "profile". Occupants and bedrooms are stored as positions in option arrays whose
 * row 0 is a label, and the loader maps those positions back to text. Every watched edit re-runs
 * updateStatusIcon, which needs all six fields to pass its check before it shows the complete
 * icon.
 */
package com.TelleTor.TelleTor2.Apply.Profile;

import intents.PendingIntentFactory;

import com.google.firebase.database.DatabaseReference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.stripe.android.a_2;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Arrays;
import java.util.Objects;

import siftscience.android.Sift;

import app.ui.BaseActivity;

import app.listeners.AppLogger;

import views.ViewUtils;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

public class ABitAboutYou extends BaseActivity {
    /**
     * Root reference from FirebaseDatabase, kept for the whole activity; both the profile read in
     * onCreate and every step of saveProfile start their C chain from it.
     */
    public DatabaseReference database;
    /**
     * Read once in onCreate; when it is null the activity leaves before any view is bound, so
     * every handler below can assume a signed-in user.
     */
    public FirebaseUser currentUser;
    /**
     * Instance kept for redirectToLogin; the logging calls in this class go through the static
     * AppLogger.logMessage instead.
     */
    public AppLogger util;
    /**
     * Uid of currentUser, assigned only after the sign-in check passes; the profile read and every
     * saveProfile step put it in the path, so nothing here may run before that assignment.
     */
    public String userId;



    /**
     * Sift is paused here and resumed in onResume, so its state follows the activity moving in and
     * out of the foreground; super comes first because Android requires it in lifecycle overrides.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

    /**
     * Besides resuming Sift, this adds a Crashlytics log line naming the class each time the
     * screen returns, which shows up with any later crash report.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Resumed " + getClass().getSimpleName());
    }

    /**
     * Runs each time the activity becomes visible, before onResume: Sift.open is given this
     * activity and Sift.collect follows it.
     */
    @Override
    public final void onStart(){
        super.onStart();
        Sift.open(this);
        Sift.collect();
    }

    /**
     * Row of the label in every option array below. Each picker opens with this row checked, and
     * choosing it leaves the field untouched. Because saveProfile stores array positions for
     * occupants and bedrooms, inserting or reordering entries changes what existing stored numbers
     * mean: "10+" sits at row 10 and saves 10.
     */
    public static final int DEFAULT_INDEX = 0;

    // index 0 is the label
    public final String[] studentStatusOptions = {"Are you a Student?", "Full-Time", "Part-Time", "Done with School!"};

    // index 0 is the label
    public final String[] occupantOptions = {"Occupants (including you)", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10+"};

    // index 0 is the label
    public final String[] bedroomOptions = { "# of bedrooms", "Studio will do", "at least 1 Bedroom", "at least 2 Bedrooms", "at least 3 Bedrooms", "at least 4 Bedrooms"};

    // index 0 is the label
    public final String[] creditScoreOptions = {"Your Credit Score?", "750 & Above", "700-749", "650-699", "550-649", "549 & Below"};

    /**
     * saveButton, backButton and helpButton sit in the header; the clear buttons each belong to
     * one EditText and are shown only while that field passes the a_2.A check in its watcher.
     */
    public Button saveButton;
    public Button backButton;
    public Button helpButton;
    public Button clearStudentButton;
    public Button clearAnnualIncomeButton;
    public Button clearSharingRentButton;
    public Button clearCreditScoreButton;
    public Button clearMinimumRoomsButton;
    public Button clearMaximumRentButton;
    /**
     * schoolStatus, sharingRent, creditScore and minimumRooms are filled from picker dialogs when
     * tapped; annualIncome and maximumMonthlyRent get no picker and keep whatever text is typed.
     */
    public EditText schoolStatus;
    public EditText annualIncome;
    public EditText sharingRent;
    public EditText creditScore;
    public EditText minimumRooms;
    public EditText maximumMonthlyRent;
    /**
     * The three containers below only receive touch listeners that hide the soft keyboard.
     */
    public ScrollView scrollView;
    public LinearLayout linearLayout;
    public RelativeLayout relativeLayout;
    /**
     * nextButton is bound to R.id.keep_btn; continueButton and cancelButton use R.id.continue_btn
     * and R.id.cancel_btn.
     */
    public Button nextButton;
    public Button continueButton;
    public Button cancelButton;
    /**
     * Switched between the complete and incomplete drawables by updateStatusIcon.
     */
    public ImageView statusIcon;

    /**
     * The order of steps matters. The sign-in check comes before any view lookup, and the views
     * are found before the listeners that use them. The profile read is started last, so its
     * callback writes into fields whose watchers and clear buttons already exist.
     */
    @Override
    public final void onCreate(Bundle savedInstance) {
        PendingIntentFactory.init(this);



        super.onCreate(savedInstance);
        setContentView(R.layout.activity_a_bit_about_you);

        database = FirebaseDatabase.getInstance().getReference();

        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        util = new AppLogger();


        // Without a user there is no uid for the profile path. The screen therefore asks util to
        // redirect to login, finishes, shows a toast and returns before any view lookup. The toast
        // still uses this finishing activity as its context.
        if (currentUser == null) {
            AppLogger.logMessage("getUser: No user is signed in on " + this.getClass().getSimpleName());
            util.redirectToLogin(this);
            finish();
            Toast.makeText(ABitAboutYou.this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        } else {
            // Fixed for the life of this activity; both the profile read and saveProfile use it.
            userId = currentUser.getUid();
        }


        // Each id must exist in activity_a_bit_about_you. findViewById returns null for a missing
        // id, and the listener setup below would then throw.
        scrollView = findViewById(R.id.scroll_view);
        linearLayout = findViewById(R.id.content_layout);
        relativeLayout = findViewById(R.id.rl_a_bit_abt_you);
        saveButton = findViewById(R.id.btn_post_apt_title);
        backButton = findViewById(R.id.btn_back_about_you);
        helpButton = findViewById(R.id.btn_help_about_you);
        clearStudentButton = findViewById(R.id.btn_clear_student_status);
        clearAnnualIncomeButton = findViewById(R.id.btn_clear_annual_income);
        clearSharingRentButton = findViewById(R.id.btn_clear_sharing_rent);
        clearCreditScoreButton = findViewById(R.id.btn_clear_credit_score);
        clearMinimumRoomsButton = findViewById(R.id.btn_clear_minimum_rooms);
        clearMaximumRentButton = findViewById(R.id.btn_clear_max_rent);
        schoolStatus = findViewById(R.id.et_student);
        annualIncome = findViewById(R.id.et_annual_income);
        sharingRent = findViewById(R.id.et_sharing_rent);
        creditScore = findViewById(R.id.et_below_650);
        minimumRooms = findViewById(R.id.et_minimum_rooms);
        maximumMonthlyRent = findViewById(R.id.et_max_monthly_rent);
        continueButton = findViewById(R.id.continue_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        nextButton  = findViewById(R.id.keep_btn);
        statusIcon = findViewById(R.id.status_icon);

        //Listener for School Status
        ViewUtils.addTextWatcher(schoolStatus, new TextWatcher() {
            // Runs on each text change this watcher receives. The clear button is made visible or
            // gone according to the negated a_2.A check of the field against "", and
            // updateStatusIcon then re-checks all six fields.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(schoolStatus, "")) {
                    clearStudentButton.setVisibility(View.VISIBLE);
                } else {
                    clearStudentButton.setVisibility(View.GONE);
                }
                updateStatusIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        //Listener for Anual Income
        ViewUtils.addTextWatcher(annualIncome, new TextWatcher() {

            // Same pattern as the school status watcher, for annualIncome and its clear button.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(annualIncome, "")) {
                    clearAnnualIncomeButton.setVisibility(View.VISIBLE);
                } else {
                    clearAnnualIncomeButton.setVisibility(View.GONE);
                }
                updateStatusIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        //Listener for Sharing Rent
        ViewUtils.addTextWatcher(sharingRent, new TextWatcher() {

            // Same pattern for sharingRent; a pick from the occupant dialog also arrives here as a
            // text change.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(sharingRent, "")) {
                    clearSharingRentButton.setVisibility(View.VISIBLE);
                } else {
                    clearSharingRentButton.setVisibility(View.GONE);
                }
                updateStatusIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        //Listener for Credit Score
        ViewUtils.addTextWatcher(creditScore, new TextWatcher() {

            // Same pattern for creditScore and its clear button.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(creditScore, "")) {
                    clearCreditScoreButton.setVisibility(View.VISIBLE);
                } else {
                    clearCreditScoreButton.setVisibility(View.GONE);
                }
                updateStatusIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        //Listener for Minimum Rooms
        ViewUtils.addTextWatcher(minimumRooms, new TextWatcher() {

            // Same pattern for minimumRooms and its clear button.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(minimumRooms, "")) {
                    clearMinimumRoomsButton.setVisibility(View.VISIBLE);
                } else {
                    clearMinimumRoomsButton.setVisibility(View.GONE);
                }
                updateStatusIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        //Listener for Maximum Monthly Rent
        ViewUtils.addTextWatcher(maximumMonthlyRent, new TextWatcher() {

            // Same pattern for maximumMonthlyRent, the last of the six watched fields.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(maximumMonthlyRent, "")) {
                    clearMaximumRentButton.setVisibility(View.VISIBLE);
                } else {
                    clearMaximumRentButton.setVisibility(View.GONE);
                }
                updateStatusIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Tapping the field opens a single-choice list with the label row pre-checked. A real
        // choice copies the option's exact text into the field, and that text is what the loader
        // later compares against, so it must not be reworded in only one place.
        schoolStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ABitAboutYou.this)
                        .setSingleChoiceItems(studentStatusOptions, DEFAULT_INDEX, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row; row 0 would store the label as an
                                // answer, so it is skipped.
                                if (which != DEFAULT_INDEX) {
                                    schoolStatus.setText(studentStatusOptions[which]);
                                }
                                // Dismiss runs for every row, so a single tap always closes the
                                // list, even on the label.
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        annualIncome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // The text set here is what saveProfile looks up with indexOf. The saved occupant count is
        // therefore the row number: picking "4" (row 4) stores 4, and "10+" stores 10.
        sharingRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ABitAboutYou.this)
                        .setSingleChoiceItems(occupantOptions, DEFAULT_INDEX, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which != DEFAULT_INDEX) {
                                    sharingRent.setText(occupantOptions[which]);
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        // The credit score is stored as the option text itself, for example "650-699", and is not
        // stored as a row number.
        creditScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ABitAboutYou.this)
                        .setSingleChoiceItems(creditScoreOptions, DEFAULT_INDEX, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which != DEFAULT_INDEX) {
                                    creditScore.setText(creditScoreOptions[which]);
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        // The row chosen here is saved as row minus one, so picking "at least 2 Bedrooms" (row 3)
        // stores 2.
        minimumRooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ABitAboutYou.this)
                        .setSingleChoiceItems(bedroomOptions, DEFAULT_INDEX, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which != DEFAULT_INDEX) {
                                    minimumRooms.setText(bedroomOptions[which]);
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        maximumMonthlyRent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // The profile is saved before JumpTo (the profile's sections) starts and this activity
        // finishes, so saveProfile still reads live field text. continueButton opens the same
        // screen but skips the save.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile(ABitAboutYou.this);
                // If a JumpTo is already in the task, CLEAR_TOP closes every activity above it
                // rather than stacking another copy on top.
                Intent mainFlow = new Intent(ABitAboutYou.this, JumpTo.class);
                mainFlow.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Sends "edit_profile_portfolio" under "goTo". continueButton sends the same pair,
                // while cancelButton sends no extra at all.
                mainFlow.putExtra("goTo", "edit_profile_portfolio");
                startActivity(mainFlow);
                // Finishing here after starting JumpTo means the back key from JumpTo does not
                // return to this form.
                ABitAboutYou.this.finish();
            }
        });

        // Saves, then finishes without starting anything, so the user lands on whatever screen
        // opened this one.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile(ABitAboutYou.this);
                finish();
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ABitAboutYou.this, "Need actual help documentation..", Toast.LENGTH_LONG).show();
            }
        });

        // keep_btn behaves exactly like the back button: save, then finish.
        nextButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                saveProfile(ABitAboutYou.this);
                finish();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent main = new Intent(ABitAboutYou.this, JumpTo.class);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                main.putExtra("goTo", "edit_profile_portfolio");
                startActivity(main);
                finish();
            }
        });

        // This opens the renter profile's sections (JumpTo) without saving.
        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent profiles = new Intent(ABitAboutYou.this, JumpTo.class);
                profiles.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(profiles);
                finish();
            }
        });

        // Touching the scroll view hides the keyboard of the focused field. Returning false leaves
        // the event unconsumed, so the ScrollView still scrolls and child views still get their
        // touches.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(view.getId() == R.id.scroll_view) {
                    InputMethodManager inputMethodManager = (InputMethodManager) ABitAboutYou.this.getSystemService(Activity.INPUT_METHOD_SERVICE);

                    // With nothing focused there is no window token to pass, so the hide call is
                    // skipped.
                    if (ABitAboutYou.this.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(ABitAboutYou.this.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        // Same keyboard dismissal for the outer RelativeLayout, matched against its own id.
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(view.getId() == R.id.rl_a_bit_abt_you) {
                    InputMethodManager inputMethodManager = (InputMethodManager) ABitAboutYou.this.getSystemService(Activity.INPUT_METHOD_SERVICE);

                    if (ABitAboutYou.this.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(ABitAboutYou.this.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        // Same keyboard dismissal for the inner content LinearLayout.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(view.getId() == R.id.content_layout) {
                    InputMethodManager inputMethodManager = (InputMethodManager) ABitAboutYou.this.getSystemService(Activity.INPUT_METHOD_SERVICE);

                    if (ABitAboutYou.this.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(ABitAboutYou.this.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        // The listener is registered with addListenerForSingleValueEvent, so it fires once with
        // the data current at that moment; later server changes do not refill the form. A missing
        // profile node yields a null RenterProfile and leaves every field empty.
        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get Post object and use the values to update UI
                RenterProfile renterProfile = dataSnapshot.getValue(RenterProfile.class);
                if (renterProfile != null) {
                    // Only counts above 0 are shown, so 0 and the -1 that saveProfile writes for
                    // an unmatched field are both skipped. A stored 3 selects occupantOptions[3],
                    // "3".
                    if ((int)renterProfile.numberOfTotalOccupants > 0) {
                        sharingRent.setText(occupantOptions[(int)renterProfile.numberOfTotalOccupants]);
                        clearSharingRentButton.setVisibility(View.VISIBLE);
                    }
                    // The stored bedroom value is the option index minus one (see saveProfile), so
                    // 1 maps back to index 2, "at least 1 Bedroom", and 0 to the Studio choice. A
                    // missing key (read as 0) and the -1 of an empty field are not restored.
                    if (dataSnapshot.hasChild("desiredMinimumNumberOfBedrooms") && (int)renterProfile.desiredMinimumNumberOfBedrooms >= 0) {
                        minimumRooms.setText(bedroomOptions[(int) renterProfile.desiredMinimumNumberOfBedrooms + 1]);
                        clearMinimumRoomsButton.setVisibility(View.VISIBLE);
                    }
                    // Choice fields are restored only when the stored text equals an option from
                    // row 1 on. "700-749" matches row 2 and is shown, while a value such as "720"
                    // leaves the field empty. Starting the loop at 1 keeps the label from ever
                    // coming back as an answer.
                    if (!TextUtils.isEmpty(renterProfile.creditScore)) {
                        for (int i = 1; i < creditScoreOptions.length; i++) {
                            if (Objects.equals(renterProfile.creditScore, creditScoreOptions[i])) {
                                creditScore.setText(creditScoreOptions[i]);
                                clearCreditScoreButton.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    // Free-text fields are copied back verbatim; TextUtils.isEmpty is true for
                    // both null and "", so an absent key leaves the field alone.
                    if (!TextUtils.isEmpty(renterProfile.desiredMaxMonthlyRent)) {
                        maximumMonthlyRent.setText(renterProfile.desiredMaxMonthlyRent);
                        clearMaximumRentButton.setVisibility(View.VISIBLE);
                    }
                    // Same exact-match rule as the credit score, against studentStatusOptions.
                    if (!TextUtils.isEmpty(renterProfile.schoolStatus)) {
                        for (int i = 1; i < studentStatusOptions.length; i++) {
                            if (Objects.equals(renterProfile.schoolStatus, studentStatusOptions[i])) {
                                schoolStatus.setText(studentStatusOptions[i]);
                                clearStudentButton.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    // Annual income is free text like the maximum rent and is restored as stored.
                    if (!TextUtils.isEmpty(renterProfile.currentIncome)) {
                        annualIncome.setText(renterProfile.currentIncome);
                        clearAnnualIncomeButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Called when the read is refused or fails; onDataChange then never runs for this
            // read. The error is logged with the class name, and closeOnProfileReadFailure from
            // BaseActivity takes over.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                AppLogger.logMessage("getProfile: read cancelled on " + ABitAboutYou.this.getClass().getSimpleName() + ": " + databaseError);
                closeOnProfileReadFailure();
            }
        };
        // Started only after every view, watcher and clear button is set up, because the callback
        // writes into those fields and toggles those buttons.
        database.C("allUsers").C("renterProfiles").C(userId).C("profile").addListenerForSingleValueEvent(postListener);
    }

    /**
     * Static, but works on one activity instance. It reads the six fields' current text from
     * postPortfolioAboutYou and passes each to F at the end of a C chain built from the same path
     * plus the answer's key. Every step sits in one try block, so an exception in one step skips
     * all the steps after it.
     */
    public static void saveProfile(ABitAboutYou postPortfolioAboutYou) {

        try {

        /*
            Save # of Sharing Rent
         */

            int numberSharingRent = Arrays.asList(postPortfolioAboutYou.occupantOptions).indexOf(postPortfolioAboutYou.sharingRent.getText().toString());
            // indexOf over the option list gives the row of the exact field text, or -1 when the
            // text matches no option; "10+" gives 10 and an unmatched entry gives -1.
            new AppLogger();
            AppLogger.logMessage("Post: numberSharingRent = " + numberSharingRent);
            // The raw row goes out unchanged for occupants; the loader shows it only when it is
            // above 0.
            postPortfolioAboutYou.database.C("allUsers").C("renterProfiles").C(postPortfolioAboutYou.userId).C("profile").C("numberOfTotalOccupants").F(numberSharingRent);

        /*
            Save # of Bedrooms that we want
         */

            int numberOfBedrooms = Arrays.asList(postPortfolioAboutYou.bedroomOptions).indexOf(postPortfolioAboutYou.minimumRooms.getText().toString());
            // Bedrooms use the same indexOf lookup over bedroomOptions, for example "Studio will
            // do" gives 1.
            new AppLogger();
            AppLogger.logMessage("Post: numberOfBedrooms = " + numberOfBedrooms);
            // A real choice is written as the index minus one (a number, as the loader reads it), and an empty
            // field as -1, which the loader skips. "Studio will do"
            // (index 1) saves "0", and "at least 3 Bedrooms" (index 4) saves "3". The
            // pre-decrement changes the variable, so the next log shows the stored number.
            if(numberOfBedrooms > 0) {
                new AppLogger();
                AppLogger.logMessage("Post: numberOfBedrooms > 0");
                postPortfolioAboutYou.database.C("allUsers").C("renterProfiles").C(postPortfolioAboutYou.userId).C("profile").C("desiredMinimumNumberOfBedrooms").F(--numberOfBedrooms);
            } else {
                // Both the label text (row 0) and text matching no option (-1) reach this branch,
                // and both are stored as -1.
                postPortfolioAboutYou.database.C("allUsers").C("renterProfiles").C(postPortfolioAboutYou.userId).C("profile").C("desiredMinimumNumberOfBedrooms").F(-1);
            }
            new AppLogger();
            AppLogger.logMessage("Post: numberOfBedrooms = " + numberOfBedrooms);

        /*
            Save our credit score
         */

            postPortfolioAboutYou.database.C("allUsers").C("renterProfiles").C(postPortfolioAboutYou.userId).C("profile").C("creditScore").F(postPortfolioAboutYou.creditScore.getText().toString());

        /*
            Save our desired rent to pay per month
         */

            postPortfolioAboutYou.database.C("allUsers").C("renterProfiles").C(postPortfolioAboutYou.userId).C("profile").C("desiredMaxMonthlyRent").F(postPortfolioAboutYou.maximumMonthlyRent.getText().toString());

        /*
            Save our school status
         */
            postPortfolioAboutYou.database.C("allUsers").C("renterProfiles").C(postPortfolioAboutYou.userId).C("profile").C("schoolStatus").F(postPortfolioAboutYou.schoolStatus.getText().toString());


        /*
            Save our annual income
         */

            postPortfolioAboutYou.database.C("allUsers").C("renterProfiles").C(postPortfolioAboutYou.userId).C("profile").C("currentIncome").F(postPortfolioAboutYou.annualIncome.getText().toString());

        } catch (Exception e){
            // Any exception thrown by the steps above lands here. It is logged at info level
            // through SentryLogcatAdapter and shown as a toast with its localized message, and the
            // fields after the failing step are never reached.
            SentryLogcatAdapter.i("ABitAboutYou","firebase post error " + e);
            Toast.makeText(postPortfolioAboutYou, "Error while saving: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Empties schoolStatus through ViewUtils.setText and hides its clear button directly; the View
     * argument is not read.
     */
    public void clearStudent(View v) {
        ViewUtils.setText(schoolStatus, "");
        clearStudentButton.setVisibility(View.GONE);
    }

    /**
     * Same for annualIncome. It has no picker, so apart from deleting text this is the way to
     * empty it.
     */
    public void clearAnnualInc(View v) {
        ViewUtils.setText(annualIncome, "");
        clearAnnualIncomeButton.setVisibility(View.GONE);
    }

    /**
     * Same for sharingRent; an empty field later saves -1 for occupants.
     */
    public void clearSharingRent(View v) {
        ViewUtils.setText(sharingRent, "");
        clearSharingRentButton.setVisibility(View.GONE);
    }

    /**
     * Same for creditScore; an empty field saves its empty text.
     */
    public void clearCreditScore(View v) {
        ViewUtils.setText(creditScore, "");
        clearCreditScoreButton.setVisibility(View.GONE);
    }

    /**
     * Same for minimumRooms; an empty field later saves -1 for bedrooms.
     */
    public void clearMinimumNumberOfRooms(View v) {
        ViewUtils.setText(minimumRooms, "");
        clearMinimumRoomsButton.setVisibility(View.GONE);
    }

    /**
     * Same for maximumMonthlyRent.
     */
    public void clearMaximumMonthlyRent(View v) {
        ViewUtils.setText(maximumMonthlyRent, "");
        clearMaximumRentButton.setVisibility(View.GONE);
    }

    /**
     * All six negated a_2.A checks must hold for the complete icon. && stops at the first failing
     * field, so the order only changes how many checks run, not the result. onCreate never calls
     * this directly; the icon changes first on a watched text change.
     */
    public final void updateStatusIcon() {
        boolean statusIsAllFilled = !a_2.A(schoolStatus, "") &&
                !a_2.A(minimumRooms,"") &&
                !a_2.A(sharingRent,"") &&
                !a_2.A(annualIncome,"") &&
                !a_2.A(creditScore,"") &&
                !a_2.A(maximumMonthlyRent,"");

        if (statusIsAllFilled) {
            statusIcon.setImageResource(R.drawable.ic_complete_status);
        } else {
            statusIcon.setImageResource(R.drawable.ic_incomplete_status);
        }
    }


}
