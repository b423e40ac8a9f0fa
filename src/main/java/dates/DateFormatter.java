package dates;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A moment as the credit-boost screens show it, in the device's time zone, e.g. "March 5, 2026".
 */
public final class DateFormatter {
    public static String format(long millis) {
        return new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(new Date(millis));
    }
}
