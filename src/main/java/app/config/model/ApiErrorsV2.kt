/*
 * Serializable settings pairing one standard-header flag with a list of per-rule settings; both
 * default when absent.
 */
package app.config.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorsV2(
    val collectStandardHeaders: Boolean = false,
    val collectionRules: List<CollectionRule> = emptyList()
)
