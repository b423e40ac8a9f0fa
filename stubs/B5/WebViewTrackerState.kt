// Stand-in for an unserved SDK's WebView tracker state (no member is called; the WebView ids are the WebViews'
// identity hash codes).
package B5

class WebViewTrackerState
