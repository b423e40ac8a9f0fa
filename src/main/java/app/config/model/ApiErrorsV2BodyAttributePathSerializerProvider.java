/*
 * Returns the kotlinx serializer for BodyAttributePath, taken from its companion object.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

public final class ApiErrorsV2BodyAttributePathSerializerProvider {

  public final KSerializer serializer() {
    return BodyAttributePath.Companion.serializer();
  }
}
