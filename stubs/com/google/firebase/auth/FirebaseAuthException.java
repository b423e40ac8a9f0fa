// Stand-in for Firebase Authentication's error (com.google.firebase.auth.FirebaseAuthException).
package com.google.firebase.auth;

public class FirebaseAuthException extends com.google.firebase.FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String code, String message) {
        super(message);
        errorCode = code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
