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
		Fragment fragment = ActivityMain.supportFragmentManager.findFragmentById(R.id.frame_container);
		// On API 24+ the two operations on the current fragment run in separate transactions, otherwise in one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			FragmentTransaction detachTransaction = ActivityMain.supportFragmentManager.beginTransaction();
			detachTransaction.detach(fragment);
			detachTransaction.commitNow();
			FragmentTransaction attachTransaction = ActivityMain.supportFragmentManager.beginTransaction();
			attachTransaction.attach(fragment);
			attachTransaction.commitNow();
		} else {
			FragmentTransaction transaction = ActivityMain.supportFragmentManager.beginTransaction();
			transaction.detach(fragment);
			transaction.attach(fragment);
			transaction.commit();
		}
	}

	/**
	 * Parses the date as dd-MM-yyyy, moves it by the given days and formats it with the pattern.
	 * For example, "31-01-yyyy" plus 1 gives "01-02-yyyy". Negative values go back, and
	 * unparsable input throws.
	 */
	public static String formatShiftedDate(int days, String date, String pattern) throws ParseException {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateFormat.parse(date));
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	/**
	 * Adds minutes to a 24-hour HH:mm time. Only hours and minutes are printed, so the result
	 * wraps at midnight: "23:50" plus 20 gives "00:10".
	 */
	public static String addMinutesToTime(String time, int minutes) throws ParseException {
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(timeFormat.parse(time));
		calendar.add(Calendar.MINUTE, minutes);
		calendar.add(Calendar.SECOND, 0);
		return new SimpleDateFormat("HH:mm").format(calendar.getTime());
	}

	/**
	 * Swaps each ASCII digit for its Bengali digit and leaves other characters as they are. The
	 * order doesn't matter, because no replacement produces an ASCII digit.
	 */
	public static String toBengaliDigits(String text) {
		return text.replace("1", "১").replace("2", "২").replace("3", "৩").replace("4", "৪").replace("5", "৫").replace("6", "৬").replace("7", "৭").replace("8", "৮").replace("9", "৯").replace("0", "০");
	}

	/**
	 * Formats the current device time with the given pattern.
	 */
	public static String formatToday(String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Calendar calendar = Calendar.getInstance();
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * Gives whole days from the second date to the first, and a negative count when the first is
	 * earlier. Division truncates, so "10-03-yyyy" and "01-03-yyyy" give "9".
	 */
	public static String daysBetween(String first, String second) throws ParseException {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		Date date1 = dateFormat.parse(first);
		Date date2 = dateFormat.parse(second);
		return String.valueOf((date1.getTime() - date2.getTime()) / 86400000L);
	}

	/**
	 * The key already has its suffix, and a missing key reads as false.
	 */
	public static Boolean isAzanEnabled(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("playAzan_v58", false);
	}

	/**
	 * A missing key reads as true.
	 */
	public static Boolean getBooleanPref(Context context, String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean(key.concat("_v58"), true);
	}

	/**
	 * Ints are stored as strings. A missing key reads as "0", and unparsable text also gives 0.
	 */
	public static int getIntPref(Context context, String key) {
		return parseIntSafe(PreferenceManager.getDefaultSharedPreferences(context).getString(key.concat("_v58"), "0"));
	}

	/**
	 * A missing key gives the literal text "null", not a null reference.
	 */
	public static String getStringPref(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key.concat("_v58"), "null");
	}
	/**
	 * Any parse failure, including null or empty input, returns 0.
	 */
	public static int parseIntSafe(String text) {
		try {
			return Integer.parseInt(text);
		}
		catch (Error|Exception ignored) {}
		return 0;
	}

	/**
	 * "true" and "false" are stored as booleans, so getBooleanPref can read them, and any other
	 * value is stored as a string. commit writes synchronously.
	 */
	public static void savePref(Context context, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		if (value.equals("true")) {editor.putBoolean(key.concat("_v58"), true);}
		else if (value.equals("false")) {editor.putBoolean(key.concat("_v58"), false);}
		else {editor.putString(key.concat("_v58"), value);}
		editor.commit();
	}

	/**
	 * Both times use a 12-hour clock with an AM/PM marker and are read as first minus second. For
	 * example, 3725 s gives "01", "02" and "05", and "h:m:s" returns "01:02:05". Hours are not
	 * capped at 24, and each part under 10 gets a leading zero. A negative difference is formatted
	 * as its size with one minus sign in front, e.g. "-01:02:05".
	 */
	public static String formatTimeDifference(String time1, String time2, String format) throws ParseException {
		SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss aa dd-MM-yyyy");
		Date date1 = dateFormat.parse(time1);
		Date date2 = dateFormat.parse(time2);
		long seconds = (date1.getTime() - date2.getTime()) / 1000L;
		if (seconds < 0) {return "-" + formatTimeDifference(time2, time1, format);}
		String hourPart = String.valueOf(seconds/3600L);
		String minutePart = String.valueOf(seconds%3600L/60L);
		String secondPart = String.valueOf(seconds%60L);
		if (parseIntSafe(hourPart) < 10) {hourPart = "0" + hourPart;}
		if (parseIntSafe(minutePart) < 10) {minutePart = "0" + minutePart;}
		if (parseIntSafe(secondPart) < 10) {secondPart = "0" + secondPart;}
		if (format.equals("h:m:s")) {return hourPart + ":" + minutePart + ":" + secondPart;}
		if (format.equals("m:s")) {return minutePart + ":" + secondPart;}
		if (format.equals("h")) {return hourPart;}
		if (format.equals("m")) {return minutePart;}
		// An unrecognised format returns the raw seconds without padding.
		return String.valueOf(seconds);
	}
}
