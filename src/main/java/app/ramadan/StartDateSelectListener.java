package app.ramadan;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Saves the start-date value at the tapped position as soon as it is tapped. dateValues must line
 * up by index with the labels shown.
 */
public final class StartDateSelectListener implements DialogInterface.OnClickListener {
	public final Context context;
	public final String[] dateValues;

	public StartDateSelectListener(Context paramContext, String[] paramArrayOfString) {
		context = paramContext;
		dateValues = paramArrayOfString;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		String str = dateValues[paramInt];
		CalendarUtils.savePref(context, "ramadanStartDate", str);
	}
}
