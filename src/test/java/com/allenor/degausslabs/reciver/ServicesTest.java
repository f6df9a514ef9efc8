/*
 * Robolectric tests of the app's services and manifest receivers. One test starts
 * DegaussLabsService and MediaSessionActiveService and polls the main looper until the foreground
 * notification and an active media session exist, then destroys both. One creates HeadsetService
 * and feeds it headset plug broadcasts with a chosen top activity, checking which services and
 * activities start or stop. One sends phone-state, screen-off and noisy-audio broadcasts to their
 * receivers. Shared state lives in DegaussLabsApplication statics and AppPreferences, which each
 * test sets itself.
 */
package com.allenor.degausslabs.reciver;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.activity.AppListActivity;
import com.allenor.degausslabs.activity.SplashActivity;
import com.allenor.degausslabs.activity.StartActivity;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The services and receivers. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private static final String PLAYER = "com.example.player";
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	// With a headset in, DegaussLabsService goes foreground with its notification (its
	// timer runs a second after the start) and leaves it when stopped; MediaSessionActiveService
	// activates the app's media session (a second after the start, then every 10 s) and
	// deactivates it when stopped.
	@Test
	public void servicesKeepButtonsReachable() throws Exception {
		// Both services are expected to act only with a wired headset in.
		app.getSystemService(AudioManager.class).setWiredHeadsetOn(true);
		// Cleared so the wait below ends only once a session has been set again and is active.
		DegaussLabsApplication.mediaSession = null;
		ServiceController<DegaussLabsService> labs = Robolectric.buildService(DegaussLabsService.class).create().startCommand(0, 1);
		ServiceController<MediaSessionActiveService> session = Robolectric.buildService(MediaSessionActiveService.class).create().startCommand(0, 1);
		// The services work on timers that first run about a second after start, so real time must
		// pass; the loop sleeps 20 ms and runs due main-looper tasks until both conditions hold,
		// giving up after 3 s.
		long end = System.currentTimeMillis() + 3000;
		while ((shadowOf(labs.get()).getLastForegroundNotification() == null || DegaussLabsApplication.mediaSession == null
				|| !DegaussLabsApplication.mediaSession.isActive()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		Notification notification = shadowOf(labs.get()).getLastForegroundNotification();
		assertEquals(app.getString(R.string.notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(app.getString(R.string.notification_text), notification.extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification must open StartActivity.
		assertEquals(StartActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(DegaussLabsApplication.mediaSession.isActive());
		labs.destroy();
		// Destroying the service must take it out of the foreground state.
		assertTrue(shadowOf(labs.get()).isForegroundStopped());
		session.destroy();
		// The static session outlives the service, so its inactive state can still be read after
		// destroy.
		assertFalse(DegaussLabsApplication.mediaSession.isActive());
	}

	// While HeadsetService runs, a plug-in with the switch on starts DegaussLabsService and
	// launches the player (not when it is on top), or the target list when that option is on; an
	// unplug stops the service; with the switch off nothing starts.
	@Test
	public void headsetPlugStartsServiceAndPlayer() {
		// autoStart is the switch that enables plug handling, and skipFirstEvent is cleared so the
		// plug broadcasts below are acted on.
		DegaussLabsApplication.autoStart = true;
		HeadsetPlugReceiver.skipFirstEvent = false;
		SplashActivity.isAppRunning = false;
		AppPreferences.setHeadsetLaunched(app, true);
		AppPreferences.setHeadsetLaunchedTargets(app, false);
		AppPreferences.setTargetApp(app, "{\"appName\":\"Player\",\"appPackageName\":\"" + PLAYER + "\",\"activityName\":null}");
		ComponentName main = new ComponentName(PLAYER, PLAYER + ".Main");
		// Registers the player's main activity with a launcher filter so a launch intent for the
		// player package resolves to it.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		// Only created, not started: creation registers the HEADSET_PLUG receiver, which destroy
		// must later unregister.
		ServiceController<HeadsetService> headset = Robolectric.buildService(HeadsetService.class).create();

		// With the launcher on top, a plug-in starts the service and opens the player's main
		// activity.
		plug(1, new ComponentName("com.android.launcher", "com.android.launcher.Home"));
		assertEquals(DegaussLabsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
		// With the player already on top, only the service starts.
		plug(1, main);
		assertEquals(DegaussLabsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
		// With the targets option on, AppListActivity opens instead of the player.
		AppPreferences.setHeadsetLaunchedTargets(app, true);
		plug(1, new ComponentName("com.android.launcher", "com.android.launcher.Home"));
		assertEquals(AppListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Lists DegaussLabsService as running, the state in which an unplug is expected to stop
		// it.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, DegaussLabsService.class);
		shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
		plug(0, main);
		assertEquals(DegaussLabsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		DegaussLabsApplication.autoStart = false;
		// Cleared so that a null next-started service proves this plug started nothing.
		shadowOf(app).clearStartedServices();
		plug(1, new ComponentName("com.android.launcher", "com.android.launcher.Home"));
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(shadowOf(app).getNextStartedActivity());
		headset.destroy();
		// After destroy, no receiver is left for HEADSET_PLUG.
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)));
	}

	// A phone state change pauses the music; screen off reaches ScreenOffReceiver (which
	// re-enables the keyguard) and the noisy-audio broadcast NosiyAudioReceiver, both without error.
	@Test
	public void receiversTakeTheirBroadcasts() {
		// A ringing state must make the app send the music-service "pause" command, which is
		// expected as the last broadcast recorded.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		shadowOf(getMainLooper()).idle();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent pause = sent.get(sent.size() - 1);
		assertEquals("com.android.music.musicservicecommand", pause.getAction());
		assertEquals("pause", pause.getStringExtra("command"));

		Intent off = new Intent(Intent.ACTION_SCREEN_OFF);
		assertEquals(ScreenOffReceiver.class, shadowOf(app).getReceiversForIntent(off).get(0).getClass());
		Intent noisy = new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		assertEquals(NosiyAudioReceiver.class, shadowOf(app).getReceiversForIntent(noisy).get(0).getClass());
		// Sent only to run both receivers; the test passes if idling the looper raises no
		// exception.
		app.sendBroadcast(off);
		app.sendBroadcast(noisy);
		shadowOf(getMainLooper()).idle();
	}

	// A headset plug broadcast (state 1 in, 0 out) with the given activity on top.
	private void plug(int state, ComponentName top) {
		// Makes this the only running task so the receiver sees the given top activity, then idles
		// the main looper so the broadcast is handled before the caller asserts.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
		shadowOf(getMainLooper()).idle();
	}
}
