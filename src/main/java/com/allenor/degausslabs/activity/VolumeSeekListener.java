package com.allenor.degausslabs.activity;

import android.widget.SeekBar;

import com.allenor.degausslabs.utils.VolumeUtils;

/**
 * Maps seek progress, read as a percentage, onto VolumeUtils' maximum volume and mirrors it in the
 * label.
 */
final class VolumeSeekListener
        implements SeekBar.OnSeekBarChangeListener
{
    final SettingsActivity settingsFragment;

    private VolumeSeekListener(SettingsActivity nSettingsFragment)
    {
        this.settingsFragment = nSettingsFragment;
    }

    VolumeSeekListener(SettingsActivity nSettingsFragment, byte unused)
    {
        this(nSettingsFragment);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        SettingsActivity.volumePercentText.setText(progress + "%");
        // Only a drag sets the volume. When the screen itself moves the bar to show the volume,
        // setting it back from the rounded-down percentage would lower it by a step.
        if (!fromUser)
            return;
        // Multiplying before dividing keeps integer precision: max 15 at 50% gives 15*50/100 = 7.
        // Dividing first would give 0.
        VolumeUtils.setVolume(this.settingsFragment.getActivity(), VolumeUtils.getMaxVolume(this.settingsFragment.getActivity()) * progress / 100);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
