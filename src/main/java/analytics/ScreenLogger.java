package analytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Notes which screen the renter has reached, by its number, in the crash log.
 */
public final class ScreenLogger {
    public static void logScreen(int screen) {
        FirebaseCrashlytics.getInstance().log("Screen " + screen);
    }
}
