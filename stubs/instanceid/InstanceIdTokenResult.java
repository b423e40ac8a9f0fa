// Stand-in for Firebase Instance ID's token result (firebase-iid is not served).
package instanceid;

public final class InstanceIdTokenResult {
    public final String token;

    public InstanceIdTokenResult(String token) {
        this.token = token;
    }
}
