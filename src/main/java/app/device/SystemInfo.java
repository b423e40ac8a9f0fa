package app.device;

/**
 * A container for system information.
 *
 * <p>This class encapsulates system information such as whether the battery is charging or full, the
 * current battery level, and whether power saving mode is enabled on the device.
 *
 * <p>This container is immutable so its values don't change.
 */
public final class SystemInfo {

  /** Indicates whether the battery is currently charging or full. */
  public final boolean batteryFullOrCharging;

  /** The current battery level, -1 when unknown. */
  public final int batteryLevel;

  /** Indicates whether power saving mode is enabled on the device. */
  public final boolean powerSaveMode;

  /** Indicates whether the device is currently on an external power source. */
  public final boolean onExternalPowerSource;

  /** Constructs a new `SystemInfo` instance with this attributes set to : unknown */
  public SystemInfo() {
    // A level of -1 marks an unknown battery level, and all three flags start false.
    this(-1, false, false, false);
  }

  /**
   * Constructs a new `SystemInfo` instance with the given attributes.
   *
   * @param batteryLevel The current battery level
   * @param batteryFullOrCharging Whether the battery is charging or full
   * @param powerSaveMode Whether power save mode is enabled
   * @param onExternalPowerSource Whether the device is on an external power source
   */
  public SystemInfo(int batteryLevel,
                    boolean batteryFullOrCharging,
                    boolean powerSaveMode,
                    boolean onExternalPowerSource) {
    // The constructor takes batteryLevel first, while copy and the fields list
    // batteryFullOrCharging first. Keep the argument order straight.
    this.batteryLevel = batteryLevel;
    this.batteryFullOrCharging = batteryFullOrCharging;
    this.powerSaveMode = powerSaveMode;
    this.onExternalPowerSource = onExternalPowerSource;
  }

  @Override
  public String toString() {
    return "SystemInfo(" +
        "batteryFullOrCharging=" + batteryFullOrCharging +
        ", batteryLevel=" + batteryLevel +
        ", powerSaveMode=" + powerSaveMode +
        ", onExternalPowerSource=" + onExternalPowerSource +
        ')';
  }

  /**
   * Each set bit in i replaces the matching argument with the source's value: 1 for full or
   * charging, 2 for level, 4 for power save, 8 for external power. For example, i = 2 keeps the
   * source's level and uses the passed flags, and i = 15 returns an equal copy.
   */
  public static SystemInfo copy(SystemInfo systemInfo,
                                boolean batteryFullOrCharging,
                                int batteryLevel,
                                boolean powerSaveMode,
                                boolean onExternalPowerSource,
                                int i) {
    if ((i & 1) != 0) batteryFullOrCharging = systemInfo.batteryFullOrCharging;
    if ((i & 2) != 0) batteryLevel = systemInfo.batteryLevel;
    if ((i & 4) != 0) powerSaveMode = systemInfo.powerSaveMode;
    if ((i & 8) != 0) onExternalPowerSource = systemInfo.onExternalPowerSource;
    return new SystemInfo(batteryLevel, batteryFullOrCharging, powerSaveMode, onExternalPowerSource);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (!(object instanceof SystemInfo)) return false;

    SystemInfo that = (SystemInfo) object;
    if (this.batteryFullOrCharging != that.batteryFullOrCharging) return false;
    if (this.batteryLevel != that.batteryLevel) return false;
    if (this.powerSaveMode != that.powerSaveMode) return false;
    return this.onExternalPowerSource == that.onExternalPowerSource;
  }

  @Override
  public int hashCode() {
    // 1231 and 1237 match Boolean.hashCode, and all four fields feed the hash, consistent with
    // equals.
    int result = batteryFullOrCharging ? 1231 : 1237;
    result = 31 * result + batteryLevel;
    result = 31 * result + (powerSaveMode ? 1231 : 1237);
    result = 31 * result + (onExternalPowerSource ? 1231 : 1237);
    return result;
  }
}
