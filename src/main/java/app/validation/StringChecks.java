package app.validation;

/**
 * Checks on text before it is sent.
 */
public final class StringChecks {

    /** Text is valid when it is there and not blank. */
    public static boolean isValid(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
