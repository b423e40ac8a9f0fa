/*
 * Supplies the kotlinx serializer for JsonConfig$StaticResourceManager by asking that type's
 * companion object for it on each call.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$StaticResourceManager$$serializer;

public final class StaticResourceManagerSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$StaticResourceManager.Companion.serializer();
  }
}
