// Stands in for Firebase Authentication's phone verification request (firebase-auth is not served).
package com.google.android.gms.internal.firebase_auth_api;

public final class zzaga {
    public final String phoneNumber;
    public final long timeoutSeconds;
    public final boolean forceResend;
    public final String languageCode;
    public final String tenantId;
    public final String recaptchaToken;
    public final String playIntegrityToken;
    public final boolean autoRetrieval;

    public zzaga(String phoneNumber, long timeoutSeconds, boolean forceResend, String languageCode, String tenantId,
                 String recaptchaToken, String playIntegrityToken, boolean autoRetrieval) {
        this.phoneNumber = phoneNumber;
        this.timeoutSeconds = timeoutSeconds;
        this.forceResend = forceResend;
        this.languageCode = languageCode;
        this.tenantId = tenantId;
        this.recaptchaToken = recaptchaToken;
        this.playIntegrityToken = playIntegrityToken;
        this.autoRetrieval = autoRetrieval;
    }
}
