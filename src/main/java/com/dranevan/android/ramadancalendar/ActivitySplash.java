/*
 * Startup screen with no layout of its own. On the first launch it writes default preferences: the
 * Ramadan start date, total days and location id from string resources, plus three flags set to
 * "true". It then starts ActivityMain and closes itself.
 */
package com.dranevan.android.ramadancalendar;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ramadan.CalendarUtils;

public class ActivitySplash
        extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CalendarUtils.getBooleanPref(this, "firstSetupPreference")) {
            // The flag is written as "false" before the defaults, so later launches skip this
            // block and keep any values the user has changed.
            CalendarUtils.savePref(this, "firstSetupPreference", "false");
            CalendarUtils.savePref(this, "ramadanStartDate", this.getResources().getString(R.string.defaultRamadanStartDate));
            CalendarUtils.savePref(this, "ramadanTotalDays", this.getResources().getString(R.string.defaultramadanTotalDays));
            CalendarUtils.savePref(this, "locationId", this.getResources().getString(R.string.defaultlocationId));
            CalendarUtils.savePref(this, "showNotification", "true");
            CalendarUtils.savePref(this, "notificationPersistance", "true");
            CalendarUtils.savePref(this, "playAzan", "true");
        }

        try {
            this.startActivity(new Intent(this, ActivityMain.class));
        } catch (Error | Exception ignored) {

        }
        // Runs even if starting ActivityMain failed, so the splash never stays on the back stack.
        this.finish();
    }
}
