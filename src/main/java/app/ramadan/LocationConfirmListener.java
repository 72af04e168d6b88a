/*
 * Confirm button of the location dialog: it saves the checked row as the location, shows a toast
 * with its name and time deviations, then either opens a Ramadan start-date picker or redraws the
 * current screen, and finally closes the location dialog.
 */
package app.ramadan;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dranevan.android.ramadancalendar.ActivityMain;
import com.dranevan.android.ramadancalendar.R;

import java.util.ArrayList;

public final class LocationConfirmListener implements View.OnClickListener {
	public final Context context;
	public final ListView listView;
	public final ArrayList locations;
	public final boolean showStartDatePicker;
	public final Dialog dialog;

	public LocationConfirmListener(ActivityMain activity, ListView listView, ArrayList locations, boolean showStartDatePicker, Dialog dialog) {
		context = activity;
		this.listView = listView;
		this.locations = locations;
		this.showStartDatePicker = showStartDatePicker;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		// The position is stored as a string and read back as a number by getIntPref; a row must
		// be checked, since with none the position is -1 and the lookups below throw.
		CalendarUtils.savePref(context, "locationId", listView.getCheckedItemPosition()+"");
		String[] sehriDeviations = context.getResources().getStringArray(R.array.sehriDeviation);
		String[] iftarDeviations = context.getResources().getStringArray(R.array.iftarDeviation);
		// The deviation arrays share the location list's indexing.
		Toast.makeText(context, "Set location: "+locations.get(listView.getCheckedItemPosition())+" ("+sehriDeviations[listView.getCheckedItemPosition()]+", "+iftarDeviations[listView.getCheckedItemPosition()]+")", Toast.LENGTH_SHORT).show();
		if (showStartDatePicker) {
			String[] dateLabels = context.getResources().getStringArray(R.array.ramadanStartDate);
			String[] dateValues = context.getResources().getStringArray(R.array.ramadanStartDateValue);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Ramadan start date");
			StartDateSelectListener startDateListener = new StartDateSelectListener(context, dateValues);
			// Row 1 starts checked; tapping a row saves its value at once, Done only redraws, and
			// Cancel saves the value at index 1 and redraws.
			builder.setSingleChoiceItems(dateLabels, 1, startDateListener);
			ResetDateListener doneListener = new ResetDateListener();
			builder.setPositiveButton("Done", doneListener);
			ConfirmDateListener cancelListener = new ConfirmDateListener(context, dateValues);
			builder.setNegativeButton("Cancel", cancelListener);
			AlertDialog startDateDialog = builder.create();
			startDateDialog.show();
		}
		else {CalendarUtils.reloadFragment();}
		dialog.dismiss();
	}
}
