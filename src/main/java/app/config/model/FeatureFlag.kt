/*
 * Serializable named flag with a minimum version and enabled state; every field is required when
 * decoding.
 */
package app.config.model

import kotlinx.serialization.Serializable

@Serializable
data class FeatureFlag(
    val name: String,
    val minVersion: String,
    val enabled: Boolean
)
