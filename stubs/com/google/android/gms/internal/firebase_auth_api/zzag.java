// Stand-in for Firebase Auth's shaded string checks, under its shortened name (firebase-auth is not served):
// zzc tells a null or empty string.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzag {
    public static boolean zzc(String text) {
        return text == null || text.isEmpty();
    }
}
