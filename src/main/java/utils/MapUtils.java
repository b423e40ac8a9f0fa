package utils;

/**
 * Small text steps shared by the request callbacks.
 */
public final class MapUtils {

    /** The log line: the given start followed by the exception's message. */
    public static String appendMessage(Exception e, StringBuilder start) {
        return start.append(e.getMessage()).toString();
    }

    /** The builder's text followed by the three given parts. */
    public static String buildUrl(StringBuilder start, String first, String second, String third) {
        return start.append(first).append(second).append(third).toString();
    }
}
