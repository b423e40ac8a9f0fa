package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$VoiceOfCustomer$$serializer;

/**
 * Returns the shared generated kotlinx serializer for voice-of-customer config.
 */
public final class VoiceOfCustomerSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$VoiceOfCustomer$$serializer.INSTANCE;
  }
}
