// Stand-in for the tab layout mediator's listeners (Material's TabLayoutMediator internals, not accessible).
package mediator

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import query.DatabaseQuery

/** Moves the tab indicator with the pager and selects the tab of the page that settles. */
class PageChangeCallback(private val tabLayout: TabLayout) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        tabLayout.setScrollPosition(position, positionOffset, false, false)
    }

    override fun onPageSelected(position: Int) {
        if (tabLayout.selectedTabPosition != position && position < tabLayout.tabCount) {
            tabLayout.selectTab(tabLayout.getTabAt(position))
        }
    }
}

/** A tapped tab scrolls the pager to its page (kind 1: smoothly). */
class TabSelectedListener(private val viewPager: ViewPager2, private val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.setCurrentItem(tab.position, kind == 1)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}

/** Any change to the pager's pages rebuilds the tabs. */
class AdapterObserver(private val mediator: DatabaseQuery) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = mediator.refresh()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = mediator.refresh()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = mediator.refresh()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = mediator.refresh()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = mediator.refresh()
}
