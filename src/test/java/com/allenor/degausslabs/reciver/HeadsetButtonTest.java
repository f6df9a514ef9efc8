/*
 * Drives MediaButtonActionReceiver with synthetic key down and up events and checks what its click
 * detector dispatches: the gesture toast text, the beep SoundPlayer plays and the media-button
 * broadcasts sent to a fake player. setUp resets the receiver's static press state and the delays
 * held in DegaussLabsApplication, stores default button configs, and sets a target player that has
 * a MEDIA_BUTTON receiver. Each test sends presses through key, then calls toasts. toasts waits
 * until the detector is idle, replays the toast broadcasts into their receiver and clears the
 * recorded broadcasts, so every assertion sees only the latest sequence.
 */
package com.allenor.degausslabs.reciver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.beans.ActionStore;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.SoundPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Headset buttons and the gesture rules of ClickDetectThread. The detector is a real thread
 * polling System.currentTimeMillis, so the delays are set short and the waits are real and bounded.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetButtonTest {
	/**
	 * A second action besides ACTION_MEDIA_BUTTON that the manifest registers a receiver for; key
	 * asserts exactly one receiver takes it.
	 */
	private static final String APP_ACTION = "com.allenor.degausslabs.app";
	private Application app;
	// the broadcasts sent by the last dispatched sequence
	private List<Intent> sent;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Short delays keep each test quick: a sequence is dispatched once this long passes
		// without a new press, as the 200 ms gap test below shows.
		DegaussLabsApplication.oneButtonDelay = 100;
		DegaussLabsApplication.threeButtonDelay = 100;
		DegaussLabsApplication.toastEnabled = true;
		DegaussLabsApplication.soundEnabled = true;
		// The receiver's press state is static and outlives a test, so a leftover press or count
		// would join the next test's first sequence.
		MediaButtonActionReceiver.pressed = false;
		MediaButtonActionReceiver.clickCount = 0;
		MediaButtonActionReceiver.holding = false;
		MediaButtonActionReceiver.holdFired = false;
		SoundPlayer.currentPlayer = null;
		// the beeps are raw resources; the host player accepts any source
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
		ActionStore.initDefaultConfigs(app);
		AppPreferences.setTargetApp(app, "{\"appName\":\"Player\",\"appPackageName\":\"com.example.player\",\"activityName\":null}");
		// Index 1 is one-button mode: the hook uses the "onebutton" config and waits
		// oneButtonDelay.
		AppPreferences.setButtonIndex(app, 1);
		ComponentName playerReceiver = new ComponentName("com.example.player", "com.example.player.MediaReceiver");
		// Gives the target player a MEDIA_BUTTON receiver so commands aimed at it resolve to this
		// component.
		shadowOf(app.getPackageManager()).addReceiverIfNotPresent(playerReceiver);
		shadowOf(app.getPackageManager()).addIntentFilterForReceiver(playerReceiver, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
	}

	// A double click of the hook (one-button mode) plays beep 2, runs the button's bound
	// functions (next track to the player, reject) and shows the toast; with toasts and
	// sound off, neither.
	@Test
	public void doubleClickRunsBoundFunctions() throws Exception {
		click(Intent.ACTION_MEDIA_BUTTON, KeyEvent.KEYCODE_HEADSETHOOK);
		click(Intent.ACTION_MEDIA_BUTTON, KeyEvent.KEYCODE_HEADSETHOOK);
		assertEquals(Arrays.asList("Double click: Next track & Reject call"), toasts());
		// currentPlayer holds the last beep created, here beep2 for a two-press gesture.
		assertEquals(R.raw.beep2, shadowOf(SoundPlayer.currentPlayer).getSourceResId());
		// The first broadcast of the sequence is the next-track key, addressed by component to the
		// player's receiver.
		Intent next = sent.get(0);
		assertEquals("com.example.player.MediaReceiver", next.getComponent().getClassName());
		assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, ((KeyEvent) next.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
		DegaussLabsApplication.toastEnabled = false;
		DegaussLabsApplication.soundEnabled = false;
		// Cleared so that a null afterwards proves no beep was created.
		SoundPlayer.currentPlayer = null;
		// With toasts and sound off, toasts() must return an empty list even though the gesture
		// still runs.
		click(APP_ACTION, KeyEvent.KEYCODE_HEADSETHOOK);
		assertEquals(Arrays.asList(), toasts());
		assertEquals(null, SoundPlayer.currentPlayer);
	}

	// Rule: click counts 1-5 give their gestures and beeps; the hook waits oneButtonDelay in
	// one-button mode and threeButtonDelay in three-button mode, next/previous always
	// threeButtonDelay.
	@Test
	public void clickCountsAndModeDelay() throws Exception {
		String[] gestures = {"Single click: Play/Pause & Answer/End call", "Double click: Next track & Reject call",
				"Triple click: Previous track & Mute/Unmute mic", "Quadruple click: Previous track 2x", "Five clicks: Speak the time"};
		int[] beeps = {R.raw.beep1, R.raw.beep2, R.raw.beep3, R.raw.beep4, R.raw.beep5};
		MediaPlayer previous = null;
		for (int n = 1; n <= 5; n++) {
			for (int k = 0; k < n; k++)
				click(APP_ACTION, KeyEvent.KEYCODE_HEADSETHOOK);
			assertEquals(Arrays.asList(gestures[n - 1]), toasts());
			assertEquals(beeps[n - 1], shadowOf(SoundPlayer.currentPlayer).getSourceResId());
			// Each new beep releases the previous player, which must have reached State.END.
			if (previous != null)
				assertEquals(ShadowMediaPlayer.State.END, shadowOf(previous).getState());
			previous = SoundPlayer.currentPlayer;
		}
		// clicks 200 ms apart: two single clicks with a 100 ms delay, a double click with 400 ms
		DegaussLabsApplication.threeButtonDelay = 400;
		click(APP_ACTION, KeyEvent.KEYCODE_HEADSETHOOK);
		Thread.sleep(200);
		click(APP_ACTION, KeyEvent.KEYCODE_HEADSETHOOK);
		// The 200 ms gap exceeds the 100 ms one-button delay, so each press is dispatched as its
		// own single click.
		assertEquals(Arrays.asList(gestures[0], gestures[0]), toasts());
		// Index 2 is three-button mode: the hook now waits 400 ms, so two presses 200 ms apart
		// join into one double click.
		AppPreferences.setButtonIndex(app, 2);
		click(APP_ACTION, KeyEvent.KEYCODE_HEADSETHOOK);
		Thread.sleep(200);
		click(APP_ACTION, KeyEvent.KEYCODE_HEADSETHOOK);
		assertEquals(Arrays.asList(gestures[1]), toasts());
		// Back in one-button mode, next still waits threeButtonDelay (400 ms), so its two presses
		// also join, and the toast shows the next button's double-click function.
		AppPreferences.setButtonIndex(app, 1);
		click(APP_ACTION, KeyEvent.KEYCODE_MEDIA_NEXT);
		Thread.sleep(200);
		click(APP_ACTION, KeyEvent.KEYCODE_MEDIA_NEXT);
		assertEquals(Arrays.asList("Double click: Previous track"), toasts());
	}

	// Rule: a hold runs its function once, not on every poll while held; a
	// click before the hold makes it click + hold.
	@Test
	public void holdRunsOnce() throws Exception {
		hold();
		assertEquals(Arrays.asList("Hold: Web search"), toasts());
		// This click starts a sequence, and the hold that follows within the delay joins it, so
		// the gesture becomes click + hold.
		click(Intent.ACTION_MEDIA_BUTTON, KeyEvent.KEYCODE_HEADSETHOOK);
		hold();
		assertEquals(Arrays.asList("Click + hold: Web search"), toasts());
	}

	// Holds the hook 350 ms (delay 100 ms), then waits out ClickResetTask (1 s after the hold).
	private void hold() throws InterruptedException {
		// The final wait is measured from the press, so it always ends 1300 ms after it whatever
		// the sleeps took, and is clamped to zero if that time has already passed.
		long start = System.currentTimeMillis();
		key(Intent.ACTION_MEDIA_BUTTON, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
		Thread.sleep(350);
		key(Intent.ACTION_MEDIA_BUTTON, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
		Thread.sleep(Math.max(0, start + 1300 - System.currentTimeMillis()));
	}

	/**
	 * A 5 ms press, much shorter than any delay, so it counts as a click, not a hold.
	 */
	private void click(String action, int keyCode) throws InterruptedException {
		key(action, KeyEvent.ACTION_DOWN, keyCode);
		Thread.sleep(5);
		key(action, KeyEvent.ACTION_UP, keyCode);
		Thread.sleep(5);
	}

	// Hands the key event to the receiver the manifest registers for the action. (Robolectric would
	// also deliver the app's own commands to the player back to it, ignoring their explicit target,
	// so the main looper is never run here.)
	private void key(String action, int keyAction, int keyCode) {
		Intent intent = new Intent(action).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(keyAction, keyCode));
		// Fails if the manifest routes the action to no receiver or to more than one.
		List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(intent);
		assertEquals(1, receivers.size());
		// Calls onReceive directly on the test thread, so nothing depends on running the main
		// looper.
		receivers.get(0).onReceive(app, intent);
	}

	// Waits (at most 2 s) until the detector has dispatched the sequence; hands each toast
	// broadcast sent meanwhile to the receiver the manifest registers for it, and returns the
	// texts of the toasts shown; clears the broadcasts.
	private List<String> toasts() throws InterruptedException {
		// Polls every 5 ms until no key is down and the click count is back to zero; after 2 s it
		// stops waiting and checks whatever was sent.
		long end = System.currentTimeMillis() + 2000;
		while ((MediaButtonActionReceiver.pressed || MediaButtonActionReceiver.clickCount != 0)
				&& System.currentTimeMillis() < end)
			Thread.sleep(5);
		List<String> texts = new ArrayList<>();
		// Copied before the clear below, so tests can still read this sequence's broadcasts
		// through sent.
		sent = new ArrayList<>(shadowOf(app).getBroadcastIntents());
		for (Intent i : sent)
			if ("android.intent.action.Toast".equals(i.getAction()))
				for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(i)) {
					// Reset for each receiver so that shownToastCount is 1 exactly when that
					// receiver showed one toast.
					ShadowToast.reset();
					receiver.onReceive(app, i);
					assertEquals(1, ShadowToast.shownToastCount());
					texts.add(ShadowToast.getTextOfLatestToast());
				}
		shadowOf(app).clearBroadcastIntents();
		return texts;
	}
}
