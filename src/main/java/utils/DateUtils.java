package utils;

import java.util.Calendar;

/**
 * The one Calendar that the due-date parsers share; each parse sets its time before reading it.
 */
public final class DateUtils {
    public static final Calendar calendar = Calendar.getInstance();
}
