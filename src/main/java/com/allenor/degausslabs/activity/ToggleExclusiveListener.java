/*
 * Saves the switch state with setHeadsetLaunched and sets headsetLaunchedTargetsSwitch to the
 * opposite state, so only one of the two switches is on at a time.
 */
package com.allenor.degausslabs.activity;

import android.widget.CompoundButton;

import com.allenor.degausslabs.utils.AppPreferences;

final class ToggleExclusiveListener
        implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity settingsFragment;

    ToggleExclusiveListener(SettingsActivity nSettingsFragment)
    {
        this.settingsFragment = nSettingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        AppPreferences.setHeadsetLaunched(this.settingsFragment.getActivity(), isChecked);
        // Example: unchecking this switch checks the other one. If that switch's listener then
        // sets this one to false, which it already is, no further callback fires.
        this.settingsFragment.headsetLaunchedTargetsSwitch.setChecked(!isChecked);
    }
}
