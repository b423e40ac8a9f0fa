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

    /** The builder's text with the two parts appended, as a request URL is built from its base. */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
