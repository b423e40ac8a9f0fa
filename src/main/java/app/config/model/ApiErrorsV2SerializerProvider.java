package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$ApiErrorsV2$$serializer;

/**
 * Returns the shared generated kotlinx serializer for API errors v2 config.
 */
public final class ApiErrorsV2SerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$ApiErrorsV2$$serializer.INSTANCE;
  }
}
