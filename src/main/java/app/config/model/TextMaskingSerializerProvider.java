/*
 * Supplies the kotlinx serializer for JsonConfig$MaskingRulesTextMasking by asking that type's
 * companion object for it on each call.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$MaskingRulesTextMasking$$serializer;

public final class TextMaskingSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$MaskingRulesTextMasking.Companion.serializer();
  }
}
