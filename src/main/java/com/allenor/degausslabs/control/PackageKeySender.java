/*
 * Builds and broadcasts one media key press per call, addressed to one package. Each player
 * controller in this package calls sendKey with its own package name and a key code.
 */
package com.allenor.degausslabs.control;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Sends one media button press to a player package: a MEDIA_BUTTON down and up broadcast,
 * restricted to that package so only its receivers get it. If the package is absent, the
 * broadcasts have no recipient.
 */
final class PackageKeySender {

	/**
	 * Down is sent before up. Both share eventTime, so they carry the same down time and an event
	 * time 200 ms later.
	 */
	static void sendKey(Context context, String packageName, int keyCode) {
		long eventTime = System.currentTimeMillis();
		context.sendBroadcast(buildKeyIntent(packageName, eventTime, KeyEvent.ACTION_DOWN, keyCode));
		context.sendBroadcast(buildKeyIntent(packageName, eventTime, KeyEvent.ACTION_UP, keyCode));
	}

	private static Intent buildKeyIntent(String packageName, long eventTime, int keyAction, int keyCode) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		// Setting the package makes the broadcast explicit. Without it, any other registered
		// MEDIA_BUTTON receiver could also get the key.
		intent.setPackage(packageName);
		// The down and up intents differ only in action. With eventTime 1000, both carry a down
		// time of 1000, an event time of 1200 and a repeat count of 0.
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(eventTime, eventTime + 200, keyAction, keyCode, 0));
		return intent;
	}
}
