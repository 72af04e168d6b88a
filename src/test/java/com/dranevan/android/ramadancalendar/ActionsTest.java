/*
 * Drives the main screen's actions through Robolectric shadows and checks the intents, toasts,
 * dialogs and notifications they produce. Each test first calls start() from AppTest, then clicks
 * a drawer header button or a menu item and reads what the app started from the shadow activity,
 * one intent per read. The service tests set the clock and the stored start date, let the Ramadan
 * tab start FGService, then build that service from the captured intent, so the main looper must
 * run before the service is built. Azan playback is read from the static FGService.azanPlayer.
 */
package com.dranevan.android.ramadancalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Alarm, connection, store links, share, exit, azan, service, feedback. */
public class ActionsTest extends AppTest {
    /**
     * Each call takes the next intent off the shadow's queue of started activities, so repeated
     * calls see each start once and return null when nothing new was started since the last read.
     */
    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * A null active network is what the connection checks below treat as offline; it stays that
     * way for the rest of the test.
     */
    private void offline() {
        shadowOf((ConnectivityManager) main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Builds the same android.resource URI for a raw sound that the player is expected to load, so
     * one value serves both for registering media info and for comparing getDataSource.
     */
    private DataSource sound(String name) {
        return DataSource.toDataSource(main, Uri.parse("android.resource://" + main.getPackageName() + "/raw/" + name));
    }

    /** The service as the Ramadan tab starts it, with the given start-date offset and clock. */
    private FGService service(String hhmm, int seconds) {
        // A start date three days back makes today day 4 of the season, the day whose sehri 05:16
        // am and iftar 05:54 pm the notification test expects.
        pref("ramadanStartDate", clock(hhmm, seconds, -3));
        // Each azan sound is given a 60-second duration, because the shadow player must know a
        // source's media info before it can load and play it.
        for (String name : new String[] {"common_azan", "fazar_azan"}) {
            ShadowMediaPlayer.addMediaInfo(sound(name), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Drains the services started so far, so that the one read after the looper runs is the
        // start caused by the new date.
        lastStartedService();
        // One second of looper time lets the Ramadan tab notice the new date and start the
        // service.
        idle(1);
        // The service is created from the captured intent and given one start command, the same
        // path a real start would take.
        ServiceController<FGService> controller = Robolectric.buildService(FGService.class, lastStartedService()).create();
        controller.startCommand(0, 1);
        return controller.get();
    }

    @Test
    public void alarmPickerSendsTheChosenTime() {
        start();
        // Setting the clock to 10:30 first shows that the picker opens on the current local time.
        clock("10:30", 0, 0);
        clickHeader(R.id.btnAlarm);
        TimePickerDialog picker = (TimePickerDialog) latestDialog();
        assertEquals(10, shadowOf(picker).getHourOfDay());
        assertEquals(30, shadowOf(picker).getMinute());
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent alarm = started();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        assertEquals(7, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(5, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        assertTrue(alarm.getBooleanExtra(AlarmClock.EXTRA_SKIP_UI, false));
        // The message keeps the minutes unpadded, so 7:05 reads as 7:5.
        assertEquals("Set Alarm: 7:5", alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE));
    }

    @Test
    public void connectionCheckToastsOnlyWhenOffline() {
        start();
        clickHeader(R.id.btnInternet);
        // While online the check shows nothing; only after offline() does it show the error toast.
        assertEquals(0, ShadowToast.shownToastCount());
        offline();
        clickHeader(R.id.btnInternet);
        assertEquals("Internet connection Error!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeLinksOpenTheStoreOrTheWebAndNeedAConnection() {
        start();
        clickHeader(R.id.btnAlQuran);
        assertEquals(Uri.parse("market://details?id=com.dranevan.android.alquran"), started().getData());
        clickHeader(R.id.btnMehndi);
        assertEquals(Uri.parse("market://details?id=com.dranevan.android.mehndidesign"), started().getData());
        shadowOf(main).clickMenuItem(R.id.menu_rate);
        assertEquals(Uri.parse("market://details?id=com.dranevan.android.ramadancalendar"), started().getData());
        shadowOf(main).clickMenuItem(R.id.menu_tryapp);
        assertEquals(Uri.parse("market://search?q=pub:dranevan"), started().getData());

        String web = "https://play.google.com/store/apps/details?id=com.dranevan.android.ramadancalendar";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the browser resolves the web link, and with checkActivities on the market URI
        // resolves to nothing, so the rate item falls back to the web address.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(main.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.menu_rate);
        assertEquals(Uri.parse(web), started().getData());

        // Offline, the rate item starts nothing and shows the connection toast instead.
        offline();
        shadowOf(main).clickMenuItem(R.id.menu_rate);
        assertNull(started());
        assertEquals("Internet connection Error!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheAppsNameAndLink() {
        start();
        shadowOf(main).clickMenuItem(R.id.menu_share);
        // The share action wraps its send intent in a chooser, so the subject and text are read
        // from the inner intent.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String name = main.getString(R.string.app_full_name);
        assertEquals(name, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(name + "\nDownload app from:\n https://play.google.com/store/apps/details?id=com.dranevan.android.ramadancalendar",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitFinishesTheMainScreen() {
        start();
        shadowOf(main).clickMenuItem(R.id.menu_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void stopAzanStopsThePlayingAzanAndTheCardFollows() {
        start();
        // The clock is one second past 17:54, just after the day-4 iftar, so the service's next
        // tick starts the azan.
        service("17:54", 1);
        idle(1);
        assertTrue(FGService.azanPlayer.isPlaying());
        // A further second lets the screen see the playing azan and show the stop card; after the
        // click, one more second hides it again.
        idle(1);
        View card = main.findViewById(R.id.cardViewStopAzan);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        assertFalse(FGService.azanPlayer.isPlaying());
        idle(1);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void serviceShowsTheDayInItsNotificationAndFollowsChanges() {
        // Nothing stored yet, so the data can't be built: the service still starts and ticks
        FGService unseeded = Robolectric.buildService(FGService.class, new Intent()).create().startCommand(0, 1).get();
        // Six seconds of ticks with no start date and no main screen still leave the foreground
        // notification with id 1 in place.
        idle(6);
        assertEquals(1, shadowOf(unseeded).getLastForegroundNotificationId());

        start();
        FGService service = service("12:00", 0);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("ForegroundServiceChannel", notification.getChannelId());
        NotificationManager manager = (NotificationManager) main.getSystemService(NotificationManager.class);
        assertEquals("RamadanCalendarChannel", manager.getNotificationChannel("ForegroundServiceChannel").getName());
        // At noon on day 4 the title shows the day number in Bengali digits followed by today's
        // date.
        assertEquals("৪ রমজান : " + new SimpleDateFormat("dd MMM").format(new Date()),
                shadowOf(notification).getContentTitle().toString());
        assertEquals("Sehri:05:16 am    Iftar:05:54 pm", shadowOf(notification).getContentText().toString());

        // District 9 shifts sehri by -6 and iftar by -5 minutes, as the district dialog's toast
        // shows, so 05:16 becomes 05:10 and 05:54 becomes 05:49; six seconds of ticks are enough
        // for the notification to follow.
        pref("locationId", "9");
        idle(6);
        assertEquals("Sehri:05:10 am    Iftar:05:49 pm", shadowOf(shadowOf(manager).getNotification(1)).getContentText().toString());
        // At noon neither time has come, so no azan plays and the service keeps running.
        assertFalse(FGService.azanPlayer.isPlaying());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void azanPlaysOncePerWindowAndOnlyWhenEnabled() {
        start();
        // At iftar the common azan plays.
        service("17:54", 1);
        idle(1);
        MediaPlayer iftar = FGService.azanPlayer;
        assertTrue(iftar.isPlaying());
        assertEquals(sound("common_azan"), shadowOf(iftar).getDataSource());
        // Five more seconds inside the same window keep the same player, so the azan is not
        // started a second time.
        idle(5);
        assertSame(iftar, FGService.azanPlayer);

        // At 05:16, the sehri time, a new player loads the fazar azan instead.
        service("05:16", 1);
        idle(1);
        assertNotSame(iftar, FGService.azanPlayer);
        assertEquals(sound("fazar_azan"), shadowOf(FGService.azanPlayer).getDataSource());

        // With playAzan stored as false, the player at iftar stays silent.
        pref("playAzan", "false");
        service("17:54", 1);
        idle(1);
        assertFalse(FGService.azanPlayer.isPlaying());
    }

    @Test
    public void serviceStopsItselfAfterTheSeason() {
        start();
        FGService service = service("12:00", 0);
        // Moving the start date 40 days back puts today past the season; a service started then
        // stops itself, while the one started earlier is left running.
        pref("ramadanStartDate", clock("12:00", 0, -40));
        FGService after = Robolectric.buildService(FGService.class, new Intent()).create().startCommand(0, 1).get();
        idle(1);
        assertTrue(shadowOf(after).isStoppedBySelf());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void feedbackSendsAnEmailOrSaysThereIsNoEmailApp() {
        start();
        clickHeader(R.id.btnFeedback);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.feedbackEmail)).setText("team@example.com");
        ((EditText) dialog.findViewById(R.id.feedbackSubject)).setText("Times");
        ((EditText) dialog.findViewById(R.id.feedbackBody)).setText("Thanks");
        dialog.findViewById(R.id.button).performClick();
        assertFalse(dialog.isShowing());
        // The email intent arrives inside a chooser; the body gets a dash, the app's full name and
        // a version suffix appended.
        Intent email = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"team@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Times", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Thanks\n\n-" + main.getString(R.string.app_full_name) + " 1.6.0", email.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on and no email app registered, the send button shows a toast
        // instead of starting anything.
        shadowOf(main.getApplication()).checkActivities(true);
        clickHeader(R.id.btnFeedback);
        latestDialog().findViewById(R.id.button).performClick();
        assertEquals("No email client installed.", ShadowToast.getTextOfLatestToast());
    }
}
