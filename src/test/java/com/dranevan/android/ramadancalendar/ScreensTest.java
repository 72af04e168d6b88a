/*
 * Walks the app's screens from a launcher start: toolbar and drawer, the first-run dialogs, the
 * Ramadan, calendar and category tabs, the duas pager, the district and start-date dialogs and
 * settings. Each test sets the clock and stored preferences, then lets the main looper run or
 * reloads the fragment, so what the views show reflects the state set just before. Fragments are
 * found in frame_container, through the support manager for the tabs and detail screens and
 * through the framework manager for settings.
 */
package com.dranevan.android.ramadancalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.ramadan.CalendarUtils;
import app.ramadan.CategoryDetailsFragment;
import app.ramadan.SettingsFragment;
import app.ramadan.TabsFragment;
import app.ramadan.TimetableFragment;

/** The screens, dialogs and navigation, reached from the app's start. */
public class ScreensTest extends AppTest {
    /**
     * The support fragment in the main container: the tabs by default, or whatever a click
     * replaced them with.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Runs the drawer's slide to its end, as drawing frames would. */
    private static void settle(DrawerLayout drawer) {
        // With no frames drawn the drawer's slide never ends on its own, so a second of looper
        // time passes, computeScroll moves the drawer to its final position, and the last idle
        // runs the callbacks that report it open or closed.
        idle(1);
        drawer.computeScroll();
        idle(0);
    }

