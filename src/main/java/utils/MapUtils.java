package utils;

/**
 * Small text steps shared by the request callbacks.
 */
public final class MapUtils {

    /** The log line: the given start followed by the exception's message. */
    public static String appendMessage(Exception e, StringBuilder start) {
        return start.append(e.getMessage()).toString();
    }

    /** A log line's builder: the start, the index, then the separator, ready for more. */
    public static StringBuilder buildMessage(int index, String start, String separator) {
        return new StringBuilder(start).append(index).append(separator);
    }

    /** The builder's text followed by the three given parts. */
    public static String buildUrl(StringBuilder start, String first, String second, String third) {
        return start.append(first).append(second).append(third).toString();
    }

    /** One colour weight step: value times weight, plus the rest and the rounding term. */
    public static int weightedSum(int value, int weight, int rest, int rounding) {
        return value * weight + rest + rounding;
    }
}
