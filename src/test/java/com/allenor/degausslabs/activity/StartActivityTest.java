/*
 * Drives StartActivity's main content and its left menu: swapping content, opening pages as
 * intents, dialogs whose pick restarts the activity, the phone-state permission request, and the
 * menu and back keys. setUp sets the permission flag to true, and the permission test expects the
 * activity to have set it to false while asking. tap clicks a view and drains the main looper.
 * nextUri and assertRestarted each consume the next entry of the started-activity queue, so they
 * must follow the taps in order.
 */
package com.allenor.degausslabs.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.utils.AppData;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private StartActivity activity;

	@Before
	public void setUp() {
		DegaussLabsApplication.openSettingsOnStart = false;
		DegaussLabsApplication.phoneStatePermissionGranted = true;
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private String nextUri() {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	private void assertRestarted() {
		// A restart means a new StartActivity was started and this one is finishing.
		assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	// The title's menu icon opens the left menu; Settings and Start swap the content and
	// close it; Shop, Download, Info (localized), Rate and Share (chooser) open their pages.
	@Test
	public void menuOpensAndItsEntriesAct() {
		View menu = activity.findViewById(R.id.menu_start);
		// The left menu is hidden until the title's menu icon is tapped.
		assertFalse(menu.isShown());
		tap(R.id.im_sildlist_show);
		assertTrue(menu.isShown());
		tap(R.id.menu_settings);
		assertFalse(menu.isShown());
		assertTrue(activity.findViewById(R.id.seekBar_stream_volume).isShown());
		// Only one content is inflated at a time: while settings shows, the main view pager is
		// absent, and the reverse holds after Start.
		assertNull(activity.findViewById(R.id.home_title_viewPager));
		tap(R.id.menu_start);
		assertTrue(activity.findViewById(R.id.home_title_viewPager).isShown());
		assertNull(activity.findViewById(R.id.seekBar_stream_volume));

		tap(R.id.menu_shop);
		assertEquals("http://headset-vendor.example/shop/ ", nextUri());
		tap(R.id.menu_dl);
		assertEquals("http://headset-vendor.example/", nextUri());
		tap(R.id.menu_info);
		// The info page path is chosen by locale; the expected value matches Robolectric's default
		// English locale.
		assertEquals("http://apphelp.headset-vendor.example/en/", nextUri());
		tap(R.id.menu_rate);
		assertEquals("http://apphelp.headset-vendor.example/phones/", nextUri());
		tap(R.id.menu_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share wraps its SEND intent in a chooser, which carries it as EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://headset-vendor.example/share/"));
	}

	// Language lists the languages; a pick applies the locale, stores its index and restarts
	// StartActivity. Player lists the apps (AppListLoader); a pick stores the target and restarts.
	@Test
	public void languageAndPlayerPicksRestart() {
		tap(R.id.im_sildlist_show);
		tap(R.id.menu_language);
		ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.language_list);
		assertEquals(AppData.getLanguages().size(), languages.getAdapter().getCount());
		int german = 0;
		while (!"de".equals(AppData.getLanguages().get(german).get("language"))) {
			german++;
		}
		languages.performItemClick(null, german, german);
		assertEquals(german, AppPreferences.getLanguageSelect(activity));
		// The picked locale is applied to the activity's resources at once, before the restart.
		assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());
		assertRestarted();

		PackageInfo player = new PackageInfo();
		player.packageName = "com.spotify.music";
		player.applicationInfo = new ApplicationInfo();
		player.applicationInfo.packageName = player.packageName;
		shadowOf(activity.getPackageManager()).installPackage(player);
		// Set before the activity is rebuilt, so the picker's app list load finishes before the
		// item click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A fresh activity is needed because the previous one is finishing after the restart.
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		tap(R.id.im_sildlist_show);
		tap(R.id.menu_player);
		ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.app_list);
		// Only the one installed package appears in the player list.
		assertEquals(1, apps.getAdapter().getCount());
		apps.performItemClick(null, 0, 0);
		assertEquals("com.spotify.music", LabsUtils.getPlayerInfo(activity).get("appPackageName"));
		assertRestarted();
	}

	// READ_PHONE_STATE is asked (API 23+) and the answer to that request reaches
	// onRequestPermissionsResult, setting the app's flag; menu and back keys send the task to the
	// background instead of closing it.
	@Test
	public void phoneStatePermissionAndKeys() {
		assertFalse(DegaussLabsApplication.phoneStatePermissionGranted);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The test calls the callback itself, with the request's own code and a granted result (0
		// is PackageManager.PERMISSION_GRANTED).
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
		assertTrue(DegaussLabsApplication.phoneStatePermissionGranted);

		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		// A new activity is built because the first one's task was already moved to the back.
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		activity.onBackPressed();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		// Back moves the task to the background without finishing the activity.
		assertFalse(activity.isFinishing());
	}
}
