/*
 * Enumerates four asset source kinds: CSS data, data, remote, unsupported.
 */
package app.webview.assets;

public enum WebViewAssetSource {
    DATA_CSS,
    DATA,
    REMOTE,
    UNSUPPORTED
}
