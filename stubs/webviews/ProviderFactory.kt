// Stand-in for androidx.webkit's internal provider-factory contract (internal to the library).
package webviews

import android.webkit.WebView
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface

interface ProviderFactory {
    fun createWebView(webView: WebView): WebViewProviderBoundaryInterface

    fun supportedFeatures(): Array<String>
}
