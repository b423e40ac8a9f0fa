/*
 * Hands out the single WebViewAsset$$serializer instance through serializer().
 */
package app.webview.assets;

import com.solraren.android.internal.features.webviewbridge.assets.WebViewAsset$$serializer;

public final class WebViewAssetSerializerHolder {
    public final Af.a_2 serializer() {
        return WebViewAsset$$serializer.INSTANCE;
    }
}