    @Test
    public void toolbarMenuDrawerItemsAndBack() {
        start();
        // The toolbar carries five menu items.
        assertEquals(5, ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().size());
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // Clicking the toolbar's ImageButton children, the drawer toggle among them, opens the
        // drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.nav_view)));
        // Back first closes an open drawer without finishing; with the drawer closed, the later
        // back finishes the activity.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.nav_view)));
        assertFalse(main.isFinishing());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_share, 0);
        assertEquals(android.content.Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void welcomeShowsOnceAndLeadsToTheDistrictAndStartDateDialogs() {
        start();
        AlertDialog welcome = (AlertDialog) latestDialog();
        assertTrue(welcome.isShowing());
        // The first-run flag is cleared as soon as the welcome shows.
        assertFalse(CalendarUtils.getBooleanPref(main, "firstAppOpening"));
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Dialog districts = latestDialog();
        // The district list holds 64 entries; its button leads on to the start-date dialog with
        // three choices.
        assertEquals(64, ((ListView) districts.findViewById(R.id.lv1)).getCount());
        districts.findViewById(R.id.button).performClick();
        AlertDialog startDate = (AlertDialog) latestDialog();
        assertTrue(startDate.isShowing());
        assertEquals(3, startDate.getListView().getCount());

        // Because the flag is already cleared, a second main activity opens no welcome, so the
        // start-date dialog is still the latest.
        ActivityMain second = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertNotSame(second, main);
        assertEquals(startDate, latestDialog());
    }

    @Test
    public void ramadanTabFollowsTheClockAndTheSeason() {
        start();
        // Three days back puts today at day 4, read at noon.
        pref("ramadanStartDate", clock("12:00", 0, -3));
        lastStartedService();
        idle(1);
        assertEquals("৪ রমজান : " + new SimpleDateFormat("dd MMM").format(new Date()), text(R.id.rdate));
        // From 12:00 to the 17:54 iftar is 5 h 54 min, so the countdown begins with "05:".
        assertTrue(text(R.id.remainingLoader).startsWith("ইফতারের\nসময় গননা\n05:"));
        assertEquals("সেহেরী\n05:16 am", text(R.id.sdate));
        assertEquals("ইফতার\n05:54 pm", text(R.id.idate));
        assertTrue(((android.widget.ProgressBar) main.findViewById(R.id.progressBar)).getSecondaryProgress() > 0);
        assertEquals(FGService.class.getName(), lastStartedService().getComponent().getClassName());

        // At 20:00 iftar has passed, so the screen moves to day 5 and counts down to its sehri,
        // one minute earlier at 05:15.
        clock("20:00", 0, 0);
        idle(1);
        assertTrue(text(R.id.rdate).startsWith("৫ রমজান"));
        assertEquals("সেহেরী\n05:15 am", text(R.id.sdate));
        assertTrue(text(R.id.remainingLoader).startsWith("সেহেরীর"));

        // With the start 20 days ahead, the loader shows the days left in Bengali digits.
        pref("ramadanStartDate", clock("12:00", 0, 20));
        idle(1);
        assertEquals("সময় বাকি\n২০ দিন", text(R.id.remainingLoader));

        // Forty days after the start the loader shows the closing text; the drain just before
        // makes the null below mean no service was started after the date change.
        pref("ramadanStartDate", clock("12:00", 0, -40));
        lastStartedService();
        idle(1);
        assertEquals("Thank you !", text(R.id.remainingLoader));
        assertNull(lastStartedService());
    }

    @Test
    public void azanSwitchStoresPlayAzan() {
        start();
        Switch azan = (Switch) main.findViewById(R.id.swi_playazn);
        // The switch starts checked, and one click stores playAzan as false.
        assertTrue(azan.isChecked());
        azan.performClick();
        assertFalse(CalendarUtils.isAzanEnabled(main));
    }

    @Test
    public void calendarTabHasARowADayAndHighlightsToday() {
        start();
        // A start two days ago puts today at grid position 2, day 3, and only that cell is
        // highlighted yellow.
        pref("ramadanStartDate", clock("12:00", 0, -2));
        CalendarUtils.reloadFragment();
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        assertEquals(30, grid.getAdapter().getCount());
        assertEquals("For Dhaka District", text(R.id.place));
        View today = grid.getAdapter().getView(2, null, grid);
        assertEquals(Color.YELLOW, ((ColorDrawable) today.findViewById(R.id.Ramadan).getBackground()).getColor());
        assertEquals("3", text(today, R.id.Ramadan));
        assertEquals("05:16", text(today, R.id.Sehri));
        assertNull(grid.getAdapter().getView(3, null, grid).findViewById(R.id.Ramadan).getBackground());

        // With 29 days starting five days ahead, today falls outside the season and no cell is
        // highlighted.
        pref("ramadanTotalDays", "29");
        pref("ramadanStartDate", clock("12:00", 0, 5));
        CalendarUtils.reloadFragment();
        grid = (GridView) main.findViewById(R.id.gridView);
        assertEquals(29, grid.getAdapter().getCount());
        for (int i = 0; i < 29; i++) {
            assertNull(grid.getAdapter().getView(i, null, grid).findViewById(R.id.Ramadan).getBackground());
        }
    }

    @Test
    public void categoryTabOpensEachPartsGrid() {
        start();
        // A 29-day season from 09 Feb splits into parts of 10, 10 and 9 days: 09–18 Feb, 19–28 Feb
        // and 01–09 Mar.
        pref("ramadanStartDate", "09-02-2027");
        pref("ramadanTotalDays", "29");
        CalendarUtils.reloadFragment();
        assertEquals("রহমতের ১০ দিন\n09 Feb হতে 18 Feb", text(R.id.Rbtn));
        assertEquals("মাগফিরাতের ১০ দিন\n19 Feb হতে 28 Feb", text(R.id.Mbtn));
        assertEquals("নাজাতের ৯ দিন\n01 Mar হতে 09 Mar", text(R.id.Nbtn));

        int[] buttons = {R.id.Rbtn, R.id.Mbtn, R.id.Nbtn};
        int[] days = {10, 10, 9};
        String[] firstCards = {"১ রমজান : 09 Feb\n\nসেহেরীর শেষ সম\u09af\u09bc\n05:17 am\nইফতারের সম\u09af\u09bc\n05:53 pm",
                "১১ রমজান : 19 Feb", "২১ রমজান : 01 Mar"};
        // Each part button opens a two-column detail grid with one card per day of that part,
        // beginning at its first day; back returns to the tabs.
        for (int i = 0; i < 3; i++) {
            main.findViewById(buttons[i]).performClick();
            idle(0);
            assertTrue(shown() instanceof CategoryDetailsFragment);
            GridView grid = (GridView) main.findViewById(R.id.gridView);
            assertEquals(2, grid.getNumColumns());
            assertEquals(days[i], grid.getAdapter().getCount());
            assertTrue(text(grid.getAdapter().getView(0, null, grid), R.id.rcatitem).startsWith(firstCards[i]));
            main.onBackPressed();
            idle(0);
            assertTrue(shown() instanceof TabsFragment);
        }
    }

    @Test
    public void duasOpenTheirTabsAndStoreTheCurrentTab() {
        start();
        // The dua header opens a two-page pager where each page shows only its own card, and
        // changing the page stores its index as currentTab.
        clickHeader(R.id.btnDua);
        assertTrue(shown() instanceof TimetableFragment);
        assertEquals("Sehri", pager().getAdapter().getPageTitle(0));
        assertEquals("Iftar", pager().getAdapter().getPageTitle(1));
        Fragment sehri = shown().getChildFragmentManager().getFragments().get(0);
        assertEquals(View.VISIBLE, sehri.getView().findViewById(R.id.cardViewsehri).getVisibility());
        assertEquals(View.GONE, sehri.getView().findViewById(R.id.cardViewiftar).getVisibility());
        Fragment iftar = shown().getChildFragmentManager().getFragments().get(1);
        assertEquals(View.GONE, iftar.getView().findViewById(R.id.cardViewsehri).getVisibility());
        assertEquals(View.VISIBLE, iftar.getView().findViewById(R.id.cardViewiftar).getVisibility());
        pager().setCurrentItem(1);
        assertEquals("1", CalendarUtils.getStringPref(main, "currentTab"));
        main.onBackPressed();
        idle(0);
        assertTrue(shown() instanceof TabsFragment);
    }

    @Test
    public void districtDialogStoresTheDistrictAndReloadsTheScreen() {
        start();
        pref("ramadanStartDate", clock("12:00", 0, -3));
        main.findViewById(R.id.settings).performClick();
        Dialog dialog = latestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.lv1);
        // The list opens checked at position 13, the stored district; tapping 9 and confirming
        // stores 9, closes the dialog and reloads the tab.
        assertEquals(13, list.getCheckedItemPosition());
        list.performItemClick(null, 9, 9);
        dialog.findViewById(R.id.button).performClick();
        idle(1);
        assertFalse(dialog.isShowing());
        assertEquals(9, CalendarUtils.getIntPref(main, "locationId"));
        // The toast gives district 9's offsets, -6 minutes for sehri and -5 for iftar, which move
        // day 4's 05:16 and 05:54 to 05:10 and 05:49.
        assertEquals("Set location: Chattogram (-6, -5)", ShadowToast.getTextOfLatestToast());
        assertEquals("(Chattogram) Change your District", text(R.id.settings));
        assertEquals("সেহেরী\n05:10 am", text(R.id.sdate));
        assertEquals("ইফতার\n05:49 pm", text(R.id.idate));
    }

