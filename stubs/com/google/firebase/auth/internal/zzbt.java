// Stand-in for Firebase Auth's recaptcha setup failure, under its shortened name (firebase-auth is not served).
package com.google.firebase.auth.internal;

public class zzbt extends Exception {
    public zzbt(String message) {
        super(message);
    }
}
