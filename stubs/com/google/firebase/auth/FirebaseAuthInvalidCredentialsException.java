// Stand-in for Firebase Authentication's error (com.google.firebase.auth.FirebaseAuthInvalidCredentialsException).
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String code, String message) {
        super(code, message);
    }
}
