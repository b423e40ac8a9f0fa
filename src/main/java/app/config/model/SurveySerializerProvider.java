/*
 * Supplies the kotlinx serializer for JsonConfig$Survey, obtained from that type's companion
 * object on each call.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$Survey$$serializer;

public final class SurveySerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$Survey.Companion.serializer();
  }
}
