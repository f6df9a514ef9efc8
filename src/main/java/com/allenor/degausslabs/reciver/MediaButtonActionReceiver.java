/*
 * Receives media button broadcasts and records key timing in static fields that ClickDetectThread
 * polls. Each down stamps keyDownTime and, when the key was released, firstDownTime. Each up
 * stamps keyUpTime and counts a click. It sets holdTimeout from the key code and the button
 * preference. The constructor and each handled event make sure the one shared detect thread is
 * started. Ordered broadcasts other than the noisy-audio one are aborted, so lower-priority
 * receivers do not get them.
 */
package com.allenor.degausslabs.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;

import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.utils.AppPreferences;

/**
 * 
 * 类名称：MediaButtonActionReceiver  广播接收者
 */
public class MediaButtonActionReceiver extends BroadcastReceiver {
	public static long keyDownTime;
	public static long keyUpTime;
	public static long firstDownTime;
	public static Context appContext;
	public static KeyEvent lastDownEvent;
	public static KeyEvent lastUpEvent;
	static String logTag = "China_MBReceiver";

	/**
	 * Shared across receiver instances: only the first instance creates the thread, and that
	 * thread keeps reading the first instance's running flag.
	 */
	private static ClickDetectThread clickThread = null;

	public static boolean pressed = false;

	public static int holdTimeout = com.allenor.degausslabs.app.DegaussLabsApplication.oneButtonDelay;

	public static int clickCount = 0;

	public static int pendingClicks = 0;

	public static boolean keyReleased = false;

	public static boolean holding = false;

	public static boolean holdFired = false;

	public static long lastEventTime = 0;

	/**
	 * Instance field, unlike the static state; the detect thread reads it on the instance that
	 * created the thread.
	 */
	public boolean running = true;
	public static int keyCode = 0;

	public MediaButtonActionReceiver() {
		startWorker();
	}

	private void startWorker() {
		if (clickThread == null)
			clickThread = new ClickDetectThread(this);
		if (!clickThread.isAlive())
			clickThread.start();
		running = true;

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Stored for the detect thread, which plays sounds and runs actions with it.
		appContext = context;


		// Noisy-audio broadcasts return before any key handling and before the abort below.
		if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
			return;
		}

		startWorker();

		String intentAction = intent.getAction();

		KeyEvent event = intent
				.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		Log.i(logTag, "Action ---->" + intentAction + "  KeyEvent----->"
				+ event.toString());
		// Accepts both the system media button action and the app's own action string.
		if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)
				|| "com.allenor.degausslabs.app".equals(intentAction)) {
			keyCode = event.getKeyCode();
			int prefButtonIndex = AppPreferences.getButtonIndex(context);
			// The headset hook uses oneButtonDelay or threeButtonDelay depending on the button
			// preference. Any other index keeps the previous holdTimeout. Next and previous always
			// use threeButtonDelay.
			switch (keyCode) {
			case KeyEvent.KEYCODE_HEADSETHOOK:
				if (prefButtonIndex == 1) {
					holdTimeout = DegaussLabsApplication.oneButtonDelay;
				} else if (prefButtonIndex == 2) {
					holdTimeout = DegaussLabsApplication.threeButtonDelay;
				}
				break;
			case KeyEvent.KEYCODE_MEDIA_NEXT:
			case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
				holdTimeout = com.allenor.degausslabs.app.DegaussLabsApplication.threeButtonDelay;
				break;
			}

			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:

				keyDownTime = 0;

				keyDownTime = System.currentTimeMillis();

				// firstDownTime resets whenever the key was released, so it marks the start of the
				// current press, not of the whole sequence. Only repeated downs with no up between
				// them keep the earlier value.
				if (!pressed || keyReleased) {
					firstDownTime = System.currentTimeMillis();
					pressed = true;
				}

				keyReleased = false;

				lastDownEvent = event;

				break;
			case KeyEvent.ACTION_UP:

				keyUpTime = System.currentTimeMillis();

				// Ups that arrive after the detector has cleared pressed are not counted.
				if (pressed)
					clickCount++;

				keyReleased = true;

				lastUpEvent = event;

				break;
			}

		}

		// abortBroadcast is only legal on ordered broadcasts, hence the check.
		if (isOrderedBroadcast())
			abortBroadcast();
	}
}
