// Stand-in for the tab layout mediator's state (Material's TabLayoutMediator internals, not accessible): it
// links a TabLayout to a ViewPager2 and rebuilds the tabs from the pager's adapter.
package query

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class DatabaseQuery(
    @JvmField val tabLayout: TabLayout,
    @JvmField val viewPager: ViewPager2,
    @JvmField val strategy: TabLayoutMediator.TabConfigurationStrategy
) {
    @JvmField
    var attached = false

    @JvmField
    var adapter: RecyclerView.Adapter<*>? = null

    /** One tab per page, the pager's current page selected. */
    fun refresh() {
        tabLayout.removeAllTabs()
        val count = adapter?.itemCount ?: 0
        for (i in 0 until count) {
            val tab = tabLayout.newTab()
            strategy.onConfigureTab(tab, i)
            tabLayout.addTab(tab, false)
        }
        if (count > 0) {
            val current = minOf(viewPager.currentItem, count - 1)
            if (current != tabLayout.selectedTabPosition) {
                tabLayout.selectTab(tabLayout.getTabAt(current))
            }
        }
    }
}
