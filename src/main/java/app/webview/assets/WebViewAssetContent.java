/*
 * Holds a web-view asset as a MIME type, its Base64 text and the decoded bytes. The int
 * constructor takes a bitmask of which serialized fields are present. The String constructor
 * builds a text/css asset. In both, a Base64 decoding error is logged and leaves data null.
 */
package app.webview.assets;

import Ef.c0_2;

import app.replay3.NorlaVoUtils;

import logging2.Logger;

import android.util.Base64;

import com.solraren.android.internal.features.webviewbridge.assets.WebViewAssetContent$$serializer;

@Af.f_2
public final class WebViewAssetContent {
    public final String base64Data;
    public final byte[] data;
    public final String mimeType;
    public static final WebViewAssetContentSerializerHolder Companion = new WebViewAssetContentSerializerHolder();
    public static final Logger logger = new Logger("WebViewAssetContent");

    /**
     * In the mask, bit 1 is mimeType, bit 2 is base64Data and bit 4 is data: i=7 keeps the given
     * bytes, while i=3 decodes them from base64Data.
     */
    public WebViewAssetContent(int i, String mimeType, String base64Data, byte[] bArr) {
        byte[] bArr2;
        // Both mime type and data are required by the serialized form
        if (3 != (i & 3)) {
            WebViewAssetContent$$serializer.INSTANCE.getClass();
            c0_2.h(i, 3, WebViewAssetContent$$serializer.a);
            throw null;
        }
        this.mimeType = mimeType;
        this.base64Data = base64Data;
        // With bit 4 unset, the passed array is ignored and the bytes are decoded with default
        // Base64 flags.
        if ((i & 4) == 0) {
            try {
                bArr2 = Base64.decode(base64Data, 0);
            } catch (IllegalArgumentException e) {
                NorlaVoUtils.logError(logger, "Cannot decode Base64 data", e);
                bArr2 = null;
            }
            bArr = bArr2;
        }
        this.data = bArr;
    }

    /**
     * Builds a text/css asset by decoding the given text right away.
     */
    public WebViewAssetContent(String base64Data) {
        this.mimeType = "text/css";
        this.base64Data = base64Data;
        byte[] bArr = null;
        try {
            bArr = Base64.decode(base64Data, 0);
        } catch (IllegalArgumentException e) {
            NorlaVoUtils.logError(logger, "Cannot decode Base64 data", e);
        }
        this.data = bArr;
    }
}
