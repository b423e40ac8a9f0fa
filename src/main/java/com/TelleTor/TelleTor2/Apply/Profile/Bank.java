/*
 * Lets a renter type checking and savings bank names, account numbers and balances, with a clear
 * button per field and a completeness icon that follow each edit. All six fields are plain text
 * with no pickers, and the one-time profile read copies any non-empty stored string straight back.
 * bindFields pairs each field with its key through a_2.h and a_2.y. The next, back and keep
 * buttons are handed to ClickDispatcher2, ActionClickListener2 and ClickDispatcher. Five of the
 * remaining buttons start a fixed activity and then finish this one.
 */
package com.TelleTor.TelleTor2.Apply.Profile;

import intents.PendingIntentFactory;

import com.google.firebase.database.DatabaseReference;

import android.app.Activity;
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
import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.stripe.android.a_2;

import siftscience.android.Sift;

import app.ui.BaseActivity;

import app.clicks.ActionClickListener2;
import app.clicks.ClickDispatcher;
import app.clicks.ClickDispatcher2;

import app.listeners.AppLogger;

import views.ViewUtils;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

public class Bank  extends BaseActivity {
    /**
     * Root reference; the profile read and every bindFields path start from it.
     */
    public DatabaseReference database;
    public FirebaseUser currentUser;
    public AppLogger util;
    /**
     * Uid of the signed-in user; the profile read and bindFields put it in their paths.
     */
    public String userId;

    /**
     * Sift is paused here and resumed in onResume, following the foreground state of the screen.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

    /**
     * Also logs the resumed class name to Crashlytics each time the screen returns.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Resumed " + getClass().getSimpleName());
    }

    /**
     * Opens Sift on this activity and starts collection whenever the screen becomes visible.
     */
    @Override
    public final void onStart(){
        super.onStart();
        Sift.open(this);
        Sift.collect();
    }

    public static final int DEFAULT_INDEX = 0;
    public static final int STABLE = 0;

    public ScrollView scrollView;
    public LinearLayout linearLayout;
    public RelativeLayout relativeLayout;
    public Button clearCheckingBankButton;
    public Button clearCheckingNumberButton;
    public Button clearCheckingBalanceButton;
    public Button clearSavingsBankButton;
    public Button clearSavingsNumberButton;
    public Button clearSavingsBalanceButton;
    /**
     * cancelButton is bound to R.id.keep_btn, backButton to R.id.cancel_btn and nextButton to
     * R.id.continue_btn, so match handlers by id rather than by field name.
     */
    public Button cancelButton;
    public Button linkCheckingButton;
    public Button linkSavingsButton;
    public Button doneButton;
    public Button closeButton;
    public Button helpButton;
    public Button backButton;
    public Button nextButton;
    public Button skipButton;
    /**
     * All six are free-text fields; their stored values come back exactly as typed.
     */
    public EditText checkingBank;
    public EditText checkingNumber;
    public EditText checkingBalance;
    public EditText savingsBank;
    public EditText savingsNumber;
    public EditText savingsBalance;
    public ImageView statusIcon;


