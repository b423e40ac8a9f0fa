/*
 * Lets a signed-in user choose the day of the month and the amount for an apartment's automatic
 * rent payment, then stores that choice in the apartment's payment schedule. onCreate reads the
 * apartment and the screen flags from the launching intent and binds the views and their
 * listeners. It then preloads the schedule's selected payment, or uses day 1 with the balance due,
 * and sends users without a payment method on to PaymentActivity. Each option change goes through
 * selectDayOption, which sets the shared selectedDay and selectedOption fields and then calls
 * updateSummaryText, which ends in refreshOptionViews. So the summary text and every option's
 * radio and label are rebuilt from those fields after each change. saveAutoPay writes the payment
 * into the schedule and reopens this screen in weekly mode on top of AutoPayList.
 */
package com.TelleTor.TelleTor2.AutoPay;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callbacks.DialogHelper;
import app.callbacks.PaymentPickerConfirmListener;

import app.listeners.AppLogger;
import app.listeners.DismissDialogListener;
import app.listeners.PickerClickListener;

import app.ui.BaseActivity;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import app.layout.ButtonStateHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentFlowAction;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.a_2;

import app.callbacks2.ActionClickListener;
import app.callbacks2.ClickHandler;
import app.callbacks2.DismissDialogAltListener;

import app.profile.listeners.FormFocusListener;

import app.payment.AmountTextWatcher;
import app.payment.AutoPaySetupClickListener;
import app.payment.PaymentSchedule;
import app.payment.RentPayment;
import app.payment.StepRunnable;

import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewClickListener;

import app.clicks.ActionClickListener2;
import app.clicks.ClickDispatcher2;
import app.clicks.ClickDispatcher3;
import app.clicks.ClickListener;
import app.clicks.DispatchHolder;
import app.clicks.ProfileClickDispatcher;

import app.list.FocusTouchListener;

import app.network.callbacks.ScreeningClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import siftscience.android.Sift;

import views.ViewUtils;
import intents.PendingIntentFactory;
import com.google.firebase.auth.FirebaseUser;
import app.modes.ModeUtils;
import com.google.firebase.auth.FirebaseUser;

/**
 * A screen whose state lives in public fields, so outside listener objects built with this
 * activity can read and change it between calls.
 */
public class AutoPaySetup extends BaseActivity {

    /**
     * Comes from the "apartment" extra and is read without a null check, so every launching intent
     * must supply it; saveAutoPay changes its schedule and passes the same object to the next
     * screens.
     */
    public ApartmentInfo apartment;

    // Helper classes
    public AppLogger logger;
    public DialogHelper dialogHelper;
    public final ButtonStateHelper layoutHelper = new ButtonStateHelper(22);

    // Views
    public Button backButton, firstDayButton, lastDayButton, customDayButton, biweeklyButton, weeklyButton, saveButton, editButton;
    public ImageButton radioFirstDay, radioLastDay, radioCustomDay, radioBiweekly, radioWeekly, editRadio;
    public TextView amountSummary, infoLabel, statusText;
    public EditText amountInput;
    public RelativeLayout touchArea, addPaymentLayout, setUpPaymentLayout, weeklyPaymentLayout, autoPayInfoLayout;

    /**
     * Set only when the apartment's schedule already has a selected payment, which is the edit
     * case.
     */
    public RentPayment currentAutoPay;

    /**
     * When false, onCreate swaps the setup layout for the add-payment layout and immediately hands
     * off to PaymentActivity.
     */
    public boolean hasSetUpPaymentMethod = false;
    /**
     * Overridden by the "paymentViewOption" extra when present, and only forwarded to
     * PaymentActivity.
     */
    public PaymentFlowAction paymentViewOption = PaymentFlowAction.savePaymentAndSetUpAutoPay;

    /**
     * currentDay, currentMonth and currentYear hold today's date with the month counted 1 to 12.
     * selectedOption is 0 until selectDayOption stores 1, 2, 3, 5 or 6; refreshOptionViews treats
     * 5 as weekly and 6 as biweekly.
     */
    public int currentDay, currentMonth, currentYear, selectedOption;
    /**
     * selectedDay is null until onCreate assigns the saved day or 1. getNextPaymentMillis,
     * getDayOrdinalSuffix and the custom-day picker unbox it, so it must be set first;
     * refreshOptionViews reads a null as 0.
     */
    public Integer savedDay, selectedDay;

