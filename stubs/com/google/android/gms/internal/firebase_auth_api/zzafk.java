// Stand-in for Firebase Auth's recaptcha config response, under its shortened name (firebase-auth is not served):
// zza() is the recaptcha enterprise site key path, "projects/<project>/keys/<key>".
package com.google.android.gms.internal.firebase_auth_api;

public class zzafk {
    private final String siteKeyPath;

    public zzafk(String siteKeyPath) {
        this.siteKeyPath = siteKeyPath;
    }

    public String zza() {
        return siteKeyPath;
    }
}
