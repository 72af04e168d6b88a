/*
 * Keeps a foreground notification showing Ramadan timing text and plays an azan sound near iftar
 * or sehri. onCreate sets up the static handler, update task and media player. onStartCommand
 * loads data from RamadanHelper, schedules the first update one second later and moves the service
 * to the foreground under notification id 1. UpdateTask then reposts itself every five seconds,
 * refreshing the notification when its text changes and starting a sound once per timing window.
 * onDestroy cancels the loop and can start the service again.
 */
package com.dranevan.android.ramadancalendar;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.util.HashMap;

import app.ramadan.CalendarUtils;
import app.ramadan.RamadanHelper;

public class FGService extends Service {

    /**
     * Static and set in onCreate; UpdateTask reads it for the azan-enabled setting.
     */
    public static Context appContext;

    /**
     * Static, so the handler and task outlive a single service instance; onDestroy uses the pair
     * to cancel pending runs.
     */
    public static Handler handler;
    public static UpdateTask updateTask;

    /**
     * Last text shown; UpdateTask compares new data against it so notify is called only when the
     * title or details change.
     */
    public String title = "";
    public String body = "";
    /**
     * Keys read are success, notificationTitle, notificationDetails, iftarreaminingtime and
     * sehrireaminingtime; entries are used only when success is "ok".
     */
    public HashMap<String, String> settings;

    /**
     * Static so a player left by an earlier instance can be released before a new one is made.
     */
    public static MediaPlayer azanPlayer = null;
    /**
     * Counts consecutive ticks inside a timing window; a sound starts only when it reaches 1.
     */
    public int azanCount = 0;

    /**
     * True from onStartCommand until onDestroy; UpdateTask posts notification updates only while
     * it is set.
     */
    public static boolean running = false;

    /**
     * Set when scheduling the update loop fails; onDestroy then starts the service again.
     */
    public boolean restartOnDestroy = false;

    /**
     * The channel id matches the one created in onStartCommand, and setOnlyAlertOnce keeps
     * repeated updates under id 1 from sounding again.
     */
    public final Notification buildNotification(String title, String body) {
        Intent notificationIntent = new Intent(this, ActivityMain.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "ForegroundServiceChannel");
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentIntent(pendingIntent);

        return notificationBuilder.build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;

        String input = intent.getStringExtra("inputExtra");
        String input2= intent.getStringExtra("inputExtra2");

        // Notification channels exist only from API 26; creating one again with the same id on a
        // later start does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "ForegroundServiceChannel",
                    "RamadanCalendarChannel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            notificationChannel.setShowBadge(false);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent notificationIntent = new Intent(this, ActivityMain.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "ForegroundServiceChannel");
        notificationBuilder.setContentTitle(input);
        notificationBuilder.setContentText(input2);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setOnlyAlertOnce(true);

        Notification notification = notificationBuilder.build();

        // Starts as an empty map so settings stays non-null if buildRamadanData throws.
        settings = new HashMap<>();
        try {
            settings = RamadanHelper.buildRamadanData(this.getApplicationContext());
        } catch (Exception ignore) {
        }

        // onCreate already creates the handler, so the else branch normally runs and takes the
        // text; if it does not, title and body keep earlier values.
        if(null == handler) {
            handler = new Handler();
        }

        else {
            if (settings != null) {
                if ("ok".equals(settings.get("success"))) {
                    //Fill text construction fields
                    title = settings.get("notificationTitle");
                    body = settings.get("notificationDetails");
                }
            }
        }

        try {
            // First update one second after start; if posting throws, the service stops itself and
            // onDestroy restarts it.
            handler.postDelayed(updateTask, 1000);
        }
        catch (Exception delayException) {
            //Try to schedule a restart
            restartOnDestroy = true;
            stopSelf();
        }

        // Uses id 1, the same id UpdateTask passes to notify, so its updates replace this
        // notification.
        startForeground(1, buildNotification(title, body));

        // The system does not recreate the service on its own after killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this.getApplicationContext();

        //Initialize the azan player, releasing one that an earlier run left
        try {
            // Releases any player left by a previous instance before making a fresh one.
            if (azanPlayer != null) {
                azanPlayer.release();
            }
            azanPlayer = new MediaPlayer();
            azanPlayer.reset();
        } catch (Error | Exception e) {
        }

        //Create the handler and handler update task
        handler = new Handler();
        updateTask = new UpdateTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;

        try {
            // Stops the five-second loop; any exception here, such as a null handler, is
            // swallowed.
            handler.removeCallbacks(updateTask);
        }
        catch (Exception ignore) {}

        if(restartOnDestroy) {
            // Cleared before restarting so the new start does not inherit the flag.
            restartOnDestroy = false;
            startService(new Intent(this, FGService.class));
        }
    }

