/*
 * Returns the kotlinx serializer that InAppConfig's companion object provides.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

public final class InAppConfigSerializerProvider {

  public final KSerializer serializer() {
    return InAppConfig.Companion.serializer();
  }
}
