package app.callbacks;

import android.content.Context;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;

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

    /** The rent-reporting button label of an enrollment: paid until its formatted end date. */
    public String formatLabel(WellaDorSubscriptionDetails enrollment, Context context) {
        return context.getString(R.string.report_rent_payments_paid_until, enrollment.getEnrollmentEndDateFormatted());
    }
}
