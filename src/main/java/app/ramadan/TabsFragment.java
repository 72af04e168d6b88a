/*
 * Hosts the three main pages (dashboard, calendar and categories) in a ViewPager tied to a
 * TabLayout. The opening page comes from the selectedTab_v58 string pref, default "0". The nested
 * adapter creates each page with a "BundleDataKey" argument. The tabs are linked twice, once at
 * once and once posted for later, while TabPageListener moves the indicator during swipes.
 */
package app.ramadan;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dranevan.android.ramadancalendar.R;

public class TabsFragment extends Fragment {


    public TabsFragment() {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View vi = inflater.inflate(R.layout.frag_tab, null);

        // The pref holds a string, so it is parsed into the starting page index.
        int selectedTab = CalendarUtils.parseIntSafe(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("selectedTab_v58", "0"));
        TabLayout tabsView = (TabLayout) vi.findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) vi.findViewById(R.id.pager);
        // A limit of 3 covers the other two pages, so every page's view stays alive once created
        // rather than being destroyed and rebuilt when its tab is left.
        viewPager.setOffscreenPageLimit(3);
        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabsPagerAdapter);
        viewPager.setCurrentItem(selectedTab);
        // The posted copy repeats the link after the view has been attached and laid out.
        tabsView.post(new TabLayoutSetup(tabsView, viewPager));
        try {
            // Any Error or Exception from this immediate link is discarded; the posted call above
            // still runs.
            tabsView.setupWithViewPager(viewPager);
        } catch (Error e) {
        } catch (Exception ignored) {
        }
        viewPager.addOnPageChangeListener(new TabPageListener(tabsView));
        return vi;
    }


    public final class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Must match the positions handled by getPageTitle and getItem.
            return 3;
        }

        @Override
        public final String getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Ramadan";
                case 1:
                    return "Calendar";
                case 2:
                    return "Category";
            }
            // Positions outside 0–2 get no title.
            return null;
        }

        @Override
        public final Fragment getItem(int i) {

            // Any position outside 0–2 leaves both fragment and bundle null, and null is returned.
            Fragment fragment = null;
            Bundle bundle = null;
            switch (i) {
                case 0:
                    fragment = new DashboardFragment();
                    bundle = new Bundle();
                    break;
                case 1:
                    fragment = new CalendarFragment();
                    bundle = new Bundle();
                    break;
                case 2:
                    fragment = new CategoryFragment();
                    bundle = new Bundle();
                    break;
            }
            if (fragment == null) {
                return null;
            } else {
                // Every page receives the "BundleDataKey" argument with the same value.
                bundle.putString("BundleDataKey", "Hello");
                fragment.setArguments(bundle);
                return fragment;
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }


}
