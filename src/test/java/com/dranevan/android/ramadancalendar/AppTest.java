package com.dranevan.android.ramadancalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.ramadan.CalendarUtils;

/** Starts the app as the launcher does and sets the clock that the app reads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final TimeZone ZONE = TimeZone.getDefault();
    private static final long DAY = 86400000L;

    ActivityMain main;

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /** ActivitySplash, then the activity it starts, as the launcher would. */
    void start() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        idle(0);
    }

    /** Runs the main looper for the given seconds of its time. */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /**
     * Sets the default time zone so that the local clock reads the given time of day now, plus
     * the given seconds; returns today's local date as dd-MM-yyyy shifted by dayShift days.
     */
    static String clock(String hhmm, int seconds, int dayShift) {
        long now = System.currentTimeMillis();
        long target = TimeUnit.MINUTES.toMillis(Integer.parseInt(hhmm.substring(0, 2)) * 60L
                + Integer.parseInt(hhmm.substring(3))) + seconds * 1000L;
        long offset = Math.floorMod(target - now % DAY, DAY);
        if (offset > DAY / 2) {
            offset -= DAY;
        }
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, dayShift);
        return new SimpleDateFormat("dd-MM-yyyy").format(day.getTime());
    }

    void clickHeader(int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id).performClick();
        idle(0);
    }

    /** The last service that the app started, taking all started so far. */
    Intent lastStartedService() {
        Intent last = null;
        for (Intent next; (next = shadowOf(main.getApplication()).getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }

    void pref(String key, String value) {
        CalendarUtils.savePref(main, key, value);
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    ViewPager pager() {
        return (ViewPager) main.findViewById(R.id.pager);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
