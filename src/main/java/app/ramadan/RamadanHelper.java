/*
 * Turns stored preferences and bundled per-day timetables into a map of display strings describing
 * where the current moment falls in Ramadan, and also holds a few UI helpers for the main
 * activity. buildRamadanData and formatDayRow follow the same steps: read the start date and
 * location, choose a table offset by matching the start date against three resource values, then
 * shift each table time by a per-location number of minutes. buildRamadanData then compares the
 * current time with the first sehri and the last iftar and picks one of several status codes. The
 * other methods open Play Store pages when a network is available, show a district picker whose
 * listeners act on the choice, and share the app link. The class keeps no fields; all shared state
 * is read through CalendarUtils preferences and app resources.
 */
package app.ramadan;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dranevan.android.ramadancalendar.ActivityMain;
import com.dranevan.android.ramadancalendar.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ramadan timetable calculations and small UI helpers for the main activity.
 */
public final class RamadanHelper {

    /**
     * Fills and returns a map under fixed keys: "status" holds one of "bs", "is", "rs", "r+",
     * "re", "ri", "r+e", "ft" or "", and the other keys hold times, counters and notification
     * text. Each branch below sets the same group of locals, and the defaults at the end fill
     * whatever a branch left blank.
     */
    public static HashMap<String, String> buildRamadanData(Context context) throws ParseException {
        HashMap<String, String> data = new HashMap<String, String>();

        // locationId indexes both deviation arrays below, so it must be less than their lengths or
        // the lookup throws ArrayIndexOutOfBoundsException.
        int locationId = CalendarUtils.getIntPref(context, "locationId");
        String ramadanStartDate = CalendarUtils.getStringPref(context, "ramadanStartDate");
        int ramdanTotalDays = CalendarUtils.getIntPref(context, "ramadanTotalDays");

        // The three tables run in parallel and share one index (day number plus offset), so they
        // must have equal lengths and at least ramadanTotalDays + 2 rows to cover the largest
        // offset.
        String[] ramadanSAHRITime = context.getResources()
                .getStringArray(R.array.dhakaSehriTime);
        String[] ramadanIFTARTime = context.getResources()
                .getStringArray(R.array.dhakaIftarTime);
        String[] ramadanFAJARTime = context.getResources()
                .getStringArray(R.array.dhakaFajarTime);

        String[] sehriAdjust = context.getResources().getStringArray(
                R.array.sehriDeviation);
        String[] iftarAdjust = context.getResources().getStringArray(
                R.array.iftarDeviation);

        // The offset is the position of the stored start date in ramadanStartDateValue: a match at
        // index 0, 1 or 2 gives offset 0, 1 or 2. A start date that matches none of them keeps
        // offset 0.
        int greaterRamadan = 0;

        if (ramadanStartDate.equals(context.getResources().getStringArray(
                R.array.ramadanStartDateValue)[0])) {
            greaterRamadan = 0;
        }

        if (ramadanStartDate.equals(context.getResources().getStringArray(
                R.array.ramadanStartDateValue)[1])) {
            greaterRamadan = 1;
        }

        if (ramadanStartDate.equals(context.getResources().getStringArray(
                R.array.ramadanStartDateValue)[2])) {
            greaterRamadan = 2;
        }

        // Integer.parseInt throws NumberFormatException if an entry is not a plain integer. Later,
        // the Fajr times reuse the sehri deviation instead of having one of their own.
        int SAHRIdeviation = Integer.parseInt(sehriAdjust[locationId]);
        int IFTARdeviation = Integer.parseInt(iftarAdjust[locationId]);

        // First-day times read the row at the offset itself. For example, offset 1 reads the
        // second row of each table.
        String RamadanTodaySahriTime = CalendarUtils.addMinutesToTime(
                ramadanSAHRITime[(greaterRamadan + 0)], SAHRIdeviation);
        String RamadanTodayIftarTime = CalendarUtils.addMinutesToTime(
                ramadanIFTARTime[(greaterRamadan + 0)], IFTARdeviation);
        String RamadanTodayFajarTime = CalendarUtils.addMinutesToTime(
                ramadanFAJARTime[(greaterRamadan + 0)], SAHRIdeviation);

        // The last day's row is totalDays + offset - 1. For example, 30 days with offset 2 reads
        // index 31.
        String RamadanLastSahriTime = CalendarUtils.addMinutesToTime(
                ramadanSAHRITime[(ramdanTotalDays + greaterRamadan - 1)],
                SAHRIdeviation);
        String RamadanLastIftarTime = CalendarUtils.addMinutesToTime(
                ramadanIFTARTime[(ramdanTotalDays + greaterRamadan - 1)],
                IFTARdeviation);

        String currentDate = CalendarUtils.formatToday("dd-MM-yyyy");
        String RamadanStartDate = CalendarUtils.getStringPref(context, "ramadanStartDate");

        // The branches below treat this value as the zero-based day of Ramadan: 0 on the start
        // date, 29 on the thirtieth day, and negative before the start.
        String RamadanDayDiff = CalendarUtils.daysBetween(currentDate, RamadanStartDate);

        int iRemddayDiff = CalendarUtils.parseIntSafe(RamadanDayDiff);

        // Times of today and tomorrow while Ramadan is running
        String RamadanTodaySahriTimeN;
        String RamadanTomorrowSahriTimeN;
        String RamadanTodayIftarTimeN;
        String RamadanTomorrowIftarTimeN;
        String RamadanTodayFajarTimeN;
        String RamadanTomorrowFajarTimeN;
        // The "N" times are filled only when today lies inside Ramadan, that is, 0 <= day <
        // totalDays. Outside that range they stay empty strings.
        if (iRemddayDiff >= 0 && iRemddayDiff < ramdanTotalDays) {
            RamadanTodaySahriTimeN = CalendarUtils.addMinutesToTime(
                    ramadanSAHRITime[(iRemddayDiff + greaterRamadan)],
                    SAHRIdeviation);
            RamadanTodayIftarTimeN = CalendarUtils.addMinutesToTime(
                    ramadanIFTARTime[(iRemddayDiff + greaterRamadan)],
                    IFTARdeviation);
            RamadanTodayFajarTimeN = CalendarUtils.addMinutesToTime(
                    ramadanFAJARTime[(iRemddayDiff + greaterRamadan)],
                    SAHRIdeviation);
            // Tomorrow, kept inside the table
            int tomorrowIndex = iRemddayDiff + greaterRamadan + 1;
            // On the final day, tomorrow's index would run past the table, so it is clamped to the
            // last row. For example, with a length of 32, day 29 and offset 2, the index is 32,
            // which is clamped to 31. The sehri table's length is also used to bound the iftar and
            // Fajr lookups.
            if (tomorrowIndex >= ramadanSAHRITime.length) {
                tomorrowIndex = ramadanSAHRITime.length - 1;
            }
            RamadanTomorrowSahriTimeN = CalendarUtils.addMinutesToTime(
                    ramadanSAHRITime[tomorrowIndex],
                    SAHRIdeviation);
            RamadanTomorrowIftarTimeN = CalendarUtils.addMinutesToTime(
                    ramadanIFTARTime[tomorrowIndex],
                    IFTARdeviation);
            RamadanTomorrowFajarTimeN = CalendarUtils.addMinutesToTime(
                    ramadanFAJARTime[tomorrowIndex],
                    SAHRIdeviation);

        } else {
            RamadanTodaySahriTimeN = "";
            RamadanTodayIftarTimeN = "";
            RamadanTomorrowSahriTimeN = "";
            RamadanTomorrowIftarTimeN = "";
            RamadanTodayFajarTimeN = "";
            RamadanTomorrowFajarTimeN = "";
        }

        // Seconds until the first sehri
        String timToTest = RamadanTodaySahriTime
                + ":00 AM "
                + CalendarUtils.getStringPref(context, "ramadanStartDate");
        // The code treats a positive result as the first sehri still being ahead and a negative
        // one as it having passed.
        String RamadanTimDiffToSAHRI = CalendarUtils.formatTimeDifference(timToTest,
                CalendarUtils.formatToday("hh:mm:ss aa dd-MM-yyyy"), "");
        int iRemTimDiffToSAHRI = CalendarUtils.parseIntSafe(RamadanTimDiffToSAHRI);

        // Seconds until the last iftar
        String timToTest1 = RamadanLastIftarTime + ":00 PM "
                + CalendarUtils.formatShiftedDate((ramdanTotalDays - 1), ramadanStartDate, "dd-MM-yyyy");

        String RamadanTimDiffToIFTAR = CalendarUtils.formatTimeDifference(timToTest1,
                CalendarUtils.formatToday("hh:mm:ss aa dd-MM-yyyy"), "");
        int iRemTimDiffToIFTAR = CalendarUtils.parseIntSafe(RamadanTimDiffToIFTAR);

        String DataKey = "";
        String ramdanDate = "";
        int ramdanNum = 1;
        String Timermst = "";
        int sehreaminingtime = 0;
        int iftreaminingtime = 0;
        String RamadanStartDateEnd = "";
        String EidMCheck = "";
        String Percentage = "";
        String fastingtime = "";

        // The branches are checked in order: first more than a day before the first sehri, then
        // within a day of it, then up to the last iftar, then after. The first sehri is tested
        // before the iftar window, so the night before day one counts as "is" and not as a running
        // day.
        if (iRemTimDiffToSAHRI > 86400) {
            // More than a day before the first sehri
            ramdanDate = CalendarUtils.formatShiftedDate(0, ramadanStartDate,
                    "dd MMM");
            // The day count is shown in Bengali digits. replace("-", "") removes the minus sign of
            // the negative day value, so 12 days before the start shows as 12.
            Timermst = "\u09b8\u09ae\u09df \u09ac\u09be\u0995\u09bf\n"
                    + CalendarUtils.toBengaliDigits(("" + iRemddayDiff).replace("-", ""))
                    + " \u09a6\u09bf\u09a8";
            // The multiplication and division are done in integers before Math.round, so the
            // result is always whole. For example, day -15 gives -15 * -100 / 30 = 50, and day -45
            // gives 150. The divisor is fixed at 30 whatever the total number of days.
            Percentage = "" + Math.round(iRemddayDiff * -100 / 30);
            RamadanStartDateEnd = "\u09b0\u09ae\u099c\u09be\u09a8 \u09b6\u09c1\u09b0\u09c1 \u09b9\u09a4\u09c7 \u0986\u09b0\u0993 "
                    + CalendarUtils.toBengaliDigits(String.valueOf(iRemddayDiff)).replace("-", "")
                    + " \u09a6\u09bf\u09a8 \u09ac\u09be\u0995\u09bf";
            DataKey = "bs";
            fastingtime = "";
            EidMCheck = "";

        } else if (iRemTimDiffToSAHRI >= 0) {

            DataKey = "is"; // Less than a day before the first sehri
            ramdanDate = CalendarUtils.formatShiftedDate(0, ramadanStartDate,
                    "dd MMM");
            Timermst = "\u09b8\u09c7\u09b9\u09c7\u09b0\u09c0\u09b0\n\u09b8\u09ae\u09df \u0997\u09a8\u09a8\u09be\n"
                    + CalendarUtils.formatTimeDifference(
                            RamadanTodaySahriTime
                                    + ":00 AM "
                                    + CalendarUtils.getStringPref(context,
                                            "ramadanStartDate"),
                            CalendarUtils.formatToday("hh:mm:ss aa dd-MM-yyyy"),
                            "h:m:s");
            // The scale switches to one hour inside the final hour. For example, 1800 s left gives
            // 1800 * 100 / 3600 = 50, while 43200 s left gives 43200 * 100 / 86400 = 50.
            int greaterTime;
            // within the last hour
            if (iRemTimDiffToSAHRI <= 3600)
                greaterTime = 3600;
            else
                greaterTime = 86400;

            Percentage = "" + Math.round((iRemTimDiffToSAHRI * 100) / greaterTime);

            // This is the length of the first day's fast in seconds: first iftar (PM) minus first
            // sehri (AM), both placed on today's date.
            fastingtime = CalendarUtils.formatTimeDifference(RamadanTodayIftarTime + ":00 PM "
                    + CalendarUtils.formatToday("dd-MM-yyyy"), RamadanTodaySahriTime
                    + ":00 AM " + CalendarUtils.formatToday("dd-MM-yyyy"), "");
            EidMCheck = "";
            RamadanStartDateEnd = "";

        } else if (iRemTimDiffToIFTAR >= 0) {
            // Ramadan is running
            sehreaminingtime = CalendarUtils.parseIntSafe(CalendarUtils.formatTimeDifference(
                    RamadanTodaySahriTimeN + ":00 AM " + CalendarUtils.formatToday("dd-MM-yyyy"),
                    CalendarUtils.formatToday("hh:mm:ss aa dd-MM-yyyy"), ""));
            // Only the "re" sub-branch keeps this value; the other two sub-branches replace
            // Timermst with their own countdown text.
            Timermst = "Eid Mubarak";
            iftreaminingtime = CalendarUtils.parseIntSafe(CalendarUtils.formatTimeDifference(
                    RamadanTodayIftarTimeN + ":00 PM " + CalendarUtils.formatToday("dd-MM-yyyy"),
                    CalendarUtils.formatToday("hh:mm:ss aa dd-MM-yyyy"), ""));

            // Three sub-cases follow: today's sehri is still ahead ("rs"), today's iftar has
            // passed ("r+" or "re"), or now lies between the two ("ri").
            if (sehreaminingtime >= 0) {
                // Before today's sehri
                ramdanNum = iRemddayDiff + 1;
                ramdanDate = CalendarUtils.formatShiftedDate(ramdanNum - 1, ramadanStartDate,
                        "dd MMM");
                Timermst = "\u09b8\u09c7\u09b9\u09c7\u09b0\u09c0\u09b0\n\u09b8\u09ae\u09df \u0997\u09a8\u09a8\u09be\n"
                        + CalendarUtils.formatTimeDifference(
                                RamadanTodaySahriTimeN + ":00 AM "
                                        + CalendarUtils.formatToday("dd-MM-yyyy"),
                                CalendarUtils.formatToday("hh:mm:ss aa dd-MM-yyyy"), "h:m:s");
                // In this status the "percentage" key carries the raw seconds left until sehri,
                // not a share.
                Percentage = "" + sehreaminingtime;
                DataKey = "rs";
                RamadanTodaySahriTime = RamadanTodaySahriTimeN;
                RamadanStartDateEnd = "";
                RamadanTodayFajarTime = RamadanTodayFajarTimeN;
                RamadanTodayIftarTime = RamadanTodayIftarTimeN;
                EidMCheck = "";

            } else if (iftreaminingtime < 0) {

                // After iftar, the display moves to the next day, so ramdanNum is day + 2.
                // Tomorrow's times take over the sehri, iftar and Fajr slots, and the countdown
                // targets tomorrow's sehri dated today + 1.
                if (iRemddayDiff < ramdanTotalDays) {
                    // After today's iftar, counting down to tomorrow's sehri
                    ramdanNum = iRemddayDiff + 1 + 1;
                    ramdanDate = CalendarUtils.formatShiftedDate(ramdanNum - 1, ramadanStartDate,
                            "dd MMM");
                    Timermst = "\u09b8\u09c7\u09b9\u09c7\u09b0\u09c0\u09b0\n\u09b8\u09ae\u09df \u0997\u09a8\u09a8\u09be\n"
                            + CalendarUtils.formatTimeDifference(
                                    RamadanTomorrowSahriTimeN
                                            + ":00 AM " + CalendarUtils.formatShiftedDate(1,
                                            CalendarUtils.formatToday("dd-MM-yyyy"), "dd-MM-yyyy"),
                                    CalendarUtils.formatToday("hh:mm:ss aa dd-MM-yyyy"), "h:m:s");
                    // As in "rs", this key carries raw seconds, here the seconds until tomorrow's
                    // sehri.
                    Percentage = CalendarUtils.formatTimeDifference(
                            RamadanTomorrowSahriTimeN
                                    + ":00 AM " + CalendarUtils.formatShiftedDate(1,
                                    CalendarUtils.formatToday("dd-MM-yyyy"), "dd-MM-yyyy"),
                            CalendarUtils.formatToday("hh:mm:ss aa dd-MM-yyyy"), "");
                    DataKey = "r+";
                    RamadanTodaySahriTime = RamadanTomorrowSahriTimeN;
                    RamadanStartDateEnd = "";
                    RamadanTodayFajarTime = RamadanTomorrowFajarTimeN;
                    RamadanTodayIftarTime = RamadanTomorrowIftarTimeN;
                    EidMCheck = "";
                } else {
                    ramdanDate = CalendarUtils.formatShiftedDate(0, ramadanStartDate,
                            "dd MMM");
                    DataKey = "re";
                    ramdanNum = 1;
                    RamadanStartDateEnd = "Thanks for using this app";
                    Percentage = "100";
                    EidMCheck = "Eid Mubarak";
                }

            } else {
                // After today's sehri, before today's iftar
                ramdanNum = iRemddayDiff + 1;
                ramdanDate = CalendarUtils.formatShiftedDate(ramdanNum - 1, ramadanStartDate,
                        "dd MMM");
                Timermst = "\u0987\u09ab\u09a4\u09be\u09b0\u09c7\u09b0\n\u09b8\u09ae\u09df \u0997\u09a8\u09a8\u09be\n"
                        + CalendarUtils.formatTimeDifference(
                                RamadanTodayIftarTimeN
                                        + ":00 PM "
                                        + CalendarUtils.formatToday("dd-MM-yyyy"),
                                CalendarUtils.formatToday("hh:mm:ss aa dd-MM-yyyy"), "h:m:s");
                // This is today's fasting length in seconds. The share left is the remaining
                // seconds * 100 / fasting seconds, for example 25200 * 100 / 50400 = 50. In the
                // final hour the divisor becomes 3600, so 1800 s gives 50. A fasting length of
                // zero would make the integer division throw ArithmeticException.
                int fastingSeconds = CalendarUtils.parseIntSafe(CalendarUtils.formatTimeDifference(
                        RamadanTodayIftarTimeN + ":00 PM " + CalendarUtils.formatToday("dd-MM-yyyy"),
                        RamadanTodaySahriTimeN + ":00 AM " + CalendarUtils.formatToday("dd-MM-yyyy"), ""));
                int scaledRemaining = iftreaminingtime * 100;
                Percentage = "" + Math.round(scaledRemaining / fastingSeconds);
                if (iftreaminingtime <= 3600) {
                    Percentage = "" + Math.round(scaledRemaining / 3600);
                }
                DataKey = "ri";
                RamadanTodaySahriTime = RamadanTodaySahriTimeN;
                RamadanStartDateEnd = "";
                RamadanTodayFajarTime = RamadanTodayFajarTimeN;
                RamadanTodayIftarTime = RamadanTodayIftarTimeN;
                EidMCheck = "";
            }

            // The fasting length uses whichever times the sub-branch put in the "Today" slots, so
            // after "r+" it measures tomorrow's fast, but still on today's date.
            fastingtime = CalendarUtils.formatTimeDifference(
                    RamadanTodayIftarTime + ":00 PM "
                            + CalendarUtils.formatToday("dd-MM-yyyy"), RamadanTodaySahriTime
                            + ":00 AM "
                            + CalendarUtils.formatToday("dd-MM-yyyy"), "");

        } else {
            // The last iftar has passed
            Percentage = "100";
            EidMCheck = "Eid Mubarak";
            // Because && binds tighter than ||, this reads as (A && B) || C. Within this branch
            // iRemTimDiffToIFTAR is already negative, so it reduces to day <= totalDays. In that
            // case the last day's sehri and iftar times are shown.
            if (iRemTimDiffToIFTAR < 0 && iRemddayDiff <= ramdanTotalDays || iRemddayDiff == ramdanTotalDays) {
                ramdanDate = CalendarUtils.formatShiftedDate((ramdanTotalDays - 1), ramadanStartDate,
                        "dd MMM");
                DataKey = "r+e";
                RamadanTodaySahriTime = RamadanLastSahriTime;
                RamadanTodayIftarTime = RamadanLastIftarTime;
                Percentage = "100";
                RamadanStartDateEnd = "Thanks for using this app";
                ramdanNum = ramdanTotalDays;
                fastingtime = "";
                RamadanTodayFajarTime = "";
                Timermst = EidMCheck;
            } else if (iRemddayDiff > ramdanTotalDays) {
                ramdanDate = CalendarUtils.formatShiftedDate(0, ramadanStartDate,
                        "dd MMM");
                RamadanStartDateEnd = "NULL";
                DataKey = "ft";
                Timermst = "Thank you !";
                EidMCheck = "NULL";
                fastingtime = "";
            } else {
                RamadanStartDateEnd = "";
                Percentage = "";
                ramdanDate = "";
                DataKey = "";
                RamadanTodaySahriTime = "";
                RamadanTodayIftarTime = "";
                EidMCheck = "";
                ramdanNum = 1;
                fastingtime = "";
                RamadanTodayFajarTime = "";
                Timermst = EidMCheck;
            }
        }

        // A computed "0" is reported as "1". All other values, including the raw seconds used by
        // "rs" and "r+", pass through unchanged.
        if (Percentage.equals("0"))
            Percentage = "1";

        // Only an empty title or empty details get the default text. The title becomes the day
        // number in Bengali digits followed by the date, and the details become the sehri and
        // iftar times.
        if (EidMCheck.equals(""))
            EidMCheck = CalendarUtils.toBengaliDigits("" + ramdanNum)
                    + " \u09b0\u09ae\u099c\u09be\u09a8 : " + ramdanDate;
        if (RamadanStartDateEnd.equals(""))
            RamadanStartDateEnd = "Sehri:" + RamadanTodaySahriTime
                    + " am    Iftar:" + RamadanTodayIftarTime + " pm";

        // Every value is stored as a string, and numbers are converted with "" + value, so callers
        // have to parse them back.
        data.put("success", "ok");
        data.put("status", DataKey);
        data.put("ramadanNo", "" + ramdanNum);
        data.put("remainingdays", "" + iRemddayDiff);
        data.put("sehrireaminingtime", "" + sehreaminingtime);
        data.put("iftarreaminingtime", "" + iftreaminingtime);
        data.put("ramadandate", ramdanDate);
        data.put("iftartime", RamadanTodayIftarTime);
        data.put("sehritime", RamadanTodaySahriTime);
        data.put("fajartime", RamadanTodayFajarTime);

        data.put("fastingTimeInSec", fastingtime);
        data.put("loadertimermgs", Timermst);
        data.put("percentage", Percentage);
        data.put("notificationTitle", EidMCheck);
        data.put("notificationDetails", RamadanStartDateEnd);
        data.put("loadertimermgs", Timermst);
        data.put("lastiftarreaminingtime", "" + iRemTimDiffToIFTAR);

        return data;
    }

