// Stand-in for an unserved SDK's WebView tracker state, under the decompiled short name: the WebViews it was told of.
package B5

class g_2 {
    @JvmField val tracked = HashSet<Long>()
}
