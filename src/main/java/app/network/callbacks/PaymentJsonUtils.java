package app.network.callbacks;

import com.google.gson.JsonObject;

import org.json.JSONException;

import app.listeners.AppLogger;

/**
 * Small static helpers used by the tenant screening code.
 */
public abstract class PaymentJsonUtils {

    /**
     * Adds the long value of {@code longValue} to {@code json} under {@code key}.
     *
     * @param longValue the numeric value to add.
     * @param json     the JSON object to add it to.
     * @param key      the property name.
     */
    public static void putLongProperty(Long longValue, JsonObject json, String key) {
        // Unboxes the value, so a null Long throws NullPointerException.
        json.addProperty(key, longValue.longValue());
    }

    /**
     * Prints the stack trace of the first exception and reports the second
     * one via {@link AppLogger#reportException}.
     *
     * @param exFromCallable the exception whose stack trace is printed.
     * @param exceptionStack the exception that is reported.
     */
    public static void logAndReport(JSONException exFromCallable, JSONException exceptionStack) {
        // The two exceptions may differ: only the first is printed and only the second is
        // reported.
        exFromCallable.printStackTrace();
        new AppLogger();
        AppLogger.reportException(exceptionStack);
    }
}
