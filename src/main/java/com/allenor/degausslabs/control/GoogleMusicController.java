package com.allenor.degausslabs.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * 播放器事件控制广播实现<br>
 * 获取KeyEvent内容，使用KeyEvent装入Intent广播发出<br>
 */

public class GoogleMusicController {

	/**
	 * Created lazily by getInstance. The static send methods do not use it.
	 */
	private static GoogleMusicController instance;

	/**
	 * The inner null check keeps two racing callers from both creating an instance.
	 */
	public static GoogleMusicController getInstance() {
		if (instance == null)
			synchronized (GoogleMusicController.class) {
				if (instance == null)
					instance = new GoogleMusicController();
			}
		return instance;
	}

	/**
	 * Targets one fixed receiver component. If that package is absent, the broadcast has no
	 * recipient.
	 */
	private static Intent buildKeyIntent(long eventTime, int keyAction, int keyCode) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.google.android.music", "com.google.android.music.playback.MediaButtonIntentReceiver"));
		intent.setAction(Intent.ACTION_MEDIA_BUTTON);
		// Down and up of one press share eventTime, so both carry the same down time and an event
		// time 200 ms later.
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(eventTime, eventTime + 200, keyAction, keyCode, 0));
		return intent;
	}

	/**
	 * Down is sent before up, both as plain broadcasts to the same component.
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
