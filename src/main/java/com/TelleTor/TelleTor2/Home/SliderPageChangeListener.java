/*
 * Keeps the home screen's page counter text in step with the slider by formatting a string
 * resource on each scroll callback.
 */
package com.TelleTor.TelleTor2.Home;

public final class SliderPageChangeListener extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {

    final HomeScreen homeScreen;

    public SliderPageChangeListener(HomeScreen screen) {
        super();
        homeScreen = screen;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position is zero-based, so the first of three pages passes 1 and 3 to the format.
        String pageNum = homeScreen.getString(2131887267, position + 1, homeScreen.documentUtil.items.size());
        views.ViewUtils.setText(homeScreen.pageNumber, pageNum);
    }
}
