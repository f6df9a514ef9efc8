/*
 * Handles the first delay slider on the settings screen. Every progress change is written, whether
 * or not the user caused it, and the bar's own position is never moved back.
 */
package com.allenor.degausslabs.activity;

import android.widget.SeekBar;

import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.utils.AppPreferences;

/**
 * Mirrors the first delay slider into delayTimeText, DegaussLabsApplication.oneButtonDelay and the
 * delay-time preference.
 */
final class DelayOneSeekListener
        implements SeekBar.OnSeekBarChangeListener
{
    final SettingsActivity settingsFragment;

    private DelayOneSeekListener(SettingsActivity nSettingsFragment)
    {
        this.settingsFragment = nSettingsFragment;
    }

    /**
     * The byte argument is ignored, and this constructor only forwards to the private one.
     */
    DelayOneSeekListener(SettingsActivity nSettingsFragment, byte unused)
    {
        this(nSettingsFragment);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // The delay never goes below 100 ms.
        if (progress < 100) {
            // Example: a progress of 40 gives the label "100ms" and stores 100, while the bar
            // itself still sits at 40.
            progress = 100;
        }
        this.settingsFragment.delayTimeText.setText(progress + "ms");
        DegaussLabsApplication.oneButtonDelay = progress;
        // The preference is written from the static field just after that field is assigned, so
        // both receive the same clamped value.
        AppPreferences.setDelayTime(this.settingsFragment.getActivity(), DegaussLabsApplication.oneButtonDelay);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
