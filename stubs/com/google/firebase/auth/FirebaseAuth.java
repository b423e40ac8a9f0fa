// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth): holds the accounts made by
// sign-up in this process and the user that sign-up or sign-in set. Fields keep the short names the app's code uses.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    // e-mail (lower case) -> account; kept for the life of the process
    private static final Map<String, FirebaseUser> accounts = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();

    /** The app this instance belongs to. */
    private FirebaseApp app;
    /** The signed-in user, or null. */
    private FirebaseUser currentUser;
    /** The tenant id (none in this app). */
    private String tenantId;
    /** The client that fetches the recaptcha config, made by the app on start. */
    public recaptcha.RecaptchaConfigClient recaptchaConfigClient;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return getInstance();
    }

    public FirebaseApp getApp() {
        return app;
    }

    public String getTenantId() {
        return tenantId;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = email == null ? "" : email.trim().toLowerCase();
        synchronized (accounts) {
            if (!key.contains("@")) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
            }
            if (password == null || password.length() < 6) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"));
            }
            if (accounts.containsKey(key)) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
            }
            FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), email.trim());
            accounts.put(key, user);
            passwords.put(key, password);
            currentUser = user;
            return Tasks.forResult(new AuthResult(user));
        }
    }

    /** The account's e-mail changed on the server (the backend's updateEmail): it signs in under the new one. */
    public static void updateEmail(String uid, String email) {
        synchronized (accounts) {
            for (String key : new java.util.ArrayList<>(accounts.keySet())) {
                if (accounts.get(key).getUid().equals(uid)) {
                    accounts.remove(key);
                    String newKey = email.trim().toLowerCase();
                    accounts.put(newKey, new FirebaseUser(uid, email.trim()));
                    passwords.put(newKey, passwords.remove(key));
                }
            }
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email == null ? "" : email.trim().toLowerCase();
        synchronized (accounts) {
            FirebaseUser user = accounts.get(key);
            if (user == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            if (!passwords.get(key).equals(password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."));
            }
            currentUser = user;
            return Tasks.forResult(new AuthResult(user));
        }
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        synchronized (accounts) {
            if (!accounts.containsKey(email == null ? "" : email.trim().toLowerCase())) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
        }
        return Tasks.forResult(null);
    }

    /** Signs in the account the credential's token names, making one the first time that token is seen. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String key;
        if (credential instanceof GoogleAuthProvider.GoogleAuthCredential) {
            key = "google.com:" + ((GoogleAuthProvider.GoogleAuthCredential) credential).idToken;
        } else if (credential instanceof FacebookAuthProvider.FacebookAuthCredential) {
            key = "facebook.com:" + ((FacebookAuthProvider.FacebookAuthCredential) credential).accessToken;
        } else {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."));
        }
        synchronized (accounts) {
            FirebaseUser user = accounts.get(key);
            if (user == null) {
                user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), null);
                accounts.put(key, user);
            }
            currentUser = user;
            return Tasks.forResult(new AuthResult(user));
        }
    }

    public void signOut() {
        currentUser = null;
    }

    /** The id-token listeners registered with this instance (the app registers none). */
    public final java.util.List<Object> d = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The client phone verification requests go through. */
    public PhoneVerificationClient e = new PhoneVerificationClient();

    /** Reports a failed app identity check of a phone verification to the options' callbacks. */
    public static void h(com.google.firebase.FirebaseException exception, app.phoneauth.PhoneVerificationOptions options, String phoneNumber) {
        ((app.auth.VerificationCallbacks) options.callbacks).onVerificationFailed(exception);
    }
}
