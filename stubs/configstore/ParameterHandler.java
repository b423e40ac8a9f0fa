// Stand-in for Firebase Remote Config's value lookup over its activated and default caches
// (firebase-config is not served): fetchAndActivate fills the activated cache from the published template.
package configstore;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ParameterHandler {
    public final Map<String, Object> activatedCache = new HashMap<>();
    public final Map<String, Object> defaultsCache;
    private final FirebaseRemoteConfig config;

    public ParameterHandler(FirebaseRemoteConfig config, Map<String, Object> defaults) {
        this.config = config;
        this.defaultsCache = defaults;
    }

    public static Set<String> getKeys(Map<String, Object> cache) {
        synchronized (cache) {
            return new HashSet<>(cache.keySet());
        }
    }

    public static Object findValue(Map<String, Object> cache, String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    public static Map<String, Object> getConfigs(Map<String, Object> cache) {
        return cache;
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    /** No listener is registered for activated values in this stand-in. */
    public void notifyListeners(String key, Map<String, Object> configs) {
    }

    public String getString(String key) {
        return config.getString(key);
    }
}