    @Test
    public void startDateDialogStoresATapAndCancelStoresTheMiddleEntry() {
        start();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        latestDialog().findViewById(R.id.button).performClick();
        AlertDialog startDate = (AlertDialog) latestDialog();
        // A tap stores its date at once; the positive button then closes the dialog and refreshes
        // the settings line.
        startDate.getListView().performItemClick(null, 0, 0);
        assertEquals("08-02-2027", CalendarUtils.getStringPref(main, "ramadanStartDate"));
        startDate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        assertFalse(startDate.isShowing());
        assertEquals("Start: 08 Feb\nTotal: 30 days", text(R.id.settingInfo));

        // Calling the welcome listener directly reopens the district dialog, and through it the
        // start-date dialog, without a new first run.
        new WelcomeDialogClickListener().onClick(null, 0);
        latestDialog().findViewById(R.id.button).performClick();
        startDate = (AlertDialog) latestDialog();
        // Tapping entry 2 and then cancelling leaves the middle entry, 09-02-2027, stored rather
        // than the tapped 10 Feb.
        startDate.getListView().performItemClick(null, 2, 2);
        startDate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertEquals("09-02-2027", CalendarUtils.getStringPref(main, "ramadanStartDate"));
        assertEquals("Start: 09 Feb\nTotal: 30 days", text(R.id.settingInfo));
    }

    @Test
    public void settingsOpenFromTheMenuAndBackPutsTheTabsBack() {
        start();
        // Settings is a framework fragment, so it is looked up through getFragmentManager; back
        // removes it, the support tabs stay and the activity keeps running.
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        idle(0);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.frame_container) instanceof SettingsFragment);
        main.onBackPressed();
        idle(0);
        assertNull(main.getFragmentManager().findFragmentById(R.id.frame_container));
        assertTrue(shown() instanceof TabsFragment);
        assertFalse(main.isFinishing());
    }
}
