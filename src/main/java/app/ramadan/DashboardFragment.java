/*
 * Drives the live dashboard. A Runnable posted to a Handler rebuilds the day's data from
 * RamadanHelper once a second and redraws the Ramadan day, countdown text, progress bar, clock,
 * Sehri and Iftar times and the start/total summary. onResume starts the loop and onPause removes
 * it. The handler, task and azan switch are static, so the most recently created view owns them.
 * Each tick also starts FGService when it is not running and a notification title is present, and
 * shows the stop-azan card while FGService's player is playing.
 */
package app.ramadan;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import com.dranevan.android.ramadancalendar.FGService;
import com.dranevan.android.ramadancalendar.R;

import java.text.ParseException;
import java.util.HashMap;

public class DashboardFragment extends Fragment {

    /**
     * Static and replaced on each onCreateView, so onPause and onResume always act on the latest
     * handler and task.
     */
    public static Handler refreshHandler;
    public static Runnable refreshTask;
    public static Switch playAzanSwitch;

    public View view;
    public Context context;
    public ProgressBar progressBar;
    public HashMap<String, String> data;
    /**
     * First percentage seen during the "rs" or "r+" status, kept as the divisor for later ticks;
     * zero means it has not yet been captured.
     */
    public int baselinePercent = 0;

    public DashboardFragment() {
        // Required empty public constructor
    }


