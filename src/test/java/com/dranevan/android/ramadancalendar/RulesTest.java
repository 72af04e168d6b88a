/*
 * Checks the date, time and preference helpers of CalendarUtils and the season data that
 * RamadanHelper builds, without opening any screen. Each test starts from a 30-day season in
 * district 13. season() moves the clock with AppTest.clock and stores a start date relative to
 * today before building the data map, so each map reflects the clock set just before it.
 */
package com.dranevan.android.ramadancalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.util.Map;

import app.ramadan.CalendarUtils;
import app.ramadan.RamadanHelper;

/** The rules that the screens and the service rest on: dates, times, preferences and the season's states. */
public class RulesTest extends AppTest {
    /**
     * The Robolectric application, used for every preference read and write.
     */
    private Context context;

    @Before
    public void seed() {
        context = RuntimeEnvironment.getApplication();
        // Stored before each test so that the season length and district the helpers read are
        // known.
        CalendarUtils.savePref(context, "ramadanTotalDays", "30");
        CalendarUtils.savePref(context, "locationId", "13");
    }

    /**
     * Sets the local time to hhmm and the start date startShift days from today, then builds the
     * map for that moment; a negative shift means the season began that many days ago.
     */
    private Map<String, String> season(String hhmm, int startShift) throws ParseException {
        CalendarUtils.savePref(context, "ramadanStartDate", clock(hhmm, 0, startShift));
        return RamadanHelper.buildRamadanData(context);
    }

    @Test
    public void datesAndTimesShiftAcrossMonthsAndMidnight() throws ParseException {
        // Shifts cross month ends: 31 Jan plus one is 01 Feb, and 01 Mar minus one is 28 Feb in
        // 2027, which is not a leap year.
        assertEquals("01-02-2027", CalendarUtils.formatShiftedDate(1, "31-01-2027", "dd-MM-yyyy"));
        assertEquals("28 Feb", CalendarUtils.formatShiftedDate(-1, "01-03-2027", "dd MMM"));
        // Minute sums wrap at midnight, so 23:50 plus 20 gives 00:10.
        assertEquals("00:10", CalendarUtils.addMinutesToTime("23:50", 20));
        assertEquals("05:10", CalendarUtils.addMinutesToTime("05:16", -6));
        // The result is the first date minus the second, positive when the first is later and
        // negative when it is earlier.
        assertEquals("9", CalendarUtils.daysBetween("10-03-2027", "01-03-2027"));
        assertEquals("-3", CalendarUtils.daysBetween("06-02-2027", "09-02-2027"));
        assertThrows(ParseException.class, () -> CalendarUtils.formatShiftedDate(0, "9 Feb", "dd MMM"));
    }

    @Test
    public void timeDifferencesArePaddedInEachFormat() throws ParseException {
        // The two times are 1 h 2 min 5 s apart, 3725 seconds, which each format splits into
        // zero-padded fields; the empty format gives the raw seconds, negative when the order is
        // swapped.
        String later = "06:02:05 PM 09-02-2027";
        String earlier = "05:00:00 PM 09-02-2027";
        assertEquals("01:02:05", CalendarUtils.formatTimeDifference(later, earlier, "h:m:s"));
        assertEquals("02:05", CalendarUtils.formatTimeDifference(later, earlier, "m:s"));
        assertEquals("01", CalendarUtils.formatTimeDifference(later, earlier, "h"));
        assertEquals("02", CalendarUtils.formatTimeDifference(later, earlier, "m"));
        assertEquals("3725", CalendarUtils.formatTimeDifference(later, earlier, ""));
        assertEquals("-3725", CalendarUtils.formatTimeDifference(earlier, later, ""));
    }

