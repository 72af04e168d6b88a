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

/**
 * Saves the checked location and shows it in a toast. Then it either asks for the start date or
 * reloads right away.
 */
public final class LocationConfirmListener implements View.OnClickListener {
	public final Context context;
	public final ListView listView;
	public final ArrayList locations;
	public final boolean showStartDatePicker;
	public final Dialog dialog;

	public LocationConfirmListener(ActivityMain paramActivityMain, ListView paramListView, ArrayList paramArrayList, boolean paramBoolean, Dialog paramDialog) {
		context = paramActivityMain;
		listView = paramListView;
		locations = paramArrayList;
		showStartDatePicker = paramBoolean;
		dialog = paramDialog;
	}

	public void onClick(View paramView) {
		// A row must be checked. Position -1 would be saved, and the array lookups below would
		// throw.
		String str1 = listView.getCheckedItemPosition()+"";
		CalendarUtils.savePref(context, "locationId", str1);
		String[] arrayOfString1;
		String[] arrayOfString2;
        // The deviation arrays are indexed by the same position as locations, so all three need
        // the same order and length.
        arrayOfString1 = context.getResources().getStringArray(R.array.sehriDeviation);
        arrayOfString2 = context.getResources().getStringArray(R.array.iftarDeviation);
		Toast.makeText(context, "Set location: "+locations.get(listView.getCheckedItemPosition())+" ("+arrayOfString1[listView.getCheckedItemPosition()]+", "+arrayOfString2[listView.getCheckedItemPosition()]+")", 0).show();
		if (showStartDatePicker) {
			String[] arrayOfString3;
			String[] arrayOfString4;
			arrayOfString3 = context.getResources().getStringArray(R.array.ramadanStartDate);
			arrayOfString4 = context.getResources().getStringArray(R.array.ramadanStartDateValue);
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
			localBuilder.setTitle("Ramadan start date");
			StartDateSelectListener startDateListener = new StartDateSelectListener(context, arrayOfString4);
			localBuilder.setSingleChoiceItems(arrayOfString3, 1, startDateListener);
			// Done keeps the value the last tap saved, while Cancel forces the entry at index 1.
			ResetDateListener doneListener = new ResetDateListener();
			localBuilder.setPositiveButton("Done", doneListener);
			ConfirmDateListener cancelListener = new ConfirmDateListener(context, arrayOfString4);
			localBuilder.setNegativeButton("Cancel", cancelListener);
			// This dialog stays open while the location dialog is dismissed below.
			AlertDialog localDialog = localBuilder.create();
			localDialog.show();
		}
		else {CalendarUtils.reloadFragment();}
		dialog.dismiss();
	}
}
