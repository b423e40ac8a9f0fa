package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$ClientMode$$serializer;

/**
 * Returns the shared generated kotlinx serializer for client mode config.
 */
public final class ClientModeSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$ClientMode$$serializer.INSTANCE;
  }
}
