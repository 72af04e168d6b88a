/*
 * Links a tab strip to a pager when run; TimetableFragment posts it so the link is made again
 * after the current UI work.
 */
package app.ramadan;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabSetupRunnable implements Runnable {
	public final TabLayout layout;
	public final ViewPager pager;

	public TabSetupRunnable(TabLayout layout, ViewPager pager) {
		this.layout = layout;
		this.pager = pager;
	}

	public void run() {
		layout.setupWithViewPager(pager);
	}
}
