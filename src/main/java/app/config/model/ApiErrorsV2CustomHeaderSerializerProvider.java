/*
 * Returns the kotlinx serializer that CustomHeader's companion object provides.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

public final class ApiErrorsV2CustomHeaderSerializerProvider {

  public final KSerializer serializer() {
    return CustomHeader.Companion.serializer();
  }
}
