// Stand-in for Firebase Authentication's error (com.google.firebase.auth.FirebaseAuthException); a is the error code.
package com.google.firebase.auth;

public class FirebaseAuthException extends com.google.firebase.FirebaseException {
    public final String a;

    public FirebaseAuthException(String code, String message) {
        super(message);
        a = code;
    }

    public String getErrorCode() {
        return a;
    }
}
