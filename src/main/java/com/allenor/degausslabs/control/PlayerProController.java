/*
 * Maps three commands to key codes and passes each one to PackageKeySender with one fixed package.
 * Each call therefore broadcasts a down intent and an up MEDIA_BUTTON intent to that package
 * alone.
 */
package com.allenor.degausslabs.control;

import android.content.Context;
import android.view.KeyEvent;

/**
 * Sends PlayerPro its media button presses, through PackageKeySender to its package.
 */
public class PlayerProController {

	private static final String PACKAGE = "com.tbig.playerpror";

	/**
	 * Created lazily by getInstance. The static send methods do not use it.
	 */
	private static PlayerProController instance;

	/**
	 * The inner null check keeps two racing callers from both creating an instance.
	 */
	public static PlayerProController getInstance() {
		if (instance == null)
			synchronized (PlayerProController.class) {
				if (instance == null)
					instance = new PlayerProController();
			}
		return instance;
	}

	public static void sendPlayPause(Context context) {
		// Play/pause is sent as KEYCODE_HEADSETHOOK, the single headset button code, not as a
		// separate play/pause key code.
		PackageKeySender.sendKey(context, PACKAGE, KeyEvent.KEYCODE_HEADSETHOOK);
	}

	public static void sendNext(Context context) {
		PackageKeySender.sendKey(context, PACKAGE, KeyEvent.KEYCODE_MEDIA_NEXT);
	}

	public static void sendPrevious(Context context) {
		PackageKeySender.sendKey(context, PACKAGE, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	}
}
