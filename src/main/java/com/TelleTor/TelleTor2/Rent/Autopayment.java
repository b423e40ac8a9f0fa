/*
 * Lets a renter create, change or cancel a monthly automatic rent payment for one rented unit, or
 * go to payment-method setup when none exists. onCreate checks for a signed-in user, then reads
 * intent extras, binds views, attaches listeners and restores any saved day and amount, in that
 * order, because each step relies on fields set by the one before. The select methods keep exactly
 * one option flag true and set autopaymentDay. The submit listener reads both to cancel, open
 * PaymentMethod, or validate the amount and day against earliestRentDueDate before passing the
 * autopay entry to the user's autoPay reference. Failures appear in a dialog that cannot be
 * dismissed by tapping outside it, and success closes the screen.
 */
package com.TelleTor.TelleTor2.Rent;

import a.b.i.a.l;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import shared.app.core.session.SessionManager;
import c.f.a.a.d.l.q;
import c.f.c.m.d_2;
import c.f.c.m.f_2;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import siftscience.android.Sift;

public class Autopayment extends l {

    /**
     * Set from the signed-in user in onCreate and used as the renterProfiles path segment for both
     * the cancel and the save writes.
     */
    public String userId;
    public FirebaseUser currentUser;
    public d_2 database;
    public SessionManager sessionManager;


    // needed global autopay object variables
    public RelativeLayout autopayCard, setupPaymentMethodRelativeLayout;
    public Button backButton, firstDayText, lastDayText, chooseDayText, setupAutopayButton, cancelText, missingPaymentMethodText;
    public ImageButton firstDayCircleButton, lastDayCircleButton, chooseDayCircleButton, cancelCircleButton, missingPaymentMethodCircleButton;
    public TextView cancelAutopayTextView, cancelAutopayDescriptionTextView;
    public RelativeLayout paymentSetupRelativeLayout;

    // needed editText objects
    public EditText amountTextBox;


