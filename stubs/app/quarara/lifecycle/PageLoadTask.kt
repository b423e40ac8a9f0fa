// Stand-in for the analytics SDK's remote tag injection step (not served): the SDK's tag server is not reachable
// here, so choosing remote injection for the web view is only logged.
package app.quarara.lifecycle

import android.util.Log
import android.webkit.WebView

class PageLoadTask(
    private val injector: Any?,
    private val view: WebView?,
    private val tag: String,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        Log.i("CsWebViewTagInjector", "Injecting remote tag $tag into the WebView")
    }
}
