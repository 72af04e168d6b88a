package app.ramadan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dranevan.android.ramadancalendar.R;

/**
 * Hosts two tabs, Sehri and Iftar, each backed by a DuaFragment.
 */
public class TimetableFragment extends Fragment {
	public final int tabCount = 2;
	public Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View localView = inflater.inflate(R.layout.frag_tab, null);
		((FragmentActivity) getActivity()).setTitle(getResources().getString(R.string.app_name));
		context = getContext();
		CalendarUtils.getIntPref(context, "selectedTab");
		TabLayout localTabLayout = (TabLayout)localView.findViewById(R.id.tabs);
		ViewPager localViewPager = (ViewPager)localView.findViewById(R.id.pager);
		// A limit equal to tabCount keeps both pages alive while switching tabs.
		localViewPager.setOffscreenPageLimit(tabCount);
		localViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
		localViewPager.setCurrentItem(0);
		// The tabs are linked again after the current layout pass, so they still get linked if the
		// direct call below throws and the error is swallowed.
		localTabLayout.post(new TabSetupRunnable(localTabLayout, localViewPager));
		try {
			localTabLayout.setupWithViewPager(localViewPager);
		}
		catch (Error|Exception localThrowable) {}
		localViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
		    @Override
		    public void onPageScrollStateChanged(int paramInt) {}

		    @Override
		    public void onPageSelected(int paramInt) {
				// The page index is stored as text under "currentTab", with the "_v58" suffix that
				// savePref adds.
				CalendarUtils.savePref(context, "currentTab", paramInt+"");
		    }

		    @Override
		    public void onPageScrolled(int paramInt, float paramFloat, int paramPixels) {
				localTabLayout.setScrollPosition(paramInt, paramFloat, true, true);
		    }
		});
		return localView;
	}

	@Override
	public void onResume() {super.onResume();}

	public final class TabPagerAdapter extends FragmentPagerAdapter {
		public TabPagerAdapter(FragmentManager paramFragmentManager) {
			super(paramFragmentManager);
		}

		@Override
		public int getCount() {return tabCount;}

		@Override
		public String getPageTitle(int paramInt) {
			// Any position other than 0 or 1 gets a null title.
			String str = null;
			switch (paramInt) {
			case 0:
				str = "Sehri";
				break;
			case 1:
				str = "Iftar";
			}
			return str;
		}

		@Override
		public Fragment getItem(int paramInt) {
			// Each page is a new DuaFragment whose bundle holds "sehri" or "iftar" under
			// "BundleDataKey". Any other position returns null.
			DuaFragment localDuaFragment = null;
			switch (paramInt) {
			case 0:
				localDuaFragment = new DuaFragment();
				Bundle localBundle1 = new Bundle();
				localBundle1.putString("BundleDataKey", "sehri");
				localDuaFragment.setArguments(localBundle1);
				break;
			case 1:
				localDuaFragment = new DuaFragment();
				Bundle localBundle2 = new Bundle();
				localBundle2.putString("BundleDataKey", "iftar");
				localDuaFragment.setArguments(localBundle2);
				}
			return localDuaFragment;
		}
	}
}
