package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$FeatureFlag$$serializer;

/**
 * Returns the shared generated kotlinx serializer for one feature flag.
 */
public final class FeatureFlagSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$FeatureFlag$$serializer.INSTANCE;
  }
}
