/*
 * Keeps the tab indicator in step with swiping. Each scroll event moves the TabLayout to the page
 * position plus offset, updating both the selected tab text and the indicator. Selection and
 * scroll-state changes do nothing.
 */
package app.ramadan;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPageListener implements ViewPager.OnPageChangeListener {

    public final TabLayout layout;

    public TabPageListener(TabLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        layout.setScrollPosition(position, positionOffset, true, true);
    }
}
