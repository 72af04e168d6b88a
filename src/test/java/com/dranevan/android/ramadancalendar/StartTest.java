/*
 * Runs the splash activity from a clean state, checks the preference values it writes, then starts
 * the main activity from the intent the splash launched. It prints the visible screen text and
 * checks the title, the tab titles, the selected page, the settings lines and the shape of the two
 * time lines.
 */
package com.dranevan.android.ramadancalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** The start: from a fresh install to the main screen, printed as a person sees it. */
public class StartTest extends AppTest {
    @Test
    public void splashSeedsDefaultsAndOpensTheMainScreenWithTheRamadanTab() {
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        // The splash is expected to finish itself during setup rather than stay on screen.
        assertTrue(splash.get().isFinishing());
        // getAll returns each value with the type it was stored as, so dates and counts compare as
        // strings and the flags as booleans.
        Map<String, ?> prefs = PreferenceManager.getDefaultSharedPreferences(splash.get()).getAll();
        assertEquals("09-02-2027", prefs.get("ramadanStartDate_v58"));
        assertEquals("30", prefs.get("ramadanTotalDays_v58"));
        assertEquals("13", prefs.get("locationId_v58"));
        assertEquals(true, prefs.get("playAzan_v58"));
        assertEquals(false, prefs.get("firstSetupPreference_v58"));

        // getNextStartedActivity returns the intent the splash started, so the main activity is
        // built with exactly what the splash sent it.
        main = Robolectric.buildActivity(ActivityMain.class, shadowOf(splash.get()).getNextStartedActivity()).setup().get();
        idle(1);
        StringBuilder screen = new StringBuilder(main.getTitle() + "\ntabs:");
        for (int i = 0; i < pager().getAdapter().getCount(); i++) {
            screen.append(' ').append(pager().getAdapter().getPageTitle(i));
        }
        for (int id : new int[] {R.id.time, R.id.rdate, R.id.remainingLoader, R.id.sdate, R.id.idate, R.id.settingInfo, R.id.settings}) {
            screen.append('\n').append(text(id));
        }
        System.out.println(screen);

        // The title is 16 characters, so its newline sits at index 16. Searching from 17 finds the
        // newline that ends the tabs line, and only the title and tabs are compared while the
        // changing time lines are left out.
        assertEquals("Ramadan Calendar\ntabs: Ramadan Calendar Category", screen.substring(0, screen.indexOf("\n", 17)));
        assertEquals(0, pager().getCurrentItem());
        assertEquals("Start: 09 Feb\nTotal: 30 days", text(R.id.settingInfo));
        assertEquals("(Dhaka) Change your District", text(R.id.settings));
        // Only the shape of the time lines is fixed: a label, then two digits, a colon, two digits
        // and am or pm.
        assertTrue(text(R.id.sdate).matches("সেহেরী\n\\d\\d:\\d\\d am"));
        assertTrue(text(R.id.idate).matches("ইফতার\n\\d\\d:\\d\\d pm"));
        assertFalse(text(R.id.rdate).isEmpty());
        // A positive height shows the content frame was given room in the laid-out screen.
        assertTrue(main.findViewById(R.id.frame_container).getHeight() > 0);
    }
}
