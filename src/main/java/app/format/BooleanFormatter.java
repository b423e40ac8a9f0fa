package app.format;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

    /**
     * The builder's text with both parts appended.
     */
    public static String appendAll(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Gives the label the colour resource's colour.
     */
    public static void setTextColor(Context context, int colorRes, TextView label) {
        label.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /** The builder's text followed by the base URL and the path. */
    public static String appendPath(StringBuilder start, String base, String path) {
        return start.append(base).append(path).toString();
    }
}
