package app.callbacks;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Holds the amount format of the payment pickers. The text it gives goes back into an amount field
 * that is read with Double.valueOf, so it has two decimals and no currency sign or grouping.
 */
public final class PaymentPickerConfirmListener {
    public static final DecimalFormat currencyFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
}
