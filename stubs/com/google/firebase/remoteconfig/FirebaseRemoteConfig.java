// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig): there is no config
// server here; the project's published template is the data file remote-config-template.json (Firebase's template
// format, in src/main/resources, which the build copies to the class path; stubs/ is a source root only, so a data file
// there would not reach target/classes). fetchAndActivate activates its values; a key the template lacks reads as the
// app's in-code default (empty string / false when it set none).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(values);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Activates the published template's values; true when that changed the active values. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, Object> published = new HashMap<>();
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/remote-config-template.json")) {
            JSONObject template = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("parameters");
            for (Iterator<String> keys = template.keys(); keys.hasNext(); ) {
                String key = keys.next();
                published.put(key, template.getJSONObject(key).getJSONObject("defaultValue").getString("value"));
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (parameters.activatedCache) {
            boolean changed = !parameters.activatedCache.equals(published);
            parameters.activatedCache.clear();
            parameters.activatedCache.putAll(published);
            return Tasks.forResult(changed);
        }
    }

    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        Object active = configstore.ParameterHandler.findValue(parameters.activatedCache, key);
        if (active != null) {
            return String.valueOf(active);
        }
        synchronized (defaults) {
            Object value = defaults.get(key);
            return value == null ? "" : String.valueOf(value);
        }
    }

    public boolean getBoolean(String key) {
        String value = getString(key).toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("y") || value.equals("on");
    }

    /** The caches the values are read from. */
    public final configstore.ParameterHandler parameters = new configstore.ParameterHandler(this, defaults);
}
