/*
 * Service that, on each start, replaces its timer so that one second later ForegroundNotifyTask
 * registers the media button receiver and goes foreground if a wired headset is detected.
 * Destroying it cancels the timer, leaves the foreground state and unregisters that receiver.
 * Binding returns a ServiceBinder that wraps the service.
 */
package com.allenor.degausslabs.reciver;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Timer;

/**
 * 
 * 类名称：DegaussLabsService
 */
public class DegaussLabsService extends Service {

	Timer timer;
	AudioManager audioManager;
	int checkInterval = 100;

	private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(
			this);

	/**
	 * Reads the kernel headset switch file and returns true for any non-zero value. A missing
	 * file, a failed read or non-numeric text leaves state at 0, so the result is false.
	 */
	static boolean isWiredHeadsetPlugged() {
		boolean result = false;
		final char[] buffer = new char[1024];
		int state = 0;
		try {
			FileReader file = new FileReader("/sys/class/switch/h2w/state");
			int len = file.read(buffer, 0, 1024);
			file.close();
			state = Integer.valueOf((new String(buffer, 0, len)).trim());
		} catch (FileNotFoundException e) {
			Log.e("DegaussLabsService",
					"This kernel does not have wired headset support");
		} catch (Exception e) {
			Log.e("DegaussLabsService", "", e);
		}

		if (state != 0) {
			result = true;
		}
		return result;
	}

	@Override
	public void onCreate() {

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}

		stopForeground(true);

		AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Undoes the registration made by ForegroundNotifyTask.
		audio.unregisterMediaButtonEventReceiver(new ComponentName(this,
				MediaButtonActionReceiver.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("db", "start");
		// Cancels the timer from an earlier start, so repeated starts leave only one pending task.
		if (timer != null) {
			timer.cancel();
		}

		timer = new Timer();
		timer.schedule(new ForegroundNotifyTask(this), 1000, 500);
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@SuppressLint("NewApi")
	@Override
	public void onTaskRemoved(Intent rootIntent) {

		super.onTaskRemoved(rootIntent);
	}

}
