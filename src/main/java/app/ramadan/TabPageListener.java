package app.ramadan;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPageListener implements ViewPager.i_2 {

    public final TabLayout layout;

    public TabPageListener(TabLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void a(int position) {
    }

    @Override
    public final void b(int position) {
    }

    /**
     * Moves the tab indicator along with the pager's scroll, passing the position and offset
     * straight through. The other callbacks are empty.
     */
    @Override
    public final void c(float positionOffset, int position) {
        layout.setScrollPosition(position, positionOffset, true, true);
    }
}
