// Stands in for Datadog's core and SDK configuration (dd-sdk-android is not served).
package sdkconfig

import sdkcore.Site

class CoreConfiguration(@JvmField val batchSize: Int, @JvmField val uploadFrequency: Int, @JvmField val site: Site) {
    companion object {
        // Bits of mask that are set keep the base's value: bit 0 batch size, bit 1 upload frequency, bit 8 site.
        @JvmStatic
        fun copy(base: CoreConfiguration, batchSize: Int, uploadFrequency: Int, site: Site, mask: Int) = CoreConfiguration(
            if (mask and 1 != 0) base.batchSize else batchSize,
            if (mask and 2 != 0) base.uploadFrequency else uploadFrequency,
            if (mask and 256 != 0) base.site else site,
        )
    }
}

class SdkConfiguration(
    @JvmField val core: CoreConfiguration,
    @JvmField val clientToken: String,
    @JvmField val env: String,
    @JvmField val variant: String,
    @JvmField val service: String?,
    @JvmField val crashReportsEnabled: Boolean,
    @JvmField val additionalConfig: Map<String, Any>,
) {
    companion object {
        @JvmField
        val DEFAULT_CORE = CoreConfiguration(500, 2, Site.US1)
    }
}
