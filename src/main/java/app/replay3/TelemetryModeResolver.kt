/*
 * Resolves the active telemetry toggle afresh on every read of type or isNonDefault, so two reads
 * can disagree if preferences change between them.
 */
package app.replay3

internal class TelemetryModeResolver(
    private val preferencesStore: PreferencesStore,
    private val deviceInfo: DeviceInfo
) : TelemetryMode {
    override val type: Int
        get() = resolveMode().type

    override val isNonDefault: Boolean
        get() = resolveMode() != disabled

    // Falls back through the toggles in order; any failing gate yields disabled.
    private fun resolveMode(): TypedToggle {
        var mode: TypedToggle = TelemetryPolicy(preferencesStore, 1)
        if (!mode.isActive) mode = WifiTypedToggle(preferencesStore, deviceInfo)
        if (!mode.isActive) mode = BatteryTypedToggle(preferencesStore)

        // Even an active toggle is overridden by a missing telemetry feature, a forget-me flag or
        // an opt-out, the flags defaulting to false when unset.
        if (!mode.isActive) return disabled
        if (!SdkSettings.features.contains("telemetry")) return disabled
        val forgetMe = preferencesStore.getBoolean(PreferencesKey.FORGET_ME, false)
        if (forgetMe) return disabled
        val optedOut = preferencesStore.getBoolean(PreferencesKey.IS_OPT_OUT, false)
        return if (optedOut) disabled else mode
    }
}
