/*
 * Dialog button handler that saves a fixed start date, redraws the current screen and closes the
 * dialog.
 */
package app.ramadan;

import android.content.Context;
import android.content.DialogInterface;

public final class ConfirmDateListener implements DialogInterface.OnClickListener {
	public final Context context;
	public final String[] dateValues;

	public ConfirmDateListener(Context context, String[] dateValues) {
		this.context = context;
		this.dateValues = dateValues;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Always index 1, whatever row is checked.
		CalendarUtils.savePref(context, "ramadanStartDate", dateValues[1]);
		CalendarUtils.reloadFragment();
		dialog.dismiss();
	}
}
