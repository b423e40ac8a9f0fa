// Stand-in for the tab layout mediator's page listener (Material's TabLayoutMediator internals, not
// accessible): the tab indicator follows the pager, and the settled page's tab is selected.
package mediator;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    private final TabLayout tabLayout;

    public PageChangeCallback(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabLayout.setScrollPosition(position, positionOffset, false, false);
    }

    @Override
    public void onPageSelected(int position) {
        if (tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
            tabLayout.selectTab(tabLayout.getTabAt(position));
        }
    }
}
