/*
 * Supplies the kotlinx serializer for JsonConfig$MaskingRulesTextMaskingMaskOnly by asking that
 * type's companion object for it on each call.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$MaskingRulesTextMaskingMaskOnly$$serializer;

public final class TextMaskingMaskOnlySerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$MaskingRulesTextMaskingMaskOnly.Companion.serializer();
  }
}
