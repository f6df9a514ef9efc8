package com.allenor.degausslabs.control;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Sends YouTube its media button presses: a MEDIA_BUTTON down and up broadcast to its package.
 */
public class YoutubeController {

	/**
	 * Created lazily by getInstance. The static send methods do not use it.
	 */
	private static YoutubeController instance;

	/**
	 * The inner null check keeps two racing callers from both creating an instance.
	 */
	public static YoutubeController getInstance() {
		if (instance == null)
			synchronized (YoutubeController.class) {
				if (instance == null)
					instance = new YoutubeController();
			}
		return instance;
	}

	/**
	 * Restricted to the player's package, so only its MEDIA_BUTTON receivers get it. If that
	 * package is absent, the broadcast has no recipient.
	 */
	private static Intent buildKeyIntent(long eventTime, int keyAction, int keyCode) {
		Intent intent = new Intent();
		intent.setPackage("com.google.android.youtube");
		intent.setAction(Intent.ACTION_MEDIA_BUTTON);
		// Down and up of one press share eventTime, so both carry the same down time and an event
		// time 200 ms later.
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(eventTime, eventTime + 200, keyAction, keyCode, 0));
		return intent;
	}

	/**
	 * Down is sent before up, both as plain broadcasts to the same package.
	 */
	public static void sendPlayPause(Context context) {
		long eventTime = System.currentTimeMillis();
		Intent intent = buildKeyIntent(eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
		context.sendBroadcast(intent);
		intent = buildKeyIntent(eventTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
		context.sendBroadcast(intent);
	}

	public static void sendNext(Context context) {
		long eventTime = System.currentTimeMillis();
		Intent intent = buildKeyIntent(eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
		context.sendBroadcast(intent);
		intent = buildKeyIntent(eventTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
		context.sendBroadcast(intent);
	}

	public static void sendPrevious(Context context) {
		long eventTime = System.currentTimeMillis();
		Intent intent = buildKeyIntent(eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		context.sendBroadcast(intent);
		intent = buildKeyIntent(eventTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		context.sendBroadcast(intent);
	}
}
