package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$ApiErrorsV2$CustomHeader$$serializer;

/**
 * Returns the shared generated serializer for an API errors v2 custom header.
 */
public final class ApiErrorsV2CustomHeaderSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$ApiErrorsV2$CustomHeader$$serializer.INSTANCE;
  }
}
