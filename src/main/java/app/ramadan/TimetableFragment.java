/*
 * Shows a two-page swipeable view, Sehri and Iftar, each page a DuaFragment told which one it is
 * through its arguments. The view pager and tab strip are linked twice, once directly and again
 * through a posted runnable. A page listener saves the chosen page and moves the tab indicator
 * along with swipes.
 */
package app.ramadan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dranevan.android.ramadancalendar.R;

public class TimetableFragment extends Fragment {
	public final int tabCount = 2;
	public Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_tab, null);
		getActivity().setTitle(getResources().getString(R.string.app_name));
		context = getContext();
		CalendarUtils.getIntPref(context, "selectedTab");
		TabLayout tabLayout = (TabLayout)view.findViewById(R.id.tabs);
		ViewPager viewPager = (ViewPager)view.findViewById(R.id.pager);
		// A limit of 2 keeps both pages alive while the other is shown.
		viewPager.setOffscreenPageLimit(tabCount);
		viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
		viewPager.setCurrentItem(0);
		// The posted link runs later and repeats the direct call below, whose exceptions are
		// ignored.
		tabLayout.post(new TabSetupRunnable(tabLayout, viewPager));
		try {
			tabLayout.setupWithViewPager(viewPager);
		}
		catch (Error|Exception ignored) {}
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
		    @Override
		    public void onPageScrollStateChanged(int state) {}

		    @Override
		    public void onPageSelected(int position) {
				// Saved as a string under the currentTab key through savePref.
				CalendarUtils.savePref(context, "currentTab", position+"");
		    }

		    @Override
		    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Moves the tab indicator with the swipe offset, e.g. halfway between tabs at 0.5.
				tabLayout.setScrollPosition(position, positionOffset, true, true);
		    }
		});
		return view;
	}

	@Override
	public void onResume() {super.onResume();}

	public final class TabPagerAdapter extends FragmentPagerAdapter {
		public TabPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {return tabCount;}

		@Override
		public String getPageTitle(int position) {
			String title = null;
			switch (position) {
			case 0:
				title = "Sehri";
				break;
			case 1:
				title = "Iftar";
			}
			return title;
		}

		@Override
		public Fragment getItem(int position) {
			DuaFragment duaFragment = null;
			switch (position) {
			case 0:
				duaFragment = new DuaFragment();
				Bundle sehriBundle = new Bundle();
				sehriBundle.putString("BundleDataKey", "sehri");
				duaFragment.setArguments(sehriBundle);
				break;
			case 1:
				duaFragment = new DuaFragment();
				Bundle iftarBundle = new Bundle();
				iftarBundle.putString("BundleDataKey", "iftar");
				duaFragment.setArguments(iftarBundle);
				}
			return duaFragment;
		}
	}
}
