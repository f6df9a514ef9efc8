/*
 * Refreshes SettingsActivity's static volume label and seek bar on the main thread when message
 * 100 arrives; any other message code is ignored.
 */
package com.allenor.degausslabs.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.allenor.degausslabs.utils.VolumeUtils;

/**
 * SettingsActivity's static handler. LabsUtils sends message 100 after a volume step; the volume
 * label and bar of the settings content then show the new percentage.
 */
final class MessageHandler extends Handler {

    MessageHandler() {
        // The handler is created when SettingsActivity is first loaded, which may be on a
        // background thread; it touches views, so it runs on the main looper.
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        // Until the settings content is first built there is nothing to refresh.
        if (msg.what == 100 && SettingsActivity.volumePercentText != null) {
            Context context = SettingsActivity.volumePercentText.getContext();
            // Integer percent of the stream maximum: volume 3 of max 15 gives 300 / 15 = 20, shown
            // as "20%" and set as progress 20.
            int percent = VolumeUtils.getVolume(context) * 100 / VolumeUtils.getMaxVolume(context);
            SettingsActivity.volumePercentText.setText(percent + "%");
            // Only the label is null-checked; the seek bar is assigned in the same view build as
            // the label.
            SettingsActivity.streamVolumeSeekBar.setProgress(percent);
        }
    }
}
