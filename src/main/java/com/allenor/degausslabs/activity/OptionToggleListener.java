/*
 * Keeps DegaussLabsApplication.toastEnabled and its stored preference equal to the switch state on
 * every change.
 */
package com.allenor.degausslabs.activity;

import android.widget.CompoundButton;

import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.utils.AppPreferences;

final class OptionToggleListener
        implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity settingsFragment;

    private OptionToggleListener(SettingsActivity nSettingsFragment)
    {
        this.settingsFragment = nSettingsFragment;
    }

    /**
     * The byte argument is ignored, and this constructor only forwards to the private one.
     */
    OptionToggleListener(SettingsActivity nSettingsFragment, byte unused)
    {
        this(nSettingsFragment);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        DegaussLabsApplication.toastEnabled = isChecked;
        // The value is saved from the static field right after that field is assigned, so the flag
        // and its stored copy match.
        AppPreferences.setToggleToast(this.settingsFragment.getActivity(), DegaussLabsApplication.toastEnabled);
    }
}