    /**
     * Each run rebuilds settings, updates the notification and the azan state, then schedules the
     * next run five seconds later.
     */
    class UpdateTask implements Runnable {
        public void run() {
            //Rebuild data object
            try {
                settings = RamadanHelper.buildRamadanData(getApplicationContext());
            } catch (Exception ignore) {
            }

            // If buildRamadanData throws, settings keeps its previous map, so this tick works on
            // the old data.
            if(settings != null) {
                if("ok".equals(settings.get("success"))) {
                    //Update the notification content
                    if (title.equals("NULL")) {
                        //Stop service, we shouldn't be viewing it
                        stopSelf();

                    } else if (!title.equals(settings.get("notificationTitle"))
                            || !body.equals(settings.get("notificationDetails"))) {
                        //Fill text construction fields
                        title = settings.get("notificationTitle");
                        body = settings.get("notificationDetails");

                        //Update notification
                        if (running) {
                            Notification notification = buildNotification(title, body);
                            NotificationManager mNotificationManager =
                                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                            // A new title of "NULL" is stored but not posted; the next tick sees
                            // it and stops the service.
                            if (!title.equals("NULL")) {
                                mNotificationManager.notify(1, notification);
                            }
                        }
                    }

                    //Check for Azan or Fazar notifications
                    if (CalendarUtils.parseIntSafe(settings.get("iftarreaminingtime")) >= -10 && CalendarUtils.parseIntSafe(settings.get("iftarreaminingtime")) < 0) {
                        // Each tick with the remaining value from -10 to -1 raises the count: the
                        // first such tick makes it 1 and plays, later ones make it 2, 3 and stay
                        // silent.
                        azanCount++;

                        if ((CalendarUtils.isAzanEnabled(appContext)) && (azanCount <= 1)) {
                            // The previous player is released and a new one is made for each
                            // play, rather than reusing the one from onCreate.
                            if (azanPlayer != null) {
                                azanPlayer.release();
                            }
                            azanPlayer = new MediaPlayer();
                            // Points at a raw resource inside this app's package.
                            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/common_azan");

                            try {
                                azanPlayer.setDataSource(getApplicationContext(), uri);
                                // prepare is synchronous and must finish before start; on failure
                                // the trace is logged and the loop goes on.
                                azanPlayer.prepare();
                                azanPlayer.start();
                            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (CalendarUtils.parseIntSafe(settings.get("sehrireaminingtime")) >= -10 && CalendarUtils.parseIntSafe(settings.get("sehrireaminingtime")) < 0) {
                        azanCount++;

                        if ((CalendarUtils.isAzanEnabled(appContext)) && (azanCount <= 1)) {
                            if (azanPlayer != null) {
                                azanPlayer.release();
                            }
                            azanPlayer = new MediaPlayer();
                            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/fazar_azan");

                            try {
                                azanPlayer.setDataSource(getApplicationContext(), uri);
                                azanPlayer.prepare();
                                azanPlayer.start();
                            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // Leaving both windows resets the count, so the next window plays again.
                        azanCount = 0;
                    }
                }
            }

            // A new handler posts the static updateTask, while an existing handler reposts this
            // same instance.
            if(handler == null) {
                //Begin the notification update loop on 5 second interval
                handler = new Handler();
                handler.postDelayed(updateTask, 5000);
            }
            else {
                handler.postDelayed(this, 5000);
            }
        }
    }
}
