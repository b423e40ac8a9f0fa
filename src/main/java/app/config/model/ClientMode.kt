/*
 * Internal serializable snapshot settings; @Required makes decoding fail when either key is
 * absent, even though both declare defaults.
 */
package app.config.model

import kotlinx.serialization.Required

@kotlinx.serialization.Serializable
internal data class ClientMode(
    @Required val snapshot: Boolean = false,
    @Required val snapshotEndpoint: String = "",
)
