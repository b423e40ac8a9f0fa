// Stand-in for Firebase Remote Config's value reader (not served): the in-app defaults.
package configstore;

import java.util.HashMap;
import java.util.Map;

public class ParameterHandler {
    private final Map<String, Object> defaults = new HashMap<>();

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /** The default, or "" when the key has none. */
    public synchronized String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : value.toString();
    }

    /** "true", "1", "yes", "on" and "y" read as true; anything else (or no value) as false. */
    public boolean getBoolean(String key) {
        String value = getString(key).toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on") || value.equals("y");
    }
}
