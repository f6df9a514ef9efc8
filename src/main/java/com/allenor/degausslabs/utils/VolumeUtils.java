/*
 * Reads and sets the volume of the stream in current use through AudioManager: the voice-call
 * stream during a call, and the music stream otherwise. Each method looks up the stream afresh, so
 * values from separate calls can refer to different streams if a call starts or ends between them.
 */
package com.allenor.degausslabs.utils;

import android.content.Context;
import android.media.AudioManager;

import com.allenor.degausslabs.control.PlayerMediaController;

public final class VolumeUtils {

    public static int getVolume(Context context)
    {
        int type = getStreamType(context);
        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamVolume(type);
    }

    public static void setVolume(Context context, int volume)
    {
        int type = getStreamType(context);
        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // FLAG_SHOW_UI makes the system show its volume panel for this change.
        am.setStreamVolume(type, volume, AudioManager.FLAG_SHOW_UI);
    }

    public static int getMaxVolume(Context context)
    {
        int type = getStreamType(context);
        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamMaxVolume(type);
    }

    public static int getStreamType(Context context)
    {

        if (LabsUtils.isInCall(context))
            return AudioManager.STREAM_VOICE_CALL;
        return AudioManager.STREAM_MUSIC;
    }

    public static PlayerMediaController getMediaController(Context context)
    {
        return new PlayerMediaController(context);
    }
}
