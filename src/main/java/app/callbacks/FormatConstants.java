package app.callbacks;

import java.util.Locale;

/**
 * The locale the screens format amounts and fees with.
 */
public final class FormatConstants {
    public static final Locale LOCALE = Locale.US;
}
