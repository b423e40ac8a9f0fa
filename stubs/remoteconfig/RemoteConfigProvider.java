// Stand-in for Firebase Remote Config's per-app component (not served): one client per app.
package remoteconfig;

public class RemoteConfigProvider {
    private RemoteConfigClient defaultClient;

    public synchronized RemoteConfigClient getDefault() {
        if (defaultClient == null) {
            defaultClient = new RemoteConfigClient();
        }
        return defaultClient;
    }
}
