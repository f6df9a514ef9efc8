/*
 * Copies the switch's checked state into DegaussLabsApplication.soundEnabled and saves it through
 * AppPreferences.setSoundEnabled on every change.
 */
package com.allenor.degausslabs.activity;

import android.widget.CompoundButton;

import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.utils.AppPreferences;

/**
 * Keeps DegaussLabsApplication.soundEnabled and the launch-on-start preference equal to the
 * switch state.
 */
final class FeatureToggleListener
        implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity settingsFragment;

    private FeatureToggleListener(SettingsActivity nSettingsFragment)
    {
        this.settingsFragment = nSettingsFragment;
    }

    /**
     * The byte argument is ignored, and this constructor only forwards to the private one.
     */
    FeatureToggleListener(SettingsActivity nSettingsFragment, byte unused)
    {
        this(nSettingsFragment);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        DegaussLabsApplication.soundEnabled = isChecked;
        // The value is saved from the static field just after that field is assigned, so the flag
        // and its stored copy change together.
        AppPreferences.setSoundEnabled(this.settingsFragment.getActivity(), DegaussLabsApplication.soundEnabled);
    }
}
