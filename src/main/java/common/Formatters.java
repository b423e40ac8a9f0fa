package common;

import java.text.DecimalFormat;

/**
 * Number formats the screens share: amounts with two decimals and grouped thousands.
 */
public final class Formatters {
    public static final DecimalFormat currencyFormat = new DecimalFormat("#,##0.00");
}
