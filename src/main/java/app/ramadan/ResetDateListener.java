/*
 * Redraws the main container's fragment, then closes its dialog.
 */
package app.ramadan;

import android.content.DialogInterface;

public final class ResetDateListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		CalendarUtils.reloadFragment();
		dialog.dismiss();
	}
}
