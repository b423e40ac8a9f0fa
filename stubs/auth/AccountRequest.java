// Stands in for Firebase Authentication's action code settings (the link settings sent with a password reset or
// e-mail action; firebase-auth is not served). requestType says which e-mail the settings go with.
package auth;

import cache.CacheWrapper;

public final class AccountRequest {
    public final String url;
    public final String iosBundleId;
    public final String iosAppStoreId;
    public final String androidPackageName;
    public final boolean androidInstallApp;
    public final String androidMinimumVersion;
    public final boolean handleCodeInApp;
    public final String locale;
    public int requestType;
    public final String dynamicLinkDomain;

    public AccountRequest(String url, String iosBundleId, String iosAppStoreId, String androidPackageName, boolean androidInstallApp,
                          String androidMinimumVersion, boolean handleCodeInApp, String locale, int requestType, String dynamicLinkDomain) {
        this.url = url;
        this.iosBundleId = iosBundleId;
        this.iosAppStoreId = iosAppStoreId;
        this.androidPackageName = androidPackageName;
        this.androidInstallApp = androidInstallApp;
        this.androidMinimumVersion = androidMinimumVersion;
        this.handleCodeInApp = handleCodeInApp;
        this.locale = locale;
        this.requestType = requestType;
        this.dynamicLinkDomain = dynamicLinkDomain;
    }

    /** Settings from a builder; the request type is set by the caller. */
    public AccountRequest(CacheWrapper builder) {
        this(builder.url, builder.iosBundleId, null, builder.androidPackageName, builder.androidInstallApp,
                builder.androidMinimumVersion, builder.handleCodeInApp, null, 0, builder.dynamicLinkDomain);
    }
}
