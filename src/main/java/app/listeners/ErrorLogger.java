package app.listeners;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Sends a caught exception to the crash reporter. */
public final class ErrorLogger {
    public static void log(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
