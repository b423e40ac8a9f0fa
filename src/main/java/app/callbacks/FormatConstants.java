package app.callbacks;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The locale the screens format amounts and fees with.
 */
public final class FormatConstants {
    public static final Locale LOCALE = Locale.US;

    /** The response's "timestamp" when it carries one, else the timestamp the screen already had. */
    public static String mergeJson(String timestamp, JSONObject body) {
        return body.optString("timestamp", timestamp);
    }
}
