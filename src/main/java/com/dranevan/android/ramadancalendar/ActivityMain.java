/*
 * Runs the app's main screen: a toolbar, a navigation drawer, a banner ad and one container,
 * frame_container, whose fragment is swapped by the public go* handlers. onCreate stores this
 * instance and both fragment managers in static fields, which the handlers and
 * WelcomeDialogClickListener then read. TabsFragment is the home content. Most handlers replace it
 * and push a back-stack entry, and the settings screen goes through the platform manager.
 * onBackPressed undoes these steps in a fixed order: the drawer first, then the platform back
 * stack, then the support back stack, and finally it exits. The "selectedTab" preference is
 * rewritten along these moves, and the drawer reuses the options-menu handler.
 */
package com.dranevan.android.ramadancalendar;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;

import app.ramadan.CalendarUtils;
import app.ramadan.CategoryDetailsFragment;
import app.ramadan.EmailFeedbackListener;
import app.ramadan.RamadanHelper;
import app.ramadan.SettingsFragment;
import app.ramadan.TabsFragment;
import app.ramadan.TimetableFragment;

public class ActivityMain extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Both names are set to the same instance in onCreate. Being static, they keep pointing at the
     * most recently created activity.
     */
    public static ActivityMain activity, mainActivity;
    /**
     * Platform manager: in this class it carries the settings fragment pushed by goSetting, and
     * its back stack is checked first on back.
     */
    public static FragmentManager fragmentManager;
    /**
     * Support manager, which carries TabsFragment and every other fragment placed by this class.
     */
    public static androidx.fragment.app.FragmentManager supportFragmentManager;

    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        try {
            // An open start drawer is closed before any back-stack handling.
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawers();
            } else if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                CalendarUtils.savePref(activity, "selectedTab", "");

                FragmentTransaction ft = supportFragmentManager.beginTransaction();
                ft.replace(R.id.frame_container, new TabsFragment());
                ft.commit();

            } else {
                // Back pops a support entry only while the top fragment is not TabsFragment, so
                // pressing back on the home tabs exits the activity.
                if (supportFragmentManager.getBackStackEntryCount() > 0
                        && !supportFragmentManager.findFragmentById(R.id.frame_container).getClass().getName().equals(TabsFragment.class.getName())) {
                    supportFragmentManager.popBackStack();
                } else {
                    finish();
                }
            }
        } catch (Error | Exception ignored) {

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The screen stays on while this window is visible, for as long as the calendar is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        //Drawer/Navigation Layout
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle
                (this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // Sync the drawer indicator with the current drawer state.
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // These statics must be set before the blocks below run, because the fragment setup and
        // the welcome dialog read activity, mainActivity and supportFragmentManager.
        mainActivity = this;
        activity = this;
        supportFragmentManager = getSupportFragmentManager();
        fragmentManager = this.getFragmentManager();

        // A failure in either block silently skips the rest of that block. An ad error is caught
        // on its own, so the first fragment and the welcome dialog still follow it.
        try {
            //Ad Initiation
            AdView bannerAd = (AdView) findViewById(R.id.bannerAd);
            AdRequest.Builder adr = new AdRequest.Builder();
            // Registers one device to receive test ads. The ID is a fixed value.
            adr.addTestDevice("E46768AB1C439E0E54FBE6EEC2D39541");
            bannerAd.loadAd(adr.build());
            bannerAd.setAdListener(new EmptyAdListener());
        } catch (Error | Exception ignored) {
        }

        try {
            //Fragments initiation
            if (savedInstanceState == null) {
                CalendarUtils.savePref(activity, "selectedTab", "0");
                FragmentTransaction ft = supportFragmentManager.beginTransaction();
                ft.replace(R.id.frame_container, new TabsFragment());
                ft.commit();
            }

            //First app opening instructions
            if (CalendarUtils.getBooleanPref(activity, "firstAppOpening")) {
                // The flag is cleared before the dialog is built, so the welcome appears once even
                // if building the dialog later fails.
                CalendarUtils.savePref(activity, "firstAppOpening", "false");

                String dialogMessage = "\u09b8\u09a0\u09bf\u0995 \u09b8\u09ae\u09df \u09aa\u09be\u0993\u09df\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0986\u09aa\u09a8\u09be\u09b0 \u099c\u09c7\u09b2\u09be set \u0995\u09b0\u09a4\u09c7 \u09ad\u09c1\u09b2\u09ac\u09c7\u09a8 \u09a8\u09be  \u0964";
                String positiveButtonText = "OK";

                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                // The dialog cannot be cancelled, so OK is the only way out. Its listener opens
                // the district dialog with true.
                builder.setCancelable(false);
                builder.setTitle("Welcome !");
                builder.setMessage(dialogMessage);
                WelcomeDialogClickListener clickListener = new WelcomeDialogClickListener();
                builder.setPositiveButton(positiveButtonText, clickListener);
                builder.create().show();
            }
        } catch (Error | Exception ignored) {

        }
    }

    /**
     * Takes a View so it can serve as a click handler. The home tab is selected before
     * TimetableFragment replaces the content. The back-stack entry lets the support-stack branch
     * of onBackPressed return here.
     */
    public void goDua(View v) {
        CalendarUtils.savePref(activity, "selectedTab", "0");
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.replace(R.id.frame_container, new TimetableFragment());
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Only reports a failure: with a network present it does nothing. A network that is still
     * connecting counts as connected.
     */
    public void goInternetTime(View v) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (!isConnected) {
            Toast.makeText(activity, "Internet connection Error!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The fragment reads its category from the arguments bundle. This handler and the two below
     * differ only in that string: "najat", "magfirat" or "rahmat".
     */
    public void goNajat(View v) {
        Bundle b = new Bundle();
        b.putString("category", "najat");
        Fragment fragment = new CategoryDetailsFragment();
        fragment.setArguments(b);
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void goMagfirat(View v) {
        Bundle b = new Bundle();
        b.putString("category", "magfirat");
        Fragment fragment = new CategoryDetailsFragment();
        fragment.setArguments(b);
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void goRahmat(View v) {
        Bundle b = new Bundle();
        b.putString("category", "rahmat");
        Fragment fragment = new CategoryDetailsFragment();
        fragment.setArguments(b);
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void goDistrictList(View v) {
        RamadanHelper.showDistrictDialog(mainActivity, activity, false);
    }

    /**
     * Builds a titled dialog from the feedback layout. The three text fields, the activity and the
     * dialog itself are handed to EmailFeedbackListener, which handles the button.
     */
    public void goFeedback(View v) {
        final Dialog dialog = new Dialog(mainActivity, R.style.DialogWithTitle);
        dialog.setContentView(R.layout.dialouge_feedback);
        dialog.setTitle("Feedback");
        Button btn = (Button) dialog.findViewById(R.id.button);
        btn.setOnClickListener(new EmailFeedbackListener((EditText) dialog.findViewById(R.id.feedbackEmail),
                (EditText) dialog.findViewById(R.id.feedbackSubject), (EditText) dialog.findViewById(R.id.feedbackBody), activity, dialog));
        dialog.show();
    }

    public void goSetting(View v) {
        // Unlike the other handlers, this uses the platform manager, so back is handled by the
        // first branch of onBackPressed, which then rebuilds TabsFragment.
        fragmentManager.beginTransaction().replace(R.id.frame_container, new SettingsFragment()).addToBackStack(null).commit();
    }

    public void setAlarm(View v) {
        // The picker opens at the current time, and the false argument selects the 12-hour
        // display.
        Calendar cal = Calendar.getInstance();
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        int currentMinute = cal.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog;
        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
                // EXTRA_SKIP_UI asks the clock app to set the alarm without showing its own
                // screen.
                intent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
                // Minutes are not zero-padded: a time of 7:05 gives the label "Set Alarm: 7:5".
                intent.putExtra(AlarmClock.EXTRA_MESSAGE, "Set Alarm: " + hourOfDay + ":" + minute);
                intent.putExtra(AlarmClock.EXTRA_HOUR, hourOfDay);
                intent.putExtra(AlarmClock.EXTRA_MINUTES, minute);
                startActivity(intent);
            }
        }, currentHour, currentMinute, false);
        timePickerDialog.show();
    }

    public void TryAlQuran(View v) {
        // This and the next handler differ only in the last argument passed to the store-link
        // helper.
        RamadanHelper.openStoreLink(activity, "openApp", "dranevan", "alquran");
    }

    public void TryMehdiCollection(View v) {
        RamadanHelper.openStoreLink(activity, "openApp", "dranevan", "mehndidesign");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) { // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) { // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.menu_share) {
            RamadanHelper.shareApp(activity);
            return true;
        } else if (id == R.id.menu_settings) {
            // Passing null is fine here, because goSetting ignores its View.
            goSetting(null);
            return true;
        } else if (id == R.id.menu_rate) {
            RamadanHelper.openStoreLink(activity, "rateApp", "", "");
            return true;
        } else if (id == R.id.menu_tryapp) {
            RamadanHelper.openStoreLink(activity, "developerPage", "dranevan", "");
            return true;
        } else if (id == R.id.menu_exit) {
            finish();
            return true;
        }
        // Ids not matched above, including any drawer item without a case, go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The drawer's items are the options menu's items and are handled the same way.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    public void stopAzan(View v) {
        // azanPlayer is a static player owned by FGService, and it is stopped only while it is
        // playing.
        if (FGService.azanPlayer.isPlaying()) {
            if (FGService.azanPlayer.isPlaying()) {
                FGService.azanPlayer.stop();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