    @Test
    public void preferencesKeepTheirTypesAndDefaults() {
        CalendarUtils.savePref(context, "showNotification", "false");
        CalendarUtils.savePref(context, "selectedTab", "2");
        // Unsaved keys fall back by type: true for booleans, 0 for ints and the text "null" for
        // strings.
        assertEquals(false, CalendarUtils.getBooleanPref(context, "showNotification"));
        assertEquals(true, CalendarUtils.getBooleanPref(context, "neverSaved"));
        assertEquals(2, CalendarUtils.getIntPref(context, "selectedTab"));
        assertEquals(0, CalendarUtils.getIntPref(context, "neverSaved"));
        assertEquals("null", CalendarUtils.getStringPref(context, "neverSaved"));
        // isAzanEnabled reports false here even though getBooleanPref defaults an unsaved key to
        // true.
        assertEquals(false, CalendarUtils.isAzanEnabled(context));
        // Both null and non-numeric text parse to 0.
        assertEquals(0, CalendarUtils.parseIntSafe(null));
        assertEquals(0, CalendarUtils.parseIntSafe("12a"));
        assertEquals("১২৩৪৫৬৭৮৯০ Feb", CalendarUtils.toBengaliDigits("1234567890 Feb"));
    }

    @Test
    public void theStartDateChoiceSelectsTheTableRow() throws ParseException {
        // Row fields are joined by "<>": day number, date, sehri, iftar; the three start-date
        // choices put day 1 on 08, 09 and 10 Feb.
        String[] expected = {"1<>08 Feb<>05:17<>05:52<>", "1<>09 Feb<>05:17<>05:53<>", "1<>10 Feb<>05:16<>05:53<>"};
        String[] starts = context.getResources().getStringArray(R.array.ramadanStartDateValue);
        for (int i = 0; i < 3; i++) {
            CalendarUtils.savePref(context, "ramadanStartDate", starts[i]);
            assertTrue(RamadanHelper.formatDayRow(context, 0).startsWith(expected[i]));
        }
        CalendarUtils.savePref(context, "locationId", "49");
        CalendarUtils.savePref(context, "ramadanStartDate", starts[0]);
        // Index 29 is day 30, which falls 29 days after 08 Feb, on 09 Mar.
        assertTrue(RamadanHelper.formatDayRow(context, 29).startsWith("30<>09 Mar<>05:05<>06:12<>05:11<>"));
        CalendarUtils.savePref(context, "locationId", "64");
        // District ids index a 64-entry table, the count the district dialog lists, so id 64 is
        // one past its end and the lookup throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> RamadanHelper.formatDayRow(context, 0));
    }

    @Test
    public void theSeasonMovesThroughItsStates() throws ParseException {
        // Fifteen days before the start the status is "bs", and the Bengali notification text
        // gives the days left.
        Map<String, String> before = season("12:00", 15);
        assertEquals("bs", before.get("status"));
        assertEquals("50", before.get("percentage"));
        assertEquals("রমজান শুরু হতে আরও ১৫ দিন বাকি", before.get("notificationDetails"));

        Map<String, String> eve = season("12:00", 1);
        assertEquals("is", eve.get("status"));
        assertEquals("72", eve.get("percentage"));

        // At 03:00 on day 4, 2 h 16 min remain until the 05:16 sehri, which is 8160 seconds.
        Map<String, String> night = season("03:00", -3);
        assertEquals("rs", night.get("status"));
        assertEquals("4", night.get("ramadanNo"));
        assertEquals(String.valueOf(2 * 3600 + 16 * 60), night.get("sehrireaminingtime"));

        // At 16:54 exactly one hour, 3600 seconds, remains until the 17:54 iftar.
        Map<String, String> fast = season("16:54", -3);
        assertEquals("ri", fast.get("status"));
        assertEquals("100", fast.get("percentage"));
        assertEquals("3600", fast.get("iftarreaminingtime"));

        // In the evening of day 30 the status becomes "r+e" and the notification switches to the
        // closing text.
        Map<String, String> lastEvening = season("20:00", -29);
        assertEquals("r+e", lastEvening.get("status"));
        assertEquals("Eid Mubarak", lastEvening.get("notificationTitle"));
        assertEquals("Thanks for using this app", lastEvening.get("notificationDetails"));

        // Thirty-one days after the start the season is over and the title is the literal "NULL".
        Map<String, String> after = season("12:00", -31);
        assertEquals("ft", after.get("status"));
        assertEquals("NULL", after.get("notificationTitle"));

        // Fajr is a dawn time and takes the district's sehri offset (+8 here; iftar's is +5)
        CalendarUtils.savePref(context, "locationId", "49");
        assertEquals("05:30", season("03:00", -3).get("fajartime"));
    }
}
