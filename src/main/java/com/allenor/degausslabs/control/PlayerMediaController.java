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
 * 播放器控制器，处理事件控制广播
 * */
@SuppressLint({"InlinedApi", "NewApi"})
public final class PlayerMediaController {
	// Used for package lookup and for sending every broadcast.
	private Context context;
	
	private static PlayerMediaController instance = null;

	/**
	 * 构造函数
	 * @param context
	 */
	public PlayerMediaController(Context context) {
		this.context = context;
	}

	// Builds one MEDIA_BUTTON broadcast for receiver. ACTION_DOWN copies
	// MediaButtonActionReceiver.lastDownEvent; any other action copies lastUpEvent. If that field
	// is null, a plain event is built instead.
	private static Intent buildMediaIntent(ComponentName receiver, int keyCode, int keyAction) {
		Intent mediaIntent = new Intent();
		mediaIntent.setComponent(receiver);
		mediaIntent.setAction(Intent.ACTION_MEDIA_BUTTON);
		long eventTime = System.currentTimeMillis();
		KeyEvent kevent = null;
		if (keyAction == KeyEvent.ACTION_DOWN) {
			kevent = remapKeyEvent(MediaButtonActionReceiver.lastDownEvent, keyCode, keyAction);
		} else {
			kevent = remapKeyEvent(MediaButtonActionReceiver.lastUpEvent, keyCode, keyAction);
			Log.e("db", "kevent  = " + kevent);
		}
		if (kevent == null) {
			// Fallback event: the event time is 200 ms after the down time. For example, down 1000
			// gives 1200.
			kevent = new KeyEvent(eventTime, eventTime + 200, keyAction, keyCode, 0);
		}
		mediaIntent.putExtra(Intent.EXTRA_KEY_EVENT, kevent);
		return mediaIntent;
	}

	@SuppressLint("NewApi")
	private static KeyEvent remapKeyEvent(KeyEvent event, int keyCode, int keyAction) {
		KeyEvent newEvent = null;
		if (event != null) {
			newEvent = new KeyEvent(event.getDownTime(), event.getEventTime(),
					keyAction, keyCode, event.getRepeatCount(),
					event.getMetaState(), event.getDeviceId(),
					event.getScanCode(), event.getFlags(),
					event.getSource());
		}
		return newEvent;
	}

	// Returns the last MEDIA_BUTTON receiver declared by the player package. If none matches, the
	// class name stays "". The package name must not be null.
	private ComponentName findMediaReceiver() {
		String playerPackage = LabsUtils.getPlayerPackageName(context);

		String intentReceiver = "";
		PackageManager packageManager = context.getPackageManager();
		Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);

