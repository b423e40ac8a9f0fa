// Stand-in for Firebase Instance ID's stored token (firebase-iid is not served).
package instanceid;

public final class CachedToken {
    public final String token;

    public CachedToken(String token) {
        this.token = token;
    }
}
