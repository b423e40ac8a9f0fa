/*
 * Returns the kotlinx serializer that WebView's companion object provides.
 */
package app.config.model;

import kotlinx.serialization.KSerializer;

public final class WebViewSerializerProvider {

  public final KSerializer serializer() {
    return WebView.Companion.serializer();
  }
}
