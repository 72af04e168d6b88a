/*
 * Shows the preference screen defined in the settings XML. The fragment view is given a white
 * background first, then the preferences are added once the view exists.
 */
package app.ramadan;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

import com.dranevan.android.ramadancalendar.R;

public final class SettingsFragment extends PreferenceFragment {


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundColor(getResources().getColor(R.color.white_000));

        addPreferencesFromResource(R.xml.settings);

    }

}
