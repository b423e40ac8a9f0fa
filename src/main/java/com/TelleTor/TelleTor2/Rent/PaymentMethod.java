/*
 * Activity where a signed-in renter picks a saved or new bank account or card and either pays a
 * charge or only stores the payment method. onCreate sets it up in a fixed order: bind views, read
 * Intent extras, load saved methods from the Realtime Database, attach listeners, refresh views,
 * apply save-only mode. Five parallel lists (labels, type codes, method ids, database keys, saved
 * flags) are all indexed by selectedPaymentIndex, so they are always inserted into together. Fee
 * rates come from the owner's settings and global data and feed updateFeeDisplay, whose result is
 * shown on the pay button and passed onward. Bank accounts and saved cards are paid by a JSON POST
 * from here, while new cards are handed to BillingAddress and new bank accounts can be stored
 * through CreateTenantPaymentListener.
 */
package com.TelleTor.TelleTor2.Rent;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import common.app.core.util.ApiConfig;
import common.app.core.util.AppUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import siftscience.android.Sift;

/**
 * Form views and ids are public because CreateTenantPaymentListener reads them directly from this
 * activity.
 */
public class PaymentMethod extends AppCompatActivity {

  public static final String TAG = PaymentMethod.class.getSimpleName();
  public RelativeLayout rootLayout;

  /**
   * Holds the charge amount; every consumer strips "$" before sending, and its watcher recomputes
   * the fee on each edit.
   */
  public EditText amountTextBox;
  public EditText paymentMethodTextBox;
  public EditText accountTypeTextBox;
  public TextView amountTextView;
  public EditText nameOnBankAccountTextBox;
  public EditText accountNumberTextBox;
  public EditText routingNumberTextBox;
  public EditText phoneNumberTextBox;
  public EditText nameOnCreditCardTextBox;
  public EditText creditCardNumberTextBox;
  public EditText creditCardExpirationTextBox;
  public EditText creditCardCVCTextBox;
  /**
   * Each scroll view holds one input form; updateViews shows at most one of the two at a time.
   */
  public ScrollView creditCardScrollView;
  public ScrollView achScrollView;
  public LinearLayout creditCardLinearLayout;
  public LinearLayout achLinearLayout;
  public Button payButton;
  public Button backButton;
  public Button nameOnBankAccountClearButton;
  public Button accountNumberClearButton;
  public Button routingNumberClearButton;
  public Button phoneNumberClearButton;
  public Button nameOnCreditCardClearButton;
  public Button creditCardNumberClearButton;
  public Button creditCardExpirationClearButton;
  public Button creditCardCVCClearButton;

  public ImageButton savePaymentMethodButton;
  public LinearLayout saveButtonLinearLayout;
  public TextView savePaymentMethodTextView;
  /**
   * feeAmountLabel and feeRateLabel show the computed fee; cardFeeTextView and achFeeTextView list
   * both rates, with the selected type's line drawn darker.
   */
  public TextView feeAmountLabel;
  public TextView feeRateLabel;
  public TextView cardFeeTextView;
  public TextView achFeeTextView;
  public TextView titleTextView;

  public ApiConfig apiConfig;
  /**
   * Prefix of every backend endpoint called from this screen and from CreateTenantPaymentListener.
   */
  public String baseUrl;

  public FirebaseUser user;
  public AppUtils dialogHelper;
  public String userId;
  public DatabaseReference databaseReference;

  /**
   * Sent as the string "true" or "false" in every request body and in the maps given to
   * BillingAddress.
   */
  public Boolean isTest = false;

  public FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();

  public String chargeAmount = "";
  /**
   * Two-digit month and four-digit year, set by the date picker or the expiration watcher and sent
   * separately from the MM/yyyy display text.
   */
  public String expirationMonth = "";
  public String expirationYear = "";
  /**
   * Owner id from the Intent; also the key under ownerProfiles for the fee settings read in
   * fetchFees.
   */
  public String receiverId = "";
  public String propertyId = "";
  public String unitId = "";
  public String transactionId = "";
  /**
   * Account id and type of the charge; together they decide which saved methods are offered and
   * which globalData subtree supplies fees.
   */
  public String paymentAccountId = "";
  public String paymentAccountType = "";
  /**
   * Card fee formatted to two decimals by updateFeeDisplay and quoted in the card confirmation
   * dialog; it stays "" until a card fee has been computed.
   */
  public String cardProcessingFee = "";

  public Integer selectedPaymentIndex = 0; //numberPickerIndex for the payment account index
  /**
   * Picker labels. Saved methods are inserted at index 1, so index 0 stays the prompt and the two
   * new-method options always stay last.
   */
  public ArrayList<String> paymentMethodOptions = (ArrayList<String>) new ArrayList<String>(Arrays.asList("Select a Payment Method", "New Bank Account", "New Credit Card"));
  /**
   * Type code per option; the empty code at index 0 is what the pay button and updateViews treat
   * as nothing selected.
   */
  public ArrayList<String> paymentTypes = (ArrayList<String>) new ArrayList<String>(Arrays.asList("", "ACH", "card"));
  /**
   * Saved method id per option; "" for the prompt and the new-method options, which is how
   * submitPayment and goToBillingAddress tell a new card from a saved one.
   */
  public ArrayList<String> paymentMethodIds = (ArrayList<String>) new ArrayList<String>(Arrays.asList("", "", ""));
  /**
   * Database key of each saved method, searched for defaultPaymentMethod to preselect it.
   */
  public ArrayList<String> paymentMethodValues = (ArrayList<String>) new ArrayList<String>(Arrays.asList("", "", ""));
  /**
   * True for saved methods; choosing one hides both input forms and the save checkbox.
   */
  public ArrayList<Boolean> savedFlags = (ArrayList<Boolean>) new ArrayList<Boolean>(Arrays.asList(false, false, false));

  /**
   * Starts at 1 so the account type is "checking" unless changed; the picker never sets it back to
   * 0.
   */
  public int selectedAccountTypeIndex = 1; //numberPickerIndex for the account type
  public ArrayList<String> accountTypes = (ArrayList<String>) new ArrayList<String>(Arrays.asList("Select the Account Type", "checking", "savings"));

  /**
   * Toggled by the checkbox and its label; when true, an unsaved bank account is stored through
   * savePaymentMethod instead of paid here, and for cards it is forwarded to BillingAddress as
   * shouldSave.
   */
  public boolean shouldSavePayment = true;

  public String defaultPaymentMethod = "";

  /**
   * Save-only mode from the Intent: the amount and fee are hidden, the button reads Save, and
   * every press with a type selected goes to savePaymentMethod.
   */
  public boolean savePaymentDetails = false;

  /**
   * Autopay values from the Intent, forwarded to BillingAddress; autopaymentAmount is also
   * overwritten with the entered amount by every updateFeeDisplay that gets past its early
   * returns.
   */
  public String uniqueAutopayId;
  public long earliestRentDueDate;
  public int autopaymentDay = 0;
  public Double autopaymentAmount;
  public String autopayStatus;

  /**
   * Last fee computed by updateFeeDisplay, passed to BillingAddress for new cards.
   */
  public Double feeAmount = 0.0;

  //digitz fees
  public Double cardFlatFee = 0.25;
  /**
   * Fallback rates used until fetchFees replaces them; the percentage is a fraction, so 0.0285
   * means 2.85%.
   */
  public Double cardPercentageFee = 0.0285;
  public Double achFlatFee = 1.00;

  /**
   * Card values for the charge, rebuilt each time BillingAddress is opened.
   */
  public HashMap cardDetails;

  public PaymentMethod() {
    new ArrayList<String>() {
      {
        add("01 (January)");
        add("02 (February)");
        add("03 (March)");
        add("04 (April)");
        add("05 (May)");
        add("06 (June)");
        add("07 (July)");
        add("08 (August)");
        add("09 (September)");
        add("10 (October)");
        add("11 (November)");
        add("12 (December)");
      }
    };

    new ArrayList<String>() {
      {
        add("2020");
        add("2021");
        add("2022");
        add("2023");
        add("2024");
        add("2025");
        add("2026");
        add("2027");
        add("2028");
        add("2029");
        add("2030");
        add("2031");
        add("2032");
        add("2033");
        add("2034");
        add("2035");
        add("2036");
        add("2037");
        add("2038");
        add("2039");
        add("2040");
      }
    };

    new ArrayList<String>() {
      {
        add("unable to load");
      }
    };
  }


