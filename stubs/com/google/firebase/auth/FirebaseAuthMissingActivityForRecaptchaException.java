// Stand-in for Firebase Authentication's error when a recaptcha check has no activity to show in
// (com.google.firebase.auth.FirebaseAuthMissingActivityForRecaptchaException).
package com.google.firebase.auth;

public class FirebaseAuthMissingActivityForRecaptchaException extends FirebaseAuthException {
    public FirebaseAuthMissingActivityForRecaptchaException() {
        super("ERROR_MISSING_ACTIVITY", "App verification failed - a valid Activity is required to complete the Recaptcha flow");
    }
}
