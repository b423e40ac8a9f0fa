/*
 * Serializable masking settings: full masking defaults to an empty instance, while the text and
 * image lists are nullable, so an explicit null decodes.
 */
package app.config.model

import kotlinx.serialization.Serializable

@Serializable
data class MaskingRules(
        val fullMasking: MaskingRulesFullMasking = MaskingRulesFullMasking(),
        val textMasking: List<MaskingRulesTextMasking>? = emptyList(),
        val imageMasking: List<MaskingRulesImageMasking>? = emptyList()
)