    /**
     * True only when the intent says so, as saveAutoPay does when it reopens this screen; it hides
     * the weekly option and its edit button.
     */
    public Boolean isWeeklyPayment = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autopay_day_picker);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        // Without a signed-in user the screen redirects to login and returns before any view or
        // field is set up, so nothing below runs.
        if (user == null) {
            AppLogger.logError("getUser: No user is signed in on " + this.getClass().getSimpleName());
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(R.string.log_in_again_message), Toast.LENGTH_LONG).show();
            return;
        }
        String uid = user.getUid();

        logger = new AppLogger();
        dialogHelper = new DialogHelper();

        // read the values passed to this screen
        Intent intent = getIntent();
        // With no extras at all, every flag keeps its field default.
        if (intent.getExtras() != null) {
            hasSetUpPaymentMethod = intent.getBooleanExtra("hasSetUpPaymentMethod", false);
            if (intent.hasExtra("apartment")) {
                // Read back as Serializable, matching how saveAutoPay and openPaymentActivity pass
                // the same object on with putExtra.
                apartment = (ApartmentInfo) intent.getExtras().getSerializable("apartment");
            }
            if (intent.hasExtra("isWeeklyPayment")) {
                isWeeklyPayment = intent.getBooleanExtra("isWeeklyPayment", false);
            }
            if (intent.getExtras().containsKey("paymentViewOption")) {
                paymentViewOption = (PaymentFlowAction) intent.getExtras().getSerializable("paymentViewOption");
            }
        }

        backButton = (Button) findViewById(R.id.button_back);
        radioFirstDay = (ImageButton) findViewById(R.id.radio_button_first_day);
        firstDayButton = (Button) findViewById(R.id.button_first_day);
        radioLastDay = (ImageButton) findViewById(R.id.radio_button_last_day);
        lastDayButton = (Button) findViewById(R.id.button_last_day);
        radioCustomDay = (ImageButton) findViewById(R.id.radio_button_custom_day);
        customDayButton = (Button) findViewById(R.id.button_custom_day);
        saveButton = (Button) findViewById(R.id.button_save);
        amountInput = (EditText) findViewById(R.id.edittext_amount);
        touchArea = (RelativeLayout) findViewById(R.id.autopay_relativeLayout);
        infoLabel = (TextView) findViewById(R.id.radio_button_biweekly_info);
        statusText = (TextView) findViewById(R.id.radio_button_biweekly_status);
        radioBiweekly = (ImageButton) findViewById(R.id.radio_button_biweekly);
        biweeklyButton = (Button) findViewById(R.id.button_biweekly);
        setUpPaymentLayout = (RelativeLayout) findViewById(R.id.pay_setup_layout);
        RelativeLayout biweeklyLayout = (RelativeLayout) findViewById(2131362229);
        TextView weeklyInfoView = (TextView) findViewById(2131363478);
        TextView weeklyStatusView = (TextView) findViewById(2131363476);
        weeklyButton = (Button) findViewById(2131363477);

        addPaymentLayout = (RelativeLayout) findViewById(R.id.add_payment_method_layout);
        amountSummary = (TextView) findViewById(R.id.amount_summary);
        editRadio = (ImageButton) findViewById(R.id.autopay_edit_radio);
        editButton = (Button) findViewById(R.id.autopay_edit);
        weeklyPaymentLayout = (RelativeLayout) findViewById(R.id.pay_weekly_layout);
        radioWeekly = (ImageButton) findViewById(R.id.radio_button_weekly);
        autoPayInfoLayout = (RelativeLayout) findViewById(R.id.autopay_info_layout);

        // Button Listeners
        backButton.setOnClickListener((new ClickDispatcher(this, 13)));
        // radioButton listeners
        radioFirstDay.setOnClickListener((new ViewClickListener(this, 19)));
        radioLastDay.setOnClickListener((new ProfileClickDispatcher(this, 18)));
        radioCustomDay.setOnClickListener((new ClickListener(this, 15)));
        firstDayButton.setOnClickListener((new AutoPaySetupClickListener(this, 1)));
        lastDayButton.setOnClickListener((new AutoPaySetupClickListener(this, 0)));
        customDayButton.setOnClickListener(new ClickDispatcher3(this, 13));
        editButton.setOnClickListener((new app.clicks.ActionClickListener(this, 13)));
        editRadio.setOnClickListener((new app.clicks.ClickDispatcher(this, 16)));
        radioBiweekly.setOnClickListener((new ActionClickListener2(this, 13)));
        biweeklyButton.setOnClickListener(new ClickDispatcher2(this, 14));
        radioWeekly.setOnClickListener(new ScreeningClickListener(this, 12));
        weeklyButton.setOnClickListener(new ClickHandler(this, 9));
        saveButton.setOnClickListener((new ActionClickListener(this, 12)));
        //keyboard listeners
        touchArea.setOnTouchListener((new FocusTouchListener(this, 1)));
        amountInput.setOnFocusChangeListener(new FormFocusListener(this, 1));

        // watch changes to the amount input
        ViewUtils.addTextWatcher(amountInput, new AmountTextWatcher(this));
        // set current date and time variables
        Calendar c = Calendar.getInstance();
        // Characters 0 to 3 of the yyyyMMdd string give the year, 4 to 5 the month and 6 to 7 the
        // day. The month therefore runs 1 to 12, unlike Calendar.MONTH, and getNextPaymentMillis
        // subtracts 1 for that reason.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String mydate = df.format(c.getTime());
        currentYear = Integer.parseInt("" + mydate.charAt(0) + mydate.charAt(1) + mydate.charAt(2) + mydate.charAt(3));
        currentMonth = Integer.parseInt("" + mydate.charAt(4) + mydate.charAt(5));
        currentDay = Integer.parseInt("" + mydate.charAt(6) + mydate.charAt(7));
        // disable the weekly option if this is a weekly payment
        editButton.setEnabled(!isWeeklyPayment);
        editRadio.setEnabled(!isWeeklyPayment);
        // hide the weekly option if this is a weekly payment
        if (isWeeklyPayment) {
            editButton.setVisibility(View.INVISIBLE);
            editRadio.setVisibility(View.INVISIBLE);
            weeklyPaymentLayout.setVisibility(View.INVISIBLE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            editRadio.setVisibility(View.VISIBLE);
            weeklyPaymentLayout.setVisibility(View.VISIBLE);
        }
        // Apply saved Auto pay data
        if (apartment.getAutoPay().selectedPayment() != null) {
            currentAutoPay = apartment.getAutoPay().selectedPayment();
            ViewUtils.setText(saveButton, getString(R.string.button_save_changes));
            savedDay = currentAutoPay.getDay();
            selectedDay = currentAutoPay.getDay();
            // show amount to pay with currency format
            ViewUtils.setText(amountInput, PaymentPickerConfirmListener.currencyFormat.format(currentAutoPay.getAmountToPay()));
            // choose the option matching the saved day
            if (currentAutoPay.getDay() == 1) {
                // The false flag keeps selectDayOption from opening the day picker dialog during
                // setup.
                selectDayOption(1, false);
            } else if (currentAutoPay.getDay() == 31) {
                selectDayOption(2, false);
            } else {
                selectDayOption(3, false);
                // create appropriate string for custom day
                String dayText;
                // Days 2 to 27 use one string and 28 to 30 the other. Both get the day and the
                // suffix from getDayOrdinalSuffix, which reads selectedDay, set to this same day
                // above; for example, 22 gives "nd" and 29 gives "th".
                if (currentAutoPay.getDay() < 28) {
                    dayText = getString(R.string.autopay_custom_date_to_28, currentAutoPay.getDay(), getDayOrdinalSuffix());
                } else {
                    dayText = getString(R.string.autopay_custom_date_after_27, currentAutoPay.getDay(), getDayOrdinalSuffix());
                }
                // update the custom date button with custom day text
                ViewUtils.setText(customDayButton, dayText);
                // reset the day buttons layouts
                refreshOptionViews();
            }
        } else {
            // The first day is chosen before the amount is set: setting it refreshes the summary, which reads the day.
            selectedDay = 1;
            // sets the base amount the user has to pay
            ViewUtils.setText(amountInput, PaymentPickerConfirmListener.currencyFormat.format(apartment.getAutoPay().balanceDue()));
            // selects the first day by default
            selectDayOption(1, false);
            // hides biweekly info and option
            infoLabel.setVisibility(View.INVISIBLE);
            // The biweekly option and its texts are hidden only when there is no saved payment;
            // refreshOptionViews reads biweeklyButton's visibility to decide whether biweekly can
            // be shown or selected.
            radioBiweekly.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            biweeklyButton.setVisibility(View.INVISIBLE);
            // hides autopay info layout
            autoPayInfoLayout.setVisibility(View.INVISIBLE);
        }
        // hide pay setup layout if payment method has not been setup and show alternative layout
        if (!hasSetUpPaymentMethod) {
            setUpPaymentLayout.setVisibility(View.GONE);
            addPaymentLayout.setVisibility(View.VISIBLE);
            openPaymentActivity();
        } else {
            setUpPaymentLayout.setVisibility(View.VISIBLE);
            addPaymentLayout.setVisibility(View.GONE);
        }

        // Runs after the layout visibilities are final. refreshOptionViews enables the day options
        // only while setUpPaymentLayout is visible, and the earlier refreshes ran before that
        // layout was chosen.
        updateSummaryText();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Sift collection is paused and resumed with the activity and opened with collection
        // started in onStart.
        Sift.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);

        // Leaves a Crashlytics log line naming this screen each time it resumes.
        FirebaseCrashlytics.getInstance().log("Resumed ".concat(getClass().getSimpleName()));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();
    }

    // when an activity opens or closes we refresh the showing of the buttons
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only regaining focus rebinds the options; losing focus changes nothing.
        if (hasFocus) {
            refreshOptionViews();
        }
    }


    // Dismisses the soft keyboard
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses amountInput's window token, which is valid while that field is attached to this
        // window.
        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
    }

    // returns the text of a day's ordinal suffix
    public final String getDayOrdinalSuffix() {
        String language = Locale.getDefault().getLanguage();
        // For Spanish the suffix is empty, so the formatted custom-day text shows the bare number.
        if ("es".equals(language)) {
            return "";
        }

        // Catches 11, 12 and 13, which would otherwise get "st", "nd" and "rd" from their last
        // digit; 21 gives "st", 22 "nd", 23 "rd", 31 "st".
        if (selectedDay % 100 >= 11 && selectedDay % 100 <= 20) {
            return "th";
        }
        switch (selectedDay % 10) {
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

    /**
     * Returns midnight CST of the next date that falls on selectedDay. If that day is today or
     * already past, the date moves to next month, and December rolls over to January of the next
     * year. For example, on the 15th, day 10 gives the 10th of next month and day 20 gives the
     * 20th of this month.
     */
    public final long getNextPaymentMillis() {
        int month = currentMonth;
        int year = currentYear;
        // if the selected day is today or has already passed this month, move to the next month
        if (selectedDay > 0 && selectedDay <= currentDay) {
            if (currentMonth < 12) {
                month = currentMonth + 1;
            } else {
                year = currentYear + 1;
                month = 1;
            }
        }
        // create a date and time that is about to happen
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("CST"));
        // clear() drops the current time fields, so the result lands exactly on midnight.
        c.clear();
        c.set(year, month - 1, 1, 0, 0, 0);
        // Days beyond the month's length are clamped: 31 becomes 30 in a 30-day month and 28 or 29
        // in February.
        c.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay, c.getActualMaximum(Calendar.DAY_OF_MONTH)));

        return c.getTimeInMillis();
    }

    // Formats a time in milliseconds as MM/dd/yyyy in CST
    public static String formatDate(long date) {
        // Both the formatter and the calendar use CST, so times from getNextPaymentMillis print as
        // the same calendar day they were built for. A new formatter is made per call, so no
        // formatter instance is shared.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("MM/dd/yyyy");
        simpleFormat.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("CST"));
        c.clear();
        c.setTimeInMillis(date);
        return simpleFormat.format(c.getTime());
    }

    /**
     * Returns false when no day is chosen; otherwise it compares the earliest rent due date with
     * the next payment date.
     */
    public final Boolean isEarliestDueDateReached() {
        if (selectedDay != null) {
            long earliestDueDate = apartment.getEarliestRentDueDate();
            long nextPaymentDate = getNextPaymentMillis();
            // compare whole days (86400000 milliseconds per day)
            return (earliestDueDate / 86400000) >= (nextPaymentDate / 86400000);
        } else return false;
    }

    // Reset summary text regarding latest selection of day
    public final void updateSummaryText() {
        // Show an error if an amount is not set
        if (a_2.A(amountInput, "")) {
            // Even on this error path the options are refreshed before returning, so radio states
            // stay in step with the selection when no summary is written.
            DialogHelper.showMessageDialog(getString(R.string.invalid_amount), getString(R.string.amount_must_not_be_empty), this, null);
            refreshOptionViews();
            return;
        }

        // Picks one of three summaries: amount and next date when there is no earliest due date;
        // amount, next date and due date when that due date is on or after the next payment day;
        // otherwise only the due date. The amount text is parsed with Double.parseDouble, so it
        // must hold a plain decimal number.
        if (apartment.getEarliestRentDueDate() == null) {
            ViewUtils.setText(amountSummary, getString(R.string.autopay_summary, Double.parseDouble(amountInput.getText().toString()), formatDate(getNextPaymentMillis())));
        } else if (isEarliestDueDateReached()) {
            ViewUtils.setText(amountSummary, getString(R.string.autopay_and_rent_payments_summary, Double.parseDouble(amountInput.getText().toString()), formatDate(getNextPaymentMillis()), formatDate(apartment.getEarliestRentDueDate())));
        } else {
            ViewUtils.setText(amountSummary, getString(R.string.rent_payments_summary, formatDate(apartment.getEarliestRentDueDate())));
        }

        // Every successful summary update also rebinds all options, which is how selectDayOption's
        // changes reach the option views.
        refreshOptionViews();
    }

    // Saves the chosen day and amount, then opens the autopay list and this screen again for a weekly payment
    public static void saveAutoPay(AutoPaySetup activity) {
        // an amount is required
        if (a_2.A(activity.amountInput, "")) {
            DialogHelper.showMessageDialog(activity.getString(R.string.invalid_amount), activity.getString(R.string.amount_must_not_be_empty), activity, null);
        } else {
            Intent intent = new Intent(activity, AutoPayList.class);
            // The new payment starts with the status "Inactive" and takes the chosen day and the
            // typed amount.
            RentPayment proposedAutoPay = new RentPayment(activity.selectedDay, Double.valueOf(activity.amountInput.getText().toString()), "Inactive");
            // add the payment to the schedule and rebuild its cache
            PaymentSchedule autoPay = activity.apartment.getAutoPay();
            // Payments are keyed by day, so saving on a day that already has a payment replaces
            // it.
            autoPay.paymentsById.put(proposedAutoPay.getDay(), proposedAutoPay);
            // The cached sorted list is cleared before getSortedPayments is asked for the sorted
            // list, which is then stored back as the cache.
            autoPay.sortedCache = null;
            autoPay.sortedCache = autoPay.getSortedPayments();
            // Marks the new payment as the selected one, so a screen opened with this apartment
            // preloads it as the saved choice.
            activity.apartment.getAutoPay().selectPayment(proposedAutoPay.getDay());
            intent.putExtra("apartment", activity.apartment);
            intent.putExtra("hasSetUpPaymentMethod", activity.hasSetUpPaymentMethod);
            // open this intent again to add a weekly payment
            Intent autoPayIntent = new Intent(activity, AutoPaySetup.class);
            autoPayIntent.putExtra("apartment", activity.apartment);
            autoPayIntent.putExtra("hasSetUpPaymentMethod", activity.hasSetUpPaymentMethod);
            autoPayIntent.putExtra("isWeeklyPayment", true);
            // startActivities stacks AutoPayList under a new weekly-mode copy of this screen. The
            // weekly screen shows first, and Back from it lands on the list.
            activity.startActivities(new Intent[]{intent, autoPayIntent});
            // Finishing removes this copy, so it does not stay in the back stack under the new
            // screens.
            activity.finish();
        }
    }

    // Updates each option's radio button, label, visibility and selection state
    public final void refreshOptionViews() {
        // get custom day text
        CharSequence customOptionText = customDayButton.getText();
        // Each button text is turned into a label only when non-empty; otherwise a string resource
        // is used as the fallback label.
        String weeklyString = null;
        String limitString;
        if (customOptionText != null && customOptionText.length() > 0) {
            limitString = customOptionText.toString();
        } else {
            limitString = null;
        }
        // get biweekly text
        CharSequence biweeklyText = biweeklyButton.getText();
        String biweeklyString;
        if (biweeklyText != null && biweeklyText.length() > 0) {
            biweeklyString = biweeklyText.toString();
        } else {
            biweeklyString = null;
        }
        // get weekly text
        CharSequence weeklyText = weeklyButton.getText();
        if (weeklyText != null && weeklyText.length() > 0) {
            weeklyString = weeklyText.toString();
        }
        // The three day options depend on setUpPaymentLayout, biweekly on biweeklyButton's own
        // visibility, and weekly on weeklyPaymentLayout.
        boolean firstDayIsVisible = setUpPaymentLayout.getVisibility() == View.VISIBLE;
        boolean secondDayIsVisible = biweeklyButton.getVisibility() == View.VISIBLE;
        boolean thirdDayIsVisible = weeklyPaymentLayout.getVisibility() == View.VISIBLE;
        boolean isBiweekly = selectedOption == 6, isWeekly = selectedOption == 5;
        int day = selectedDay != null ? selectedDay : 0;
        boolean isRadio3Selected = isWeeklyPayment;
        DispatchHolder clickHandler = new DispatchHolder(this, 16);

        // Weekly or biweekly wins only while its option is visible. For example, selectedOption 5
        // in weekly mode, where the weekly layout is hidden, falls back to the day checks below.
        boolean biweeklySelected = isBiweekly && secondDayIsVisible;
        boolean weeklySelected = isWeekly && thirdDayIsVisible;
        // The day checks split all values: 1 selects the first day, 31 the last day, and any other
        // value, including 0 from a null selectedDay, selects the custom day.
        boolean selectDay1 = firstDayIsVisible && !biweeklySelected && !weeklySelected && day == 1;
        boolean selectDay2 = firstDayIsVisible && !biweeklySelected && !weeklySelected && day == 31;
        boolean selectDay3 = firstDayIsVisible && !biweeklySelected && !weeklySelected && day != 1 && day != 31;
        String firstDayLabel = getString(2131886671);
        String lastDayLabel = getString(R.string.autopay_last_day_of_month);
        String customLabel = limitString == null || limitString.isEmpty() ? getString(2131886669) : limitString;
        String weeklyOptionLabel = getString(R.string.weekly);
        String biweeklyLabel = biweeklyString != null && !biweeklyString.isEmpty() ? biweeklyString : getString(2131886668);
        String weeklyLabel = weeklyString != null && !weeklyString.isEmpty() ? weeklyString : getString(2131886677);
        // The edit option is enabled only while the day options show and the screen is not in
        // weekly mode, and it is passed as unselected.
        boolean isEnabled = firstDayIsVisible && !isRadio3Selected;
        // set up screen readers differently based on visibility
        infoLabel.setImportantForAccessibility(secondDayIsVisible ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        // Update UI interface
        ButtonStateHelper.bindOption(this, radioFirstDay, firstDayButton, firstDayLabel, firstDayIsVisible, selectDay1, new StepRunnable(clickHandler, 0));
        ButtonStateHelper.bindOption(this, radioLastDay, lastDayButton, lastDayLabel, firstDayIsVisible, selectDay2, new StepRunnable(clickHandler, 1));
        ButtonStateHelper.bindOption(this, radioCustomDay, customDayButton, customLabel, firstDayIsVisible, selectDay3, new StepRunnable(clickHandler, 2));
        ButtonStateHelper.bindOption(this, editRadio, editButton, weeklyOptionLabel, isEnabled, false, new StepRunnable(clickHandler, 3));
        ButtonStateHelper.bindOption(this, radioBiweekly, biweeklyButton, biweeklyLabel, secondDayIsVisible, biweeklySelected, new StepRunnable(clickHandler, 4));
        ButtonStateHelper.bindOption(this, radioWeekly, weeklyButton, weeklyLabel, thirdDayIsVisible, weeklySelected, new StepRunnable(clickHandler, 5));
    }


    // Updates screen to display day option as chosen
    public final void selectDayOption(int i, Boolean cameFromUser) {
        // Hide soft keyboard
        hideKeyboard();
        // All five option radios are reset first, so at most one ends up selected; editRadio is
        // not among them.
        radioFirstDay.setImageResource(R.drawable.radiobutton_unselected);
        radioLastDay.setImageResource(R.drawable.radiobutton_unselected);
        radioCustomDay.setImageResource(R.drawable.radiobutton_unselected);
        radioBiweekly.setImageResource(R.drawable.radiobutton_unselected);
        radioWeekly.setImageResource(R.drawable.radiobutton_unselected);
        // The switch runs on ModeUtils.indexOf(i), not on i itself. Results 0, 1, 2, 4 and 5
        // set selectedOption to 1, 2, 3, 5 and 6. Any other result leaves every radio unselected
        // and selectedOption unchanged.
        switch (ModeUtils.indexOf(i)) {
            case 0:
                // The first and last day options fix selectedDay at 1 and 31. The custom case
                // leaves it unchanged, and weekly and biweekly do not touch it.
                selectedDay = 1;
                selectedOption = 1;
                radioFirstDay.setImageResource(R.drawable.radiobutton_selected);
                break;
            case 1:
                selectedDay = 31;
                selectedOption = 2;
                radioLastDay.setImageResource(R.drawable.radiobutton_selected);
                break;
            case 2:
                selectedOption = 3;
                radioCustomDay.setImageResource(R.drawable.radiobutton_selected);
                // Spin wheel for date selection to set the custom date if user invoked the change
                if (cameFromUser) {
                    // Hide soft keyboard
                    hideKeyboard();
                    // Create dialog to prompt user to pick day from wheel picker
                    Dialog day;
                    day = new Dialog(this);
                    day.setContentView(R.layout.number_picker_day);
                    // Not cancelable, so only the dialog's two buttons close it; the picker result
                    // is handed to PickerClickListener together with the dialog.
                    day.setCancelable(false);
                    Button done = (Button) day.findViewById(R.id.button_agree);
                    Button doneAlt = (Button) day.findViewById(R.id.button_cancel);
                    NumberPicker np = (NumberPicker) day.findViewById(R.id.number_picker);
                    // Set the wheel properties
                    np.setMaxValue(31);
                    np.setMinValue(1);
                    // The wheel covers 1 to 31 and starts at the current selectedDay, which must
                    // be set by now.
                    np.setValue(selectedDay);
                    // set the dialog buttons and show dialog
                    done.setOnClickListener(new PickerClickListener(9, day, this, np));
                    doneAlt.setOnClickListener(new DismissDialogListener(day, 9));
                    day.show();
                }
                break;
            case 4:
                selectedOption = 5;
                radioWeekly.setImageResource(R.drawable.radiobutton_selected);
                break;
            case 5:
                selectedOption = 6;
                radioBiweekly.setImageResource(R.drawable.radiobutton_selected);
                break;
        }
        // Runs right after the picker is shown, while it is still open, so the summary reflects
        // the day held before the picker closes.
        updateSummaryText();
    }


    // Shows a dialog with the given message
    public final void showMessageDialog(String msg) {
        // sets up dialog
        final Dialog dialog = new Dialog(this);
        // Not cancelable, so the single button is the only way to close it. Unlike
        // DialogHelper.showMessageDialog, the title here is always the set-autopay-day string.
        dialog.setContentView(R.layout.dialog_update);
        dialog.setCancelable(false);
        Button doneBtn = dialog.findViewById(R.id.button_update);
        TextView titleText = dialog.findViewById(R.id.update_title);
        TextView messageView = dialog.findViewById(R.id.update_message);
        // set labels
        ViewUtils.setText(titleText, getString(R.string.set_autopay_day));
        ViewUtils.setText(messageView, msg);
        // dismiss dialog
        doneBtn.setOnClickListener(new DismissDialogAltListener(dialog, 8));
        dialog.show();
    }

    /*
     * Opens the payment activity to set up a payment method
     * */
    public final void openPaymentActivity() {
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("apartment", apartment);
        // Forwards the apartment's payment account type and ID for the charge, plus the chosen
        // autopay day, so PaymentActivity can carry on the setup.
        intent.putExtra("paymentAccountTypeForCharge", apartment.getPaymentAccountType());
        intent.putExtra("paymentAccountIDForCharge", apartment.getPaymentAccountID());
        // save the payment details after setup
        intent.putExtra("savePaymentDetails", true);
        intent.putExtra("autoPayDay", selectedDay);
        intent.putExtra("hasSetUpPaymentMethod", hasSetUpPaymentMethod);
        intent.putExtra("paymentViewOption", paymentViewOption);
        // CLEAR_TOP closes any activities above an existing PaymentActivity in the task, and
        // finish removes this screen, so Back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Matches the value selectedOption holds before any selectDayOption call.
     */
    public static final int DEFAULT_OPTION = 0;
}
