package app.ramadan;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Cancel button. Saves the value at index 1 whatever was tapped, then reloads and closes.
 * dateValues needs at least two entries.
 */
public final class ConfirmDateListener implements DialogInterface.OnClickListener {
	public final Context context;
	public final String[] dateValues;

	public ConfirmDateListener(Context paramContext, String[] paramArrayOfString) {
		context = paramContext;
		dateValues = paramArrayOfString;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		String str = dateValues[1];
		CalendarUtils.savePref(context, "ramadanStartDate", str);
		CalendarUtils.reloadFragment();
		paramDialogInterface.dismiss();
	}
}
