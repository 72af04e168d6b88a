package app.ramadan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dranevan.android.ramadancalendar.ActivityMain;
import com.dranevan.android.ramadancalendar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers. Preference keys passed in are stored with "_v58" appended.
 */
public final class CalendarUtils {
	public static void reloadFragment() {
		Fragment localFragment = ActivityMain.supportFragmentManager.findFragmentById(R.id.frame_container);
		// On API 24+ the two operations on the current fragment run in separate transactions, otherwise in one.
		if (Build.VERSION.SDK_INT >= 24) {
			FragmentTransaction localTransaction = ActivityMain.supportFragmentManager.beginTransaction();
			localTransaction.detach(localFragment);
			localTransaction.commitNow();
			FragmentTransaction localTransaction2 = ActivityMain.supportFragmentManager.beginTransaction();
			localTransaction2.attach(localFragment);
			localTransaction2.commitNow();
		} else {
			FragmentTransaction localTransaction = ActivityMain.supportFragmentManager.beginTransaction();
			localTransaction.detach(localFragment);
			localTransaction.attach(localFragment);
			localTransaction.commit();
		}
	}

	/**
	 * Parses the date as dd-MM-yyyy, moves it by paramInt days (field 5 is DAY_OF_MONTH) and
	 * formats it with paramString2. For example, "31-01-yyyy" plus 1 gives "01-02-yyyy". Negative
	 * values go back, and unparsable input throws.
	 */
	public static String formatShiftedDate(int paramInt, String paramString1, String paramString2) throws ParseException {
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(localSimpleDateFormat.parse(paramString1));
		localCalendar.add(5, paramInt);
		return new SimpleDateFormat(paramString2).format(localCalendar.getTime());
	}

	/**
	 * Adds minutes to a 24-hour HH:mm time (field 12 is MINUTE). Only hours and minutes are
	 * printed, so the result wraps at midnight: "23:50" plus 20 gives "00:10".
	 */
	public static String addMinutesToTime(String paramString, int paramInt) throws ParseException {
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("HH:mm");
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(localSimpleDateFormat.parse(paramString));
		localCalendar.add(12, paramInt);
		localCalendar.add(13, 0);
		return new SimpleDateFormat("HH:mm").format(localCalendar.getTime());
	}

	/**
	 * Swaps each ASCII digit for its Bengali digit and leaves other characters as they are. The
	 * order doesn't matter, because no replacement produces an ASCII digit.
	 */
	public static String toBengaliDigits(String paramString) {
		return paramString.replace("1", "১").replace("2", "২").replace("3", "৩").replace("4", "৪").replace("5", "৫").replace("6", "৬").replace("7", "৭").replace("8", "৮").replace("9", "৯").replace("0", "০");
	}

	/**
	 * Formats the current device time with the given pattern.
	 */
	public static String formatToday(String paramString) {
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(paramString);
		Calendar localCalendar = Calendar.getInstance();
		return localSimpleDateFormat.format(localCalendar.getTime());
	}

	/**
	 * Gives whole days from the second date to the first, and a negative count when the first is
	 * earlier. Division truncates, so "10-03-yyyy" and "01-03-yyyy" give "9".
	 */
	public static String daysBetween(String paramString1, String paramString2) throws ParseException {
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
		Date date1 = localSimpleDateFormat.parse(paramString1);
		Date date2 = localSimpleDateFormat.parse(paramString2);
		return String.valueOf((date1.getTime() - date2.getTime()) / 86400000L);
	}

	/**
	 * The key already has its suffix, and a missing key reads as false.
	 */
	public static Boolean isAzanEnabled(Context paramContext) {
		return PreferenceManager.getDefaultSharedPreferences(paramContext).getBoolean("playAzan_v58", false);
	}

	/**
	 * A missing key reads as true.
	 */
	public static Boolean getBooleanPref(Context paramContext, String paramString) {
		SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(paramContext);
		return localSharedPreferences.getBoolean(paramString.concat("_v58"), true);
	}

	/**
	 * Ints are stored as strings. A missing key reads as "0", and unparsable text also gives 0.
	 */
	public static int getIntPref(Context paramContext, String paramString) {
		return parseIntSafe(PreferenceManager.getDefaultSharedPreferences(paramContext).getString(paramString.concat("_v58"), "0"));
	}

	/**
	 * A missing key gives the literal text "null", not a null reference.
	 */
	public static String getStringPref(Context paramContext, String paramString) {
		return PreferenceManager.getDefaultSharedPreferences(paramContext).getString(paramString.concat("_v58"), "null");
	}
	/**
	 * Any parse failure, including null or empty input, returns 0.
	 */
	public static int parseIntSafe(String paramString) {
		try {
			return Integer.parseInt(paramString);
		}
		catch (Error|Exception localThrowable) {}
		return 0;
	}

	/**
	 * "true" and "false" are stored as booleans, so getBooleanPref can read them, and any other
	 * value is stored as a string. commit writes synchronously.
	 */
	public static void savePref(Context paramContext, String paramString1, String paramString2) {
		SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(paramContext).edit();
		if (paramString2.equals("true")) {localEditor.putBoolean(paramString1.concat("_v58"), true);}
		else if (paramString2.equals("false")) {localEditor.putBoolean(paramString1.concat("_v58"), false);}
		else {localEditor.putString(paramString1.concat("_v58"), paramString2);}
		localEditor.commit();
	}

	/**
	 * Both times use a 12-hour clock with an AM/PM marker and are read as first minus second. For
	 * example, 3725 s gives "01", "02" and "05", and "h:m:s" returns "01:02:05". Hours are not
	 * capped at 24, and each part under 10 gets a leading zero. A negative difference is formatted
	 * as its size with one minus sign in front, e.g. "-01:02:05".
	 */
	public static String formatTimeDifference(String paramString1, String paramString2, String paramString3) throws ParseException {
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("hh:mm:ss aa dd-MM-yyyy");
		Date localDate1 = localSimpleDateFormat.parse(paramString1);
		Date localDate2 = localSimpleDateFormat.parse(paramString2);
		long l1 = (localDate1.getTime() - localDate2.getTime()) / 1000L;
		if (l1 < 0) {return "-" + formatTimeDifference(paramString2, paramString1, paramString3);}
		String str1 = String.valueOf(l1/3600L);
		String str2 = String.valueOf(l1%3600L/60L);
		String str3 = String.valueOf(l1%60L);
		if (parseIntSafe(str1) < 10) {str1 = "0" + str1;}
		if (parseIntSafe(str2) < 10) {str2 = "0" + str2;}
		if (parseIntSafe(str3) < 10) {str3 = "0" + str3;}
		if (paramString3.equals("h:m:s")) {return str1 + ":" + str2 + ":" + str3;}
		if (paramString3.equals("m:s")) {return str2 + ":" + str3;}
		if (paramString3.equals("h")) {return str1;}
		if (paramString3.equals("m")) {return str2;}
		// An unrecognised format returns the raw seconds without padding.
		return String.valueOf(l1);
	}
}
