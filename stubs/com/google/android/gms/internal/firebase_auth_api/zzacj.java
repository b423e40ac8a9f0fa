// Stands in for Firebase Authentication's reporting of a web sign-in that could not be opened (firebase-auth is not
// served): the sign-in activity is closed with a cancelled result.
package com.google.android.gms.internal.firebase_auth_api;

import android.app.Activity;
import android.util.Log;

public final class zzacj {
    public static void zzb(Activity activity, String packageName) {
        Log.e("FirebaseAuth", "No browser to open the sign-in page for " + packageName);
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
