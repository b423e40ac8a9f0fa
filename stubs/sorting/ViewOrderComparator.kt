// Stand-in for the analytics SDK's merged view comparators (not served): kind 10 orders views as they draw,
// lower elevation (z) first, then top to bottom on screen.
package sorting

import android.view.View

class ViewOrderComparator(private val kind: Int) : Comparator<View> {
    override fun compare(a: View, b: View): Int {
        val byZ = a.z.compareTo(b.z)
        if (byZ != 0) return byZ
        val pa = IntArray(2).also { a.getLocationOnScreen(it) }
        val pb = IntArray(2).also { b.getLocationOnScreen(it) }
        return pa[1].compareTo(pb[1])
    }
}