    /** Opens the app, developer page, or rating page in Play Store. */
    public static void openStoreLink(ActivityMain ctx, String action,
                                     String developerPreName, String appPreName) {
        // Any action other than the three handled below leaves both URLs null.
        String urlToOpen = null;
        String urlToOpenWeb = null;

        if (action.equals("openApp")) {
            // The target package id is built as com.<developerPreName>.android.<appPreName>.
            urlToOpen = "market://details?id=com." + developerPreName + ".android." + appPreName;
            urlToOpenWeb = "https://play.google.com/store/apps/details?id=com."
                    + developerPreName + ".android." + appPreName;

        } else if (action.equals("rateApp")) {
            urlToOpen = "market://details?id=" + ctx.getPackageName();
            urlToOpenWeb = "https://play.google.com/store/apps/details?id=" + ctx.getPackageName();

        } else if (action.equals("developerPage")) {
            urlToOpen = "market://search?q=pub:".concat(developerPreName);
            urlToOpenWeb = "https://play.google.com/store/search?q=pub:".concat(developerPreName);

        }

        // getActiveNetworkInfo returns null when there is no default network, so isonline stays
        // false and the toast is shown instead.
        ConnectivityManager manger = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manger.getActiveNetworkInfo();

        boolean isonline = false;

        if (info != null)
            isonline = info.isConnectedOrConnecting();

        if (isonline) {
            // The market: scheme is tried first. If no activity handles it,
            // ActivityNotFoundException falls back to the https page. If that also finds no
            // handler, the exception propagates to the caller.
            try {
                Intent emInt = new Intent("android.intent.action.VIEW",
                        Uri.parse(urlToOpen));
                ctx.startActivity(emInt);
            } catch (ActivityNotFoundException anfe) {
                Intent emInt = new Intent("android.intent.action.VIEW",
                        Uri.parse(urlToOpenWeb));
                ctx.startActivity(emInt);
            }
        } else {
            Toast toast = Toast.makeText(ctx,
                    "Internet connection Error!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Builds one timetable row for the zero-based day i, joined by "<>" with a trailing separator:
     * day number (i + 1), date, sehri, iftar, Fajr and weekday. For example, i = 0 gives "1<>"
     * followed by the start date's fields. It uses the same offset and deviations as
     * buildRamadanData, so i + offset must be within the tables.
     */
    public static String formatDayRow(Context context, int i) throws ParseException {
        String ramadanStartDate = CalendarUtils.getStringPref(context, "ramadanStartDate");
        String[] ramadanSAHRITime = context.getResources()
                .getStringArray(R.array.dhakaSehriTime);
        String[] ramadanIFTARTime = context.getResources()
                .getStringArray(R.array.dhakaIftarTime);
        String[] ramadanFAJARTime = context.getResources()
                .getStringArray(R.array.dhakaFajarTime);

        String[] sehriAdjust = context.getResources().getStringArray(
                R.array.sehriDeviation);
        String[] iftarAdjust = context.getResources().getStringArray(
                R.array.iftarDeviation);
        int greaterRamadan = 0;

        if (ramadanStartDate.equals(context.getResources().getStringArray(
                R.array.ramadanStartDateValue)[0])) {
            greaterRamadan = 0;
        }

        if (ramadanStartDate.equals(context.getResources().getStringArray(
                R.array.ramadanStartDateValue)[1])) {
            greaterRamadan = 1;
        }

        if (ramadanStartDate.equals(context.getResources().getStringArray(
                R.array.ramadanStartDateValue)[2])) {
            greaterRamadan = 2;
        }

        int locationId = CalendarUtils.getIntPref(context, "locationId");

        int SAHRIdeviation = Integer.parseInt(sehriAdjust[locationId]);
        int IFTARdeviation = Integer.parseInt(iftarAdjust[locationId]);

        String ramdanNum = String.valueOf(i + 1);
        String ramdanDate = CalendarUtils.formatShiftedDate(i, ramadanStartDate,
                "dd MMM");

        String RamadanTodaySahriTime = CalendarUtils.addMinutesToTime(
                ramadanSAHRITime[(i + greaterRamadan)], SAHRIdeviation);
        String RamadanTodayIftarTime = CalendarUtils.addMinutesToTime(
                ramadanIFTARTime[(i + greaterRamadan)], IFTARdeviation);
        String RamadanTodayFajarTime = CalendarUtils.addMinutesToTime(
                ramadanFAJARTime[(i + greaterRamadan)], SAHRIdeviation);

        String DayType = CalendarUtils.formatShiftedDate(i, ramadanStartDate,
                "EE");

        String RamdanDate = ramdanNum + "<>" + ramdanDate + "<>"
                + RamadanTodaySahriTime + "<>" + RamadanTodayIftarTime + "<>"
                + RamadanTodayFajarTime + "<>" + DayType + "<>";

        return RamdanDate;
    }

    /**
     * Builds the dialog on ctx but reads resources and preferences through cntx. Row clicks go to
     * ListItemCheckListener, and the confirm button to LocationConfirmListener, which receives the
     * list, the dialog and the showScheduledAlarm flag.
     */
    public static void showDistrictDialog(final ActivityMain ctx, final ActivityMain cntx, final boolean showScheduledAlarm) {

        final Dialog dialog = new Dialog(ctx, R.style.DialogWithTitle);
        dialog.setContentView(R.layout.dialouge_districtlist);

        final ListView listView1 = (ListView) dialog.findViewById(R.id.lv1);
        listView1.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        ArrayList<String> list = new ArrayList<String>();
        String[] districtsID = cntx.getResources()
                .getStringArray(R.array.locationId);
        for (String id : districtsID)
            list.add(id);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(cntx,
                android.R.layout.simple_list_item_single_choice, list);
        listView1.setAdapter(adapter);
        // The stored locationId is used directly as the row position, so the preference index and
        // the order of the locationId array must agree.
        listView1.setItemChecked(CalendarUtils.getIntPref(cntx, "locationId"), true);
        // For indexes below 5 the list starts at the top. Otherwise the first visible row is index
        // - 4, so index 12 scrolls to row 8 and the checked row appears four rows down.
        if (CalendarUtils.getIntPref(cntx, "locationId") < 5)
            listView1.setSelection(0);
        else
            listView1.setSelection(CalendarUtils.getIntPref(cntx, "locationId") - 4);

        // The title reads the checked position set two statements earlier, so it shows the
        // currently stored district.
        dialog.setTitle("Select district (" + list.get(listView1.getCheckedItemPosition())
                + ")");
        listView1.setOnItemClickListener(new ListItemCheckListener(listView1));

        Button btn = (Button) dialog.findViewById(R.id.button);
        btn.setOnClickListener(new LocationConfirmListener(cntx, listView1, list, showScheduledAlarm, dialog));
        dialog.show();
    }

    /**
     * Sends plain text through a chooser. The subject is the app's full name, and the body repeats
     * the name followed by a Play Store link built from this app's own package name.
     */
    public static void shareApp(ActivityMain cntx) {

        String shareTitle = cntx.getResources().getString(R.string.app_full_name);
        String shareBody = "Download app from:\n https://play.google.com/store/apps/details?id=" + cntx.getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareBody);
        sharingIntent.setType("text/plain");
        cntx.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
