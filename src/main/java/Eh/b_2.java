package Eh;

import io.sentry.android.core.SentryLogcatAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/** Static helpers of the app that the optimiser placed in this package. */
public final class b_2 {
    /** True when a backend answer is a JSON object; otherwise the bad answer is logged under the request's name. */
    public static boolean A(String body, String request) {
        try {
            new JSONObject(body);
            return true;
        } catch (JSONException e) {
            SentryLogcatAdapter.e(request, "Response is not valid JSON: " + e.getMessage());
            return false;
        }
    }
}
