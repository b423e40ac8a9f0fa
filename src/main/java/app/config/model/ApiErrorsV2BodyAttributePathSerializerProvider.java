package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$ApiErrorsV2$BodyAttributePath$$serializer;

/**
 * Returns the shared generated serializer for an API errors v2 body path.
 */
public final class ApiErrorsV2BodyAttributePathSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$ApiErrorsV2$BodyAttributePath$$serializer.INSTANCE;
  }
}
