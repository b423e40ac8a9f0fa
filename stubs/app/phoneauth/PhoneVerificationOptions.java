// Stands in for Firebase Authentication's phone verification options (firebase-auth is not served).
package app.phoneauth;

public final class PhoneVerificationOptions {
    /** The phone number to verify. */
    public String phoneNumber;
    /** Seconds to wait for the SMS code to be read automatically (a Long). */
    public Object timeoutSeconds;
    /** The caller's verification callbacks. */
    public Object callbacks;
    /** True when the callbacks are used as given, never wrapped. */
    public boolean useOwnCallbacks;
    public Object activity;
    public Object executor;
}
