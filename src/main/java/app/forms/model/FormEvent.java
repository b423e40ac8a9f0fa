package app.forms.model;

/**
 * Messages a web form posts to the app through the "Android" bridge.
 */
public final class FormEvent {
    public static final class Type {
        /** The form's values were submitted. */
        public static final String VALUE = "VALUE";
    }
}
