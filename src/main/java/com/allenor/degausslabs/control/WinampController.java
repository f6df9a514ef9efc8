/*
 * Forwards three player commands as key codes to PackageKeySender, always with the same package.
 * Every call ends as two broadcasts, a key down followed by a key up.
 */
package com.allenor.degausslabs.control;

import android.content.Context;
import android.view.KeyEvent;

/**
 * Sends Winamp its media button presses, through PackageKeySender to its package.
 */
public class WinampController {

	private static final String PACKAGE = "com.nullsoft.winamp";

	/**
	 * Created lazily by getInstance. The static send methods do not use it.
	 */
	private static WinampController instance;

	/**
	 * The inner null check keeps two racing callers from both creating an instance.
	 */
	public static WinampController getInstance() {
		if (instance == null)
			synchronized (WinampController.class) {
				if (instance == null)
					instance = new WinampController();
			}
		return instance;
	}

	public static void sendPlayPause(Context context) {
		// Play/pause uses KEYCODE_HEADSETHOOK rather than a dedicated play/pause key code.
		PackageKeySender.sendKey(context, PACKAGE, KeyEvent.KEYCODE_HEADSETHOOK);
	}

	public static void sendNext(Context context) {
		PackageKeySender.sendKey(context, PACKAGE, KeyEvent.KEYCODE_MEDIA_NEXT);
	}

	public static void sendPrevious(Context context) {
		PackageKeySender.sendKey(context, PACKAGE, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	}
}
