// Stand-in for an unserved SDK's WebView identity contract: getWebViewId(webView) is the id it tracks that WebView
// under.
package W9

import android.webkit.WebView

interface WebViewIdProvider {
    fun getWebViewId(webView: WebView): Long
}