    public Double autopaymentAmount;
    /**
     * The select methods set all five option flags each time: the one chosen becomes true and the
     * rest false. All start false, so with nothing selected the submit button takes the validation
     * branch.
     */
    public Boolean isFirstDaySelected = false, isLastDaySelected = false, isChooseDaySelected = false;
    public boolean isCancelSelected = false, isMissingPaymentMethodSelected = false, hasSetupPaymentMethod = false;
    /**
     * uniqueAutopayId comes from the intent and is the path segment under apartmentsRented. The
     * owner, property, unit and payment account values are read in readIntentExtras and passed on
     * in openPaymentMethod.
     */
    public String ownerIDSelected, propertyIDSelected, unitIDSelected, uniqueAutopayId, paymentAccountIDForCharge = "", paymentAccountTypeForCharge = "", autopayStatus;
    /**
     * Epoch milliseconds of the earliest open rent charge. 0, the intent default, turns off the
     * due-date check on submit.
     */
    public long earliestRentDueDate;
    /**
     * autopaymentDay is 0 until chosen, 1 for the first-day option, 31 for the last-day option, or
     * any picker value from 1 to 31. currentYear, currentMonth (1 to 12) and currentDay are filled
     * in onCreate.
     */
    public int autopaymentDay = 0, currentMonth, currentYear, currentDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autopay);
        database = f_2.c().b();

        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user the session is logged out and the activity finished before any
        // view is bound. The return stops the rest of onCreate, which would otherwise touch
        // unbound views.
        if (currentUser == null) {
            // send back to login screen
            sessionManager = new SessionManager();
            sessionManager.logOut(this);
            finish();
            Toast.makeText(Autopayment.this, "hmm, it looks like the current user couldn't be accessed.. Please login again",Toast.LENGTH_LONG).show();
            return;
        }
        // The steps below run in a fixed order. The session manager is created before
        // readIntentExtras, which falls back to it for missing ids. bindViews runs before
        // setListeners and before the saved values are restored, since both use the bound views.
        userId = currentUser.k();


        // get session manager
        sessionManager = new SessionManager();

        // get needed intent extra values
        readIntentExtras();

        // bind view variables to objects on screen
        bindViews();

        // set all button listeners
        setListeners();


        // get year, month and day
        Calendar c = Calendar.getInstance();
        // Today is formatted as an eight-digit yyyyMMdd string and cut up by character position: 0
        // to 3 give the year, 4 to 5 the month (1 to 12, unlike Calendar's zero-based month) and 6
        // to 7 the day.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
                "yyyyMMdd", Locale.getDefault());
        String strCurrentDate1 = simpleDateFormat1.format(c.getTime());
        currentYear = Integer.parseInt("" + (strCurrentDate1.charAt(0)) + (strCurrentDate1.charAt(1)) + (strCurrentDate1.charAt(2)) + (strCurrentDate1.charAt(3)));
        currentMonth = Integer.parseInt("" + strCurrentDate1.charAt(4) + strCurrentDate1.charAt(5));
        currentDay = Integer.parseInt("" + strCurrentDate1.charAt(6) + strCurrentDate1.charAt(7));

        // set ui values if already set
        if(autopaymentDay != 0 && autopaymentAmount != null) {
            // set payment amount
            amountTextBox.setText(String.valueOf(autopaymentAmount));

            // Days 1 and 31 map back to the fixed options, so a day of 1 or 31 saved from the
            // picker reopens as the first-day or last-day option. By this point the amount text
            // set above has already passed through the amount watcher attached in setListeners.
            if (autopaymentDay == 1) {
                // first day of month
                selectFirstDay();
            } else if (autopaymentDay == 31) {
                selectLastDay();
            } else {
                // false keeps the picker dialog from opening while an existing setup is restored.
                // The label is rebuilt here by the same rule the picker's save button uses.
                selectChooseDay(false);
                String dayOfMonthValueText;
                // Days 28 and above get the extra wording because some months end before them. For
                // example, day 30 reads "Every 30th of each month or the last day of each month".
                if (autopaymentDay < 28) {
                    dayOfMonthValueText = "Every " + String.valueOf(autopaymentDay) + getOrdinalSuffix() + " of each month";
                } else {
                    dayOfMonthValueText = "Every " + String.valueOf(autopaymentDay) + getOrdinalSuffix()+ " of each month or the last day of each month";
                }
                chooseDayText.setText(dayOfMonthValueText);
            }
        }

        // Any status other than null or "Inactive" counts as an existing autopay, so the submit
        // button is relabelled to save changes.
        if(autopayStatus != null && !autopayStatus.equals("Inactive")){
            setupAutopayButton.setText("Save Changes");
        }

        // With no active autopay there is nothing to cancel. INVISIBLE hides the cancel row but
        // keeps its layout space, so the rows around it do not move.
        if(autopayStatus == null || autopayStatus.equals("Inactive")){
            // hide the cancel options
            cancelAutopayTextView.setVisibility(View.INVISIBLE);
            cancelCircleButton.setVisibility(View.INVISIBLE);
            cancelAutopayDescriptionTextView.setVisibility(View.INVISIBLE);
            cancelText.setVisibility(View.INVISIBLE);
        }

        // GONE removes the day and amount section entirely, and only the setup-payment-method
        // section shows. The two branches always leave these sections in opposite states.
        if(hasSetupPaymentMethod == false){
            paymentSetupRelativeLayout.setVisibility(View.GONE);
            setupPaymentMethodRelativeLayout.setVisibility(View.VISIBLE);
        }
        else {
            paymentSetupRelativeLayout.setVisibility(View.VISIBLE);
            setupPaymentMethodRelativeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Reads the bound views, so bindViews must run first. Each option is reachable from both its
     * circle button and its text button, and both call the same select method.
     */
    public void setListeners(){

        // set listener to back button
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // ---------- set listeners to all buttons to check or uncheck accordingly -------------
        // set first day booleans to what they should be upon button press
        // uncheck other day option booleans

        // first day listeners
        firstDayCircleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectFirstDay();
            }
        });

        lastDayCircleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectLastDay();
            }
        });
        // Choose-day taps pass true so the picker opens; only the restore path in onCreate passes
        // false.
        chooseDayCircleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectChooseDay(true);
            }
        });

        firstDayText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectFirstDay();
            }
        });

        lastDayText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectLastDay();
            }
        });

        chooseDayText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectChooseDay(true);
            }
        });
        cancelCircleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectCancel();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectCancel();
            }
        });
        missingPaymentMethodCircleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectMissingPaymentMethod();
            }
        });
        missingPaymentMethodText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectMissingPaymentMethod();
            }
        });

        // set listener to setupAutopayButton to cancel autopay, open the payment setup screen or save autopay
        setupAutopayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The branch follows the selected option. Cancel passes null to the autoPay
                // reference, missing-method opens PaymentMethod, and anything else validates and
                // saves. The cancel and missing-method branches never look at the amount or the
                // day.
                if(isCancelSelected){
                    // cancel autopay then return back to my home screen
                    final d_2 rentriesRef = database.d("allUsers").d("renterProfiles").d(userId).d("apartmentsRented").d(uniqueAutopayId).d("autoPay");
                    // The callback runs later. A non-null error shows a dialog and keeps the
                    // screen open for a retry; otherwise the activity finishes.
                    rentriesRef.a(null, (firebaseError, firebase) -> {
                        if (firebaseError != null) {
                            // failed to write data
                            showSetupError("Autopayment could not be cancelled, please try again");
                        } else {
                            // finish and return back to my home or my rent screen
                            Autopayment.this.finish();
                        }
                    });
                }
                else if(isMissingPaymentMethodSelected)
                {
                    // open the payment setup screen
                    openPaymentMethod();

                } else {
                    // check for completed fields
                    String errorMessage = "";
                    // Checks run in order and stop at the first failure: empty amount, then no
                    // day, then an amount not above zero, then the due-date rule.
                    if(amountTextBox.getText().toString().equals("")){
                        // no text set
                        errorMessage = "No payment amount set, please enter a payment amount";
                    }else if(autopaymentDay == 0){
                        errorMessage = "No payment date selected, please select a payment date";
                    } else {
                        // text is fine
                        // check for 0 amount
                        Double paymentValue = Double.parseDouble(amountTextBox.getText().toString());
                        // Text that passes the amount watcher is digits with an optional dot and
                        // up to two decimals, so parseDouble gets values like "12" or "12.". Both
                        // "0" and "0.00" fail here.
                        if(paymentValue <= 0){
                            // cant be 0
                            errorMessage = "Payment amount must be greater than 0";
                        }else{
                            // check first day of payment to where it should be
                            // no payment could be due before the next autopay payment can be made
                            boolean requiredPaymentMade = true;
                            // Applies only when an earliest charge was passed in. It finds the
                            // next date the chosen day occurs and rejects the setup if an open
                            // charge falls due before that date.
                            if(earliestRentDueDate != 0){
                                // check to see if the new date is in the same month as the next open rent charge
                                int newMonth = currentMonth;
                                int newYear = currentYear;
                                if(autopaymentDay > 0){
                                    // Only a strictly later day still counts for this month; a day
                                    // equal to today rolls to next month. For example, if today is
                                    // day 10 and day 5 is chosen, the payment moves to next month,
                                    // and from month 12 it moves to month 1 of the next year.
                                    if(autopaymentDay > currentDay){
                                        // the next payment will be made in this month
                                        requiredPaymentMade = true;
                                    }else {
                                        // next payment will be made the next month
                                        // check for december for new month
                                        if(newMonth < 12){
                                            newMonth += 1;
                                        }else {
                                            newYear += 1;
                                            newMonth = 1;
                                        }
                                    }
                                    // create a new calendar object for auto pay day
                                    long newPaymentDateMs = 0;
                                    Calendar cal = Calendar.getInstance();
                                    // Calendar months are zero-based, hence newMonth - 1. The time
                                    // is local midnight. With the default lenient calendar, day 31
                                    // in a shorter month rolls into the following month.
                                    cal.set(newYear, (newMonth - 1), autopaymentDay, 0, 0, 0);
                                    newPaymentDateMs = cal.getTimeInMillis();
                                    // check new payment date agianst earliest rent charge
                                    long daysNewPayment = (newPaymentDateMs / 86400000);
                                    long daysDueDay = (earliestRentDueDate / 86400000);
                                    // true if the earliest due day is on or after the new payment day
                                    requiredPaymentMade = (daysDueDay >= daysNewPayment);
                                }else {
                                    requiredPaymentMade = false;
                                }
                                if(!requiredPaymentMade){
                                    // alert the user the allowable day of month autopay setup date based on next rent charge
                                    String firstAvailablePaymentDate = formatDate(earliestRentDueDate);
                                    errorMessage = "Before you can set up auto-pay, you must pay any charges due on or before " + String.valueOf(firstAvailablePaymentDate) + ". Please return to the previous screen and pay any necessary charges.";
                                }
                            }


                            // else set payment details
                            if(errorMessage.equals("")) {
                                // set up autopay
                                final SharedPreferences.Editor sharedPrefsEditor = getApplicationContext().getSharedPreferences("MyPref", 0).edit();

                                // format day and day amount
                                String UniqueAutopayId = "-" + String.valueOf(autopaymentDay);

                                // prepare the autopayment object
                                Map<String, Object> autopayInfo = new HashMap<>();
                                // The entry is keyed by "-" plus the day, so day 15 gives "-15".
                                // This key differs from the uniqueAutopayId field, which is a path
                                // segment. The value holds the parsed amount and the status
                                // "Active".
                                autopayInfo.put("amountToPay", paymentValue);
                                autopayInfo.put("status", "Active");

                                Map<String, Object> updatedAutopayForChargingRef = new HashMap<>();
                                updatedAutopayForChargingRef.put(UniqueAutopayId, autopayInfo);

                                // push autopay details
                                d_2 rentriesRef = database.d("allUsers").d("renterProfiles").d(userId).d("apartmentsRented").d(uniqueAutopayId).d("autoPay");
                                // The preference editor is applied and the screen closed only when
                                // the callback gets no error. On error a dialog shows and nothing
                                // is applied.
                                rentriesRef.a(updatedAutopayForChargingRef, q.a(rentriesRef.b, (Object) null), (firebaseError, firebase) -> {
                                    if (firebaseError != null) {
                                        // failed to write data
                                        showSetupError("Autopayment could not be setup, please try again");
                                    } else {
                                        // save on shared pref
                                        sharedPrefsEditor.apply();

                                        // autopay setup, return to payment tab
                                        Autopayment.this.finish();
                                    }
                                });

                            }
                        }
                    }
                    // Shows errors from the synchronous checks above. Errors from the asynchronous
                    // write are shown by its own callback instead.
                    if(!errorMessage.equals("")) {
                        showSetupError(errorMessage);
                    }
                }
            }
        });
        // Touching the card hides the keyboard. Returning false leaves the touch unconsumed, so
        // normal touch handling still runs.
        autopayCard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {

                Autopayment.hideKeyboardFor(Autopayment.this);
                return false;
            }
        });
        amountTextBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only losing focus hides the keyboard; gaining focus leaves it alone.
                if (!hasFocus) {
                    hideKeyboardFor(Autopayment.this);
                }
            }
        });

        // set listener that monitors the amount text box for number format
        amountTextBox.addTextChangedListener(new TextWatcher() {
            // Accepts one or more digits, an optional dot and at most two decimals. For example,
            // "120" and "120.5" pass, while "120.555" and ".5" do not. The empty string is allowed
            // separately so the box can be cleared.
            Pattern pattern = Pattern.compile("[0-9]+\\.?[0-9]{0,2}");
            // Read once when the watcher is built; beforeTextChanged overwrites it before every
            // edit.
            String previousText = amountTextBox.getText().toString();
            // Set while this watcher calls setText itself. setText fires onTextChanged again, and
            // without the guard that call would recurse.
            Boolean isUpdating = false;

            // Prevent infinite loops.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isUpdating)
                {
                    return;
                }
                isUpdating = true;
                String newText = s.toString();
                // Prevent other characters from being entered
                if(!pattern.matcher(newText).matches() && !newText.equals(""))
                {
                    // An invalid edit is undone by restoring the text from before it. For example,
                    // typing a third decimal after "12.34" puts "12.34" back.
                    amountTextBox.setText(previousText);
                }
                else
                {
                    // Valid text is set again as well, so both branches end with setSelection
                    // placing the cursor at the end.
                    amountTextBox.setText(newText);
                }
                amountTextBox.setSelection(amountTextBox.getText().length());
                isUpdating = false;
            }

            // Records the text before each change so that an invalid edit can be rolled back.
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
                previousText = s.toString();
            }
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Sift is paused here and resumed with this activity in onResume. These calls pair with the
     * open and collect calls in onStart.
     */
    public void onPause(){
        super.onPause();
        Sift.pause();
    }

    public void onResume(){
        super.onResume();
        Sift.resume(this);
    }

    public void onDestroy(){
        super.onDestroy();
    }

    public void onStart(){
        super.onStart();
        // Sift is opened with this activity before collect is called, every time the screen
        // starts.
        Sift.open(this);
        Sift.collect();
    }


    /**
     * Static entry point the anonymous listeners use; it forwards to the instance method.
     */
    public static void hideKeyboardFor(Autopayment activity)
    {
        activity.hideKeyboard();
    }

    public final void hideKeyboard()
    {
        // Any view in the window can supply the token. amountTextBox is used, so bindViews must
        // have run before this is called.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(amountTextBox.getWindowToken(), 0);
    }

    /**
     * Reads the autopaymentDay field rather than taking an argument. Numbers whose last two digits
     * fall in 11 to 20 take "th"; otherwise the last digit decides. For example, 11 gives th, 21
     * gives st, 22 gives nd and 13 gives th.
     */
    public final String getOrdinalSuffix(){
        if (autopaymentDay % 100 >= 11 && autopaymentDay % 100 <= 20)
            return "th";
        else switch (autopaymentDay % 10)
        {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    public void readIntentExtras(){
        Intent intentFromPrevious = getIntent();

        // Nothing is read when the intent has no extras, leaving every field at its declared
        // default. Numbers and booleans fall back to 0 or false. The ids fall back to the session
        // manager's stored value, and then to an empty string.
        if (intentFromPrevious.getExtras() != null) {
            uniqueAutopayId = intentFromPrevious.getStringExtra("uniqueAutopayID");
            earliestRentDueDate = intentFromPrevious.getLongExtra("earliestRentDueDate", 0);
            autopaymentDay = intentFromPrevious.getIntExtra("autopaymentDay", 0);
            // getDoubleExtra returns a primitive, so autopaymentAmount is non-null whenever extras
            // exist, holding 0 if the amount is absent. In that case only autopaymentDay decides
            // whether onCreate restores the screen.
            autopaymentAmount = intentFromPrevious.getDoubleExtra("autopaymentAmount", 0);
            autopayStatus = intentFromPrevious.getStringExtra("autopayStatus");
            hasSetupPaymentMethod = intentFromPrevious.getBooleanExtra("hasSetupPaymentMethod", false);
            // for storing payment details if needed on this App Part
            ownerIDSelected = intentFromPrevious.getStringExtra("ownerIDSelected") == null ? sessionManager.getString("ownerIDSelected", "")
                    : intentFromPrevious.getStringExtra("ownerIDSelected");
            propertyIDSelected = intentFromPrevious.getStringExtra("propertyIDSelected") == null ? sessionManager.getString("propertyIDSelected", "")
                    : intentFromPrevious.getStringExtra("propertyIDSelected");
            unitIDSelected = intentFromPrevious.getStringExtra("unitIDSelected") == null ? sessionManager.getString("unitIDSelected", "")
                    : intentFromPrevious.getStringExtra("unitIDSelected");
            paymentAccountIDForCharge = intentFromPrevious.getStringExtra("paymentAccountIDForCharge") == null ? sessionManager.getString("paymentAccountIDForCharge", "")
                    : intentFromPrevious.getStringExtra("paymentAccountIDForCharge");
            paymentAccountTypeForCharge = intentFromPrevious.getStringExtra("paymentAccountTypeForCharge") == null ? sessionManager.getString("paymentAccountTypeForCharge", "")
                    : intentFromPrevious.getStringExtra("paymentAccountTypeForCharge");
        }
    }

    /**
     * Must run after setContentView and before setListeners, hideKeyboard or any select method,
     * since all of them use these fields.
     */
    public void bindViews(){
        backButton = (Button) findViewById(R.id.backButton);
        firstDayCircleButton = (ImageButton) findViewById(R.id.firstDayCircleButton);
        firstDayText = (Button) findViewById(R.id.firstDayText);
        lastDayCircleButton = (ImageButton) findViewById(R.id.lastDayCircleButton);
        lastDayText = (Button) findViewById(R.id.lastDayText);
        chooseDayCircleButton = (ImageButton) findViewById(R.id.chooseDayCircleButton);
        chooseDayText = (Button) findViewById(R.id.chooseDayText);
        setupAutopayButton = (Button) findViewById(R.id.setupAutopayButton);
        amountTextBox = (EditText) findViewById(R.id.amountTextBox);
        autopayCard = (RelativeLayout) findViewById(R.id.autopayCard);
        cancelAutopayTextView = (TextView) findViewById(R.id.cancelAutopayTextView);
        cancelAutopayDescriptionTextView = (TextView) findViewById(R.id.cancelAutopayDescriptionTextView);
        cancelCircleButton = (ImageButton) findViewById(R.id.cancelCircleButton);
        cancelText = (Button) findViewById(R.id.cancelText);
        paymentSetupRelativeLayout = (RelativeLayout) findViewById(R.id.paymentSetupRelativeLayout);
        RelativeLayout cancelRelativeLayout = (RelativeLayout) findViewById(R.id.cancelRelativeLayout);
        TextView missingPaymentMethodTextView = (TextView) findViewById(R.id.missingPaymentMethodTextView);
        TextView missingPaymentMethodDescriptionTextView = (TextView) findViewById(R.id.missingPaymentMethodDescriptionTextView);
        missingPaymentMethodCircleButton = (ImageButton) findViewById(R.id.missingPaymentMethodCircleButton);
        missingPaymentMethodText = (Button) findViewById(R.id.missingPaymentMethodText);
        setupPaymentMethodRelativeLayout = (RelativeLayout) findViewById(R.id.setupPaymentMethodRelativeLayout);
    }

    /**
     * Unlike the first-day and last-day options, this leaves autopaymentDay unchanged. Only the
     * picker's save button sets it, so cancelling the picker keeps the earlier day.
     */
    public void selectChooseDay(Boolean showDialog){
        hideKeyboard();
        isFirstDaySelected = false;
        isLastDaySelected = false;
        isChooseDaySelected = true;
        isCancelSelected = false;
        isMissingPaymentMethodSelected = false;
        firstDayCircleButton.setImageResource(R.drawable.circle_grey);
        lastDayCircleButton.setImageResource(R.drawable.circle_grey);
        chooseDayCircleButton.setImageResource(R.drawable.check_mark_blue);
        cancelCircleButton.setImageResource(R.drawable.circle_grey);

        // if user clicked over on the text, show the picker for them
        if(showDialog) {
            showDayOfMonthPicker();
        }
    }

    /**
     * Leaves autopaymentDay as it is; in the cancel branch submit ignores the day and the amount.
     */
    public void selectCancel(){
        hideKeyboard();
        isFirstDaySelected = false;
        isLastDaySelected = false;
        isChooseDaySelected = false;
        isCancelSelected = true;
        isMissingPaymentMethodSelected = false;
        firstDayCircleButton.setImageResource(R.drawable.circle_grey);
        lastDayCircleButton.setImageResource(R.drawable.circle_grey);
        chooseDayCircleButton.setImageResource(R.drawable.circle_grey);
        cancelCircleButton.setImageResource(R.drawable.check_mark_blue);
    }

    /**
     * Makes submit open PaymentMethod instead of validating.
     */
    public void selectMissingPaymentMethod(){
        hideKeyboard();
        isFirstDaySelected = false;
        isLastDaySelected = false;
        isChooseDaySelected = false;
        isCancelSelected = false;
        isMissingPaymentMethodSelected = true;
        firstDayCircleButton.setImageResource(R.drawable.circle_grey);
        lastDayCircleButton.setImageResource(R.drawable.circle_grey);
        chooseDayCircleButton.setImageResource(R.drawable.circle_grey);
        cancelCircleButton.setImageResource(R.drawable.circle_grey);
        missingPaymentMethodCircleButton.setImageResource(R.drawable.check_mark_blue);
    }

    public void selectFirstDay(){
        hideKeyboard();
        // The day is stored directly, so no picker is needed for this option.
        autopaymentDay = 1;
        isFirstDaySelected = true;
        isLastDaySelected = false;
        isChooseDaySelected = false;
        isCancelSelected = false;
        isMissingPaymentMethodSelected = false;
        firstDayCircleButton.setImageResource(R.drawable.check_mark_blue);
        lastDayCircleButton.setImageResource(R.drawable.circle_grey);
        chooseDayCircleButton.setImageResource(R.drawable.circle_grey);
        cancelCircleButton.setImageResource(R.drawable.circle_grey);
    }

    public void selectLastDay(){
        hideKeyboard();
        // 31 is the stored last-day value, and onCreate maps 31 back to this option when the
        // screen reopens.
        autopaymentDay = 31;
        isFirstDaySelected = false;
        isLastDaySelected = true;
        isChooseDaySelected = false;
        isCancelSelected = false;
        isMissingPaymentMethodSelected = false;
        firstDayCircleButton.setImageResource(R.drawable.circle_grey);
        lastDayCircleButton.setImageResource(R.drawable.check_mark_blue);
        chooseDayCircleButton.setImageResource(R.drawable.circle_grey);
        cancelCircleButton.setImageResource(R.drawable.circle_grey);
    }

    /**
     * Not cancelable, so only the OK button closes it. The same title is used for validation
     * errors and write errors.
     */
    public void showSetupError(String errorText){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_question_mark);
        dialog.setCancelable(false);
        Button okButton = (Button) dialog.findViewById(R.id.button1);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        TextView descripitonTextView = (TextView) dialog.findViewById(R.id.description);
        titleTextView.setText("Autopayment Setup Error");
        descripitonTextView.setText(errorText);

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Picker values run from 1 to 31 and start at the current autopaymentDay. The dialog is not
     * cancelable. Save stores the day and relabels chooseDayText; cancel changes nothing.
     */
    public void showDayOfMonthPicker()
    {
        hideKeyboard();
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_date_of_month_picker);
        dialog.setCancelable(false);
        Button saveButton = (Button) dialog.findViewById(R.id.saveButton);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
        final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.datePicker);
        picker.setMaxValue(31);
        picker.setMinValue(1);
        picker.setValue(autopaymentDay);

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // get selected number and store
                autopaymentDay = picker.getValue();
                String dayOfMonthValueText;
                // Same labelling rule as in onCreate: days 28 and above mention the last day
                // because some months are shorter.
                if (autopaymentDay < 28) {
                    dayOfMonthValueText = "Every " + String.valueOf(autopaymentDay) + getOrdinalSuffix() + " of each month";
                } else {
                    dayOfMonthValueText = "Every " + String.valueOf(autopaymentDay) + getOrdinalSuffix() + " of each month or the last day of each month";
                }
                // set text
                chooseDayText.setText(dayOfMonthValueText);

                //dismiss
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * No locale is passed, so the pattern uses the default locale. The epoch milliseconds are
     * shown in the device's default time zone.
     */
    public String formatDate(long dateInMs)
    {
        // set a formatted date string representing the selected date in MM/dd/yyyy format
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateInMs);
        String formattedDate = format.format(c.getTime());
        return formattedDate;
    }

    /**
     * Forwards every value this screen read so PaymentMethod can carry it on. The amount sent is
     * the one received in the intent, not the text in the box. FLAG_ACTIVITY_CLEAR_TOP closes any
     * activities above an existing PaymentMethod in the task instead of stacking another copy on
     * top.
     */
    public final void openPaymentMethod(){
        // open the payment setup screen
        Intent goToPaymentMethod = new Intent(this, PaymentMethod.class);
        goToPaymentMethod.putExtra("ownerIDSelected", ownerIDSelected);
        goToPaymentMethod.putExtra("propertyIDSelected", propertyIDSelected );
        goToPaymentMethod.putExtra("unitIDSelected", unitIDSelected);
        goToPaymentMethod.putExtra("paymentAccountTypeForCharge", paymentAccountTypeForCharge);
        goToPaymentMethod.putExtra("paymentAccountIDForCharge", paymentAccountIDForCharge);
        goToPaymentMethod.putExtra("savePaymentDetails", true);
        goToPaymentMethod.putExtra("uniqueAutopayID", uniqueAutopayId);
        goToPaymentMethod.putExtra("earliestRentDueDate", earliestRentDueDate);
        goToPaymentMethod.putExtra("autopaymentDay", autopaymentDay);
        goToPaymentMethod.putExtra("hasSetupPaymentMethod", hasSetupPaymentMethod);
        goToPaymentMethod.putExtra("autopaymentAmount", autopaymentAmount);
        goToPaymentMethod.putExtra("autopayStatus", autopayStatus);
        goToPaymentMethod.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goToPaymentMethod);
    }
}
