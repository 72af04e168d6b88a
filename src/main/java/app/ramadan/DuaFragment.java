/*
 * Shows one of two dua cards. A "BundleDataKey" argument equal to "sehri" shows the Sehri card and
 * hides the Iftar card, and any other value does the reverse.
 */
package app.ramadan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.dranevan.android.ramadancalendar.R;

public class DuaFragment extends Fragment {

    public String section;

    public DuaFragment() {
        // Required empty public constructor
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        View view1 = inflater.inflate(R.layout.frag_dua, null);
        getContext();

        CardView cardView1 = (CardView) view1.findViewById(R.id.cardViewsehri);
        CardView cardView2 = (CardView) view1.findViewById(R.id.cardViewiftar);

        Bundle data = getArguments();
        if (data != null) {
            section = data.getString("BundleDataKey");
        }

        // section stays null when no arguments were given, and equals would then throw, so callers
        // must pass the key.
        if (section.equals("sehri")) {
            cardView1.setVisibility(View.VISIBLE);
            cardView2.setVisibility(View.GONE);
        } else {
            cardView1.setVisibility(View.GONE);
            cardView2.setVisibility(View.VISIBLE);
        }


        return view1;
    }

}
