/*
 * Turns play/pause, next and previous into key codes for PackageKeySender. PackageKeySender then
 * broadcasts a down and up MEDIA_BUTTON pair to the one package held in PACKAGE.
 */
package com.allenor.degausslabs.control;

import android.content.Context;
import android.view.KeyEvent;

/**
 * Sends Samsung Music its media button presses, through PackageKeySender to its package.
 */
public class SamsungMusicController {

	private static final String PACKAGE = "com.sec.android.app.music";

	/**
	 * Created lazily by getInstance. The static send methods do not use it.
	 */
	private static SamsungMusicController instance;

	/**
	 * The inner null check keeps two racing callers from both creating an instance.
	 */
	public static SamsungMusicController getInstance() {
		if (instance == null)
			synchronized (SamsungMusicController.class) {
				if (instance == null)
					instance = new SamsungMusicController();
			}
		return instance;
	}

	public static void sendPlayPause(Context context) {
		// Play/pause goes out as the headset hook key, the same code a one-button headset sends.
		// It is not a media play/pause code.
		PackageKeySender.sendKey(context, PACKAGE, KeyEvent.KEYCODE_HEADSETHOOK);
	}

	public static void sendNext(Context context) {
		PackageKeySender.sendKey(context, PACKAGE, KeyEvent.KEYCODE_MEDIA_NEXT);
	}

	public static void sendPrevious(Context context) {
		PackageKeySender.sendKey(context, PACKAGE, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	}
}
