package app.text;

/** Joins two texts with a separator between them, as addresses and greetings are shown. */
public final class StringUtils {
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
