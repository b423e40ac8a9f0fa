package app.listeners;

import android.util.Log;

import io.sentry.Sentry;

import java.util.Map;

/**
 * The app's log and error reporting helpers, and readers for values in database maps. Messages go
 * to the device log; exceptions and errors are also sent to Sentry, with any map attached as extra
 * data.
 */
public final class AppLogger {
    public static final String TAG = "TelleTor";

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