    @Override
    public final void onPause() {
        super.onPause();
        try {
            // The empty catch covers onPause running before any onCreateView has set the static
            // handler and task.
            refreshHandler.removeCallbacks(refreshTask);
        } catch (Exception e) {

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Runs the first tick at once; each tick then reposts itself one second later.
            refreshHandler.post(refreshTask);
        } catch (Exception e) {

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.frag_dashboard, null);

        context = getContext();
        Bundle arguments = getArguments();
        if (arguments != null) {
            String message = arguments.getString("BundleDataKey");
        }


        playAzanSwitch = (Switch) view.findViewById(R.id.swi_playazn);
        playAzanSwitch.setChecked(CalendarUtils.isAzanEnabled(context));
        playAzanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as the strings "true" or "false", not as a boolean pref.
                CalendarUtils.savePref(context, "playAzan", isChecked ? "true" : "false");
            }
        });
        // The saved locationId indexes these district names, so it must fall within the array.
        String[] places = getResources().getStringArray(R.array.locationId);
        ((TextView) view.findViewById(R.id.settings)).setText("(" + places[CalendarUtils.getIntPref(context, "locationId")] + ") Change your District");


        CardView card1 = (CardView) view.findViewById(R.id.cardView);
        card1.setCardBackgroundColor(Color.TRANSPARENT);
        CardView card2 = (CardView) view.findViewById(R.id.cardView1);
        card2.setCardBackgroundColor(Color.TRANSPARENT);
        CardView card3 = (CardView) view.findViewById(R.id.cardViewStopAzan);
        card3.setCardBackgroundColor(Color.TRANSPARENT);


        progressBar = ((ProgressBar) view.findViewById(R.id.progressBar));

        // Made before onResume posts to it; the no-argument Handler binds to the current thread's
        // looper, here the main thread, so ticks can touch views.
        refreshHandler = new Handler();
        refreshTask = new Runnable() {

            @Override
            public void run() {
                try {
                    // On any exception, data keeps its previous value, so the screen keeps showing
                    // the last good tick.
                    data = RamadanHelper.buildRamadanData(context);
                } catch (Exception ex) {

                }
                // The redraw happens only when "success" equals "ok"; the reschedule at the end
                // runs either way.
                if (data != null && data.get("success").equals("ok")) {
                    ((TextView) view.findViewById(R.id.rdate)).setText(CalendarUtils.toBengaliDigits(data.get("ramadanNo")) + " রমজান : " + data.get("ramadandate"));
                    ((TextView) view.findViewById(R.id.remainingLoader)).setText(data.get("loadertimermgs"));
                    int percentage;
                    // During the "rs" and "r+" statuses the bar is rescaled; any other status uses
                    // the percentage as given.
                    if (data.get("status").equals("rs") || data.get("status").equals("r+")) {
                        if (baselinePercent == 0) {
                            baselinePercent = CalendarUtils.parseIntSafe(data.get("percentage"));
                        }
                        // When iftarreaminingtime lies in [-600, 0), the label switches to Iftar
                        // Time and the bar is forced to 100.
                        if (CalendarUtils.parseIntSafe(data.get("iftarreaminingtime")) >= -600
                                && CalendarUtils.parseIntSafe(data.get("iftarreaminingtime")) < 0) {
                            ((TextView) view.findViewById(R.id.remainingLoader)).setText("Iftar Time");
                            percentage = 100;
                        } else {
                            // When sehrireaminingtime is in (0, 3600], the percentage is scaled
                            // against 3600, otherwise against baselinePercent. For example,
                            // percentage 1800 gives 1800*100/3600 = 50, and with a baseline of
                            // 400, percentage 100 gives 25. Integer division runs before
                            // Math.round, so the value is already truncated.
                            percentage = Math.round((CalendarUtils.parseIntSafe(data.get("sehrireaminingtime")) <= 3600
                                    && CalendarUtils.parseIntSafe(data.get("sehrireaminingtime")) > 0
                                    ? (CalendarUtils.parseIntSafe(data.get("percentage")) * 100) / 3600
                                    : (CalendarUtils.parseIntSafe(data.get("percentage")) * 100) / baselinePercent));
                        }
                    } else {
                        percentage = CalendarUtils.parseIntSafe(data.get("percentage"));
                    }

                    // A zero becomes 1, so an empty period still draws a sliver on the secondary
                    // bar.
                    int setPr = percentage != 0 ? percentage : 1;
                    progressBar.setSecondaryProgress(setPr);
                    ((TextView) view.findViewById(R.id.time)).setText(CalendarUtils.formatToday("hh:mm:ss aa  dd-MMM-yyyy").replace("AM", "am"));
                    ((TextView) view.findViewById(R.id.sdate)).setText("সেহেরী" + "\n" + data.get("sehritime") + " am");
                    ((TextView) view.findViewById(R.id.idate)).setText("ইফতার" + "\n" + data.get("iftartime") + " pm");
                    try {
                        ((TextView) view.findViewById(R.id.settingInfo)).setText(
                                "Start: " + CalendarUtils.formatShiftedDate(0, CalendarUtils.getStringPref(context, "ramadanStartDate"), "dd MMM")
                                        + "\n" +
                                        "Total: " + CalendarUtils.getStringPref(context, "ramadanTotalDays") + " days");
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }

                    // Scans the running services for FGService by class name to decide whether it
                    // needs starting.
                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    boolean serviceRunning = false;
                    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                        if (FGService.class.getName().equals(service.service.getClassName())) {
                            serviceRunning = true;
                            break;
                        }
                    }

                    // A notificationTitle of "NULL" means no notification is wanted, so the
                    // service is left stopped.
                    if (!serviceRunning && !data.get("notificationTitle").equals("NULL")) {
                        Intent serviceIntent = new Intent(context, FGService.class);
                        serviceIntent.putExtra("inputExtra", "");
                        serviceIntent.putExtra("inputExtra2", "");
                        // From API 26 (O), a service started from the background must be started
                        // as a foreground service.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ContextCompat.startForegroundService(context, serviceIntent);
                        } else {
                            context.startService(serviceIntent);
                        }
                    }

                    // Read from FGService's static field; while it is null, the card keeps its
                    // current visibility.
                    MediaPlayer azanPlayer = FGService.azanPlayer;
                    if (azanPlayer != null) {
                        if (azanPlayer.isPlaying()) {
                            card3.setVisibility(View.VISIBLE);
                        } else {
                            card3.setVisibility(View.GONE);
                        }
                    }
                }
                // Recreates the handler if it was cleared, then reposts this task after one
                // second; this repost keeps the loop going until onPause removes it.
                if (refreshHandler == null) {
                    refreshHandler = new Handler();
                }
                refreshHandler.postDelayed(this, 1000L);
            }
        };

        return view;
    }


}
