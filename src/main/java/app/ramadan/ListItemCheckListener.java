/*
 * Marks the tapped row of a list as checked, so that getCheckedItemPosition, as
 * LocationConfirmListener reads it, returns that row.
 */
package app.ramadan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class ListItemCheckListener implements AdapterView.OnItemClickListener {
	public final ListView listView;

	public ListItemCheckListener(ListView listView) {
		this.listView = listView;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listView.setItemChecked(position, true);
	}
}
