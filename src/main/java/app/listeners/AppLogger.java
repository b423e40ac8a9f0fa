package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import io.sentry.Sentry;

import java.text.SimpleDateFormat;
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

    /** The value at key as a string, or null when the map has none. */
    public static String getString(String key, Map map) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    public static String getStringValue(String key, Map map) {
        return getString(key, map);
    }

    public static String stringFrom(String key, Map map) {
        return getString(key, map);
    }

    /** The value at key as text, or "" when the map has none. */
    public static String getValueWithKey(String key, Map map) {
        Object value = map.get(key);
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

    public static Long getLongValue(String key, Map map) {
        Object value = map.get(key);
        return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : null;
    }

    /** Numbers read back from the database may be Long or Double; 0 when the key is missing. */
    public static long getLong(String key, Map map) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public static Integer getInteger(String key, Map map) {
        Object value = map.get(key);
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : null;
    }

    public static Boolean getBoolean(String key, Map map) {
        Object value = map.get(key);
        return value instanceof Boolean ? (Boolean) value : null;
    }
}
