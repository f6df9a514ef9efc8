/*
 * Saves the switch state with setHeadsetLaunchedTargets and sets headsetLaunchedSwitch to the
 * opposite state, so the two headset-launch switches are never on together.
 */
package com.allenor.degausslabs.activity;

import android.widget.CompoundButton;

import com.allenor.degausslabs.utils.AppPreferences;

final class ThirdSettingToggleListener
        implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity settingsFragment;

    ThirdSettingToggleListener(SettingsActivity nSettingsFragment)
    {
        this.settingsFragment = nSettingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        AppPreferences.setHeadsetLaunchedTargets(this.settingsFragment.getActivity(), isChecked);
        // setChecked fires a change callback only when the state actually changes. Checking this
        // switch unchecks the other one, and if ToggleExclusiveListener is on that switch it sets
        // this one to true, which it already is, so the chain stops.
        this.settingsFragment.headsetLaunchedSwitch.setChecked(!isChecked);
    }
}
