/*
 * Returns the kotlinx serializer that ClientMode's companion object provides.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

public final class ClientModeSerializerProvider {

  public final KSerializer serializer() {
    return ClientMode.Companion.serializer();
  }
}
