/*
 * Supplies the kotlinx serializer for JsonConfig$NorlaVo, obtained from that type's companion
 * object on each call.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$NorlaVo$$serializer;

public final class NorlaVoSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$NorlaVo.Companion.serializer();
  }
}
