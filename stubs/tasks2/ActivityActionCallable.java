// Stands in for an SDK's value encoding that TaskRunnable kind 16 applies before sending (the SDK is not served):
// each value is sent as percent-encoded text.
package tasks2;

import android.net.Uri;

public final class ActivityActionCallable {
    public static String encodeField(Object value) {
        return value == null ? null : Uri.encode(String.valueOf(value));
    }

    public static String encodeName(Object value) {
        return value == null ? null : Uri.encode(String.valueOf(value));
    }
}
