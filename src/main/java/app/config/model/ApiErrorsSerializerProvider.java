package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$ApiErrors$$serializer;

/**
 * Returns the shared generated kotlinx serializer for API errors config.
 */
public final class ApiErrorsSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$ApiErrors$$serializer.INSTANCE;
  }
}
