/*
 * Holds two pieces of state while the service lives: a registered headset plug receiver and a
 * binding that the monitor thread restores. onCreate registers the receiver, sets running and
 * starts the monitor. connect() builds a fresh connection and binds. onDestroy clears running,
 * then unregisters and unbinds. running and connection are volatile because the monitor thread
 * reads them while the main thread writes them.
 */
package com.allenor.degausslabs.reciver;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Started by SplashActivity. Headset plug broadcasts reach only registered receivers, so this
 * service registers HeadsetPlugReceiver for them while it lives. HeadsetMonitor, on its own
 * thread, keeps a binding to DegaussLabsService.
 */
public class HeadsetService extends Service {

	private HeadsetPlugReceiver receiver;

	/**
	 * HeadsetMonitor loops while this is true.
	 */
	volatile boolean running;

	/**
	 * Null while there is no binding; HeadsetMonitor then calls connect() again.
	 */
	volatile ServiceConnection connection;

	/**
	 * Binds DegaussLabsService with flag 0, so the binding never creates that service; it only
	 * connects while the service runs. Once onDestroy has run, the monitor's last call binds nothing.
	 */
	final void connect() {
		if (!running)
			return;
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Only the loss of a binding is acted on. onServiceConnected leaves connection
				// set, so a live binding is never replaced.
				connection = null;
			}
		};
		bindService(new Intent(this, DegaussLabsService.class), connection, 0);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new HeadsetPlugReceiver();
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		// running must be true before the thread starts. Otherwise both the monitor's loop check
		// and connect() would stop at once.
		running = true;
		new Thread(new HeadsetMonitor(this)).start();
	}

	@Override
	public void onDestroy() {
		// The monitor ends after its current 5 s sleep.
		running = false;
		unregisterReceiver(receiver);
		if (connection != null) {
			unbindService(connection);
			// Clearing the field after unbinding keeps a later check from unbinding the same
			// connection twice.
			connection = null;
		}
		super.onDestroy();
	}
}
