// Stand-in for Firebase Authentication's error (com.google.firebase.auth.FirebaseAuthInvalidUserException).
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String code, String message) {
        super(code, message);
    }
}
