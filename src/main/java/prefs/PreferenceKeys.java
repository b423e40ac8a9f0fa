package prefs;

/**
 * Names of the keys kept in the app's "MyPref" preferences, by number. 2: when the auto-collect
 * prompt started showing, in epoch milliseconds.
 */
public final class PreferenceKeys {
    public static String getKey(int key) {
        switch (key) {
            case 2:
                return "timeStartedShowingAutoCollect";
            default:
                throw new IllegalArgumentException("No preference key " + key);
        }
    }
}
