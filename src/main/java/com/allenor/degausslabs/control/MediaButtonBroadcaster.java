package com.allenor.degausslabs.control;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.KeyEvent;

import com.allenor.degausslabs.reciver.MediaButtonActionReceiver;
import com.allenor.degausslabs.utils.LabsUtils;

import java.util.List;

/**
 * Sends MEDIA_BUTTON key events to the receiver declared by the current player package.
 * buildMediaIntent is public and static, so PlayerMediaController also calls it directly.
 */
public class MediaButtonBroadcaster {

	/**
	 * Instances from this constructor have no context, and findMediaReceiver needs one. Obtain
	 * instances through getInstance.
	 */
	public MediaButtonBroadcaster() {
	}

	private MediaButtonBroadcaster(Context context) {
		this.context = context;
	}

	private Context context;
	private static MediaButtonBroadcaster instance;

	/**
	 * ACTION_DOWN copies lastDownEvent; every other action copies lastUpEvent. When the copied
	 * field is null, a plain event with a 200 ms gap is built.
	 */
	public static Intent buildMediaIntent(ComponentName receiver, int keyCode, int keyAction) {
		Intent mediaIntent = new Intent();
		mediaIntent.setComponent(receiver);
		mediaIntent.setAction(Intent.ACTION_MEDIA_BUTTON);
		long eventTime = System.currentTimeMillis();
		KeyEvent kevent = null;
		if (keyAction == KeyEvent.ACTION_DOWN)
			kevent = remapKeyEvent(MediaButtonActionReceiver.lastDownEvent, keyCode, keyAction);
		else {
			kevent = remapKeyEvent(MediaButtonActionReceiver.lastUpEvent, keyCode, keyAction);
			Log.e("db", "kevent  = " + kevent);
		}
		if (kevent == null)
			kevent = new KeyEvent(eventTime, eventTime + 200, keyAction, keyCode, 0);
		mediaIntent.putExtra(Intent.EXTRA_KEY_EVENT, kevent);
		return mediaIntent;
	}

	@SuppressLint("NewApi")
	private static KeyEvent remapKeyEvent(KeyEvent event, int keyCode, int keyAction) {
		KeyEvent newEvent = null;
		if (event != null) {
			// Only action and key code are replaced. Times, repeat count, meta state, device, scan
			// code, flags and source come from event.
			newEvent = new KeyEvent(event.getDownTime(), event.getEventTime(), keyAction, keyCode, event.getRepeatCount(), event.getMetaState(),
					event.getDeviceId(), event.getScanCode(), event.getFlags(), event.getSource());
		}
		return newEvent;
	}

	/**
	 * The first caller's context is kept for the life of the process. Later calls ignore their
	 * argument.
	 */
	public static MediaButtonBroadcaster getInstance(Context context) {
		if (instance == null)
			synchronized (MediaButtonBroadcaster.class) {
				if (instance == null)
					instance = new MediaButtonBroadcaster(context);
			}
		return instance;
	}

	/**
	 * Returns the last matching receiver in the player package, or a ComponentName with class ""
	 * when there is none. The package name must not be null.
	 */
	public final ComponentName findMediaReceiver() {
		String playerPackage = LabsUtils.getPlayerPackageName(context);

		String intentReceiver = "";
		PackageManager packageManager = context.getPackageManager();
		Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);

		broadcastIntent.setPackage(playerPackage);
		List<ResolveInfo> availables = packageManager.queryBroadcastReceivers(broadcastIntent, 0);
		for (ResolveInfo resolveInfo : availables) {
			if (playerPackage.equals(resolveInfo.activityInfo.packageName))
				intentReceiver = resolveInfo.activityInfo.name;
		}
		return new ComponentName(playerPackage, intentReceiver);
	}

	/**
	 * The receiver lookup uses the stored context, but the broadcasts go through the context
	 * passed in. Down is sent before up.
	 */
	public final void sendPrevious(Context context) {
		ComponentName componentName = findMediaReceiver();
		Intent mediaDownIntent = buildMediaIntent(componentName, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.ACTION_DOWN);
		context.sendBroadcast(mediaDownIntent);
		Intent mediaUpIntent = buildMediaIntent(componentName, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.ACTION_UP);
		context.sendBroadcast(mediaUpIntent);
	}
}
