// Stand-in for Firebase Authentication's error (com.google.firebase.auth.FirebaseAuthUserCollisionException).
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String code, String message) {
        super(code, message);
    }
}
