/*
 * Returns the kotlinx serializer that ApiErrorsV2's companion object provides.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

public final class ApiErrorsV2SerializerProvider {

  public final KSerializer serializer() {
    return ApiErrorsV2.Companion.serializer();
  }
}
