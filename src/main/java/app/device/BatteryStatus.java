package app.device;

/**
 * Ordinals follow declaration order, so reordering changes ordinal() values.
 */
public enum BatteryStatus {
    UNKNOWN, // We don't know the status
    CHARGING, // The battery is charging
    DISCHARGING, // The battery is not charging and is not full
    NOT_CHARGING, // The phone is connected to a power source but is not charging
    FULL // The battery is full and not charging
}
