/*
 * Serializable string lists grouped as app, sdk and flutterPlugin; each defaults to empty when
 * absent.
 */
package app.config.model

import kotlinx.serialization.Serializable

@Serializable
data class MaskingRulesFullMasking(
        val app: List<String> = emptyList(),
        val sdk: List<String> = emptyList(),
        val flutterPlugin: List<String> = emptyList()
)
