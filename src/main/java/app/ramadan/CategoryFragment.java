/*
 * Fills the three category buttons with the date span of each third of Ramadan. Every date is the
 * stored start date shifted by a day offset and formatted as dd MMM. The spans are offsets 0–9,
 * 10–19, and 20 to either 28 or 29, depending on whether the stored total is 29. The last button
 * also shows its day count in Bengali digits.
 */
package app.ramadan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranevan.android.ramadancalendar.R;

import java.text.ParseException;

public class CategoryFragment extends Fragment {

    public Context context;

    public CategoryFragment() {
        // Required empty public constructor
    }

    public String startDate, rahmatDate, magfiratStartDate, najatStartDate, najatDay, najatEndDate, magfiratEndDate, rahmatEndDate;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.frag_category, null);

        context = getContext();
        Bundle data = getArguments();
        if (data != null) {
            String message = data.getString("BundleDataKey");
        }

        startDate = CalendarUtils.getStringPref(context, "ramadanStartDate");
        try {
            // Offsets are zero-based, so the first third ends at offset 9, not 10.
            rahmatDate = CalendarUtils.formatShiftedDate(0, startDate, "dd MMM");

            rahmatEndDate = CalendarUtils.formatShiftedDate(9, startDate, "dd MMM");

            magfiratStartDate = CalendarUtils.formatShiftedDate(10, startDate, "dd MMM");

            magfiratEndDate = CalendarUtils.formatShiftedDate(19, startDate, "dd MMM");

            najatStartDate = CalendarUtils.formatShiftedDate(20, startDate, "dd MMM");

            // A 29-day month ends on offset 28; any other stored total is treated as 30 days,
            // ending on offset 29.
            if (CalendarUtils.getIntPref(context, "ramadanTotalDays") == 29) {
                najatDay = "9";
                najatEndDate = CalendarUtils.formatShiftedDate(28, startDate, "dd MMM");
            } else {
                najatDay = "10";
                najatEndDate = CalendarUtils.formatShiftedDate(29, startDate, "dd MMM");
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }


        ((TextView) rootView.findViewById(R.id.Rbtn)).setText("রহমতের ১০ দিন"
                + "\n" + rahmatDate + " হতে " + rahmatEndDate);
        ((TextView) rootView.findViewById(R.id.Mbtn)).setText("মাগফিরাতের ১০ দিন"
                + "\n" + magfiratStartDate + " হতে " + magfiratEndDate);
        ((TextView) rootView.findViewById(R.id.Nbtn)).setText("নাজাতের " + CalendarUtils.toBengaliDigits(najatDay) + " দিন"
                + "\n" + najatStartDate + " হতে " + najatEndDate);

        return rootView;
    }

}
