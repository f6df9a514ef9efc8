/*
 * Handles the three-button delay slider on the settings screen. Each progress change, from the
 * user or not, is clamped and then written out, and the bar's position is left as it is.
 */
package com.allenor.degausslabs.activity;

import android.widget.SeekBar;

import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.utils.AppPreferences;

/**
 * Mirrors the three-button delay slider into its label, DegaussLabsApplication.threeButtonDelay and the
 * three-button delay preference.
 */
final class DelaySeekListener
        implements SeekBar.OnSeekBarChangeListener
{
    final SettingsActivity settingsFragment;

    private DelaySeekListener(SettingsActivity nSettingsFragment)
    {
        this.settingsFragment = nSettingsFragment;
    }

    /**
     * The byte argument is ignored, and this constructor only forwards to the private one.
     */
    DelaySeekListener(SettingsActivity nSettingsFragment, byte unused)
    {
        this(nSettingsFragment);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // The delay never goes below 100 ms.
        if (progress < 100) {
            // Example: a progress of 0 shows "100ms" and stores 100 in threeButtonDelay, while the
            // bar stays at 0.
            progress = 100;
        }
        this.settingsFragment.delayTimeThreeButtonText.setText(progress + "ms");
        DegaussLabsApplication.threeButtonDelay = progress;
        // The value is saved from the static field right after that field is set, so the stored
        // value and the in-memory value match.
        AppPreferences.setDelayTimeThreeButton(this.settingsFragment.getActivity(), DegaussLabsApplication.threeButtonDelay);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
