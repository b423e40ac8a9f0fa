package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$MaskingRules$$serializer;

/**
 * Returns the shared generated kotlinx serializer for masking rules.
 */
public final class MaskingRulesSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$MaskingRules$$serializer.INSTANCE;
  }
}
