/*
 * Supplies the kotlinx serializer for JsonConfig$ProjectConfigurations by asking that type's
 * companion object for it on each call.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$ProjectConfigurations$$serializer;

public final class ProjectConfigurationsSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$ProjectConfigurations.Companion.serializer();
  }
}
