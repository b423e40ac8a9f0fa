// Stands in for Datadog RUM's configuration (dd-sdk-android-rum is not served).
package rumconfig

import actions.AttributesProvider
import actions.InteractionPredicate
import viewtracking.ViewTrackingStrategy

class RumSettings(
    @JvmField val telemetryConfigurationSampleRate: Float,
    @JvmField val touchTargetExtraAttributesProviders: List<AttributesProvider>,
    @JvmField val interactionPredicate: InteractionPredicate?,
    @JvmField val viewTrackingStrategy: ViewTrackingStrategy?,
    @JvmField val additionalConfig: Map<String, Any>,
) {
    companion object {
        // Bits of mask that are set keep the base's value: bit 3 telemetry sample rate, bit 5
        // attributes providers, bit 6 interaction predicate, bit 8 view tracking strategy.
        @JvmStatic
        fun copy(
            base: RumSettings, sampleRate: Float, providers: List<AttributesProvider>?,
            predicate: InteractionPredicate?, strategy: ViewTrackingStrategy?, mask: Int,
        ) = RumSettings(
            if (mask and 8 != 0) base.telemetryConfigurationSampleRate else sampleRate,
            if (mask and 32 != 0) base.touchTargetExtraAttributesProviders else providers ?: emptyList(),
            if (mask and 64 != 0) base.interactionPredicate else predicate,
            if (mask and 256 != 0) base.viewTrackingStrategy else strategy,
            base.additionalConfig,
        )
    }
}

object RumDefaults {
    @JvmField
    val DEFAULT = RumSettings(20f, emptyList(), null, null, emptyMap())
}
