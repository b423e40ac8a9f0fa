package app.errors;

import com.google.firebase.database.DatabaseError;

import java.util.HashMap;

import app.listeners.AppLogger;

/**
 * Reports a failed database read with the key that was read and the path it was read at.
 */
public final class KeyEventMapper {
    public static void reportError(DatabaseError error, String key, String path) {
        HashMap details = new HashMap();
        details.put("key", key);
        details.put("path", path);
        details.put("code", error.getCode());
        AppLogger.logError("Reading " + key + " failed: " + error.getMessage(), details);
    }
}
