// Stands in for the QuararaIO SDK's shared timestamp format (the SDK is not served): ISO-8601 to whole
// seconds with a literal Z, ASCII digits.
package app.quarara;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatHolder {
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

    private DateFormatHolder() {
    }
}
