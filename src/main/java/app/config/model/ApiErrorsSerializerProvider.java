/*
 * Hands out the kotlinx serializer that the ApiErrors companion object supplies.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

public final class ApiErrorsSerializerProvider {

  public final KSerializer serializer() {
    return ApiErrors.Companion.serializer();
  }
}
