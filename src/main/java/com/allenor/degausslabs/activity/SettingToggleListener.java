/*
 * Writes the switch state straight to the setSelectLaunched preference. It keeps no static copy
 * and changes no other switch.
 */
package com.allenor.degausslabs.activity;

import android.widget.CompoundButton;

import com.allenor.degausslabs.utils.AppPreferences;

final class SettingToggleListener
        implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity settingsFragment;

    SettingToggleListener(SettingsActivity nSettingsFragment)
    {
        this.settingsFragment = nSettingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        AppPreferences.setSelectLaunched(this.settingsFragment.getActivity(), isChecked);
    }
}
