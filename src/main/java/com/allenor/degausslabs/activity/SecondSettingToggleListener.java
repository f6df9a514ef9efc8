/*
 * Writes the switch state straight to the setSelectLaunchedTargetPop preference. Unlike the sound
 * and toast toggles, it updates no static field in DegaussLabsApplication.
 */
package com.allenor.degausslabs.activity;

import android.widget.CompoundButton;

import com.allenor.degausslabs.utils.AppPreferences;

final class SecondSettingToggleListener
        implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity settingsFragment;

    SecondSettingToggleListener(SettingsActivity nSettingsFragment)
    {
        this.settingsFragment = nSettingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        AppPreferences.setSelectLaunchedTargetPop(this.settingsFragment.getActivity(), isChecked);
    }
}
