// Stands in for Firebase Authentication's action code settings builder (firebase-auth is not served); kind is the
// role number the optimised code gave this builder.
package cache;

public final class CacheWrapper {
    public final int kind;
    public String url;
    public String iosBundleId;
    public String androidPackageName;
    public boolean androidInstallApp;
    public String androidMinimumVersion;
    public boolean handleCodeInApp;
    public String dynamicLinkDomain;

    public CacheWrapper(int kind) {
        this.kind = kind;
    }
}
