package com.allenor.degausslabs.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Each command is a single KeyEvent.ACTION_UP event; no down event is sent. Device id, scan code
 * and flags are fixed values.
 */
public class MixzingMediaController {

	private static MixzingMediaController instance;

	/**
	 * Lazily creates the instance. The static send methods do not read it.
	 */
	public static MixzingMediaController getInstance() {
		if (instance == null)
			synchronized (MixzingMediaController.class) {
				if (instance == null)
					instance = new MixzingMediaController();
			}
		return instance;
	}

	public static void sendPlayPause(Context context) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.mixzing.basic", "com.mixzing.music.MediaButtonIntentReceiver"));
		intent.setAction(Intent.ACTION_MEDIA_BUTTON);
		long eventTime = System.currentTimeMillis();
		// Event time is 200 ms after down time, e.g. 5000 becomes 5200. The receiver component is
		// fixed.
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(eventTime, eventTime + 200, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK, 0, 0, 5, 226, KeyEvent.FLAG_FROM_SYSTEM));
		context.sendBroadcast(intent);
	}

	public static void sendNext(Context context) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.mixzing.basic", "com.mixzing.music.MediaButtonIntentReceiver"));
		intent.setAction(Intent.ACTION_MEDIA_BUTTON);
		long eventTime = System.currentTimeMillis();
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(eventTime, eventTime + 200, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT, 0, 0, 5, 226, KeyEvent.FLAG_FROM_SYSTEM));
		context.sendBroadcast(intent);
	}

	public static void sendPrevious(Context context) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.mixzing.basic", "com.mixzing.music.MediaButtonIntentReceiver"));
		intent.setAction(Intent.ACTION_MEDIA_BUTTON);
		long eventTime = System.currentTimeMillis();
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(eventTime, eventTime + 200, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0, 0, 5, 226, KeyEvent.FLAG_FROM_SYSTEM));
		context.sendBroadcast(intent);
	}
}
