package app.listeners;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import firebase.database.FirebaseDatabaseUtils;

import io.sentry.Sentry;

import okhttp3.Response;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentFlowAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * The app's log and error reporting helpers, and readers for values in database maps. Messages go
 * to the device log; exceptions and errors are also sent to Sentry, with any map attached as extra
 * data.
 */
public final class AppLogger {
    public static final String TAG = "TelleTor";

    // The one loading screen of this helper, built by LoadingScreenRunnable; buttonAction runs when
    // its button is tapped.
    public Dialog loadingDialog;
    public GifImageView loadingImage;
    public ImageView staticImage;
    public TextView loadingText;
    public Button loadingButton;
    public Runnable buttonAction;

    // The signed-in user and the database root as they are when the helper is made; the start-up
    // task sets currentUser again.
    public FirebaseAuth auth = FirebaseAuth.getInstance();
    public FirebaseUser currentUser = auth.getCurrentUser();
    public String userId = currentUser == null ? null : currentUser.getUid();
    public DatabaseReference database = FirebaseDatabase.getInstance().getReference();
    // Set by each request from BaseApplication.API_URL before it builds its URL.
    public String baseUrl;

    public void dismissLoading() {
        buttonAction = null;
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /** Signs the user out and opens the login screen; the caller finishes its own screen. */
    public static void redirectToLogin(Context context) {
        FirebaseAuth.getInstance().signOut();
        Intent intent = new Intent();
        intent.setClassName(context, "com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp");
        context.startActivity(intent);
    }

    /** Signs the user out of the app's session. */
    public void clearSession() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Logs that a screen is closing; callers finish the activity right after. */
    public static void beforeFinish(Activity activity) {
        Log.d(TAG, "finish: " + activity.getClass().getSimpleName());
    }

    /** Starts the screen again from scratch, as after a change that its views must show. */
    public void restart(Activity activity) {
        activity.recreate();
    }

    /** Presets the picker from a MM/dd/yyyy field text; text that is no such date is told with a toast. */
    public void setPickerDate(Activity activity, DatePicker picker, String date, String invalidMessage) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(date));
            picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            Toast.makeText(activity, invalidMessage, Toast.LENGTH_LONG).show();
        }
    }

    /** A date picker dialog whose chosen date is written into the field as MM/dd/yyyy. */
    public void showDatePicker(Activity activity, EditText field) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, (view, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(year, month, day);
            field.setText(formatDate(chosen.getTimeInMillis()));
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Opens the app's page in the Play Store app, or on the web when the store app is missing. */
    public void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** A request answered with a non-2xx status is logged and reported with its code and URL. */
    public void handleFailedResponse(Activity activity, Response response) {
        Map<String, Object> data = new java.util.HashMap<>();
        data.put("code", response.code());
        data.put("url", response.request().url().toString());
        data.put("screen", activity.getClass().getSimpleName());
        reportError("Request failed", data);
    }

    /** The position of the apartment with this property ID in the list, or -1. */
    public static int indexOfApartment(String propertyId, ArrayList apartments) {
        for (int i = 0; i < apartments.size(); i++) {
            if (propertyId.equals(((ApartmentInfo) apartments.get(i)).getPropertyID())) {
                return i;
            }
        }
        return -1;
    }

    /** The save flows take no payment, so their submit button needs no fee label. */
    public static boolean matchesPaymentOption(PaymentFlowAction action) {
        return action == PaymentFlowAction.savePaymentMethod || action == PaymentFlowAction.savePaymentAndSetUpAutoPay;
    }

    /** True when none of the answers is empty. */
    public static boolean allFilled(String... answers) {
        for (String answer : answers) {
            if (answer.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** The Luhn check digit test on a card number's digits. */
    public static boolean isValidCardNumber(String number) {
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = Character.digit(number.charAt(i), 10);
            if (digit < 0) {
                return false;
            }
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /** The verb with its first letter in upper case, as the invite popup's title and button show it. */
    public static String formatVerb(String verb) {
        return verb.isEmpty() ? verb : verb.substring(0, 1).toUpperCase(Locale.US) + verb.substring(1);
    }

    /** The string in the app's default resources, whatever the device's language. */
    public static String getDefaultLocaleString(Activity activity, int id) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.setLocale(Locale.ROOT);
        return activity.createConfigurationContext(config).getString(id);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The clear button empties its field and hides itself until something is typed again. */
    public static void clearField(Button clearButton, EditText input) {
        input.setText("");
        clearButton.setVisibility(View.INVISIBLE);
    }

    /** Decodes image bytes at the largest power-of-two reduction that still covers width x height. */
    public static Bitmap decodeScaledBitmap(int length, byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, length, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, length, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int inSampleSize = 1;
        if (options.outHeight > height || options.outWidth > width) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while (halfHeight / inSampleSize >= height && halfWidth / inSampleSize >= width) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** An ID can be a database key: not empty and none of the characters . # $ [ ] / in it. */
    public static boolean isValidId(String id) {
        return id != null && !id.isEmpty() && !id.matches(".*[.#$\\[\\]/].*");
    }

    public static String orDefault(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    /** The picker's option at index, or "" when the index is outside the options. */
    public static String optionAt(int index, String[] options) {
        return index >= 0 && index < options.length ? options[index] : "";
    }

    /** A due date stored as yyyyMMdd, shown as MM/dd/yyyy; text that is no such date is shown as it is. */
    public static String formatDate(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(yyyyMMdd));
        } catch (java.text.ParseException | NullPointerException e) {
            return yyyyMMdd;
        }
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return formatDate(millis, "MM/dd/yyyy");
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message, Map data) {
        Log.d(TAG, withData(message, data));
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debugLog(String message) {
        Log.d(TAG, message);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logWarning(String message, Map data) {
        Log.w(TAG, withData(message, data));
    }

    public static void logMessage(String message) {
        Log.i(TAG, message);
    }

    public static void logMessage(String message, Map data) {
        reportError(message, data);
    }

    public static void logMessageWithData(String message, Map data) {
        reportError(message, data);
    }

    public static void recordMessage(String message, Map data) {
        reportError(message, data);
    }

    public static void captureMessage(String message, Map data) {
        reportError(message, data);
    }

    public static void reportMessage(String message, Map data) {
        reportError(message, data);
    }

    public static void logEvent(String message, Map data) {
        reportError(message, data);
    }

    public static void report(String message, Map data) {
        reportError(message, data);
    }

    public static void logError(String message, Map data) {
        reportError(message, data);
    }

    public static void logError(String message) {
        reportError(message, null);
    }

    public static void logError(Throwable e) {
        reportException(e, null);
    }

    public static void reportError(Throwable e) {
        reportException(e, null);
    }

    /** The message is logged and sent to Sentry as an error event, with data as its extras. */
    public static void reportError(String message, Map data) {
        Log.e(TAG, withData(message, data));
        Sentry.captureMessage(String.valueOf(message), scope -> putExtras(scope, data));
    }

    public static void reportError(Throwable e, Map data) {
        reportException(e, data);
    }

    public static void logException(Throwable e) {
        reportException(e, null);
    }

    public static void logException(Throwable e, Map data) {
        reportException(e, data);
    }

    public static void logExceptionWithData(Throwable e, Map data) {
        reportException(e, data);
    }

    public static void logExceptionWithDetails(Throwable e, Map data) {
        reportException(e, data);
    }

    public static void logErrorWithContext(Throwable e, Map data) {
        reportException(e, data);
    }

    public static void logErrorWithDetails(Throwable e, Map data) {
        reportException(e, data);
    }

    public static void recordException(Throwable e) {
        reportException(e, null);
    }

    public static void captureException(Throwable e) {
        reportException(e, null);
    }

    public static void reportException(Throwable e) {
        reportException(e, null);
    }

    public static void reportException(Throwable e, Map data) {
        Log.e(TAG, withData(String.valueOf(e), data), e);
        Sentry.captureException(e, scope -> putExtras(scope, data));
    }

    private static void putExtras(io.sentry.IScope scope, Map data) {
        if (data != null) {
            for (Object entry : data.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                scope.setExtra(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
    }

    private static String withData(String message, Map data) {
        return data == null ? message : message + " " + data;
    }

    /** The value at key as a string; "" when the map has none, as its callers compare it or call on it at once. */
    public static String getString(String key, Map map) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    /** Its callers compare the value at once (DraftsListener, PaymentsDueValueListener), so a missing key reads as "". */
    public static String getStringValue(String key, Map map) {
        String value = getString(key, map);
        return value == null ? "" : value;
    }

    public static String stringFrom(String key, Map map) {
        return getString(key, map);
    }

    /** The value at key as text, or "" when the map has none. */
    public static String getValueWithKey(String key, Map map) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }

    /** A date stored as milliseconds, as MM/dd/yyyy; "" when the map has none. */
    public static String getDateWithKey(String key, Map map) {
        Object value = map.get(key);
        return value instanceof Number ? formatDate(((Number) value).longValue(), "MM/dd/yyyy") : "";
    }

    public static int getIntWithKey(String key, Map map) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** Long.MAX_VALUE, the "no date" mark its callers test for, when the map holds no number at key. */
    public static Long getLongValue(String key, Map map) {
        return getLong(key, map);
    }

    /**
     * Numbers read back from the database may be Long or Double; Long.MAX_VALUE when the key is
     * missing or holds no number (an unset lease date is stored as ""), the "no date" that
     * SendRentalPacket and SureInsurance test for.
     */
    public static long getLong(String key, Map map) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).longValue() : Long.MAX_VALUE;
    }

    public static Integer getInteger(String key, Map map) {
        Object value = map.get(key);
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : null;
    }

    /** True only when the value at key is the boolean true. */
    public static boolean getBooleanValue(String key, Map map) {
        return Boolean.TRUE.equals(map.get(key));
    }

    /** False when the map holds no boolean at key: callers unbox it at once. */
    public static Boolean getBoolean(String key, Map map) {
        Object value = map.get(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.FALSE;
    }

    public void logSuccess() {
        log("success");
    }

    // Replaced by each token request before it checks the token.
    public FirebaseDatabaseUtils databaseUtils;

    /**
     * Shows or hides this helper's loading screen on the UI thread: visible says which, useGif
     * shows the animated image instead of the still one, buttonTitle labels the button ("" hides
     * it) and onButton runs after the dialog closes when the button is tapped.
     */
    public void showDialog(Activity activity, boolean visible, boolean useGif, String buttonTitle, String message, Runnable onButton) {
        activity.runOnUiThread(new LoadingScreenRunnable(this, onButton, activity, message, buttonTitle, useGif, visible));
    }

    /** A signed-in user goes on to the home screen, which fetches any tenant invite; this screen closes. */
    public static void openNextScreen(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.TelleTor.TelleTor2.Home.HomeScreen");
        intent.putExtra("forceFetchTenantInvite", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Closes the screen. */
    public static void exitActivity(Activity activity) {
        beforeFinish(activity);
        activity.finish();
    }

    public void afterDialogClosed() {
        Log.d(TAG, "dialog closed");
    }

    /**
     * Sends the account event (createAccount, updateAccount) for the user to the tracking endpoint,
     * with where the account came from, its type and any new name and phone.
     */
    public void updateUserAccount(FirebaseUser user, String accountSource, String eventType, String name, String phone, String accountType, Activity activity) {
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        user.getIdToken(true).addOnSuccessListener(new SiftEventListener(this, activity, prefs, accountSource, accountType, name, phone, eventType));
    }

    /** Fetches the payments due on the unit; the answer goes to callback.setPaymentInformation. */
    public void fetchPaymentInformation(String ownerID, String propertyID, String unitID, Activity activity, PaymentInfoCallback callback) {
        currentUser.getIdToken(true).addOnCompleteListener(new TenantScreeningPaymentListener(this, activity, ownerID, propertyID, unitID, callback));
    }

    /** The password rules of the sign-up screens, in the order the invite screen lists them. */
    public static PasswordRules validatePassword(String password) {
        return new PasswordRules(password.length() >= 6, password.matches(".*[0-9].*"), password.matches(".*[a-z].*"),
                password.matches(".*[.!@#$%^*&+=?()_-].*"), !password.matches(".*\\s.*"));
    }

    public static final class PasswordRules {
        public final Boolean first, second, third, fourth, fifth;

        PasswordRules(boolean first, boolean second, boolean third, boolean fourth, boolean fifth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
            this.fifth = fifth;
        }

        /** "" when every rule holds, else the text that lists the rules. */
        public String errorMessage(Context context) {
            return first && second && third && fourth && fifth ? "" : context.getString(R.string.password_req);
        }
    }

    /** The index, or defaultIndex when it is -1 (not found). */
    public static int indexOrDefault(int index, int defaultIndex) {
        return index < 0 ? defaultIndex : index;
    }

    /** The occupants picker's position for a count: 1 to 9 as they are, 10 and more at "10+", else the prompt. */
    public static int indexForOccupantCount(int count) {
        return count < 1 ? 0 : Math.min(count, 10);
    }

    /** Whole calendar months from the date to today; 0 for a date not in the past. */
    public int countMonths(long sinceMillis) {
        Calendar since = Calendar.getInstance();
        since.setTimeInMillis(sinceMillis);
        Calendar today = Calendar.getInstance();
        int months = (today.get(Calendar.YEAR) - since.get(Calendar.YEAR)) * 12 + today.get(Calendar.MONTH) - since.get(Calendar.MONTH);
        return Math.max(months, 0);
    }

    /** A saved answer counts once the profile it was read from has loaded. */
    public boolean isAnswered(String savedValue, Map profile) {
        return savedValue != null && !savedValue.isEmpty() && !profile.isEmpty();
    }

    // Whether each section of the renter profile is complete, from its stored answers.

    /** The current address asks for the building contact and rent only of renters. */
    public static boolean buildPersonal(String firstName, String lastName, String email, String phone, String dob, String address, String city, String state, String zip, String startDate, String endDate, String reasonForLeaving, String rentOrOwn, String contactName, String contactPhone, String monthlyRent) {
        return allFilled(firstName, lastName, email, phone, dob, address, city, state, zip, startDate, rentOrOwn)
                && (rentOrOwn.equals("Own") || allFilled(contactName, contactPhone, monthlyRent));
    }

    /** Pets need a description unless there are none; a lawsuit or felony needs one too. */
    public static boolean buildAdditionalPersonal(String petStatus, String petsDescription, String smokeStatus, String lawsuitStatus, String felonyStatus, String felonyLawsuitDescription) {
        return allFilled(petStatus, smokeStatus, lawsuitStatus, felonyStatus)
                && (petStatus.equals("0") || allFilled(petsDescription))
                && ((!lawsuitStatus.equals("Yes") && !felonyStatus.equals("Yes")) || allFilled(felonyLawsuitDescription));
    }

    /** Employed ("Yes") renters answer every employer question. */
    public static boolean buildCurrentEmployment(String status, String... employer) {
        return allFilled(status) && (!status.equals("Yes") || allFilled(employer));
    }

    public static boolean buildPriorEmployment(String status, String... employer) {
        return buildCurrentEmployment(status, employer);
    }

    /** No vehicles, or a count with the vehicles listed. */
    public static boolean buildVehicles(String numberOfVehicles, Map vehicles) {
        return numberOfVehicles.equals("0") || (allFilled(numberOfVehicles) && !vehicles.isEmpty());
    }

    /** With a guarantor ("Yes"), every guarantor answer; the monthly rent only of a renting one. */
    public static boolean buildGuarantor(String status, String name, String email, String phone, String dob, String address, String city, String state, String zip, String addressStartDate, String rentOrOwn, String monthlyRent, String... employmentAndAccounts) {
        return allFilled(status) && (!status.equals("Yes")
                || (allFilled(name, email, phone, dob, address, city, state, zip, addressStartDate, rentOrOwn) && allFilled(employmentAndAccounts)
                && (rentOrOwn.equals("Own") || allFilled(monthlyRent))));
    }
    /** Starts the app again from its launcher screen, clearing the current task. */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public static String formatSize(long size) {
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return new java.text.DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /** Reads the request again from the owner's branch and takes its current title and status. */
    public void refreshMaintenanceRequest(String ownerId, String propertyId, String unitId, String requestId, final app.camera.MaintenanceRequest request) {
        database.child("allUsers").child("ownerProfiles").child(ownerId).child("profile").child("properties").child(propertyId)
                .child("units").child(unitId).child("maintenanceRequests").child(requestId)
                .addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                        if (snapshot.child("title").getValue(String.class) != null) request.title = snapshot.child("title").getValue(String.class);
                        if (snapshot.child("status").getValue(String.class) != null) request.status = snapshot.child("status").getValue(String.class);
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                        Log.e(TAG, "refreshMaintenanceRequest: " + error.getMessage());
                    }
                });
    }

    /** A date kept as milliseconds in text, as MM/dd/yyyy; "" when the text is no number. */
    public static String parseDate(String millis) {
        try {
            return formatDate(Long.parseLong(millis));
        } catch (NumberFormatException e) {
            return "";
        }
    }
    /** Logs each edit of the field under its name (the length only, not what was typed). */
    public void bindField(EditText field, String name) {
        field.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                log("bindField: " + name + " changed, length " + s.length());
            }
        });
    }
}
