/*
 * OK handler of the welcome dialog: it opens RamadanHelper's district dialog with true, using the
 * activity held in ActivityMain's static fields.
 */
package com.dranevan.android.ramadancalendar;

import android.content.DialogInterface;

import app.ramadan.RamadanHelper;

public final class WelcomeDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        RamadanHelper.showDistrictDialog(ActivityMain.mainActivity, ActivityMain.activity, true);
    }
}
