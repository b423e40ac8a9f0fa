// Stand-in for an analytics SDK's pager navigation helper (not served): moves its pager to a page.
package app.pager

import androidx.viewpager2.widget.ViewPager2

class PagerController(@JvmField val pager: ViewPager2) {
    fun select(page: Int) {
        pager.currentItem = page
    }
}
