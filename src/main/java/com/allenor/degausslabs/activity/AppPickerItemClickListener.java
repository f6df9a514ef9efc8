/*
 * Handles a tap in the settings screen's app picker. It closes the picker dialog if there is one,
 * shows the tapped app's name in targetAppText and stores that app as the target-app preference.
 */
package com.allenor.degausslabs.activity;

import android.view.View;
import android.widget.AdapterView;

import com.allenor.degausslabs.beans.AppBean;
import com.allenor.degausslabs.utils.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;

final class AppPickerItemClickListener
        implements AdapterView.OnItemClickListener
{
    final SettingsActivity settingsFragment;

    AppPickerItemClickListener(SettingsActivity nSettingsFragment)
    {
        this.settingsFragment = nSettingsFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // When the dialog field is null, only the label and the preference are updated.
        if (this.settingsFragment.appPickerDialog != null) {
            this.settingsFragment.appPickerDialog.dismiss();
        }
        // The tapped position indexes the adapter's current entries, so that list must match the
        // rows the ListView shows.
        ArrayList<AppBean> localAppInfos = this.settingsFragment.appListAdapter.getEntries();

        this.settingsFragment.targetAppText.setText(localAppInfos.get(position).getAppName());
        HashMap map = new HashMap<>();
        map.put("appName", localAppInfos.get(position).getAppName());
        map.put("appPackageName", localAppInfos.get(position).getPackageName());
        map.put("activityName", localAppInfos.get(position).getActivityName());
        // The string has the same "{key=value, ...}" text form that AppPickListener writes, built
        // from the name, package name and activity name.
        AppPreferences.setTargetApp(this.settingsFragment.getActivity(), map.toString());
    }
}