		// setPackage restricts the query to the player. The packageName check repeats that filter,
		// and the last match wins.
		broadcastIntent.setPackage(playerPackage);
		List<ResolveInfo> availables = packageManager.queryBroadcastReceivers(broadcastIntent, 0);
		for (ResolveInfo resolveInfo : availables) {
			if (playerPackage.equals(resolveInfo.activityInfo.packageName))
				intentReceiver = resolveInfo.activityInfo.name;
		}
		return new ComponentName(playerPackage, intentReceiver);
	}

	/**
	 * 控制播放列表停止/开始
	 * */
	public final void sendPlayPause() {
		// getPlayerPackageName must not return null here, or equals throws.
		String curpackage = LabsUtils.getPlayerPackageName(context);
		if (curpackage.equals("com.sec.android.app.music")) {
			// The send methods are static. The getInstance call before each only creates that
			// class's singleton.
			SamsungMusicController.getInstance();
			SamsungMusicController.sendPlayPause(context);
		} else if (curpackage.equals("com.mixzing.basic")) {
			MixzingMediaController.getInstance();
			MixzingMediaController.sendPlayPause(context);
		} else if (curpackage.equals("com.nullsoft.winamp")) {
			WinampController.getInstance();
			WinampController.sendPlayPause(context);
		} else if (curpackage.equals("com.google.android.youtube")) {
			YoutubeController.getInstance();// 控制视频播放
			YoutubeController.sendPlayPause(context);
		} else if (curpackage.equals("com.google.android.music")) {
			GoogleMusicController.getInstance();
			GoogleMusicController.sendPlayPause(context);
		} else if (curpackage.equals("com.andrew.apollo.play")) {
			ApolloController.getInstance();
			ApolloController.sendCommand(context, "com.andrew.apollo.togglepause");
		} else if (curpackage.equals("com.tbig.playerpror")) {
			PlayerProController.getInstance();
			PlayerProController.sendPlayPause(context);
		} else if (curpackage.equals("com.simplecity.amp_pro")) {
			// This package goes through MediaButtonBroadcaster, whose singleton keeps the Context
			// from its first getInstance call.
			MediaButtonBroadcaster mediaButtonBroadcaster = MediaButtonBroadcaster.getInstance(context);
			ComponentName receiver = mediaButtonBroadcaster.findMediaReceiver();
			Intent mediaDownIntent = MediaButtonBroadcaster.buildMediaIntent(receiver, KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN);
			// Down is sent before up so the receiver gets a complete press.
			context.sendOrderedBroadcast(mediaDownIntent, null);
			Intent mediaUpIntent = MediaButtonBroadcaster.buildMediaIntent(receiver, KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP);
			context.sendOrderedBroadcast(mediaUpIntent, null);
		} else {
			ComponentName receiver = findMediaReceiver();
			Intent mediaDownIntent = buildMediaIntent(receiver, KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN);
			context.sendOrderedBroadcast(mediaDownIntent, null);
			Intent mediaUpIntent = buildMediaIntent(receiver, KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP);
			context.sendOrderedBroadcast(mediaUpIntent, null);
		}
	}

	public final void sendNext() {
		String curpackage = LabsUtils.getPlayerPackageName(context);
		if (curpackage.equals("com.sec.android.app.music")) {
			SamsungMusicController.getInstance();
			SamsungMusicController.sendNext(context);
		} else if (curpackage.equals("com.mixzing.basic")) {
			MixzingMediaController.getInstance();
			MixzingMediaController.sendNext(context);
		} else if (curpackage.equals("com.nullsoft.winamp")) {
			WinampController.getInstance();
			WinampController.sendNext(context);
		} else if (curpackage.equals("com.google.android.youtube")) {
			YoutubeController.getInstance();
			YoutubeController.sendNext(context);
		} else if (curpackage.equals("com.google.android.music")) {
			GoogleMusicController.getInstance();
			GoogleMusicController.sendNext(context);
		} else if (curpackage.equals("com.andrew.apollo.play")) {
			ApolloController.getInstance();
			ApolloController.sendCommand(context, "com.andrew.apollo.next");
		} else if (curpackage.equals("com.tbig.playerpror")) {
			PlayerProController.getInstance();
			PlayerProController.sendNext(context);
		} else if (curpackage.equals("com.simplecity.amp_pro")) {
			MediaButtonBroadcaster mediaButtonBroadcaster = MediaButtonBroadcaster.getInstance(context);
			ComponentName receiver = mediaButtonBroadcaster.findMediaReceiver();
			Intent mediaDownIntent = MediaButtonBroadcaster.buildMediaIntent(receiver, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_DOWN);
			// Next uses plain broadcasts, so there is no delivery order across receivers.
			context.sendBroadcast(mediaDownIntent);
			Intent mediaUpIntent = MediaButtonBroadcaster.buildMediaIntent(receiver, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_UP);
			context.sendBroadcast(mediaUpIntent);
		} else {
			ComponentName receiver = findMediaReceiver();
			Intent mediaDownIntent = buildMediaIntent(receiver, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_DOWN);
			context.sendBroadcast(mediaDownIntent);
			Intent mediaUpIntent = buildMediaIntent(receiver, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_UP);
			context.sendBroadcast(mediaUpIntent);
		}
	}

	// Two packages receive their previous command twice in a row. All others receive it once.
	public final void sendPrevious() {
		String curpackage = LabsUtils.getPlayerPackageName(context);
		if (curpackage.equals("com.sec.android.app.music")) {
			SamsungMusicController.getInstance();
			SamsungMusicController.sendPrevious(context);
		} else if (curpackage.equals("com.mixzing.basic")) {
			MixzingMediaController.getInstance();
			MixzingMediaController.sendPrevious(context);
			MixzingMediaController.getInstance();
			MixzingMediaController.sendPrevious(context);
		} else if (curpackage.equals("com.nullsoft.winamp")) {
			WinampController.getInstance();
			WinampController.sendPrevious(context);
		} else if (curpackage.equals("com.google.android.youtube")) {
			YoutubeController.getInstance();
			YoutubeController.sendPrevious(context);
		} else if (curpackage.equals("com.google.android.music")) {
			GoogleMusicController.getInstance();
			GoogleMusicController.sendPrevious(context);
		} else if (curpackage.equals("com.andrew.apollo.play")) {
			ApolloController.getInstance();
			ApolloController.sendCommand(context, "com.andrew.apollo.previous");
			ApolloController.getInstance();
			ApolloController.sendCommand(context, "com.andrew.apollo.previous");
		} else if (curpackage.equals("com.tbig.playerpror")) {
			PlayerProController.getInstance();
			PlayerProController.sendPrevious(context);
		} else if (curpackage.equals("com.simplecity.amp_pro")) {
			MediaButtonBroadcaster.getInstance(context).sendPrevious(context);
			MediaButtonBroadcaster.getInstance(context).sendPrevious(context);
		} else {
			ComponentName componentName = findMediaReceiver();
			Intent mediaDownIntent = buildMediaIntent(componentName, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.ACTION_DOWN);
			context.sendBroadcast(mediaDownIntent);
			Intent mediaUpIntent = buildMediaIntent(componentName, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.ACTION_UP);
			context.sendBroadcast(mediaUpIntent);
		}
	}

	// Rewind does no seeking; it repeats previous commands. The first two branches send three in
	// quick succession, and the remaining listed ones send two or three.
	public final void sendRewind() {
		String curpackage = LabsUtils.getPlayerPackageName(context);
		if (curpackage.equals("com.sec.android.app.music")) {
			SamsungMusicController.getInstance();
			SamsungMusicController.sendPrevious(context);
			// Blocks the calling thread for 500 ms between the two presses. If interrupted, the
			// sleep ends early, the trace is printed and the second press still goes out.
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			SamsungMusicController.getInstance();
			SamsungMusicController.sendPrevious(context);
		} else if (curpackage.equals("com.andrew.apollo.play")) {
			ApolloController.getInstance();
			ApolloController.sendCommand(context, "com.andrew.apollo.previous");
			ApolloController.getInstance();
			ApolloController.sendCommand(context, "com.andrew.apollo.previous");
			ApolloController.getInstance();
			ApolloController.sendCommand(context, "com.andrew.apollo.previous");
		} else if (curpackage.equals("com.google.android.music")) {
			GoogleMusicController.getInstance();
			GoogleMusicController.sendPrevious(context);
			GoogleMusicController.getInstance();
			GoogleMusicController.sendPrevious(context);
			GoogleMusicController.getInstance();
			GoogleMusicController.sendPrevious(context);
		} else if (curpackage.equals("com.mixzing.basic")) {
			MixzingMediaController.getInstance();
			MixzingMediaController.sendPrevious(context);
			MixzingMediaController.getInstance();
			MixzingMediaController.sendPrevious(context);
			MixzingMediaController.getInstance();
			MixzingMediaController.sendPrevious(context);
		} else if (curpackage.equals("com.simplecity.amp_pro")) {
			MediaButtonBroadcaster.getInstance(context).sendPrevious(context);
			MediaButtonBroadcaster.getInstance(context).sendPrevious(context);
			MediaButtonBroadcaster.getInstance(context).sendPrevious(context);
		} else {
			// Packages not matched above get two sendPrevious calls. This includes packages that
			// sendPrevious routes to their own controller.
			sendPrevious();
			sendPrevious();
		}
	}

	// Fast forward does no seeking either: two next commands, each routed by sendNext.
	public final void sendFastForward() {
		sendNext();
		sendNext();
	}
}
