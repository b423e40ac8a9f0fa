/*
 * Supplies the kotlinx serializer for JsonConfig$RootConfig, obtained from that type's companion
 * object on each call.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$RootConfig$$serializer;

public final class RootConfigSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$RootConfig.Companion.serializer();
  }
}
