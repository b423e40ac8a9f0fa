// Stands in for Firebase Authentication's wrapper that hands verification results on to the caller's callbacks
// (firebase-auth is not served).
package app.auth;

import app.phoneauth.PhoneVerificationOptions;

import com.google.firebase.FirebaseException;

public final class VerificationCallbacksWrapper extends VerificationCallbacks {
    public final PhoneVerificationOptions options;
    public final VerificationCallbacks callbacks;

    public VerificationCallbacksWrapper(PhoneVerificationOptions options, VerificationCallbacks callbacks) {
        this.options = options;
        this.callbacks = callbacks;
    }

    @Override
    public void onVerificationFailed(FirebaseException exception) {
        callbacks.onVerificationFailed(exception);
    }
}