    /**
     * The sign-in check runs before any lookup, the listeners are attached after the lookups, and
     * the profile read comes last so its callback finds the fields ready.
     */
    @Override
    public final void onCreate(Bundle savedInstance) {
        PendingIntentFactory.init(this);

        super.onCreate(savedInstance);
        setContentView(R.layout.activity_bank);
        database = FirebaseDatabase.getInstance().getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        util = new AppLogger();
        // With no user there is no uid for any path. The screen redirects to login, finishes,
        // shows a toast and returns before touching a view.
        if (currentUser == null) {
            AppLogger.logMessage("getUser: No user is signed in on " + this.getClass().getSimpleName());
            util.redirectToLogin(this);
            finish();
            Toast.makeText(Bank.this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        } else {
            userId = currentUser.getUid();
        }

        // Each id must exist in activity_bank; a null from findViewById would make the listener
        // setup below throw.
        statusIcon = findViewById(R.id.status_icon);
        scrollView = findViewById(R.id.scroll_view);
        linearLayout = findViewById(R.id.content_layout);
        relativeLayout = findViewById(R.id.rl_bank);
        clearCheckingBankButton = findViewById(R.id.btn_clear_chk_bank);
        clearCheckingNumberButton = findViewById(R.id.btn_clear_chk_acc_num);
        clearCheckingBalanceButton = findViewById(R.id.btn_clear_chk_bal);
        clearSavingsBankButton = findViewById(R.id.btn_clear_svgs_bank);
        clearSavingsNumberButton = findViewById(R.id.btn_clear_svgs_acc_num);
        clearSavingsBalanceButton = findViewById(R.id.btn_clear_svgs_bal);
        linkCheckingButton = findViewById(R.id.btn_link_chk_acc);
        linkSavingsButton = findViewById(R.id.btn_link_svgs_acc);
        doneButton = findViewById(R.id.btn_done_bank_setup);
        closeButton = findViewById(R.id.btn_close_bank_setup);
        helpButton = findViewById(R.id.btn_help_bank_setup);
        skipButton = findViewById(R.id.btn_skip_bank_setup);
        nextButton = findViewById(R.id.continue_btn);
        backButton = findViewById(R.id.cancel_btn);
        cancelButton = findViewById(R.id.keep_btn);
        checkingBank = findViewById(R.id.et_chk_bank);
        checkingNumber = findViewById(R.id.et_chk_acc_num);
        checkingBalance = findViewById(R.id.et_chk_bal);
        savingsBank = findViewById(R.id.et_svgs_bank);
        savingsNumber = findViewById(R.id.et_svgs_acc_num);
        savingsBalance = findViewById(R.id.et_svgs_bal);
        userId = currentUser.getUid();



        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(view.getId() == R.id.scroll_view) {
                    InputMethodManager inputMethodManager = (InputMethodManager) Bank.this.getSystemService(Activity.INPUT_METHOD_SERVICE);

                    if (Bank.this.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(Bank.this.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        // Touching the scroll view hides the focused field's keyboard; returning false lets
        // scrolling continue.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(view.getId() == R.id.scroll_view) {
                    InputMethodManager inputMethodManager = (InputMethodManager) Bank.this.getSystemService(Activity.INPUT_METHOD_SERVICE);

                    if (Bank.this.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(Bank.this.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(view.getId() == R.id.scroll_view) {
                    InputMethodManager inputMethodManager = (InputMethodManager) Bank.this.getSystemService(Activity.INPUT_METHOD_SERVICE);

                    if (Bank.this.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(Bank.this.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        //Listener for Savings Account Balance
        ViewUtils.addTextWatcher(savingsBalance, new TextWatcher() {
            // Shows or hides the savings balance clear button from the negated a_2.A check against
            // "", then refreshes the status icon.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(savingsBalance,"")) {
                    clearSavingsBalanceButton.setVisibility(View.VISIBLE);
                } else {
                    clearSavingsBalanceButton.setVisibility(View.GONE);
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

        //Listener for Savings Account Number
        ViewUtils.addTextWatcher(savingsNumber, new TextWatcher() {
            // Same pattern for savingsNumber.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(savingsNumber,"")) {
                    clearSavingsNumberButton.setVisibility(View.VISIBLE);
                } else {
                    clearSavingsNumberButton.setVisibility(View.GONE);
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

        //Listener for Savings Bank
        ViewUtils.addTextWatcher(savingsBank, new TextWatcher() {
            // Same pattern for savingsBank.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(savingsBank,"")) {
                    clearSavingsBankButton.setVisibility(View.VISIBLE);
                } else {
                    clearSavingsBankButton.setVisibility(View.GONE);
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

        //Listener for Checking Balance
        ViewUtils.addTextWatcher(checkingBalance, new TextWatcher() {
            // Same pattern for checkingBalance.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(checkingBalance,"")) {
                    clearCheckingBalanceButton.setVisibility(View.VISIBLE);
                } else {
                    clearCheckingBalanceButton.setVisibility(View.GONE);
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

        //Listener for Checking Number
        ViewUtils.addTextWatcher(checkingNumber, new TextWatcher() {
            // Same pattern for checkingNumber.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(checkingNumber,"")) {
                    clearCheckingNumberButton.setVisibility(View.VISIBLE);
                } else {
                    clearCheckingNumberButton.setVisibility(View.GONE);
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

        //Listener for Checking Bank
        ViewUtils.addTextWatcher(checkingBank, new TextWatcher() {
            // Same pattern for checkingBank, the last of the six watched fields.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!a_2.A(checkingBank,"")) {
                    clearCheckingBankButton.setVisibility(View.VISIBLE);
                } else {
                    clearCheckingBankButton.setVisibility(View.GONE);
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

        checkingBank.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });

        checkingNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });

        checkingBalance.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });

        savingsBank.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });

        savingsNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });

        savingsBalance.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });

        linkCheckingButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Starts Activity3 and finishes; bindFields is not called first.
                Intent activity_3 = new Intent(Bank.this, Activity3.class);
                startActivity(activity_3);
                finish();
            }
        });

        linkSavingsButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Starts SignIn and finishes, again without calling bindFields.
                Intent signIn = new Intent(Bank.this, SignIn.class);
                startActivity(signIn);
                finish();
            }
        });

        // Done opens the renter profile's sections (JumpTo). Close and skip both open the home screen.
        doneButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent renterProfile = new Intent(Bank.this,JumpTo.class);
                // If a JumpTo is already in the task, CLEAR_TOP closes the activities above it
                // instead of stacking another copy; no extra is sent.
                renterProfile.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(renterProfile);
                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Starts HomeScreen without any flag, unlike the done button.
                Intent main = new Intent(Bank.this, HomeScreen.class);
                startActivity(main);
                finish();
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Toast.makeText(Bank.this, "Need actual help documentation..", Toast.LENGTH_LONG).show();
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Behaves exactly like the close button: HomeScreen, then finish.
                Intent main = new Intent(Bank.this, HomeScreen.class);
                startActivity(main);
                finish();
            }
        });

        // Next, back and keep save the accounts (bindFields) first: next then opens
        // CurrentEmployment, back finishes and keep returns to JumpTo.
        nextButton.setOnClickListener(new ClickDispatcher2(this, 6));

        // backButton holds R.id.cancel_btn.
        backButton.setOnClickListener(new ActionClickListener2(this, 5));

        // cancelButton holds R.id.keep_btn, so this listener serves the keep button.
        cancelButton.setOnClickListener(new ClickDispatcher(this, 7));

        // A one-time read that is removed after its first result. A missing profile yields null
        // and leaves every field empty.
        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get Post object and use the values to update UI
                RenterProfile renterProfile = dataSnapshot.getValue(RenterProfile.class);
                if (renterProfile != null) {
                    // Each stored string is copied back verbatim when non-empty; TextUtils.isEmpty
                    // covers both null (absent key) and "".
                    if (!TextUtils.isEmpty(renterProfile.checkingAccountBank)) {
                        checkingBank.setText(renterProfile.checkingAccountBank);
                        clearCheckingBankButton.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(renterProfile.checkingAccountNumber)) {
                        checkingNumber.setText(renterProfile.checkingAccountNumber);
                        clearCheckingNumberButton.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(renterProfile.checkingAccountBalance)) {
                        checkingBalance.setText(renterProfile.checkingAccountBalance);
                        clearCheckingBalanceButton.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(renterProfile.savingsAccountBank)) {
                        savingsBank.setText(renterProfile.savingsAccountBank);
                        clearSavingsBankButton.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(renterProfile.savingsAccountNumber)) {
                        savingsNumber.setText(renterProfile.savingsAccountNumber);
                        clearSavingsNumberButton.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(renterProfile.savingsAccountBalance)) {
                        savingsBalance.setText(renterProfile.savingsAccountBalance);
                        clearSavingsBalanceButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Called when the read is refused or fails. The error is logged with the class name
            // and closeOnProfileReadFailure from BaseActivity takes over.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                AppLogger.logMessage("getProfile: read cancelled on " + Bank.this.getClass().getSimpleName() + ": " + databaseError);
                closeOnProfileReadFailure();
            }
        };
        // Started last, after the fields and watchers exist, because the callback writes into
        // them.
        database.C("allUsers").C("renterProfiles").C(userId).C("profile").addListenerForSingleValueEvent(postListener);
    }


