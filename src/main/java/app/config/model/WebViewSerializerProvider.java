package app.config.model;

import kotlinx.serialization.KSerializer;

import com.solraren.android.core.features.config.model.JsonConfig$WebView$$serializer;

/**
 * Returns the shared generated kotlinx serializer for web view config.
 */
public final class WebViewSerializerProvider {

  public final KSerializer serializer() {
    return JsonConfig$WebView$$serializer.INSTANCE;
  }
}
