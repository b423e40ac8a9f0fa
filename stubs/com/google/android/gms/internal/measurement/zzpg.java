// Stand-in for Google Analytics for Firebase's trigger-URI feature flag, under its shortened name
// (play-services-measurement is not served): zza() tells whether the feature is on; here it is off.
package com.google.android.gms.internal.measurement;

public final class zzpg {
    public static boolean zza() {
        return false;
    }
}
