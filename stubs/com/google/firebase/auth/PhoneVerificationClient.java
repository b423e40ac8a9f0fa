// Stands in for Firebase Authentication's client that sends phone verification requests (firebase-auth is not
// served): there is no SMS service here, so every request fails on the caller's executor.
package com.google.firebase.auth;

import android.app.Activity;

import app.auth.VerificationCallbacks;

import com.google.android.gms.internal.firebase_auth_api.zzaga;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.util.concurrent.Executor;

public final class PhoneVerificationClient {
    public void zza(FirebaseApp app, zzaga request, VerificationCallbacks callbacks, Activity activity, Executor executor) {
        FirebaseException failure = new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED", "Phone sign-in is not available.");
        if (executor != null) {
            executor.execute(() -> callbacks.onVerificationFailed(failure));
        } else {
            callbacks.onVerificationFailed(failure);
        }
    }
}
