/*
 * Returns the kotlinx serializer for CollectionRule, taken from its companion object.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

public final class ApiErrorsV2CollectionRuleSerializerProvider {

  public final KSerializer serializer() {
    return CollectionRule.Companion.serializer();
  }
}
