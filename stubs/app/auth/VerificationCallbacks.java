// Stands in for Firebase Authentication's phone verification callbacks (firebase-auth is not served).
package app.auth;

import com.google.firebase.FirebaseException;

public abstract class VerificationCallbacks {
    /** Told when the phone number could not be verified. */
    public abstract void onVerificationFailed(FirebaseException exception);
}
