/*
 * Supplies the kotlinx serializer for JsonConfig$ProjectConfiguration by asking that type's
 * companion object for it on each call.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$ProjectConfiguration$$serializer;

public final class ProjectConfigurationSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$ProjectConfiguration.Companion.serializer();
  }
}
