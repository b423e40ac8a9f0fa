/*
 * Returns the kotlinx serializer that FeatureFlag's companion object provides.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

public final class FeatureFlagSerializerProvider {

  public final KSerializer serializer() {
    return FeatureFlag.Companion.serializer();
  }
}