  /**
   * Month-and-year picker for the card expiry: the day column is hidden and the chosen month and
   * year are written to the text box and to expirationMonth/expirationYear.
   */
  public void showDatePickerDialog() {
    Dialog dialog = new Dialog(this);
    dialog.setContentView(R.layout.dialog_date_picker);
    dialog.setCancelable(false);

    Button saveButton = dialog.findViewById(R.id.saveButton);
    Button cancelButton = dialog.findViewById(R.id.cancel);
    DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);

    dialog.findViewById(getResources().getIdentifier("day","id","android")).setVisibility(View.GONE);
    Object delegate = null;
    try {
      // Reflection reaches the picker's private delegate; if it fails, delegate stays null and the
      // next block's exception is caught as well, so the dialog still opens with its day spinner
      // shown.
      Field mDelegate = DatePicker.class.getDeclaredField("mDelegate");
      mDelegate.setAccessible(true);
      delegate = mDelegate.get(datePicker);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      Field dayPickerField = delegate.getClass().getDeclaredField("mDaySpinner");
      dayPickerField.setAccessible(true);
      View dayPicker = (View) dayPickerField.get(delegate);
      dayPicker.setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Reopens at the month already chosen, reading the text as MM/yyyy: "07/2025" gives month 6
    // (DatePicker months start at 0) and year 2025, with the day fixed at 1.
    if(!creditCardExpirationTextBox.getText().toString().equals("")){
      String expMonthString = creditCardExpirationTextBox.getText().toString().substring(0,2);
      String expYearString = creditCardExpirationTextBox.getText().toString().substring(3,7);

      int expMonthInt = Integer.parseInt(expMonthString) - 1;
      int expYearInt = Integer.parseInt(expYearString);

      datePicker.init(expYearInt,expMonthInt,1,null);
    }


    saveButton.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {

        // Only month and year are copied into today's date, which is enough because the text is
        // formatted as MM/yyyy.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, datePicker.getMonth());
        calendar.set(Calendar.YEAR, datePicker.getYear());

        // The 7-character result passes the expiration watcher without being rewritten, since that
        // watcher only reformats shorter text.
        creditCardExpirationTextBox.setText(dialogHelper.formatDate(calendar.getTimeInMillis(),"MM/yyyy"));

        // getMonth() is 0-based and unpadded, so March gives 2, then "3", then "03".
        String monthString = String.valueOf(datePicker.getMonth() + 1);
        if(monthString.length() == 1){
          monthString = "0" + monthString;
        }
        expirationMonth = monthString;
        expirationYear = String.valueOf(datePicker.getYear());

        dialog.dismiss();
      }
    });

    cancelButton.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.show();

  }

  /**
   * Checks only the selected type's form, stage by stage, each stage running only when every
   * earlier one passed, so at most one alert appears. Card: name, number of 14 to 19 characters
   * passing AppUtils.isValidCardNumber, CVC of 3 or 4 characters. Bank account: name, account
   * number, routing number, phone. Any other type code has no checks and returns true.
   */
  public final boolean validateInputs() {
    boolean formIsValid = true;

    switch (paymentTypes.get(selectedPaymentIndex)){
      case "card":
        if(nameOnCreditCardTextBox.getText().toString().equals("") || nameOnCreditCardTextBox.getText().toString().equals(null)){
          dialogHelper.showAlert("Error","Please enter name on account", this);
          formIsValid = false;
        }
      break;
      case "ACH":
        if(nameOnBankAccountTextBox.getText().toString().equals("") || nameOnBankAccountTextBox.getText().toString().equals(null)){
          dialogHelper.showAlert("Error","Please enter name on account", this);
          formIsValid = false;
        }
      break;
    }

    if (formIsValid){
      switch (paymentTypes.get(selectedPaymentIndex)){
        case "card":
          if(creditCardNumberTextBox.getText().toString().equals("") || creditCardNumberTextBox.getText().toString().equals(null)){
            dialogHelper.showAlert("Error","Please enter credit card number", this);
            formIsValid = false;
          }else if(creditCardNumberTextBox.getText().toString().length() < 14 || creditCardNumberTextBox.getText().toString().length() > 19){
            dialogHelper.showAlert("Error","Credit Card number is invalid. (Credit card number must be 14 to 19 digits)", this);
            formIsValid = false;
          }else if(!AppUtils.isValidCardNumber(creditCardNumberTextBox.getText().toString())){
            dialogHelper.showAlert("Error","Invalid credit card number", this);
            formIsValid = false;
          }
        break;
        case "ACH":
          if(accountNumberTextBox.getText().toString().equals("") || accountNumberTextBox.getText().toString().equals(null)){
            dialogHelper.showAlert("Error","Please enter name on account", this);
            formIsValid = false;
          }
        break;
      }

      if(formIsValid){
        if(paymentTypes.get(selectedPaymentIndex).equals("ACH")){
          if(routingNumberTextBox.getText().toString().equals("") || routingNumberTextBox.getText().toString().equals(null)){
            dialogHelper.showAlert("Error","Please enter routing number", this);
            formIsValid = false;
          }
        }

        if (formIsValid) {
          if(paymentTypes.get(selectedPaymentIndex).equals("ACH")) {
            if(phoneNumberTextBox.getText().toString().equals("") || phoneNumberTextBox.getText().toString().equals(null)){
              dialogHelper.showAlert("Error","Please enter phone number", this);
              formIsValid = false;
            }
          }

          if (formIsValid) {
            if(paymentTypes.get(selectedPaymentIndex).equals("card")) {
              if(creditCardCVCTextBox.getText().toString().equals("") || creditCardCVCTextBox.getText().toString().equals(null)){
                dialogHelper.showAlert("Error","Please enter cvc number", this);
                formIsValid = false;
              }else if(creditCardCVCTextBox.getText().toString().length() < 3 || creditCardCVCTextBox.getText().toString().length() > 4){
                dialogHelper.showAlert("Error","CVC is invalid. (CVC must be 3 or 4 digits)", this);
                formIsValid = false;
              }
            }
          }
        }
      }
    }

    return formIsValid;
  }

  /**
   * Order matters: dialogHelper exists before readIntentExtras uses it; extras are read before
   * loadPaymentMethods, which filters by paymentAccountType/Id and fills the amount; listeners are
   * attached after the amount is filled, so that fill does not trigger the fee watcher;
   * setupSaveMode runs last to override visibility set by updateViews.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment_method);

    // setStatusBarColor only takes effect when the window draws the system bar backgrounds.
    Window w = getWindow();
    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    w.setStatusBarColor(ContextCompat.getColor(this, R.color.ourLightBlue));

    this.apiConfig = new ApiConfig();
    baseUrl = apiConfig.baseUrl;

    this.user = FirebaseAuth.getInstance().getCurrentUser();
    if(user != null){
      // User is signed in
      userId = user.k();
      this.databaseReference = firebaseDatabase.getReference();
      this.dialogHelper = new AppUtils();

      bindViews();
      readIntentExtras();
      loadPaymentMethods();
      setListeners();
      updateViews();
      setupSaveMode();

    }else{
      // No user is signed in
      dialogHelper = new AppUtils();
      // Without a signed-in user no views are bound or loaded, so the screen hands over to login
      // and closes itself.
      dialogHelper.returnToLogin(this);
      finish();
      Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
    }

  }

  /**
   * Mirrors shouldSavePayment: checked box and blue label when saving, unchecked box and light
   * gray label otherwise.
   */
  public void updateSaveCheckbox(){
    int textColor;
    if(shouldSavePayment){
      getDrawable(R.drawable.button_save_light_blue);
      textColor = getResources().getColor(R.color.ourLightBlue);
      savePaymentMethodButton.setImageResource(R.drawable.checkbox_checked);
    }else{
      textColor = getResources().getColor(R.color.telleTorLightGray);
      savePaymentMethodButton.setImageResource(R.drawable.checkbox_unchecked);
    }
    savePaymentMethodTextView.setTextColor(textColor);
  }

  /**
   * Wires every control; called once from onCreate after bindViews, because each listener targets
   * a bound field.
   */
  public void setListeners(){
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    payButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Routes the press: no ACH or card type shows a prompt; save-only mode always saves; a new
        // bank account with saving on is stored through savePaymentMethod; a card first goes
        // through the fee confirmation; any other bank account is paid at once.
        if ((!paymentTypes.get(selectedPaymentIndex).equals("card") && !paymentTypes.get(selectedPaymentIndex).equals("ACH"))) {
          dialogHelper.showMessageDialog(PaymentMethod.this, true, false,"Okay","Select a Payment Method.");
        }else{
          if(savePaymentDetails == true){
            savePaymentMethod();
          }else if(shouldSavePayment == true && savedFlags.get(selectedPaymentIndex) == false && paymentTypes.get(selectedPaymentIndex).equals("ACH")){
            savePaymentMethod();
          }else if(paymentTypes.get(selectedPaymentIndex).equals("card")){
            showCardFeeDialog();
          }else if(paymentTypes.get(selectedPaymentIndex).equals("ACH")) {
            submitAchPayment();
          }
        }

      }
    });

    // Touching any container hides the keyboard; returning false lets the touch continue to
    // scrolling and child views.
    creditCardScrollView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        AppUtils.hideKeyboard(PaymentMethod.this);
        return false;
      }
    });

    achScrollView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        AppUtils.hideKeyboard(PaymentMethod.this);
        return false;
      }
    });

    creditCardLinearLayout.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        AppUtils.hideKeyboard(PaymentMethod.this);
        return false;
      }
    });

    achLinearLayout.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        AppUtils.hideKeyboard(PaymentMethod.this);
        return false;
      }
    });

    rootLayout.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        AppUtils.hideKeyboard(PaymentMethod.this);
        return false;
      }
    });
    rootLayout.performClick();


    // A new label from either picker re-evaluates which form and buttons are visible.
    paymentMethodTextBox.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
        updateViews();
      }
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      public void onTextChanged(CharSequence s, int start, int before, int count) {}
    });

    accountTypeTextBox.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
        updateViews();
      }
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      public void onTextChanged(CharSequence s, int start, int before, int count) {}
    });

    paymentMethodTextBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPaymentTypePicker();
      }
    });

    accountTypeTextBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showAccountTypePicker();
      }
    });

    creditCardExpirationTextBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showDatePickerDialog();
      }
    });

    nameOnBankAccountClearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogHelper.clearTextBox(nameOnBankAccountClearButton,nameOnBankAccountTextBox);
      }
    });

    accountNumberClearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogHelper.clearTextBox(accountNumberClearButton,accountNumberTextBox);
      }
    });

    routingNumberClearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogHelper.clearTextBox(routingNumberClearButton,routingNumberTextBox);
      }
    });

    phoneNumberClearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogHelper.clearTextBox(phoneNumberClearButton,phoneNumberTextBox);
      }
    });

    nameOnCreditCardClearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogHelper.clearTextBox(nameOnCreditCardClearButton,nameOnCreditCardTextBox);
      }
    });

    // Keeps the card number at 0 to 19 digits: previousText is captured before each change and any
    // result failing the pattern is reverted, so typing "1234a" leaves "1234". isUpdating stops
    // the setText inside onTextChanged from re-entering this watcher.
    creditCardNumberTextBox.addTextChangedListener(new TextWatcher() {
      String previousText = creditCardNumberTextBox.getText().toString();
      Pattern pattern = Pattern.compile("[0-9]{0,19}");
      Boolean isUpdating = false;

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isUpdating) {
          return;
        }

        isUpdating = true;
        String string = s.toString();
        boolean matches = pattern.matcher(string).matches();
        if (matches || string.equals("")) {
          creditCardNumberTextBox.setText(string);
        } else {
          creditCardNumberTextBox.setText(previousText);
        }
        // The rewrite resets the cursor, so it is moved back to the end.
        creditCardNumberTextBox.setSelection(creditCardNumberTextBox.getText().length());
        isUpdating = false;

      }
    });

    creditCardNumberClearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogHelper.clearTextBox(creditCardNumberClearButton,creditCardNumberTextBox);
      }
    });

    creditCardExpirationClearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogHelper.clearTextBox(creditCardExpirationClearButton,creditCardExpirationTextBox);
      }
    });

    creditCardCVCClearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogHelper.clearTextBox(creditCardCVCClearButton,creditCardCVCTextBox);
      }
    });

    // The checkbox and its label both toggle the same flag and redraw it.
    savePaymentMethodButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shouldSavePayment = !shouldSavePayment;

        updateSaveCheckbox();
      }
    });
    savePaymentMethodTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shouldSavePayment = !shouldSavePayment;

        updateSaveCheckbox();
      }
    });

    // Each amount edit recomputes the fee and the pay button text.
    amountTextBox.addTextChangedListener(new TextWatcher(){
      public void afterTextChanged(Editable s) {
      }
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      public void onTextChanged(CharSequence s, int start, int before, int count) { updateFeeDisplay();}
    });

    // Expands a two-digit year: "07/25" sets expirationMonth "07" and expirationYear "2025" and
    // rewrites the text to "07/2025". The length-below-7 check lets the rewritten text pass when
    // this watcher fires again.
    creditCardExpirationTextBox.addTextChangedListener(new TextWatcher(){
      public void afterTextChanged(Editable s) {
      }
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(!creditCardExpirationTextBox.getText().toString().equals("") && creditCardExpirationTextBox.getText().length() < 7) {
          String localText = creditCardExpirationTextBox.getText().toString();
          String[] bits = localText.split("/");

          expirationMonth = bits[0];
          expirationYear = bits[1];

          if(expirationYear.length() == 2){

            expirationYear = "20" + expirationYear;

            String textToDisplay = expirationMonth + "/" + expirationYear;

            creditCardExpirationTextBox.setText(textToDisplay);
          }

        }
      }
    });


  }

  /**
   * Reuses the number-picker dialog over accountTypes; index 0 is the prompt and also the title,
   * so saving with it selected changes nothing.
   */
  public void showAccountTypePicker(){
    final Dialog dialog = new Dialog(this);
    dialog.setContentView(R.layout.dialog_number_picker);
    dialog.setCancelable(false);

    final TextView titleTextView = dialog.findViewById(R.id.title);
    Button saveButton = dialog.findViewById(R.id.button1);
    Button cancel = dialog.findViewById(R.id.button2);

    titleTextView.setText(accountTypes.get(0));
    String[] displayedValues  = accountTypes.toArray(new String[accountTypes.size()]);

    final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
    // Blocking descendant focus keeps the picker's inner text field from opening the keyboard, so
    // values can only be scrolled.
    picker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    // Max is the last index, never below 0 for an empty list; wrapping is off so the wheel stops
    // at both ends.
    picker.setMaxValue(Math.max((displayedValues.length - 1),0));
    picker.setMinValue(0);
    picker.setDisplayedValues(displayedValues);
    picker.setWrapSelectorWheel(false);

    saveButton.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        int value = picker.getValue();

        if(value != 0){
          accountTypeTextBox.setText(accountTypes.get(value));

          selectedAccountTypeIndex = value;

          updateViews();
        }

        dialog.dismiss();
      }
    });

    cancel.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.show();
  }

  /**
   * Same dialog over paymentMethodOptions, so saved methods appear between the prompt and the
   * new-method options.
   */
  public void showPaymentTypePicker(){
    final Dialog dialog = new Dialog(this);
    dialog.setContentView(R.layout.dialog_number_picker);
    dialog.setCancelable(false);

    final TextView titleTextView = dialog.findViewById(R.id.title);
    Button saveButton = dialog.findViewById(R.id.button1);
    Button cancel = dialog.findViewById(R.id.button2);

    titleTextView.setText("Select Payments Method");

    String[] displayedValues  = paymentMethodOptions.toArray(new String[paymentMethodOptions.size()]);

    final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
    picker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    picker.setMaxValue(Math.max((displayedValues.length - 1),0));
    picker.setMinValue(0);
    picker.setDisplayedValues(displayedValues);
    picker.setWrapSelectorWheel(false);

    saveButton.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        int value = picker.getValue();

        if(value != 0){
          paymentMethodTextBox.setText(paymentMethodOptions.get(value));

          selectedPaymentIndex = value;
          // The fee is updated before updateViews, so for a new card the "Continue" text set there
          // wins over the fee text until the amount is next edited or a fee fetch completes.
          updateFeeDisplay();

          updateViews();
        }

        dialog.dismiss();
      }
    });

    cancel.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.show();
  }

  public void updateViews(){
    // The prompt label is drawn gray and any chosen label black.
    if(paymentMethodTextBox.getText().toString().equals(paymentMethodOptions.get(0))){
      paymentMethodTextBox.setTextColor(ContextCompat.getColor(this,R.color.ourGray));
    }else{
      paymentMethodTextBox.setTextColor(Color.BLACK);
    }

    // A saved method needs no form and no save option, only the fee.
    if(savedFlags.get(selectedPaymentIndex)){
      saveButtonLinearLayout.setVisibility(View.GONE);
      savePaymentMethodButton.setVisibility(View.GONE);
      savePaymentMethodTextView.setVisibility(View.GONE);
      creditCardScrollView.setVisibility(View.GONE);
      achScrollView.setVisibility(View.GONE);
      payButton.setEnabled(true);
      payButton.setBackground(getDrawable(R.drawable.button_rounded_green));
      if(savePaymentDetails == false){
        updateFeeDisplay();
      }

    }else if(paymentTypes.get(selectedPaymentIndex).equals("card")){
      cardFeeTextView.setTextColor(getResources().getColor(R.color.ourGray));
      achFeeTextView.setTextColor(getResources().getColor(R.color.telleTorLightGray));
      if(savePaymentDetails == false){
        saveButtonLinearLayout.setVisibility(View.VISIBLE);
        savePaymentMethodButton.setVisibility(View.VISIBLE);
        savePaymentMethodTextView.setVisibility(View.VISIBLE);
      }
      creditCardScrollView.setVisibility(View.VISIBLE);
      achScrollView.setVisibility(View.GONE);
      payButton.setEnabled(true);
      payButton.setBackground(getDrawable(R.drawable.button_rounded_green));
      // A card press opens the fee dialog next, so the button reads Continue instead of a total.
      payButton.setText("Continue");
    }else if(paymentTypes.get(selectedPaymentIndex).equals("ACH")){
      cardFeeTextView.setTextColor(getResources().getColor(R.color.telleTorLightGray));
      achFeeTextView.setTextColor(getResources().getColor(R.color.ourGray));
      if(savePaymentDetails == false){
        saveButtonLinearLayout.setVisibility(View.VISIBLE);
        savePaymentMethodButton.setVisibility(View.VISIBLE);
        savePaymentMethodTextView.setVisibility(View.VISIBLE);
      }
      creditCardScrollView.setVisibility(View.GONE);
      achScrollView.setVisibility(View.VISIBLE);
      payButton.setEnabled(true);
      payButton.setBackground(getDrawable(R.drawable.button_rounded_green));

      if(savePaymentDetails == false){
        updateFeeDisplay();
      }
    }else{
      // Nothing selected: all forms hidden and the pay button grayed out and disabled.
      saveButtonLinearLayout.setVisibility(View.GONE);
      savePaymentMethodButton.setVisibility(View.GONE);
      savePaymentMethodTextView.setVisibility(View.GONE);
      creditCardScrollView.setVisibility(View.GONE);
      achScrollView.setVisibility(View.GONE);
      payButton.setBackground(getDrawable(R.drawable.button_rounded_gray));
      payButton.setEnabled(false);
    }
  }

  /**
   * Acts only for a new card (empty method id): validates, packs the card into cardDetails for the
   * charge and saveParameters for storing it, and opens BillingAddress with shouldSave, feeAmount
   * and autopaymentAmount. For a saved card nothing is opened.
   */
  public void goToBillingAddress(){
    if (paymentMethodIds.get(selectedPaymentIndex).equals("")) {
      if (validateInputs() == false) {
        return;
      }

      cardDetails = new HashMap();

      cardDetails.put("name", nameOnCreditCardTextBox.getText().toString());
      cardDetails.put("amount", amountTextBox.getText().toString().replace("$", ""));
      cardDetails.put("number", creditCardNumberTextBox.getText().toString());
      cardDetails.put("cvc", creditCardCVCTextBox.getText().toString());
      cardDetails.put("expMonth", expirationMonth);
      cardDetails.put("expYear", expirationYear);
      cardDetails.put("paymentMethod", paymentTypes.get(selectedPaymentIndex));
      cardDetails.put("paymentMethodID", paymentMethodIds.get(selectedPaymentIndex));
      cardDetails.put("propertyID", propertyId);
      // The charge map keys the owner as "recieverID", as the payment request bodies do;
      // saveParameters keys the same value as "ownerID".
      cardDetails.put("recieverID", receiverId);
      cardDetails.put("transactionID", transactionId);
      cardDetails.put("unitID", unitId);
      cardDetails.put("isTest", isTest.toString());

      HashMap saveParameters = new HashMap();
      saveParameters.put("name", nameOnCreditCardTextBox.getText().toString());
      saveParameters.put("cvc", creditCardCVCTextBox.getText().toString());
      saveParameters.put("number", creditCardNumberTextBox.getText().toString());
      saveParameters.put("expMonth", expirationMonth);
      saveParameters.put("expYear", expirationYear);
      saveParameters.put("propertyID", propertyId);
      saveParameters.put("ownerID", receiverId);
      saveParameters.put("unitID", unitId);
      saveParameters.put("paymentType", paymentTypes.get(selectedPaymentIndex));
      saveParameters.put("transactionID", transactionId);
      saveParameters.put("isTest",isTest.toString());

      Intent intent = new Intent(PaymentMethod.this, BillingAddress.class);

      intent.putExtra("cardDetails",cardDetails);
      intent.putExtra("shouldSave", shouldSavePayment);
      intent.putExtra("feeAmount", feeAmount);
      intent.putExtra("autopaymentAmount", autopaymentAmount);
      intent.putExtra("saveParameters", saveParameters);
      startActivity(intent);
    }

    String formattedAmount = amountTextBox.getText().toString().replace("$", "");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // The Sift SDK follows the activity lifecycle: opened and collected in onStart, paused and
    // resumed with the activity.
    Sift.pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    Sift.resume(this);

  }

  @Override
  public void onStart() {
    super.onStart();

    Sift.open(this);
    Sift.collect();
  }

  /**
   * Loads fee rates through nested ValueEventListener callbacks: the owner's chargeACHFeeToTenant
   * setting, then the ACH flat fee, and, inside the first callback, the chargeCardFeeToTenant
   * setting followed by card flat and percentage fees. A false setting zeroes that fee; each fee
   * change calls updateFeeDisplay, so the display can refresh several times.
   */
  public void fetchFees(){
    DatabaseReference ref = databaseReference;
    ref.child("allUsers").child("ownerProfiles").child(receiverId).child("settings").child("chargeACHFeeToTenant").a(new ValueEventListener(){
      @Override
      public void onDataChange(DataSnapshot snapshotForcChargeACHFeeToTenant) {
        boolean chargeACHFeeToTenant;
        // A missing setting counts as charging the tenant; a present one is parsed from its text,
        // so anything other than "true" in any case reads as false.
        if(snapshotForcChargeACHFeeToTenant.c() != null){
          chargeACHFeeToTenant = Boolean.parseBoolean(snapshotForcChargeACHFeeToTenant.c().toString());
        }else{
          chargeACHFeeToTenant = true;
        }

        if(chargeACHFeeToTenant){
          Query refACHFee;
          ValueEventListener achFlatFeeValueEventListener;

          // Each named paymentAccountType has its own fee node under globalData; any other value,
          // including "", uses the top-level globalData node.
          switch (paymentAccountType){
            case "digitzs":
              refACHFee = databaseReference.child("globalData").child("digitzs").child("achFlatFee");
              achFlatFeeValueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshotForACHFlatFee) {
                  // A missing node keeps the current achFlatFee, initially 1.00.
                  achFlatFee = snapshotForACHFlatFee.c() != null ? Double.parseDouble(snapshotForACHFlatFee.c().toString()) : achFlatFee;

                  updateFeeDisplay();
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
              };
            break;
            case "intuit":
              refACHFee = databaseReference.child("globalData").child("intuit").child("achFlatFee");
              achFlatFeeValueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshotForACHFlatFee) {
                  achFlatFee = snapshotForACHFlatFee.c() != null ? Double.parseDouble(snapshotForACHFlatFee.c().toString()) : achFlatFee;

                  updateFeeDisplay();
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
              };
            break;
            default:
              refACHFee = databaseReference.child("globalData").child("achFlatFee");
              achFlatFeeValueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshotForACHFlatFee) {
                  achFlatFee = snapshotForACHFlatFee.c() != null ? Double.parseDouble(snapshotForACHFlatFee.c().toString()) : achFlatFee;

                  updateFeeDisplay();
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
              };
            break;
          }

          refACHFee.a(achFlatFeeValueEventListener);
        }else{
          // The owner absorbs the bank fee, so it is shown as $0.00.
          achFlatFee = 0.0;
          updateFeeDisplay();
        }

        // The card setting is requested from inside this callback, without waiting for the ACH fee
        // node.
        DatabaseReference refCardFee = databaseReference;
        refCardFee.child("allUsers").child("ownerProfiles").child(receiverId).child("settings").child("chargeCardFeeToTenant").a(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot snapshotForChargeCardFeeToTenant) {
            boolean chargeCardFeeToTenant;
            if(snapshotForChargeCardFeeToTenant.c() != null){
              chargeCardFeeToTenant = Boolean.parseBoolean(snapshotForChargeCardFeeToTenant.c().toString());
            }else{
              chargeCardFeeToTenant = true;
            }

            if(chargeCardFeeToTenant){
              Query refCardFlatFee;
              ValueEventListener cardFlatFeeValueEventListener;

              switch (paymentAccountType){
                case "digitzs":
                  refCardFlatFee = databaseReference.child("globalData").child("digitzs").child("cardFlatFee");
                  cardFlatFeeValueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshotForCardFlatFee) {
                      // The percentage is requested only after the flat fee arrives, so both are
                      // written together; either one missing becomes 0.0, unlike the ACH fallback.
                      Query refCardPercentageFee = databaseReference.child("globalData").child("digitzs").child("cardPercentageFee");
                      refCardPercentageFee.a(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshotForCardPercentageFee) {
                          cardFlatFee = snapshotForCardFlatFee.c() != null ? Double.parseDouble(snapshotForCardFlatFee.c().toString()) : 0.0;
                          cardPercentageFee = snapshotForCardPercentageFee.c() != null ? Double.parseDouble(snapshotForCardPercentageFee.c().toString()) : 0.0;

                          //change card fee text view
                          String cardFeeText = "\u2022 Card (credit & debit) fee: " + String.format(Locale.US, "%.2f", cardPercentageFee * 100) + "% + $" + String.format(Locale.US, "%.2f", cardFlatFee);
                          // For example 0.0285 and 0.25 render as "• Card (credit & debit) fee:
                          // 2.85% + $0.25"; the default branch below leaves this text unchanged.
                          cardFeeTextView.setText(cardFeeText);

                          updateFeeDisplay();
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                      });


                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                  };
                break;
                case "intuit":
                  refCardFlatFee = databaseReference.child("globalData").child("intuit").child("cardFlatFee");
                  cardFlatFeeValueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshotForCardFlatFee) {
                      Query refCardPercentageFee = databaseReference.child("globalData").child("intuit").child("cardPercentageFee");
                      refCardPercentageFee.a(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshotForCardPercentageFee) {
                          cardFlatFee = snapshotForCardFlatFee.c() != null ? Double.parseDouble(snapshotForCardFlatFee.c().toString()) : 0.0;
                          cardPercentageFee = snapshotForCardPercentageFee.c() != null ? Double.parseDouble(snapshotForCardPercentageFee.c().toString()) : 0.0;

                          //change card fee text view
                          String cardFeeText = "\u2022 Card (credit & debit) fee: " + String.format(Locale.US, "%.2f", cardPercentageFee * 100) + "% + $" + String.format(Locale.US, "%.2f", cardFlatFee);
                          cardFeeTextView.setText(cardFeeText);

                          updateFeeDisplay();
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                      });


                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                  };
                break;
                default:
                  refCardFlatFee = databaseReference.child("globalData").child("cardFlatFee");
                  cardFlatFeeValueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshotForCardFlatFee) {
                      Query refCardPercentageFee = databaseReference.child("globalData").child("cardPercentageFee");
                      refCardPercentageFee.a(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshotForCardPercentageFee) {
                          cardFlatFee = snapshotForCardFlatFee.c() != null ? Double.parseDouble(snapshotForCardFlatFee.c().toString()) : 0.0;
                          cardPercentageFee = snapshotForCardPercentageFee.c() != null ? Double.parseDouble(snapshotForCardPercentageFee.c().toString()) : 0.0;

                          updateFeeDisplay();
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                      });


                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                  };
                break;
              }

              refCardFlatFee.a(cardFlatFeeValueEventListener);
            }else{
              // The owner absorbs card fees: with both parts zero, updateFeeDisplay computes 0 /
              // (1 - 0) = $0.00.
              cardFlatFee = 0.0;
              cardPercentageFee = 0.0;
              updateFeeDisplay();
            }
          }

          @Override
          public void onCancelled(DatabaseError error) {

          }
        });
      }

      @Override
      public void onCancelled(DatabaseError error) {

      }
    });
  }

  /**
   * Copies charge, owner, property, unit, transaction and account ids from the Intent, each
   * through stringOrDefault with "" as default; with no extras every field keeps its initial
   * value.
   */
  public void readIntentExtras(){
    Intent intent = getIntent();
    if(intent.getExtras() != null){
      String chargeDescription = intent.getExtras().getString("chargeDescription");
      dialogHelper.stringOrDefault(chargeDescription,"");

      chargeAmount = dialogHelper.stringOrDefault(intent.getExtras().getString("chargeAmount"),"");

      String chargeDateDue = intent.getExtras().getString("chargeDateDue");
      dialogHelper.stringOrDefault(chargeDateDue,"");

      receiverId = dialogHelper.stringOrDefault(intent.getExtras().getString("ownerIDSelected"),"");
      propertyId = dialogHelper.stringOrDefault(intent.getExtras().getString("propertyIDSelected"),"");
      unitId = dialogHelper.stringOrDefault(intent.getExtras().getString("unitIDSelected"),"");
      transactionId = dialogHelper.stringOrDefault(intent.getExtras().getString("transactionIDSelected"),"");
      paymentAccountId = dialogHelper.stringOrDefault(intent.getExtras().getString("paymentAccountIDForCharge"),"");
      paymentAccountType = dialogHelper.stringOrDefault(intent.getExtras().getString("paymentAccountTypeForCharge"),"");

      // A missing savePaymentDetails extra reads as false.
      savePaymentDetails = dialogHelper.booleanOrDefault(intent.getExtras().getBoolean("savePaymentDetails"),false);

      //autopayment
      uniqueAutopayId = intent.getStringExtra("uniqueAutopayID");
      // Missing numeric autopay extras become 0; missing string extras stay null.
      earliestRentDueDate = intent.getLongExtra("earliestRentDueDate",0);
      autopaymentDay = intent.getIntExtra("autopaymentDay",0);
      autopaymentAmount = intent.getDoubleExtra("autopaymentAmount",0);
      autopayStatus = intent.getStringExtra("autopayStatus");

      amountTextBox.setText(chargeAmount);
    }
  }

  /**
   * Shows the defaults, then reads the renter's saved methods and inserts each eligible one at
   * index 1 of all five parallel lists. With eligible methods A then B the options become prompt,
   * B, A, New Bank Account, New Credit Card. When a default method is stored it is preselected and
   * fetchFees starts from there.
   */
  public void loadPaymentMethods(){
    //set the default for selectedPaymentIndex
    paymentMethodTextBox.setText(paymentMethodOptions.get(selectedPaymentIndex));
    //set the default for payment amount
    amountTextBox.setText(chargeAmount);

    //set the default for accountTypeIndex
    accountTypeTextBox.setText(accountTypes.get(selectedAccountTypeIndex));

    DatabaseReference ref = databaseReference;
    ref.child("allUsers").child("renterProfiles").child(userId).child("paymentMethods").a(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot snapshotForPaymentMethods) {
        if (snapshotForPaymentMethods.c() != null) {

          Map paymentMethods = (Map) snapshotForPaymentMethods.c();

          for (DataSnapshot snapshot : snapshotForPaymentMethods.getChildren()) {
            String paymentMethodId = String.valueOf(snapshot.child("paymentMethodID").c());
            String paymentType = String.valueOf(snapshot.child("paymentType").c());
            String savedPaymentAccountType = String.valueOf(snapshot.child("paymentAccountType").c());
            String savedPaymentAccountId = String.valueOf(snapshot.child("paymentAccountID").c());
            String last4String = String.valueOf(snapshot.child("last4").c());

            // Eligibility depends on the charge's account type: for one named type both the saved
            // type and the account id must match, for the other the type alone is enough, and any
            // other type keeps no saved method.
            if((paymentAccountType.equals("intuit") && paymentAccountType.equals(savedPaymentAccountType) && paymentAccountId.equals(savedPaymentAccountId)) || (paymentAccountType.equals("digitzs") && paymentAccountType.equals(savedPaymentAccountType))){

              // Bank accounts get a fixed label; other types get a label built through
              // dialogHelper.capitalize plus the last four digits.
              if(paymentType.equals("ACH")) {
                paymentMethodOptions.add(1,"Bank Account ending in " + last4String);
              }else{
                paymentMethodOptions.add(1,dialogHelper.capitalize(paymentType) + " ending in " + last4String);
              }
              // All five lists take the same index, so selectedPaymentIndex stays aligned across
              // them.
              paymentTypes.add(1,paymentType);
              paymentMethodIds.add(1,paymentMethodId);
              savedFlags.add(1,true);
              paymentMethodValues.add(1,snapshot.getKey());
            }

          }

          DatabaseReference newRef = databaseReference;
          newRef.child("allUsers").child("renterProfiles").child(userId).child("defaultPaymentMethod").a(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
              if(snapshot.c() != null){
                defaultPaymentMethod = String.valueOf(snapshot.c());

                // The default's database key is searched among saved keys; if it is absent, the
                // first saved entry at index 1 is chosen.
                selectedPaymentIndex = (paymentMethodValues.indexOf(defaultPaymentMethod) != -1 ? paymentMethodValues.indexOf(defaultPaymentMethod) : 1);
                paymentMethodTextBox.setText(paymentMethodOptions.get(selectedPaymentIndex));

                updateViews();

                fetchFees();
              }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
          });


        } else {
          // This branch starts fetchFees without changing the picker lists.
          fetchFees();
        }
      }

      @Override
      public void onCancelled(DatabaseError error) {

      }
    });
  }

  /**
   * Runs first in onCreate's setup chain, because every later method reads these fields.
   */
  public void bindViews(){
    FrameLayout amountFrameLayout  = findViewById(R.id.amountFrameLayout);
    titleTextView  = findViewById(R.id.titleTextView);
    rootLayout =  findViewById(R.id.activity_payment_method);

    paymentMethodTextBox = findViewById(R.id.paymentMethodTextBox);
    accountTypeTextBox = findViewById(R.id.accountTypeTextBox);

    amountTextView = findViewById(R.id.amountTextView);
    amountTextBox = findViewById(R.id.amountTextBox);

    nameOnBankAccountTextBox = findViewById(R.id.nameOnBankAccountTextBox);
    accountNumberTextBox = findViewById(R.id.accountNumberTextBox);
    routingNumberTextBox = findViewById(R.id.routingNumberTextBox);
    phoneNumberTextBox = findViewById(R.id.phoneNumberTextBox);

    nameOnCreditCardTextBox = findViewById(R.id.nameOnCreditCardTextBox);
    creditCardNumberTextBox = findViewById(R.id.creditCardNumberTextBox);
    creditCardExpirationTextBox = findViewById(R.id.creditCardExpirationTextBox);
    creditCardCVCTextBox = findViewById(R.id.creditCardCVCTextBox);

    //views that group the inputs
    creditCardScrollView = findViewById(R.id.creditCardScrollView);
    achScrollView = findViewById(R.id.ACHScrollView);
    creditCardLinearLayout = findViewById(R.id.creditCardLinearLayout);
    achLinearLayout = findViewById(R.id.ACHLinearLayout);

    payButton = findViewById(R.id.payButton);
    backButton = findViewById(R.id.backButton);

    nameOnBankAccountClearButton = findViewById(R.id.nameOnBankAccountClearButton);
    accountNumberClearButton = findViewById(R.id.accountNumberClearButton);
    routingNumberClearButton = findViewById(R.id.routingNumberClearButton);
    phoneNumberClearButton = findViewById(R.id.phoneNumberClearButton);

    nameOnCreditCardClearButton = findViewById(R.id.nameOnCreditCardClearButton);
    creditCardNumberClearButton = findViewById(R.id.creditCardNumberClearButton);
    creditCardExpirationClearButton = findViewById(R.id.creditCardExpirationClearButton);
    creditCardCVCClearButton = findViewById(R.id.creditCardCVCClearButton);

    //buttons for saving payment methods
    savePaymentMethodButton = findViewById(R.id.savePaymentMethodButton);
    saveButtonLinearLayout = findViewById(R.id.saveButtonLinearLayout);
    savePaymentMethodTextView = findViewById(R.id.savePaymentMethodTextView);

    feeAmountLabel = findViewById(R.id.feeAmountLabel);
    feeRateLabel = findViewById(R.id.feeRateLabel);

    cardFeeTextView = findViewById(R.id.cardFeeTextView);
    achFeeTextView = findViewById(R.id.achFeeTextView);

  }

  /**
   * Pays by bank account: shows "Paying...", gets a freshly refreshed ID token, then POSTs JSON to
   * /makePaymentWithConvenienceFee with the bank fields, the selected type and method id, the
   * charge ids and device data under eventData.
   */
  public void submitAchPayment(){
    // The button stays disabled until a failed response or network error re-enables it, blocking
    // repeat payments.
    payButton.setEnabled(false);
    payButton.setBackground(getDrawable(R.drawable.button_rounded_gray));

    // MyPref supplies the session id read below and receives hasMadePayment on success; mode 0 is
    // MODE_PRIVATE.
    final SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", 0);
    SharedPreferences.Editor editor = preferences.edit();
    dialogHelper.showMessageDialog(this,true, true,"Cancel","Paying...");
    amountTextBox.getText().toString().replace("$", "");
    nameOnBankAccountTextBox.getText().toString();
    routingNumberTextBox.getText().toString();
    accountNumberTextBox.getText().toString();
    accountTypes.get(selectedAccountTypeIndex);
    phoneNumberTextBox.getText().toString();
    final SharedPreferences.Editor finalEditor = editor;

    user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
      @Override
      public void onComplete(Task<GetTokenResult> task) {
        if(task.e()) {

          final String idToken = task.getResult().getToken();

          String fetchQueueUrl = baseUrl + "/makePaymentWithConvenienceFee";

          JSONObject appObject = new JSONObject();
          JSONObject dd = new JSONObject();
          JSONObject mainObject = new JSONObject();
          Context context = PaymentMethod.this;
          // If reading the version code throws, the remaining puts are skipped and the request is
          // sent with whatever was added before.
          try {
            String deviceModel  = android.os.Build.MODEL;
            String deviceManufacturer = android.os.Build.MANUFACTURER;
            String appName = context.getString(R.string.app_name);
            String appVersion = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            appObject.put("$os", "Android");
            appObject.put("$os_version", Build.VERSION.RELEASE);
            appObject.put("$device_manufacturer", deviceManufacturer);
            appObject.put("$device_model", deviceModel);
            appObject.put("$device_unique_id", androidId);
            appObject.put("$app_name", appName);
            appObject.put("$app_version", appVersion);

            // With no stored session id the value is null, and JSONObject.put with null removes
            // the key instead of adding it.
            dd.put("$session_id", preferences.getString("sessionID", null));
            dd.put("$app", appObject);


            mainObject.put("name",nameOnBankAccountTextBox.getText().toString());
            mainObject.put("amount",amountTextBox.getText().toString().replace("$", ""));
            mainObject.put("accountNumber",accountNumberTextBox.getText().toString());
            mainObject.put("accountType",accountTypes.get(selectedAccountTypeIndex));
            mainObject.put("idToken",idToken);
            mainObject.put("paymentMethod",paymentTypes.get(selectedPaymentIndex));
            mainObject.put("paymentMethodID",paymentMethodIds.get(selectedPaymentIndex));
            mainObject.put("phone",phoneNumberTextBox.getText().toString());
            mainObject.put("propertyID",propertyId);
            mainObject.put("recieverID",receiverId);
            mainObject.put("routingNumber",routingNumberTextBox.getText().toString());
            mainObject.put("transactionID",transactionId);
            mainObject.put("unitID",unitId);
            mainObject.put("isTest",isTest.toString());
            mainObject.put("eventData", dd);
          } catch (JSONException e) {
            e.printStackTrace();
          } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
          }

          RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mainObject.toString());

          OkHttpClient client = new OkHttpClient();
          Request.Builder builder = new Request.Builder();
          builder.url(fetchQueueUrl);
          builder.method("POST", body);

          Call call = client.newCall(builder.build());
          call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {

              // OkHttp delivers callbacks off the main thread, so all view and dialog work is
              // posted back with runOnUiThread.
              PaymentMethod.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                  String alertMessage = "";

                  //response is a success.
                  if(response.i()) {

                    //pop-up says that your payment is complete
                    finalEditor.putBoolean("hasMadePayment",true);
                    // Recorded only after a successful response.
                    finalEditor.apply();

                    //Success
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                      try {

                        String jsonString = responseBody.string();

                        String key = "message";

                        // The server's "message" field is shown; an unreadable or non-JSON body,
                        // or one without that field, falls back to a fixed text.
                        JSONObject reader = new JSONObject(jsonString);

                        alertMessage = reader.getString(key);
                      }catch (IOException | JSONException e) {
                        e.printStackTrace();
                        alertMessage = "Payment Completed.";
                      }
                    } else {
                      alertMessage = "Payment Completed.";
                    }

                    dialogHelper.showMessageDialog(PaymentMethod.this, true, false,"Done",alertMessage);
                  }else{
                    PaymentMethod.this.runOnUiThread(new Runnable() {

                      @Override
                      public void run() {
                        // Already on the UI thread here, so this nested Runnable runs immediately
                        // and lets the user retry after a rejection.
                        payButton.setEnabled(true);
                        payButton.setBackground(getDrawable(R.drawable.button_rounded_green));
                      }
                    });
                    //failure response
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                      try {

                        String jsonString = responseBody.string();

                        String key = "message";

                        JSONObject reader = new JSONObject(jsonString);

                        alertMessage = reader.getString(key);
                      }catch (IOException | JSONException e) {
                        e.printStackTrace();
                        alertMessage = "Payment Failed.";
                      }
                    } else {
                      alertMessage = "Payment Failed.";
                    }

                    dialogHelper.showMessageDialog(PaymentMethod.this, true, false,"Okay",alertMessage);

                  }
                }
              });

            }

            @Override
            public void onFailure(Call call, IOException error) {
              PaymentMethod.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  // Network failure: the button is restored so the user can retry.
                  payButton.setEnabled(true);
                  payButton.setBackground(getDrawable(R.drawable.button_rounded_green));
                  dialogHelper.showMessageDialog(PaymentMethod.this, true, false,"Okay","Unable to send request");
                }
              });

            }
          });

        }
      }
    });

  }

  /**
   * Same request and response handling as submitAchPayment, with card fields in place of bank
   * fields.
   */
  public void submitCardPayment(){
    // Only a new card, with an empty method id, is validated; a saved card's form is hidden and is
    // not checked.
    if (paymentMethodIds.get(selectedPaymentIndex).equals("")) {
      if (validateInputs() == false) {
        return;
      }
    }

    payButton.setEnabled(false);
    payButton.setBackground(getDrawable(R.drawable.button_rounded_gray));

    final SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", 0);
    SharedPreferences.Editor editor = preferences.edit();
    dialogHelper.showMessageDialog(this,true, true,"Okay","Paying...");

    amountTextBox.getText().toString().replace("$", "");
    final SharedPreferences.Editor finalEditor = editor;

    user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
      @Override
      public void onComplete(Task<GetTokenResult> task) {
        if(task.e()) {

          final String idToken = task.getResult().getToken();

          String url = baseUrl + "/makePaymentWithConvenienceFee";

          JSONObject appObject = new JSONObject();
          JSONObject dd = new JSONObject();
          JSONObject mainObject = new JSONObject();
          Context context = PaymentMethod.this;
          try {
            String deviceModel  = android.os.Build.MODEL;
            String deviceManufacturer = android.os.Build.MANUFACTURER;
            String appName = context.getString(R.string.app_name);
            String appVersion = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            appObject.put("$os", "Android");
            appObject.put("$os_version", Build.VERSION.RELEASE);
            appObject.put("$device_manufacturer", deviceManufacturer);
            appObject.put("$device_model", deviceModel);
            appObject.put("$device_unique_id", androidId);
            appObject.put("$app_name", appName);
            appObject.put("$app_version", appVersion);

            dd.put("$session_id", preferences.getString("sessionID", null));
            dd.put("$app", appObject);


            mainObject.put("idToken",idToken);
            mainObject.put("name",nameOnCreditCardTextBox.getText().toString());
            mainObject.put("amount",amountTextBox.getText().toString().replace("$", ""));
            mainObject.put("number",creditCardNumberTextBox.getText().toString());
            mainObject.put("cvc",creditCardCVCTextBox.getText().toString());
            mainObject.put("expMonth",expirationMonth);
            mainObject.put("expYear",expirationYear);
            mainObject.put("idToken",idToken);
            mainObject.put("paymentMethod",paymentTypes.get(selectedPaymentIndex));
            mainObject.put("paymentMethodID",paymentMethodIds.get(selectedPaymentIndex));
            mainObject.put("propertyID",propertyId);
            mainObject.put("recieverID",receiverId);
            mainObject.put("transactionID",transactionId);
            mainObject.put("unitID",unitId);
            mainObject.put("isTest",isTest.toString());
            mainObject.put("eventData", dd);
          } catch (JSONException e) {
            e.printStackTrace();
          } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
          }

          RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mainObject.toString());

          OkHttpClient client = new OkHttpClient();
          Request.Builder builder = new Request.Builder();
          builder.url(url);
          builder.method("POST", body);

          Call call = client.newCall(builder.build());
          call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {

              PaymentMethod.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                  String alertMessage = "";

                  //response is a success.
                  if(response.i()) {

                    //pop-up says that your payment is complete
                    finalEditor.putBoolean("hasMadePayment",true);
                    finalEditor.apply();

                    //Success
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                      try {

                        String jsonString = responseBody.string();

                        String key = "message";

                        JSONObject reader = new JSONObject(jsonString);

                        alertMessage = reader.getString(key);
                      }catch (IOException | JSONException e) {
                        e.printStackTrace();
                        alertMessage = "Payment Completed.";
                      }
                    } else {
                      alertMessage = "Payment Completed.";
                    }

                    dialogHelper.showMessageDialog(PaymentMethod.this, true, false,"Done",alertMessage);
                  }else{
                    PaymentMethod.this.runOnUiThread(new Runnable() {

                      @Override
                      public void run() {
                        payButton.setEnabled(true);
                        payButton.setBackground(getDrawable(R.drawable.button_rounded_green));
                      }
                    });
                    //failure response
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                      try {

                        String jsonString = responseBody.string();

                        String key = "message";

                        JSONObject reader = new JSONObject(jsonString);

                        alertMessage = reader.getString(key);
                      }catch (IOException | JSONException e) {
                        e.printStackTrace();
                        alertMessage = "Payment Failed.";
                      }
                    } else {
                      alertMessage = "Payment Failed.";
                    }

                    dialogHelper.showMessageDialog(PaymentMethod.this, true, false,"Okay",alertMessage);

                  }
                }
              });

            }

            @Override
            public void onFailure(Call call, IOException error) {
              PaymentMethod.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  payButton.setEnabled(true);
                  payButton.setBackground(getDrawable(R.drawable.button_rounded_green));
                  dialogHelper.showMessageDialog(PaymentMethod.this, true, false,"Okay","Unable to send request");
                }
              });

            }
          });

        }
      }
    });

  }

  /**
   * A card with a saved id is charged directly; a new card needs a billing address first.
   */
  public void submitPayment(){
    if(!paymentMethodIds.get(selectedPaymentIndex).equals("")) {
      submitCardPayment();
    }else{
      goToBillingAddress();
    }
  }

  /**
   * Save-only layout, applied after updateViews; updateFeeDisplay returns early in this mode, so
   * the Save label is never replaced by a total.
   */
  public void setupSaveMode(){
    if(savePaymentDetails == true){
      titleTextView.setText("Save Payment Method");
      amountTextView.setVisibility(View.GONE);
      amountTextBox.setVisibility(View.GONE);
      feeAmountLabel.setVisibility(View.GONE);

      saveButtonLinearLayout.setVisibility(View.GONE);
      savePaymentMethodButton.setVisibility(View.GONE);
      savePaymentMethodTextView.setVisibility(View.GONE);
      payButton.setText("Save");
    }
  }

  /**
   * Confirmation before every card payment: Continue dismisses and calls submitPayment, Edit only
   * dismisses so another method can be picked.
   */
  public void showCardFeeDialog(){
    final Dialog dialog = new Dialog(this);
    dialog.setContentView(R.layout.dialog_save);
    dialog.setCancelable(false);

    Button button1 = dialog.findViewById(R.id.button1);
    Button button2 = dialog.findViewById(R.id.button2);
    final TextView titleTextView = dialog.findViewById(R.id.title);
    final TextView descriptionTextView = dialog.findViewById(R.id.description);

    titleTextView.setText("Confirm card payment");
    // The card fee quoted is the one from the last updateFeeDisplay run; the bank-account figure
    // in the text is fixed.
    descriptionTextView.setText("Warning! You will pay a $" + cardProcessingFee + " processing fee by using a card. Would you like continue or edit your payment method to ACH (only $1 fee)?");
    button1.setText("Continue with payment");
    button1.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        submitPayment();
      }
    });

    button2.setText("Edit payment method");
    button2.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.show();
  }

  /**
   * Validates and disables the pay button, then either opens BillingAddress for a card in
   * save-only mode, or shows a progress dialog and sends the form through
   * CreateTenantPaymentListener once a fresh ID token arrives.
   */
  public void savePaymentMethod(){
    if (validateInputs() == false) {
      return;
    }

    payButton.setEnabled(false);
    payButton.setBackground(getDrawable(R.drawable.button_rounded_gray));

    // In save-only mode the card maps carry the same keys as goToBillingAddress, plus the autopay
    // extras and hasSetupPaymentMethod.
    if(savePaymentDetails == true && paymentTypes.get(selectedPaymentIndex).equals("card")){

      Intent intent = new Intent(PaymentMethod.this, BillingAddress.class);
      if(autopaymentAmount != null){
        intent.putExtra("autopaymentAmount",autopaymentAmount);
      }
      intent.putExtra("autopayStatus",autopayStatus);

      cardDetails = new HashMap();

      cardDetails.put("name", nameOnCreditCardTextBox.getText().toString());
      cardDetails.put("amount", amountTextBox.getText().toString().replace("$", ""));
      cardDetails.put("number", creditCardNumberTextBox.getText().toString());
      cardDetails.put("cvc", creditCardCVCTextBox.getText().toString());
      cardDetails.put("expMonth", expirationMonth);
      cardDetails.put("expYear", expirationYear);
      cardDetails.put("paymentMethod", paymentTypes.get(selectedPaymentIndex));
      cardDetails.put("paymentMethodID", paymentMethodIds.get(selectedPaymentIndex));
      cardDetails.put("propertyID", propertyId);
      cardDetails.put("recieverID", receiverId);
      cardDetails.put("transactionID", transactionId);
      cardDetails.put("unitID", unitId);
      cardDetails.put("isTest", isTest.toString());

      HashMap saveParameters = new HashMap();
      saveParameters.put("name", nameOnCreditCardTextBox.getText().toString());
      saveParameters.put("cvc", creditCardCVCTextBox.getText().toString());
      saveParameters.put("number", creditCardNumberTextBox.getText().toString());
      saveParameters.put("expMonth", expirationMonth);
      saveParameters.put("expYear", expirationYear);
      saveParameters.put("propertyID", propertyId);
      saveParameters.put("ownerID", receiverId);
      saveParameters.put("unitID", unitId);
      saveParameters.put("paymentType", paymentTypes.get(selectedPaymentIndex));
      saveParameters.put("transactionID", transactionId);
      saveParameters.put("isTest",isTest.toString());

      intent.putExtra("uniqueAutopayID",uniqueAutopayId);
      intent.putExtra("earliestRentDueDate",earliestRentDueDate);
      intent.putExtra("autopaymentDay",autopaymentDay);
      intent.putExtra("hasSetupPaymentMethod",true);
      intent.putExtra("cardDetails",cardDetails);
      intent.putExtra("shouldSave", shouldSavePayment);
      intent.putExtra("saveParameters", saveParameters);
      intent.putExtra("savePaymentDetails",savePaymentDetails);
      // This screen is finished as BillingAddress opens, so Back from there does not return here.
      finish();
      startActivity(intent);
    }else{
      dialogHelper.showMessageDialog(this,true, true,"Cancel","Saving Payment Method...");

      // The token is refreshed first; CreateTenantPaymentListener reads the form from this
      // activity only when it arrives.
      user.getIdToken(true).addOnSuccessListener(new CreateTenantPaymentListener(this));
    }
  }

  /**
   * Recomputes the fee for the selected type from the amount text and writes it to the fee labels,
   * feeAmount, cardProcessingFee (card only) and the pay button text.
   */
  public void updateFeeDisplay(){
    if(savePaymentDetails == true){
      return;
    }
    // With no selection only the fee label is hidden; the button text is left as is.
    if(selectedPaymentIndex == 0){
      feeAmountLabel.setVisibility(View.GONE);
      return;
    }

    feeAmountLabel.setVisibility(View.VISIBLE);

    // Keeps digits and dots only, so "$1,250.50" becomes "1250.50"; empty text counts as 0.0.
    String chargeAmount = amountTextBox.getText().toString().replaceAll("[^0-9.]","");
    Double doubleChargeAmount = !chargeAmount.equals("") ? Double.parseDouble(chargeAmount) : 0.0;

    Double feeDue = 0.00;
    // autopaymentAmount tracks the entered amount without the fee.
    autopaymentAmount = doubleChargeAmount;

    String feeRateText;
    switch (paymentTypes.get(selectedPaymentIndex)){
      case "ACH":
        // The bank fee is flat: with achFlatFee 1.00 the rate label reads "($1.00 fee)" whatever
        // the amount.
        feeDue = achFlatFee;
        feeRateText = "($" + String.format(Locale.US, "%.2f", feeDue) + " fee)";
        cardFeeTextView.setTextColor(getResources().getColor(R.color.telleTorLightGray));
        achFeeTextView.setTextColor(getResources().getColor(R.color.ourGray));
        feeRateLabel.setText(feeRateText);
      break;
      case "card":
        // gross up so that the fee also covers the percentage charged on itself
        double totalAuthAmount =  (cardPercentageFee * doubleChargeAmount) + cardFlatFee;
        // Dividing by (1 - rate) makes the fee cover its own percentage: amount 100, rate 0.0285
        // and flat 0.25 give 3.10 / 0.9715 = 3.19, and 2.85% of 103.19 plus 0.25 is again 3.19.
        feeDue = totalAuthAmount/(1.0-cardPercentageFee);
        cardProcessingFee = String.format(Locale.US, "%.2f", feeDue);

        // The rate shown is the total fee as a share of the amount: 3.19 on 100 reads "(3.19%
        // fee)".
        feeRateText = "(" + String.format(Locale.US, "%.2f", ((feeDue/doubleChargeAmount)* 100)) + "% fee)";
        cardFeeTextView.setTextColor(getResources().getColor(R.color.ourGray));
        achFeeTextView.setTextColor(getResources().getColor(R.color.telleTorLightGray));
        feeRateLabel.setText(feeRateText);

      break;
    }

    // For any type code other than ACH or card, the fee stays 0.00.
    feeAmount = feeDue;
    String feeText = "+ $" + String.format(Locale.US, "%.2f", feeDue) + " convenience fee";
    feeAmountLabel.setText(feeText);

    // The button shows amount plus fee, for example "Pay $103.19".
    String creditCardText = "Pay $" + String.format(Locale.US, "%.2f", feeDue + doubleChargeAmount);
    payButton.setText(creditCardText);
  }

}
