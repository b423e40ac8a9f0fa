package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$ApiErrorsV2$CollectionRule$$serializer;

/**
 * Returns the shared generated serializer for an API errors v2 collection rule.
 */
public final class ApiErrorsV2CollectionRuleSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$ApiErrorsV2$CollectionRule$$serializer.INSTANCE;
  }
}
