// Stand-in for an unserved SDK's WebView tracker state, under the decompiled short name (no member is called; the
// WebView ids are the WebViews' identity hash codes).
package B5

class g_2
