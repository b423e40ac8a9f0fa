package app.format;

import com.google.firebase.database.DataSnapshot;

/**
 * Small value helpers shared by the screens.
 */
public final class BooleanFormatter {

    /**
     * The text of a snapshot's child, as String.valueOf gives it ("null" when the child is absent).
     */
    public static String getString(DataSnapshot snapshot, String key) {
        return String.valueOf(snapshot.child(key).getValue());
    }

    /** The builder's text followed by the base URL and the path. */
    public static String appendPath(StringBuilder start, String base, String path) {
        return start.append(base).append(path).toString();
    }
}
