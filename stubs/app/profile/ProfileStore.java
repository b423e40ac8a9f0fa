// Stands in for the monitoring SDK's per-instance user info (the SDK is not served): holds the signed-in
// user's id, name, email and extra attributes that later reports are tagged with.
package app.profile;

import java.util.HashMap;
import java.util.Map;

public final class ProfileStore {
    private static final Map<String, ProfileStore> INSTANCES = new HashMap<>();

    public String userId;
    public String name;
    public String email;
    public final Map<String, Object> extraInfo = new HashMap<>();

    public static synchronized ProfileStore getInstance(String instanceName) {
        String key = instanceName == null ? "" : instanceName;
        ProfileStore store = INSTANCES.get(key);
        if (store == null) {
            store = new ProfileStore();
            INSTANCES.put(key, store);
        }
        return store;
    }

    public synchronized void saveProfile(String userId, String name, String email, Map<String, ?> extraInfo) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.extraInfo.clear();
        this.extraInfo.putAll(extraInfo);
    }
}
