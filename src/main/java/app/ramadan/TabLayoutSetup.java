/*
 * A Runnable that links a TabLayout to a ViewPager when it runs, so the link can be posted to the
 * tab view and carried out later from its message queue.
 */
package app.ramadan;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutSetup implements Runnable {

    public final TabLayout layout;
    public final ViewPager pager;

    public TabLayoutSetup(TabLayout layout, ViewPager pager) {
        this.layout = layout;
        this.pager = pager;
    }

    @Override
    public final void run() {
        layout.setupWithViewPager(pager);
    }
}
