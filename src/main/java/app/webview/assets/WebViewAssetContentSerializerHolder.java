/*
 * Returns the shared WebViewAssetContent$$serializer instance; WebViewAssetContent.Companion is an
 * instance of this holder.
 */
package app.webview.assets;

import com.solraren.android.internal.features.webviewbridge.assets.WebViewAssetContent$$serializer;

public final class WebViewAssetContentSerializerHolder {
    public final Af.a_2 serializer() {
        return WebViewAssetContent$$serializer.INSTANCE;
    }
}
