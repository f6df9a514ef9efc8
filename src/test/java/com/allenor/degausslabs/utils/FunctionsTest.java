/*
 * Robolectric tests of the functions bound to gestures. Each test stores Actions, built as (group
 * id, function id), in a button config and runs LabsUtils.performButtonAction as the detector
 * would. It then checks the closing toast broadcast and the side effects: key broadcasts to the
 * target player, audio and call state, and started activities and services. setUp removes the
 * app's registered receivers, registers a fake player with a MEDIA_BUTTON receiver and a launcher
 * activity, and makes it the target. The tests show group 0 holding call and mic functions, 1
 * player keys, 2 volume and 3 launches, searches and speech. playerRouting checks how
 * PlayerMediaController addresses specific player packages.
 */
package com.allenor.degausslabs.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.allenor.degausslabs.activity.MyStt1Activity;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.beans.Action;
import com.allenor.degausslabs.beans.ActionBean;
import com.allenor.degausslabs.beans.ActionBody;
import com.allenor.degausslabs.beans.ActionStore;
import com.allenor.degausslabs.control.MediaButtonBroadcaster;
import com.allenor.degausslabs.control.PlayerMediaController;
import com.allenor.degausslabs.reciver.DegaussLabsService;
import com.allenor.degausslabs.reciver.HeadsetPlugReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The functions a gesture runs, performButtonAction's rules and the player routing of
 * PlayerMediaController.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {
	private static final String PLAYER = "com.example.player";
	private Application app;
	private AudioManager audio;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Robolectric delivers the app's commands to a player back to the app's own media button
		// receiver, ignoring their explicit target; these tests need no receiver.
		shadowOf(app).clearRegisteredReceivers();
		DegaussLabsApplication.toastEnabled = true;
		// Off here; only callFunctionsFollowHostCall turns it on and grants the permission.
		DegaussLabsApplication.phoneStatePermissionGranted = false;
		AppPreferences.setButtonIndex(app, 1);
		ComponentName receiver = new ComponentName(PLAYER, PLAYER + ".MediaReceiver");
		shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
		shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
		ComponentName main = new ComponentName(PLAYER, PLAYER + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		setTarget(PLAYER);
		audio = app.getSystemService(AudioManager.class);
	}

	// Each function does what its label says.
	@Test
	public void functionsRun() {
		// Group 1 sends player keys, each as a down then an up broadcast; functions 4 and 5 send
		// next and previous twice.
		assertEquals("Single click: Play/Pause", run(new Action(1, 1)));
		assertEquals("HOOKv HOOK^", sent(PLAYER));
		assertEquals("Single click: Next track", run(new Action(1, 2)));
		assertEquals("NEXTv NEXT^", sent(PLAYER));
		assertEquals("Single click: Previous track", run(new Action(1, 3)));
		assertEquals("PREVv PREV^", sent(PLAYER));
		assertEquals("Single click: Next track 2x", run(new Action(1, 4)));
		assertEquals("NEXTv NEXT^ NEXTv NEXT^", sent(PLAYER));
		assertEquals("Single click: Previous track 2x", run(new Action(1, 5)));
		assertEquals("PREVv PREV^ PREVv PREV^", sent(PLAYER));

		assertFalse(audio.isMicrophoneMute());
		// Group 0, function 3 toggles the microphone mute from off to on.
		assertEquals("Single click: Mute/Unmute mic", run(new Action(0, 3)));
		assertTrue(audio.isMicrophoneMute());
		// Volume functions step the music stream by one unit: 5 to 6, then back to 5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertEquals("Single click: Volume up", run(new Action(2, 0)));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("Single click: Volume down", run(new Action(2, 1)));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		assertEquals("Single click: Voice command", run(new Action(3, 0)));
		assertEquals("android.intent.action.VOICE_COMMAND", shadowOf(app).getNextStartedActivity().getAction());
		assertEquals("Single click: Voice search", run(new Action(3, 1)));
		assertEquals(MyStt1Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Single click: Web search", run(new Action(3, 4)));
		assertEquals("android.speech.action.WEB_SEARCH", shadowOf(app).getNextStartedActivity().getAction());
		// A one-row call log cursor; redial must place an ACTION_CALL to its number.
		RoboCursor calls = new RoboCursor();
		calls.setColumnNames(Arrays.asList("number", "duration"));
		calls.setResults(new Object[][]{{"5550100", 60}});
		shadowOf(app.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, calls);
		assertEquals("Single click: Redial last number", run(new Action(3, 5)));
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());
		assertEquals("Single click: Speak the time", run(new Action(3, 3)));
		// Speech runs later on the main looper; idling a second lets it reach the TTS shadow,
		// whose text must begin with an h:mm or hh:mm time.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(shadowOf(DegaussLabsApplication.tts).getLastSpokenText().matches("\\d{1,2}:\\d\\d.*"));
		assertEquals("Single click: Launch player", run(new Action(3, 2)));
		// Launch player starts the player's launcher activity.
		assertEquals(new ComponentName(PLAYER, PLAYER + ".Main"), shadowOf(app).getNextStartedActivity().getComponent());
	}

	// With a call on the host, answer/end answers a ringing call by the simulated hook and
	// ends an off-hook one, reject ends an off-hook or a ringing one, the volume steps the
	// voice-call stream, and a headset plug-in starts the service but launches no player.
	@Test
	public void callFunctionsFollowHostCall() {
		DegaussLabsApplication.phoneStatePermissionGranted = true;
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = app.getSystemService(TelephonyManager.class);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals("Single click: Answer/End call", run(new Action(0, 1)));
		List<String> actions = new ArrayList<>();
		for (Intent i : shadowOf(app).getBroadcastIntents())
			actions.add(i.getAction() + ("my".equals(i.getStringExtra("flag")) ? "+my" : ""));
		assertEquals(Arrays.asList(Intent.ACTION_HEADSET_PLUG, Intent.ACTION_MEDIA_BUTTON + "+my", Intent.ACTION_MEDIA_BUTTON + "+my",
				Intent.ACTION_HEADSET_PLUG + "+my", "android.intent.action.Toast"), actions);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		run(new Action(0, 1));
		// The shadow's call state returns to idle, showing the off-hook call was ended.
		assertEquals(TelephonyManager.CALL_STATE_IDLE, phone.getCallState());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals("Single click: Reject call", run(new Action(0, 2)));
		assertEquals(TelephonyManager.CALL_STATE_IDLE, phone.getCallState());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		run(new Action(0, 2));
		assertEquals(TelephonyManager.CALL_STATE_IDLE, phone.getCallState());

		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		// During a call, volume up steps the voice-call stream (3 to 4) and leaves music at 5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0);
		assertEquals("Single click: Volume up", run(new Action(2, 0)));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		DegaussLabsApplication.autoStart = true;
		HeadsetPlugReceiver.skipFirstEvent = false;
		AppPreferences.setHeadsetLaunched(app, true);
		AppPreferences.setHeadsetLaunchedTargets(app, false);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Home");
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
		// Called directly rather than broadcast; while the call is off-hook, only the service may
		// start.
		new HeadsetPlugReceiver().onReceive(app, new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		assertEquals(DegaussLabsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	// Rule: the key picks the button (hook: onebutton or center by mode, previous: up, next: down),
	// the gesture index its stored key; the toast moves call labels to the end.
	@Test
	public void buttonGestureAndToastText() {
		ActionStore.initDefaultConfigs(app);
		String[][] gestures = {{"singleClick", "Single click: Mute/Unmute mic"}, {"doubleClick", "Double click: Volume up"},
				{"tripleClick", "Triple click: Volume down"}, {"hold", "Hold: Speak the time"},
				{"doubleClick_hold", "Double click + hold: Voice command"}, {"quadrupleClick", "Quadruple click: Web search"},
				{"click_Hold", "Click + hold: Reject call"}, {"fiveClick", "Five clicks: None"}};
		// bound[i] is stored for gesture gestures[i][0] on "center", and gestures[i][1] is the
		// toast expected for it; group 1 function 0 reads "None".
		Action[] bound = {new Action(0, 3), new Action(2, 0), new Action(2, 1), new Action(3, 3),
				new Action(3, 0), new Action(3, 4), new Action(0, 2), new Action(1, 0)};
		for (int i = 0; i < bound.length; i++)
			save("center", gestures[i][0], bound[i]);
		// In one-button mode the hook reads the "onebutton" defaults, whose single click is
		// play/pause plus answer/end call, with the call label placed last.
		assertEquals("Single click: Play/Pause & Answer/End call", perform(0, KeyEvent.KEYCODE_HEADSETHOOK));
		// Previous maps to "up" and next to "down", whose default single clicks are volume up and
		// volume down.
		assertEquals("Single click: Volume up", perform(0, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
		assertEquals("Single click: Volume down", perform(0, KeyEvent.KEYCODE_MEDIA_NEXT));
		// Index 2 routes the hook to "center", so gesture index i must reach the key
		// gestures[i][0]: singleClick, doubleClick, tripleClick, hold, doubleClick_hold,
		// quadrupleClick, click_Hold, fiveClick.
		AppPreferences.setButtonIndex(app, 2);
		for (int i = 0; i < bound.length; i++)
			assertEquals(gestures[i][1], perform(i, KeyEvent.KEYCODE_HEADSETHOOK));
	}

	// Rule: play/pause, next and previous reach the target player in its own way.
	@Test
	public void playerRouting() throws Exception {
		String hook = "HOOKv HOOK^", next = "NEXTv NEXT^", prev = "PREVv PREV^", apollo = "com.andrew.apollo.";
		// Each row gives a package and then the expected play/pause, next and previous traffic in
		// sent's notation: some packages get only key-up events, some a doubled previous, one gets
		// package-named actions instead of key events, and the last row is the fake player with
		// plain down/up pairs.
		String[][] routes = {{"com.sec.android.app.music", hook, next, prev}, {"com.mixzing.basic", "HOOK^", "NEXT^", "PREV^ PREV^"},
				{"com.nullsoft.winamp", hook, next, prev}, {"com.google.android.youtube", hook, next, prev},
				{"com.google.android.music", hook, next, prev}, {"com.tbig.playerpror", hook, next, prev},
				{"com.andrew.apollo.play", apollo + "togglepause", apollo + "next", apollo + "previous " + apollo + "previous"},
				{"com.simplecity.amp_pro", hook, next, prev + " " + prev}, {PLAYER, hook, next, prev}};
		// MediaButtonBroadcaster keeps the context of its first caller for the process; give it this one
		Field instance = MediaButtonBroadcaster.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Setting the static field to null makes the next use build a fresh instance with this
		// test's application.
		instance.set(null, null);
		for (String[] route : routes) {
			setTarget(route[0]);
			// Fetched again for each row because the target package has just changed.
			PlayerMediaController controller = VolumeUtils.getMediaController(app);
			// Drops broadcasts from earlier rows and setup so sent sees only this row's commands.
			shadowOf(app).clearBroadcastIntents();
			controller.sendPlayPause();
			assertEquals(route[0], route[1], sent(route[0]));
			controller.sendNext();
			assertEquals(route[0], route[2], sent(route[0]));
			controller.sendPrevious();
			assertEquals(route[0], route[3], sent(route[0]));
		}
		// a player with no controller of its own: its own MEDIA_BUTTON receiver
		VolumeUtils.getMediaController(app).sendNext();
		// Index 0 is this command because sent cleared the list after the last row.
		assertEquals(PLAYER + ".MediaReceiver", shadowOf(app).getBroadcastIntents().get(0).getComponent().getClassName());
	}

	private void setTarget(String pkg) {
		AppPreferences.setTargetApp(app, "{\"appName\":\"Player\",\"appPackageName\":\"" + pkg + "\",\"activityName\":null}");
	}

	/**
	 * Reads the button's stored body, or starts one when none is stored, then replaces the whole
	 * gesture entry with a new bean of the given actions keyed by group id; functions stored
	 * earlier for that gesture are dropped.
	 */
	private void save(String button, String gesture, Action... actions) {
		ActionBody body = ActionStore.readButtonConfig(app, button);
		if (body == null) {
			body = new ActionBody();
			body.buttonId = button;
		}
		ActionBean bean = new ActionBean();
		bean.id = gesture;
		for (Action a : actions)
			bean.actions.put(a.groupId, a);
		body.actionMap.put(gesture, bean);
		ActionStore.saveButtonConfig(app, body);
	}

	// Runs gesture index cmd for the key as the detector does; returns the toast text.
	private String perform(int cmd, int keyCode) {
		// Cleared first so that the last broadcast after the call is this run's toast; the
		// assertion fails if anything is sent after the toast.
		shadowOf(app).clearBroadcastIntents();
		LabsUtils.performButtonAction(cmd, app, keyCode);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent toast = sent.get(sent.size() - 1);
		assertEquals("android.intent.action.Toast", toast.getAction());
		return toast.getStringExtra("text");
	}

	// Binds the functions to a single click of the one-button hook and runs it.
	private String run(Action... actions) {
		// Each run replaces the single-click entry, so only the given actions run, in one-button
		// mode as setUp sets it.
		save("onebutton", "singleClick", actions);
		return perform(0, KeyEvent.KEYCODE_HEADSETHOOK);
	}

	// The keys (v down, ^ up) or actions of the broadcasts since the last call, each checked to go
	// to pkg (by package or component); the toast goes to no one and is left out.
	private String sent(String pkg) {
		StringBuilder sb = new StringBuilder();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			// The target is the explicit package, else the component's package; a broadcast with
			// neither, such as the toast, is skipped.
			String to = i.getPackage() != null ? i.getPackage() : i.getComponent() != null ? i.getComponent().getPackageName() : null;
			if (to == null)
				continue;
			assertEquals(pkg, to);
			KeyEvent e = i.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			// Key broadcasts print HOOK, NEXT or PREV (? for other key codes) plus v for down and
			// ^ for up; broadcasts without a key event print their action instead.
			String name = e == null ? i.getAction() : e.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK ? "HOOK"
					: e.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT ? "NEXT" : e.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS ? "PREV" : "?";
			sb.append(sb.length() > 0 ? " " : "").append(name).append(e == null ? "" : e.getAction() == KeyEvent.ACTION_DOWN ? "v" : "^");
		}
		// Cleared so the next call reports only what is sent after this one.
		shadowOf(app).clearBroadcastIntents();
		return sb.toString();
	}
}
