/*
 * Returns the kotlinx serializer that MaskingRules' companion object provides.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

public final class MaskingRulesSerializerProvider {

  public final KSerializer serializer() {
    return MaskingRules.Companion.serializer();
  }
}
