// Stand-in for Firebase Crashlytics (not served): log lines and reported exceptions go to the device log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId;
    private String userEmail;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "user " + userId + " (" + userEmail + ")", throwable);
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setUserEmail(String email) {
        userEmail = email;
    }
}
