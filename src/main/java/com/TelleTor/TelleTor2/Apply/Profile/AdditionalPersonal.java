/*
 * Drives the renter's pets, smoking, lawsuit and felony answers through the same pattern as the
 * other profile screens: a sign-in gate, keyboard-dismissing touches, a watcher per field and one
 * profile read. The four picked answers are stored and matched as exact option text, so the option
 * arrays and the stored values must stay in step. bindFields pairs each field with its key through
 * a_2.h and a_2.y, and those keys match the RenterProfile fields that onDataChange reads back. The
 * three bottom buttons are handed to ActionClickListener, ClickDispatcher3 and ClickDispatcher,
 * each built from this activity and a number.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.stripe.android.a_2;

import java.util.Objects;

import siftscience.android.Sift;

import app.ui.BaseActivity;

import app.clicks.ActionClickListener;
import app.clicks.ClickDispatcher;
import app.clicks.ClickDispatcher3;

import app.listeners.AppLogger;

import views.ViewUtils;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Screen for pets, smoking, lawsuit and felony answers, plus free-text pet and felony
 * descriptions. Stored answers are restored from allUsers/renterProfiles/<userId>/profile. Back,
 * keep and continue save the answers there before moving on; the add buttons open another screen and
 * finish this one.
 */
public class AdditionalPersonal extends BaseActivity {
    /**
     * Root reference; the profile read and every bindFields path begin from it.
     */
    public DatabaseReference database;
    public AppLogger util;
    public FirebaseUser currentUser;
    /**
     * Uid of the signed-in user, assigned only after the sign-in check in onCreate; bindFields and
     * the profile read both depend on it.
     */
    public String userId;
    /**
     * Row of the label in every option array below. Pickers open with it checked and ignore it
     * when chosen. Pet counts start with "0" at row 1, and because answers here are matched as
     * text, "0" is a real stored answer.
     */
    public static final int DEFAULT_INDEX = 0;