    /**
     * Empties checkingBank through ViewUtils.setText and hides its clear button; the View argument
     * is not read.
     */
    public void clearCheckingAccountBank(View v) {
        ViewUtils.setText(checkingBank, "");
        clearCheckingBankButton.setVisibility(View.GONE);
    }

    /**
     * Same for checkingNumber.
     */
    public void clearCheckingAccountNumber(View v) {
        ViewUtils.setText(checkingNumber, "");
        clearCheckingNumberButton.setVisibility(View.GONE);
    }

    /**
     * Same for checkingBalance.
     */
    public void clearCheckingAccountBalance(View v) {
        ViewUtils.setText(checkingBalance, "");
        clearCheckingBalanceButton.setVisibility(View.GONE);
    }

    /**
     * Same for savingsBank.
     */
    public void clearSavingsAccountBank(View v) {
        ViewUtils.setText(savingsBank, "");
        clearSavingsBankButton.setVisibility(View.GONE);
    }

    /**
     * Same for savingsNumber.
     */
    public void clearSavingsAccountNumber(View v) {
        ViewUtils.setText(savingsNumber, "");
        clearSavingsNumberButton.setVisibility(View.GONE);
    }

    /**
     * Same for savingsBalance.
     */
    public void clearSavingsAccountBalance(View v) {
        ViewUtils.setText(savingsBalance, "");
        clearSavingsBalanceButton.setVisibility(View.GONE);
    }

