/*
 * A single-method contract that returns a long for a given WebView.
 */
package app.replay3;

import android.webkit.WebView;

public interface WebViewTimeProvider {
    long measure(WebView view);
}