    // index 0 is the label
    public final String[] petOptions = {"How many pets?", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10+"};

    // index 0 is the label
    public final String[] smokeOptions = {"Do you Smoke?", "No", "Yes"};

    // index 0 is the label
    public final String[] lawsuitOptions = {"Party to a Lawsuit?", "No", "Yes"};

    // index 0 is the label
    public final String[] felonyOptions = {"Convicted of a Felony?", "No", "Yes"};

    /**
     * Sift is paused here and resumed in onResume, following the activity in and out of the
     * foreground.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

    /**
     * Also logs the resumed class name to Crashlytics each time the screen comes back.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Resumed " + getClass().getSimpleName());
    }

    /**
     * Opens Sift on this activity and starts collection each time the screen becomes visible.
     */
    @Override
    public final void onStart(){
        super.onStart();
        Sift.open(this);
        Sift.collect();
    }

    /**
     * The layout and label views are looked up in onCreate; only scrollView, linearLayout and
     * relativeLayout get listeners.
     */
    public ScrollView scrollView;
    public LinearLayout linearLayout;
    public RelativeLayout relativeLayout;
    public TextView helpText;
    public FrameLayout helpContainer;
    public TextView titleText;
    public FrameLayout titleContainer;
    /**
     * addPetButton holds R.id.continue_btn and skipButton holds R.id.keep_btn, so find a button's
     * handler by its id, not by its field name.
     */
    public Button cancelButton;
    public Button skipButton;
    public Button addPetButton;
    public Button addSmokeButton;
    public Button addLawSuitButton;
    public Button addFelonyButton;
    public Button addFelonyDescButton;
    public Button clearPetButton;
    public Button clearPetDescButton;
    public Button clearSmokeButton;
    public Button clearLawSuitButton;
    public Button clearFelonyButton;
    public Button clearFelonyDescButton;
    /**
     * Four of these fields get picker dialogs; petsDescription and felonyDescription take free
     * text.
     */
    public EditText petStatus;
    public EditText petsDescription;
    public EditText smokeStatus;
    public EditText lawsuitStatus;
    public EditText felonyStatus;
    public EditText felonyDescription;
    public ImageView statusIcon;

    /**
     * The sign-in check runs before any view lookup, the listeners are attached after the lookups,
     * and the profile read is started last so its callback finds the fields and clear buttons
     * ready.
     */
    @Override
    public final void onCreate(Bundle savedInstance) {
        PendingIntentFactory.init(this);

        super.onCreate(savedInstance);
        setContentView(R.layout.activity_additional_personal);

        database = FirebaseDatabase.getInstance().getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        util = new AppLogger();

        // With no user there is no uid for any path. The screen redirects to login, finishes,
        // shows a toast and returns before any view or listener is set up.
        if (currentUser == null) {
            AppLogger.logMessage("getUser: No user is signed in on " + this.getClass().getSimpleName());
            util.redirectToLogin(this);
            finish();
            Toast.makeText(AdditionalPersonal.this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        } else {
            userId = currentUser.getUid();
        }

        // A missing id leaves the field null and makes the listener setup below throw.
        scrollView = findViewById(R.id.scroll_view);
        linearLayout = findViewById(R.id.content_layout);
        relativeLayout = findViewById(R.id.rl_add_personal);
        helpText = findViewById(R.id.label_additional_personal);
        helpContainer = findViewById(R.id.help_frame_additional_personal);
        titleText = findViewById(R.id.profile_label_additional_personal);
        titleContainer = findViewById(R.id.profile_frame_additional_personal);
        clearPetButton = findViewById(R.id.btn_clear_pet_status);
        clearPetDescButton = findViewById(R.id.btn_clear_pet_desc);
        clearSmokeButton = findViewById(R.id.btn_clear_smoke_status);
        clearLawSuitButton = findViewById(R.id.btn_clear_lawsuit_status);
        clearFelonyButton = findViewById(R.id.btn_clear_felony_status);
        clearFelonyDescButton = findViewById(R.id.btn_clear_felony_desc);
        petStatus = findViewById(R.id.et_pet_status);
        petsDescription = findViewById(R.id.et_pet_desc);
        smokeStatus = findViewById(R.id.et_smoke_status);
        lawsuitStatus = findViewById(R.id.et_lawsuit_status);
        felonyStatus = findViewById(R.id.et_felony_status);
        felonyDescription = findViewById(R.id.et_felony_desc);
        statusIcon = findViewById(R.id.status_icon);
        cancelButton = findViewById(R.id.cancel_btn);
        skipButton = findViewById(R.id.keep_btn);
        addPetButton = findViewById(R.id.continue_btn);
        addSmokeButton = findViewById(R.id.btn_add_smoke_status);
        addLawSuitButton = findViewById(R.id.btn_add_lawsuit_status);
        addFelonyButton = findViewById(R.id.btn_add_felony_status);
        addFelonyDescButton = findViewById(R.id.btn_add_felony_desc);

        // Touching the scroll view hides the keyboard of the focused field; returning false lets
        // scrolling and child touches proceed.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(view.getId() == R.id.scroll_view) {
                    InputMethodManager inputMethodManager = (InputMethodManager) AdditionalPersonal.this.getSystemService(Activity.INPUT_METHOD_SERVICE);

                    if (AdditionalPersonal.this.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(AdditionalPersonal.this.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(view.getId() == R.id.scroll_view) {
                    InputMethodManager inputMethodManager = (InputMethodManager) AdditionalPersonal.this.getSystemService(Activity.INPUT_METHOD_SERVICE);

                    if (AdditionalPersonal.this.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(AdditionalPersonal.this.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(view.getId() == R.id.scroll_view) {
                    InputMethodManager inputMethodManager = (InputMethodManager) AdditionalPersonal.this.getSystemService(Activity.INPUT_METHOD_SERVICE);

                    if (AdditionalPersonal.this.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(AdditionalPersonal.this.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        //Listener for Felony Description
        ViewUtils.addTextWatcher(felonyDescription, new TextWatcher() {
            // Shows or hides the felony description's clear button from the negated a_2.A check
            // against "", then refreshes the status icon.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(felonyDescription, "")) {
                    clearFelonyDescButton.setVisibility(View.VISIBLE);
                } else {
                    clearFelonyDescButton.setVisibility(View.GONE);
                }
                updateStatusIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        //Listener for Pet Status
        ViewUtils.addTextWatcher(petStatus, new TextWatcher() {
            // Same pattern for petStatus; a pick from the pet dialog arrives here as a text
            // change.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(petStatus, "")) {
                    clearPetButton.setVisibility(View.VISIBLE);
                } else {
                    clearPetButton.setVisibility(View.GONE);
                }
                updateStatusIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        //Listener for Pet Description
        ViewUtils.addTextWatcher(petsDescription, new TextWatcher() {
            // Same pattern for petsDescription.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(petsDescription, "")) {
                    clearPetDescButton.setVisibility(View.VISIBLE);
                } else {
                    clearPetDescButton.setVisibility(View.GONE);
                }
                updateStatusIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        //Listener for Smoke Status
        ViewUtils.addTextWatcher(smokeStatus, new TextWatcher() {
            // Same pattern for smokeStatus.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(smokeStatus, "")) {
                    clearSmokeButton.setVisibility(View.VISIBLE);
                } else {
                    clearSmokeButton.setVisibility(View.GONE);
                }
                updateStatusIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        //Listener for Lawsuit Status
        ViewUtils.addTextWatcher(lawsuitStatus, new TextWatcher() {
            // Same pattern for lawsuitStatus.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(lawsuitStatus, "")) {
                    clearLawSuitButton.setVisibility(View.VISIBLE);
                } else {
                    clearLawSuitButton.setVisibility(View.GONE);
                }
                updateStatusIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        //Listener for Felony Status
        ViewUtils.addTextWatcher(felonyStatus, new TextWatcher() {
            // Same pattern for felonyStatus.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(felonyStatus, "")) {
                    clearFelonyButton.setVisibility(View.VISIBLE);
                } else {
                    clearFelonyButton.setVisibility(View.GONE);
                }
                updateStatusIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Opens the pet count list with the label pre-checked. Picking "0" writes "0", which
        // counts as an answer; only the label row is ignored.
        petStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AdditionalPersonal.this)
                        .setSingleChoiceItems(petOptions, DEFAULT_INDEX, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row; row 0 is the label and must not become
                                // the field's text.
                                if (which != DEFAULT_INDEX) {
                                    petStatus.setText(petOptions[which]);
                                }

                                // Runs for every row, so one tap closes the list.
                                dialog.dismiss();
                            }
                        }).show();
            }

        });

        petsDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });

        // Writes exactly "No" or "Yes", the strings the loader compares against.
        smokeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AdditionalPersonal.this)
                        .setSingleChoiceItems(smokeOptions, DEFAULT_INDEX, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which != DEFAULT_INDEX) {
                                    smokeStatus.setText(smokeOptions[which]);
                                }

                                dialog.dismiss();
                            }
                        }).show();
            }

        });

        // Same single-choice flow for the lawsuit answer, using lawsuitOptions.
        lawsuitStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AdditionalPersonal.this)
                        .setSingleChoiceItems(lawsuitOptions, DEFAULT_INDEX, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which != DEFAULT_INDEX) {
                                    lawsuitStatus.setText(lawsuitOptions[which]);
                                }

                                dialog.dismiss();
                            }
                        }).show();
            }

        });

        // Same flow for the felony answer, using felonyOptions.
        felonyStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AdditionalPersonal.this)
                        .setSingleChoiceItems(felonyOptions, DEFAULT_INDEX, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which != DEFAULT_INDEX) {
                                    felonyStatus.setText(felonyOptions[which]);
                                }

                                dialog.dismiss();
                            }
                        }).show();
            }

        });

        felonyDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });

        // The four add buttons all open ThirdParty and finish this screen.
        addSmokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These handlers do not call bindFields before finishing.
                Intent tp = new Intent(AdditionalPersonal.this, ThirdParty.class);
                startActivity(tp);
                finish();
            }

        });

        addLawSuitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tp = new Intent(AdditionalPersonal.this, ThirdParty.class);
                startActivity(tp);
                finish();
            }

        });

        addFelonyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tp = new Intent(AdditionalPersonal.this, ThirdParty.class);
                startActivity(tp);
                finish();
            }

        });

        addFelonyDescButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tp = new Intent(AdditionalPersonal.this, ThirdParty.class);
                startActivity(tp);
                finish();
            }

        });

        // Each saves the answers (bindFields) first: cancel_btn then finishes, keep_btn returns to
        // JumpTo and continue_btn moves on to EmergencyContact.
        cancelButton.setOnClickListener(new ActionClickListener(this, 5));

        // skipButton holds R.id.keep_btn, so this listener serves the keep button.
        skipButton.setOnClickListener(new ClickDispatcher3(this, 4));

        addPetButton.setOnClickListener(new ClickDispatcher(this, 6));

        // A one-time read: it fires once and is then removed, so server changes afterwards do not
        // reach the form. A missing profile yields null, and every field stays as it is.
        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get Post object and use the values to update UI
                RenterProfile renterProfile = dataSnapshot.getValue(RenterProfile.class);
                if (renterProfile != null) {
                    // The loop starts at row 1 so the label is never restored. A stored "0"
                    // matches row 1 and is shown, whereas the occupant count on the previous
                    // screen skips 0.
                    if (!TextUtils.isEmpty(renterProfile.petStatus)) {
                        for (int i = 1; i < petOptions.length; i++) {
                            if (Objects.equals(renterProfile.petStatus, petOptions[i])) {
                                petStatus.setText(petOptions[i]);
                                clearPetButton.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    // Only the exact strings "No" or "Yes" are restored; any other stored text
                    // leaves the field empty.
                    if (!TextUtils.isEmpty(renterProfile.smokeStatus)) {
                        for (int i = 1; i < smokeOptions.length; i++) {
                            if (Objects.equals(renterProfile.smokeStatus, smokeOptions[i])) {
                                smokeStatus.setText(smokeOptions[i]);
                                clearSmokeButton.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    // Same exact-match rule for the lawsuit answer.
                    if (!TextUtils.isEmpty(renterProfile.lawsuitStatus)) {
                        for (int i = 1; i < lawsuitOptions.length; i++) {
                            if (Objects.equals(renterProfile.lawsuitStatus, lawsuitOptions[i])) {
                                lawsuitStatus.setText(lawsuitOptions[i]);
                                clearLawSuitButton.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    // Same exact-match rule for the felony answer.
                    if (!TextUtils.isEmpty(renterProfile.felonyStatus)) {
                        for (int i = 1; i < felonyOptions.length; i++) {
                            if (Objects.equals(renterProfile.felonyStatus, felonyOptions[i])) {
                                felonyStatus.setText(felonyOptions[i]);
                                clearFelonyButton.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    // Descriptions are free text and are copied back verbatim whenever non-empty.
                    if (!TextUtils.isEmpty(renterProfile.petsDescription)) {
                        petsDescription.setText(renterProfile.petsDescription);
                        clearPetDescButton.setVisibility(View.VISIBLE);
                    }
                    // The stored key is felonyLawsuitDescription, although the field is named
                    // felonyDescription.
                    if (!TextUtils.isEmpty(renterProfile.felonyLawsuitDescription)) {
                        felonyDescription.setText(renterProfile.felonyLawsuitDescription);
                        clearFelonyDescButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Called when the read is refused or fails. The error is logged with the class name
            // and closeOnProfileReadFailure from BaseActivity takes over.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                AppLogger.logMessage("getProfile: read cancelled on " + AdditionalPersonal.this.getClass().getSimpleName() + ": " + databaseError);
                closeOnProfileReadFailure();
            }
        };
        // Started after every view and watcher exists, because the callback writes into them.
        database.C("allUsers").C("renterProfiles").C(userId).C("profile").addListenerForSingleValueEvent(postListener);
    }

    /**
     * Empties petStatus through ViewUtils.setText and hides its clear button; the View argument is
     * not read.
     */
    public void clearPet(View v) {
        ViewUtils.setText(petStatus, "");
        clearPetButton.setVisibility(View.GONE);
    }

    /**
     * Same for petsDescription.
     */
    public void clearPetDes(View v) {
        ViewUtils.setText(petsDescription, "");
        clearPetDescButton.setVisibility(View.GONE);
    }

    /**
     * Same for smokeStatus.
     */
    public void clearSmoke(View v) {
        ViewUtils.setText(smokeStatus, "");
        clearSmokeButton.setVisibility(View.GONE);
    }

    /**
     * Same for lawsuitStatus.
     */
    public void clearLawSuit(View v) {
        ViewUtils.setText(lawsuitStatus, "");
        clearLawSuitButton.setVisibility(View.GONE);
    }

    /**
     * Same for felonyStatus.
     */
    public void clearFelony(View v) {
        ViewUtils.setText(felonyStatus, "");
        clearFelonyButton.setVisibility(View.GONE);
    }

    /**
     * Same for felonyDescription.
     */
    public void clearFelonyDes(View v) {
        ViewUtils.setText(felonyDescription, "");
        clearFelonyDescButton.setVisibility(View.GONE);
    }

    /**
     * Passes the six field texts to util.allFilled in field order: pet status, pet description,
     * smoke, lawsuit, felony, then felony description. The icon shows complete only when it
     * returns true, and every field watcher calls this after its edit.
     */
    public final void updateStatusIcon() {
        if (util.allFilled(petStatus.getText().toString(), petsDescription.getText().toString(), smokeStatus.getText().toString(), lawsuitStatus.getText().toString(), felonyStatus.getText().toString(), felonyDescription.getText().toString())) {
            statusIcon.setImageResource(R.drawable.ic_complete_status);
        } else {
            statusIcon.setImageResource(R.drawable.ic_incomplete_status);
        }
    }


    /**
     * For each of the six fields, a_2.h receives the renterProfiles reference, userId, "profile"
     * and the field's key, and a_2.y receives the field with the result. The keys are the
     * RenterProfile names that onDataChange reads back, so renaming one here stops that answer
     * from being restored. Uses userId, so it depends on onCreate having passed the sign-in check.
     */
    public final void bindFields() {
        DatabaseReference petStatusRef = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "petStatus");
        a_2.y(petStatus, petStatusRef);

        // The key is petsDescription, with an s, matching renterProfile.petsDescription in the
        // loader.
        DatabaseReference petDescription = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "petsDescription");
        a_2.y(petsDescription, petDescription);

        DatabaseReference smoke = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "smokeStatus");
        a_2.y(smokeStatus, smoke);

        DatabaseReference lawsuit = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "lawsuitStatus");
        a_2.y(lawsuitStatus, lawsuit);

        DatabaseReference felony = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "felonyStatus");
        a_2.y(felonyStatus, felony);

        // Stored under felonyLawsuitDescription, the same key the loader reads into
        // felonyDescription.
        DatabaseReference felonyDesc = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "felonyLawsuitDescription");
        a_2.y(felonyDescription, felonyDesc);
    }

    /**
     * Activity.onTouchEvent runs only for touches that no view consumed. Here it hides the
     * keyboard of the focused view and returns true to mark the event handled.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = this.getCurrentFocus();
        // With nothing focused there is no window token, so nothing is hidden.
        if(view != null)
        {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }
}
