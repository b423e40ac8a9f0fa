/*
 * Supplies the kotlinx serializer for JsonConfig$SurveyTargeting, obtained from that type's
 * companion object on each call.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$SurveyTargeting$$serializer;

public final class SurveyTargetingSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$SurveyTargeting.Companion.serializer();
  }
}
