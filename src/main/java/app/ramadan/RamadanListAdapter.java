/*
 * Turns the parallel lists of row strings and row types into grid cells. Each row string is split
 * on "<>" into fields. A type containing "cal" gets the table-row layout, in black on yellow when
 * it also contains "cal_"; any other type gets the card layout. Each cell is inflated fresh on
 * every call, and convertView is never reused.
 */
package app.ramadan;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranevan.android.ramadancalendar.R;

import java.util.ArrayList;

public final class RamadanListAdapter extends BaseAdapter {
    /**
     * Static and reassigned by each constructor, so all adapter instances share the most recent
     * inflater.
     */
    public static LayoutInflater inflater = null;
    /**
     * rowTypes must hold at least as many entries as rows, since getView reads both at the same
     * position while getCount follows rows.
     */
    public final ArrayList<String> rowTypes, rows;

    public RamadanListAdapter(Context context, ArrayList<String> rows, ArrayList<String> rowTypes) {
        this.rows = rows;
        this.rowTypes = rowTypes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return rows.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the row string.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View vi;
        // Table rows read fields 0 to 5 and card rows 0 to 3, so a row with fewer fields throws
        // ArrayIndexOutOfBoundsException.
        final String[] data = rows.get(position).split("<>");

        // contains, not equals: "cal_" also matches "cal", so today's row takes this branch and
        // then the highlight branch. The Date cell joins fields 1 and 5 with a comma.
        if (rowTypes.get(position).contains("cal")) {
            vi = inflater.inflate(R.layout.item_tablerow, null);
            // Colours every cell of today's row black on yellow before the text is set.
            if (rowTypes.get(position).contains("cal_")) {
                ((TextView) vi.findViewById(R.id.Ramadan)).setBackgroundColor(Color.YELLOW);
                ((TextView) vi.findViewById(R.id.Ramadan)).setTextColor(Color.BLACK);
                ((TextView) vi.findViewById(R.id.Date)).setBackgroundColor(Color.YELLOW);
                ((TextView) vi.findViewById(R.id.Date)).setTextColor(Color.BLACK);
                ((TextView) vi.findViewById(R.id.Sehri)).setBackgroundColor(Color.YELLOW);
                ((TextView) vi.findViewById(R.id.Sehri)).setTextColor(Color.BLACK);
                ((TextView) vi.findViewById(R.id.Iftar)).setBackgroundColor(Color.YELLOW);
                ((TextView) vi.findViewById(R.id.Iftar)).setTextColor(Color.BLACK);
                ((TextView) vi.findViewById(R.id.Fajar)).setBackgroundColor(Color.YELLOW);
                ((TextView) vi.findViewById(R.id.Fajar)).setTextColor(Color.BLACK);
            }
            ((TextView) vi.findViewById(R.id.Ramadan)).setText(data[0]);
            ((TextView) vi.findViewById(R.id.Date)).setText(data[1] + ", " + data[5]);
            ((TextView) vi.findViewById(R.id.Sehri)).setText(data[2]);
            ((TextView) vi.findViewById(R.id.Iftar)).setText(data[3]);
            ((TextView) vi.findViewById(R.id.Fajar)).setText(data[4]);
        } else {
            // Card text gives the Bengali day number and date, then the Sehri end time with "am"
            // appended and the Iftar time with "pm" appended.
            vi = inflater.inflate(R.layout.item_cat, null);
            ((TextView) vi.findViewById(R.id.rcatitem)).setText(
                    CalendarUtils.toBengaliDigits(data[0]) + " রমজান : " + data[1]
                            + "\n\nসেহেরীর শেষ সময়\n" + data[2] + " am"
                            + "\nইফতারের সময়\n" + data[3] + " pm");
        }
        return vi;
    }
}
