/*
 * Shows the days of one third of Ramadan as two-column cards. The "category" argument picks a
 * half-open day range [startDay, endDay) and a Bengali title. Any value other than "rahmat" or
 * "magfirat" falls to the last third, whose end follows the stored total of 29 or 30 days. Each
 * day's row from RamadanHelper is tagged "category", which makes RamadanListAdapter use its card
 * layout.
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

public class CategoryDetailsFragment extends Fragment {


    public Context context;
    public String category, title;
    public int startDay, endDay;
    public GridView gridView;

    public CategoryDetailsFragment() {
        // Required empty public constructor
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_empty, null);

        context = getContext();
        Bundle data = getArguments();
        if (data != null) {
            category = data.getString("category");
        }

        // This read has no null check, so the fragment needs arguments carrying a non-null
        // "category"; without them this line or the equals below throws.
        category = getArguments().getString("category");
        if (category.equals("rahmat")) {
            startDay = 0;
            endDay = 10;
            title = "রহমতের ১০ দিন";
        } else if (category.equals("magfirat")) {
            startDay = 10;
            endDay = 20;
            title = "মাগফিরাতের ১০ দিন";
        } else {
            // With a stored total of 29 the range is 20 to 28, nine rows; any other total gives 20
            // to 29, ten rows.
            startDay = 20;
            if (CalendarUtils.getIntPref(context, "ramadanTotalDays") == 29) {
                endDay = 29;
                title = "নাজাতের ৯ দিন";
            } else {
                endDay = 30;
                title = "নাজাতের ১০ দিন";
            }
        }


        ArrayList<String> rowArrayList = new ArrayList<>();
        ArrayList<String> rowTypeArrayList = new ArrayList<>();

        // Indices are zero-based day numbers, so "rahmat" covers days 0 to 9 and "magfirat" days
        // 10 to 19.
        for (int i = startDay; i < endDay; i++) {

            try {
                rowArrayList.add(RamadanHelper.formatDayRow(context, i));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }

            rowTypeArrayList.add("category");
        }



        View view1 = inflater.inflate(R.layout.frag_cat_details, null);

        ((TextView) view1.findViewById(R.id.rcat)).setText(title);


        gridView = (GridView) view1.findViewById(R.id.gridView);
        // Two columns lay the card rows side by side.
        gridView.setNumColumns(2);
        gridView.setAdapter(new RamadanListAdapter(context, rowArrayList, rowTypeArrayList));



        return view1;
    }

}
