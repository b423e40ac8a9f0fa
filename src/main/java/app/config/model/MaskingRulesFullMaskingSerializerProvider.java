package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$MaskingRulesFullMasking$$serializer;

/**
 * Returns the shared generated serializer for full masking rules.
 */
public final class MaskingRulesFullMaskingSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$MaskingRulesFullMasking$$serializer.INSTANCE;
  }
}
