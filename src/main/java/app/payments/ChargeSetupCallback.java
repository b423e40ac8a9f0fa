package app.payments;

/**
 * The screen that asked for a charge-setup reminder; the reminder's answer is shown on it.
 */
public interface ChargeSetupCallback {
}
