package validation;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts, per check name, how often a check passed and how often it failed.
 */
public final class VerificationTracker {
    private static final Map<String, int[]> COUNTS = new HashMap<>();

    private VerificationTracker() {
    }

    public static synchronized void trackSuccess(String check) {
        counts(check)[0]++;
    }

    public static synchronized void trackFailure(String check) {
        counts(check)[1]++;
    }

    private static int[] counts(String check) {
        int[] c = COUNTS.get(check);
        if (c == null) {
            c = new int[2];
            COUNTS.put(check, c);
        }
        return c;
    }
}
