// Stands in for Firebase Authentication's check whether SMS codes can be read automatically on this device
// (firebase-auth is not served).
package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.content.pm.PackageManager;

public final class zzacm {
    /** True when the device can receive SMS (it has telephony). */
    public static boolean zza(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
