/*
 * Supplies the kotlinx serializer for JsonConfig$MaskingRulesImageMasking by asking that type's
 * companion object for it on each call.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$MaskingRulesImageMasking$$serializer;

public final class MaskingRulesImageMaskingSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$MaskingRulesImageMasking.Companion.serializer();
  }
}
