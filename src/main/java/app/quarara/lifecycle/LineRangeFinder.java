/*
 * Finds line ranges in the base class's text, where a line is a run of non-newline characters.
 * Both searches skip newlines and then pass start and end offsets to rangeOf.
 */
package app.quarara.lifecycle;

public final class LineRangeFinder extends ForegroundTrackerBase {
    public static LineRangeFinder instance;

    @Override
    public final int[] getNextLineRange(int i) {
        int length = text().length();
        if (length <= 0) {
            return null;
        }
        if (i >= length) {
            return null;
        }
        if (i < 0) {
            i = 0;
        }
        while (i < length && text().charAt(i) == '\n' && !isLineStart(i)) {
            i++;
        }
        if (i >= length) {
            return null;
        }
        int end = i + 1;
        while (end < length && !isLineEnd(end)) {
            end++;
        }
        return rangeOf(i, end);
    }

    @Override
    public final int[] getPrevLineRange(int i) {
        int length = text().length();
        if (length <= 0) {
            return null;
        }
        if (i <= 0) {
            return null;
        }
        if (i > length) {
            i = length;
        }
        while (i > 0 && text().charAt(i - 1) == '\n' && !isLineEnd(i)) {
            i--;
        }
        if (i <= 0) {
            return null;
        }
        int start = i - 1;
        while (start > 0 && !isLineStart(start)) {
            start--;
        }
        return rangeOf(start, i);
    }

    /**
     * True when the char before i is not a newline and i is the end or a newline; i=0 never
     * counts.
     */
    public final boolean isLineEnd(int i) {
        return i > 0 && text().charAt(i + (-1)) != '\n' && (i == text().length() || text().charAt(i) == '\n');
    }

    /**
     * i must lie inside the text, or charAt throws.
     */
    public final boolean isLineStart(int i) {
        return text().charAt(i) != '\n' && (i == 0 || text().charAt(i - 1) == '\n');
    }
}
