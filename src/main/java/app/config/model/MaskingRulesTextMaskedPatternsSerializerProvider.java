/*
 * Supplies the kotlinx serializer for JsonConfig$MaskingRulesTextMaskedPatterns by asking that
 * type's companion object for it on each call.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$MaskingRulesTextMaskedPatterns$$serializer;

public final class MaskingRulesTextMaskedPatternsSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$MaskingRulesTextMaskedPatterns.Companion.serializer();
  }
}
