package format;

public final class MapUtils {

    /** The builder's text with the value and the closing character appended. */
    public static String appendAndClose(StringBuilder sb, int value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }
}
