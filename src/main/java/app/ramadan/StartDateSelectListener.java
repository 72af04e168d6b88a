/*
 * Saves the tapped row's value as the Ramadan start date as soon as a row is picked; the dialog
 * stays open and nothing is redrawn.
 */
package app.ramadan;

import android.content.Context;
import android.content.DialogInterface;

public final class StartDateSelectListener implements DialogInterface.OnClickListener {
	public final Context context;
	public final String[] dateValues;

	public StartDateSelectListener(Context context, String[] dateValues) {
		this.context = context;
		this.dateValues = dateValues;
	}

	public void onClick(DialogInterface dialog, int which) {
		CalendarUtils.savePref(context, "ramadanStartDate", dateValues[which]);
	}
}