    /**
     * For each of the six fields, a_2.h receives the renterProfiles reference, userId, "profile"
     * and a key, and a_2.y receives the field with the result. The keys equal the RenterProfile
     * names the loader reads, for example checkingAccountBank, so renaming one here stops that
     * value from being restored.
     */
    public final void bindFields() {
        DatabaseReference cBank = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "checkingAccountBank");
        a_2.y(checkingBank, cBank);

        DatabaseReference cNumber = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "checkingAccountNumber");
        a_2.y(checkingNumber, cNumber);

        DatabaseReference cBalance = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "checkingAccountBalance");
        a_2.y(checkingBalance, cBalance);

        DatabaseReference sBank = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "savingsAccountBank");
        a_2.y(savingsBank, sBank);

        DatabaseReference sNumber = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "savingsAccountNumber");
        a_2.y(savingsNumber, sNumber);

        DatabaseReference sBalance = a_2.h(database.C("allUsers").C("renterProfiles"), userId, "profile", "savingsAccountBalance");
        a_2.y(savingsBalance, sBalance);
    }

    /**
     * All six negated a_2.A checks must hold for the complete icon; && stops at the first failing
     * field. onCreate never calls this directly, so the first watched edit sets the icon.
     */
    public final void updateStatusIcon() {
        boolean statusIsAllFilled = !a_2.A(checkingBank, "") &&
                !a_2.A(checkingNumber,"") &&
                !a_2.A(checkingBalance,"") &&
                !a_2.A(savingsBank,"") &&
                !a_2.A(savingsNumber,"") &&
                !a_2.A(savingsBalance,"");

        if (statusIsAllFilled) {
            statusIcon.setImageResource(R.drawable.ic_complete_status);
        } else {
            statusIcon.setImageResource(R.drawable.ic_incomplete_status);
        }
    }


    /**
     * Runs only for touches no view consumed. It hides the keyboard of the focused view and
     * returns true to mark the event handled.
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
