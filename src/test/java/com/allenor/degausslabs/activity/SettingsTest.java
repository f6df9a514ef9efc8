/*
 * Drives StartActivity's settings content under Robolectric. The tests tap views and move sliders,
 * then check both the shown labels and what AppPreferences and DegaussLabsApplication's static
 * fields hold afterwards. Each test starts from setUp, which sets the static flags before the
 * activity is built, because setup() runs onCreate at once. The helpers look views up by id, and
 * tap also drains the main looper so posted work lands before the asserts. The last test shows
 * that openSettingsOnStart is cleared once the activity has read it, which is why volumeSlider
 * sets it again before building a second activity.
 */
package com.allenor.degausslabs.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.beans.Action;
import com.allenor.degausslabs.beans.ActionBean;
import com.allenor.degausslabs.beans.ActionBody;
import com.allenor.degausslabs.beans.ActionStore;
import com.allenor.degausslabs.utils.AppData;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The media stream's AudioManager from the Robolectric application; tests set and read
	 * STREAM_MUSIC through it to see what the volume slider did.
	 */
	private final AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
	private StartActivity activity;

	// Opens StartActivity on the settings content, as the app does after a language pick.
	@Before
	public void setUp() {
		DegaussLabsApplication.phoneStatePermissionGranted = false;
		// openSettingsOnStart makes the activity open on the settings content instead of the main
		// view pager.
		DegaussLabsApplication.openSettingsOnStart = true;
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		// Click handlers may post work to the main looper; idling runs it so the following asserts
		// see its effect.
		shadowOf(getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int background(int id) {
		// Gives the drawable resource id the background was inflated from, so it can be compared
		// with R.drawable constants instead of drawable objects.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private boolean checked(int id) {
		return ((CompoundButton) activity.findViewById(id)).isChecked();
	}

	// One/three-button mode swaps the delay rows and is stored; each delay slider shows and
	// stores its delay, never below 100 ms. On Android "15" the mode buttons take the
	// normal, not the _low (Android 1-3), backgrounds.
	@Test
	public void modeAndDelaySliders() {
		// Three-button mode is the starting state here: its delay row shows, and the three button
		// carries the select background.
		assertTrue(activity.findViewById(R.id.layout_three).isShown());
		assertFalse(activity.findViewById(R.id.layout_one).isShown());
		assertEquals(R.drawable.button_left_shape_normal, background(R.id.one_button));
		assertEquals(R.drawable.button_right_shape_select, background(R.id.three_button));
		tap(R.id.one_button);
		assertTrue(activity.findViewById(R.id.layout_one).isShown());
		assertFalse(activity.findViewById(R.id.layout_three).isShown());
		// One-button mode is stored as index 1; the end of this test shows three-button mode
		// stored as 2.
		assertEquals(1, AppPreferences.getButtonIndex(app));
		assertEquals(R.drawable.button_left_shape_select, background(R.id.one_button));
		assertEquals(R.drawable.button_right_shape_normal, background(R.id.three_button));

		SeekBar one = activity.findViewById(R.id.seekBar);
		// Progress 40 is below the floor, so both the label and the stored delay read 100 rather
		// than 40.
		one.setProgress(40);
		assertEquals("100ms", text(R.id.time_text));
		assertEquals(100, AppPreferences.getDelayTime(app));
		// A value above the floor is kept as it is, and it also reaches the static oneButtonDelay.
		one.setProgress(250);
		assertEquals("250ms", text(R.id.time_text));
		assertEquals(250, DegaussLabsApplication.oneButtonDelay);
		assertEquals(250, AppPreferences.getDelayTime(app));
		tap(R.id.three_button);
		((SeekBar) activity.findViewById(R.id.seekBar_three)).setProgress(30);
		assertEquals("100ms", text(R.id.time_text_three));
		assertEquals(100, AppPreferences.getDelayTimeThreeButton(app));
		assertEquals(2, AppPreferences.getButtonIndex(app));
	}

	// The volume slider shows the media volume in %; only the user's move sets the volume;
	// a headset volume step (message 100 to the static handler) refreshes label and bar.
	@Test
	public void volumeSlider() {
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		DegaussLabsApplication.openSettingsOnStart = true;
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The label is volume*100/max with integer division; for example, with max 15 a level of 3
		// gives 300/15 = 20%.
		assertEquals(3 * 100 / max + "%", text(R.id.time_stream_volume));
		SeekBar volume = activity.findViewById(R.id.seekBar_stream_volume);
		// A progress change set from code is not a user move: the label follows it, but the stream
		// volume stays at 3.
		volume.setProgress(80);
		assertEquals("80%", text(R.id.time_stream_volume));
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// A key press on the focused bar counts as a user move, so the volume becomes
		// max*progress/100; for example, with max 15 and progress 81 that is 1215/100 = 12.
		volume.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		int progress = volume.getProgress();
		assertEquals(progress + "%", text(R.id.time_stream_volume));
		int level = max * progress / 100;
		assertEquals(level, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		ActionStore.initDefaultConfigs(app); // as the main screen stores them: up click = volume up
		LabsUtils.performButtonAction(0, app, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		// Idling delivers the volume change message, after which the label and bar are redrawn
		// from the new level, one step above the level set by the key press.
		shadowOf(getMainLooper()).idle();
		// Label and progress both come from (level+1)*100/max, the same integer rounding used for
		// the starting label.
		assertEquals((level + 1) * 100 / max + "%", text(R.id.time_stream_volume));
		assertEquals((level + 1) * 100 / max, volume.getProgress());
	}

	// The six switches show and store their settings; the two headset switches exclude
	// each other; the title's back button shows the main content again.
	@Test
	public void sixSwitches() {
		// Defaults: the sound, toast and select switches are on, launch pop and headset are off,
		// and headset targets is on.
		assertTrue(checked(R.id.switchBtn) && checked(R.id.toastBtn) && checked(R.id.switch_select));
		assertFalse(checked(R.id.switch_launch_pop) || checked(R.id.switch_headset));
		assertTrue(checked(R.id.switch_headset_targets));
		tap(R.id.switchBtn);
		assertFalse(DegaussLabsApplication.soundEnabled || AppPreferences.getSoundEnabled(app));
		tap(R.id.toastBtn);
		assertFalse(DegaussLabsApplication.toastEnabled || AppPreferences.getToggleToast(app));
		tap(R.id.switch_select);
		assertFalse(AppPreferences.getSelectLaunched(app));
		tap(R.id.switch_launch_pop);
		assertTrue(AppPreferences.getSelectLaunchedTargetPop(app));
		// Turning headset on turns headset targets off, both in the view and in storage.
		tap(R.id.switch_headset);
		assertTrue(AppPreferences.getHeadsetLaunched(app));
		assertFalse(checked(R.id.switch_headset_targets) || AppPreferences.getHeadsetLaunchedTargets(app));
		// The reverse also holds: turning headset targets on turns headset off.
		tap(R.id.switch_headset_targets);
		assertTrue(AppPreferences.getHeadsetLaunchedTargets(app));
		assertFalse(checked(R.id.switch_headset) || AppPreferences.getHeadsetLaunched(app));
		// While the settings content shows, setting_button acts as the title's back button.
		tap(R.id.setting_button);
		assertTrue(activity.findViewById(R.id.home_title_viewPager).isShown());
	}

	// The target app picker stores and shows the pick; restore defaults resets gesture
	// bindings, delays, volume and the sound switch; a language pick reopens StartActivity on the settings content.
	@Test
	public void targetPickerDefaultsAndLanguage() {
		// An installed package with a label gives the picker exactly one row, at position 0.
		PackageInfo player = new PackageInfo();
		player.packageName = "com.spotify.music";
		player.applicationInfo = new ApplicationInfo();
		player.applicationInfo.packageName = player.packageName;
		player.applicationInfo.nonLocalizedLabel = "Spotify";
		shadowOf(app.getPackageManager()).installPackage(player);
		// Running AsyncTask work on the calling thread lets the app list load finish before the
		// item click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		tap(R.id.apk_list);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.app_list)).performItemClick(null, 0, 0);
		shadowOf(getMainLooper()).idle();
		// Picking a row closes the picker dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Spotify", text(R.id.target_app));
		assertEquals("com.spotify.music", LabsUtils.getPlayerInfo(app).get("appPackageName"));

		((SeekBar) activity.findViewById(R.id.seekBar_three)).setProgress(700);
		tap(R.id.switchBtn);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		ActionBody speakTime = new ActionBody();
		speakTime.buttonId = "center";
		speakTime.actionMap.put("singleClick", new ActionBean());
		speakTime.actionMap.get("singleClick").actions.put(3, new Action(3, 3));
		// Saves a center single-click binding that differs from the default; after the restore,
		// the default entry must be back.
		ActionStore.saveButtonConfig(app, speakTime);
		tap(R.id.default_button_set);
		assertEquals(new Action(1, 1), ActionStore.readButtonConfig(app, "center").getAction("singleClick").actions.get(1));
		// The default delay is read from the string resource, so the test follows whatever value
		// the resources hold.
		int delay = Integer.parseInt(app.getString(R.string.default_delay_time));
		assertEquals(delay + "ms", text(R.id.time_text_three));
		assertEquals(delay, AppPreferences.getDelayTimeThreeButton(app));
		// Restoring defaults sets the media volume to half the maximum, with integer division.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(checked(R.id.switchBtn) && AppPreferences.getSoundEnabled(app));

		tap(R.id.language_layout);
		ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.language_list);
		// Looks up German's position in AppData's list instead of hard-coding an index, so a
		// reordered list does not break the test.
		int german = 0;
		while (!"de".equals(AppData.getLanguages().get(german).get("language"))) {
			german++;
		}
		languages.performItemClick(null, german, german);
		assertEquals(german, AppPreferences.getLanguageSelect(app));
		// A language pick finishes this activity and starts a new StartActivity; built from that
		// intent, it shows the settings content and clears openSettingsOnStart.
		assertTrue(activity.isFinishing());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
		activity = Robolectric.buildActivity(StartActivity.class, restart).setup().get();
		assertTrue(activity.findViewById(R.id.seekBar_stream_volume).isShown());
		assertFalse(DegaussLabsApplication.openSettingsOnStart);
	}
}
