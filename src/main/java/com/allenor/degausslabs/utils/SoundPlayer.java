/*
 * Plays one sound resource at a time, only when the application-wide sound flag is on, releasing
 * any earlier player first.
 */
package com.allenor.degausslabs.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.allenor.degausslabs.app.DegaussLabsApplication;

public final class SoundPlayer {

    public static MediaPlayer currentPlayer = null;
    public static MediaPlayer fallbackPlayer = null;

    public static void playSound(Context context, int resId) {
        if (!DegaussLabsApplication.soundEnabled) {
            return;
        }
        // Release comes before the new create, so at most one player created here is held at once.
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
        // MediaPlayer.create returns null on failure; the resulting exception is caught below, and
        // the sound is skipped.
        currentPlayer = MediaPlayer.create(context, resId);
        try {
            currentPlayer.setLooping(false);
            currentPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
