// Stand-in for an unserved SDK's WebView identity contract, under the decompiled short name: a(webView) is the id it
// tracks that WebView under.
package W9

import android.webkit.WebView

interface d_2 {
    fun a(webView: WebView): Long
}
