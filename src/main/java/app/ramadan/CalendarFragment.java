/*
 * Builds the full Ramadan timetable screen. It reads the stored start date and total day count,
 * asks RamadanHelper for one formatted row per day, and tags each row with a type for
 * RamadanListAdapter. The rows are shown in a one-column grid under a header naming the chosen
 * district. Row text and row type travel in two parallel lists, which the adapter reads at the
 * same position.
 */
package app.ramadan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranevan.android.ramadancalendar.R;

import java.text.ParseException;
import java.util.ArrayList;

public class CalendarFragment extends Fragment {


    public GridView gridView;
    public Context context;

    public CalendarFragment() {
        // Required empty public constructor
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_calendar, null);

        context = getContext();
        Bundle data = getArguments();
        if (data != null) {
            String message = data.getString("BundleDataKey");
        }



        ArrayList<String> rowArrayList = new ArrayList<>();
        ArrayList<String> rowTypeArrayList = new ArrayList<>();

        // Stays -1 when the date parse fails, and since loop indices start at 0, no row is
        // highlighted then.
        int todaysIndex = -1;
        try {
            // Today's zero-based day index comes from today's date, formatted as dd-MM-yyyy, and
            // the stored start date; the string daysBetween returns is parsed into the index
            // compared below.
            todaysIndex = Integer.parseInt(CalendarUtils.daysBetween(CalendarUtils.formatToday("dd-MM-yyyy"), CalendarUtils.getStringPref(context, "ramadanStartDate")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // One row per day, for indices 0 to ramadanTotalDays - 1; the pref is read again on each
        // pass of the condition.
        for (int i = 0; i < CalendarUtils.getIntPref(context, "ramadanTotalDays"); i++) {

            try {
                rowArrayList.add(RamadanHelper.formatDayRow(context, i));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The "cal_" type marks today's row. The adapter tests contains("cal") for the table
            // layout and contains("cal_") for the highlight, so both tags get the table layout.
            rowTypeArrayList.add(todaysIndex == i ? "cal_" : "cal");
        }


        // The saved locationId pref is used as an index into this array, so it must fall within
        // its bounds.
        String[] places = getResources().getStringArray(R.array.locationId);
        ((TextView) rootView.findViewById(R.id.place)).setText("For " + places[CalendarUtils.getIntPref(context, "locationId")] + " District");
        ((TextView) rootView.findViewById(R.id.Ramadan)).setText("Day");
        ((TextView) rootView.findViewById(R.id.Date)).setText("Date");
        ((TextView) rootView.findViewById(R.id.Sehri)).setText("Sehri");
        ((TextView) rootView.findViewById(R.id.Iftar)).setText("Iftar");
        ((TextView) rootView.findViewById(R.id.Fajar)).setText("Fajar");

        gridView = (GridView) rootView.findViewById(R.id.gridView);
        // One column, so each grid cell is a full table row built by the adapter.
        gridView.setNumColumns(1);
        gridView.setAdapter(new RamadanListAdapter(context, rowArrayList, rowTypeArrayList));


        return rootView;
    }


}
