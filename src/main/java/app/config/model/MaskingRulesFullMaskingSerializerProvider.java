/*
 * Returns the kotlinx serializer for MaskingRulesFullMasking, taken from its companion object.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

public final class MaskingRulesFullMaskingSerializerProvider {

  public final KSerializer serializer() {
    return MaskingRulesFullMasking.Companion.serializer();
  }
}
