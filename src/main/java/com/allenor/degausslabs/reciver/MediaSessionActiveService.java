/*
 * Service that, once started, posts a message through ServiceHandler after one second and then
 * every ten seconds. Each message calls activateMediaSession on the application. Destroying the
 * service deactivates the session and cancels the timer; binding returns null.
 */
package com.allenor.degausslabs.reciver;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.allenor.degausslabs.app.DegaussLabsApplication;

import java.util.Timer;

public class MediaSessionActiveService extends Service {

	DegaussLabsApplication app;
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		app = (DegaussLabsApplication) getApplication();
		timer = new Timer();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		app.deactivateMediaSession();
		if (timer != null) {
			timer.cancel();
		}

	}
	public Handler handler = new ServiceHandler(this);


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		timer.schedule(new PeriodicMessageTask(this), 1000, 10000);

		return super.onStartCommand(intent, flags, startId);
	}

}
