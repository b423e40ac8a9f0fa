package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$InAppConfig$$serializer;

/**
 * Returns the shared generated kotlinx serializer for in-app config.
 */
public final class InAppConfigSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$InAppConfig$$serializer.INSTANCE;
  }
}
