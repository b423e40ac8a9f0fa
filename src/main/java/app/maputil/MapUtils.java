package app.maputil;

public final class MapUtils {

    /** The builder's text with the value and the ending appended. */
    public static String appendAndBuild(long value, String end, StringBuilder sb) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
