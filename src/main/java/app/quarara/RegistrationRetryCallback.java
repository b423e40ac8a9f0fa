package app.quarara;

import android.app.Application;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Callback passed to the device registration request that schedules
 * the next registration, backing off exponentially after failures.
 */
public final class RegistrationRetryCallback implements ResultCallback {
    /** Current count of failed registrations, to factor into the exponential backoff. */
    public final int attempt;
    /** Reference to the integrating application to schedule the registration with. */
    public final Application application;

    /** The backing callback from the application. */
    public final ResultCallback callback;

    /**
     * Create a callback for the device registration request.
     * @param attempt Count of failed registrations, driving the exponential backoff of the next attempt
     * @param application Reference to the integrating application, to schedule the registration with
     * @param callback The backing callback, delivered on the UI thread
     */
    public RegistrationRetryCallback(final int attempt, final Application application,
                                     final ResultCallback callback) {
        super();

        this.attempt = attempt;
        this.application = application;
        this.callback = callback;
    }

    /**
     * Schedules the next registration at the interval given by the server
     * upon a successful registration.
     *
     * Otherwise, notes the failure and schedules the next attempt.
     *
     * @param error Error from the registration response
     * @param data Data from the registration response
     */
    @Override
    public void onResult(final Error error, final Object data) {
        // The cast comes before the error check, so data of another type throws even when the
        // request failed; null passes through as a null response.
        final RequestBase response = (RegistrationResponse) data;
        final Application application = this.application;
        final String TAG = "QuararaIO";

        if ((error == null) && (response != null)) {
            // The server returns the delay in seconds until the next registration.
            Integer seconds = (Integer) response.getValue(Integer.class, "next_registration");
            // With no server value, the next registration is one hour away.
            if (seconds == null) seconds = 60 * 60;

            // Multiplying by a long keeps the product in long, e.g. 3600 s gives 3,600,000 ms.
            final long millis = seconds * 1000L;

            // A success resets the attempt count to 0, so the next failure backs off from one
            // minute again.
            ViewUtils.scheduleRegistration(application, millis, 0);
        } else {
            SentryLogcatAdapter.w(TAG, "QuararaIO device registration failed " + error);

            // Exponential backoff with a one minute floor.
            final double rawSeconds = Math.pow(1.5, this.attempt) * 60;
            // Worked numbers: attempt 0 gives 60 s, attempt 2 gives 135 s, and attempt 4 gives
            // 303.75, which rounds to 304 s.
            final long delay = Math.round(rawSeconds);
            final long millis = (delay < 60 ? 60 : delay) * 1000;

            // The next scheduled registration carries one more failed attempt.
            ViewUtils.scheduleRegistration(application, millis, this.attempt + 1);
        }

        // The backing callback hears both success and failure, only after the next registration is
        // already scheduled.
        MainThread.deliverOnMainThread(this.callback, error, response);
    }
}
