/*
 * Returns the kotlinx serializer that VoiceOfCustomer's companion object provides.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

public final class VoiceOfCustomerSerializerProvider {

  public final KSerializer serializer() {
    return VoiceOfCustomer.Companion.serializer();
  }
}
