/*
 * Runs SplashActivity's start-up flow and its helpers AppPreferences and AppListLoader against
 * apps installed in Robolectric's package manager. install adds those apps, optionally with a
 * MEDIA_BUTTON receiver. Whether an app has a receiver, its priority, and whether the package is a
 * known player decide if it is listed and which icon it gets: support, nosupport, conflict or
 * selected. Dialogs are read with ShadowDialog.getLatestDialog, so each step must be run by a
 * click or by idling the looper before the next dialog is read. started() drains the
 * started-activity queue, so each call sees only the starts made since the previous call.
 */
package com.allenor.degausslabs.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.a.AppListAdapter;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.beans.AppBean;
import com.allenor.degausslabs.dialog.AppListDialog;
import com.allenor.degausslabs.dialog.ConflictsDialog;
import com.allenor.degausslabs.dialog.UpdateDialog;
import com.allenor.degausslabs.utils.AppListLoader;
import com.allenor.degausslabs.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

	/**
	 * PLAYER is treated as a known player and OTHER and GRABBER are not; giving GRABBER maximum
	 * priority is what makes it show as a conflict.
	 */
	static final String PLAYER = "com.google.android.music", OTHER = "com.example.radio", GRABBER = "com.example.grab";

	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// These fields are static and outlive a test, so they are reset before each one.
		DegaussLabsApplication.autoStart = true;
		DegaussLabsApplication.mediaSession = null;
		// AppListLoader runs its background work at once; its progress still goes through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Installs an app; with a priority it has a MEDIA_BUTTON receiver of that priority. */
	void install(String pkg, String label, Integer priority) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
		// An app installed without a priority gets no receiver; the loader test shows such an app
		// is listed only when it is a known player.
		if (priority != null) {
			ComponentName receiver = new ComponentName(pkg, pkg + ".Buttons");
			shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
			filter.setPriority(priority);
			shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver, filter);
		}
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** The rows the picker shows: its list after the loader ran. */
	static ListView pickerRows(Dialog dialog) {
		// Idling lets the loader's progress updates reach the adapter before the rows are read.
		shadowOf(getMainLooper()).idle();
		ListView list = (ListView) dialog.findViewById(R.id.app_list);
		// A ListView creates child rows only after measure and layout; 480x800 is tall enough for
		// every row these tests add, so getChildAt finds all of them.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	/** The activities started since the last call: class names of the app's own, package of a launched player. */
	List<String> started() {
		List<String> names = new ArrayList<>();
		// getNextStartedActivity returns null once the queue is empty, which ends the loop.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
			names.add(i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName()) ? i.getComponent().getClassName() : i.getPackage());
		// Sorting makes the order in which the activities were started irrelevant to the asserts.
		Collections.sort(names);
		return names;
	}

	static String rowName(ListView list, int i) {
		return ((TextView) list.getChildAt(i).findViewById(R.id.appName)).getText().toString();
	}

	static int rowIcon(ListView list, int i) {
		return shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
	}

	/** First start: update notice, conflict check (hide), first-run picker, picked app stored, StartActivity. */
	@Test
	public void firstStartRunsNoticeConflictCheckAndPicker() {
		install(PLAYER, "Play Music", Integer.MAX_VALUE); // known player: not a conflict
		install(OTHER, "Radio", 10);
		install(GRABBER, "Grab Keys", Integer.MAX_VALUE);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof UpdateDialog && notice.isShowing());
		// The notice loads its page into a WebView; the test checks the last URL that view loaded.
		assertEquals("https://apphelp.vendor.example/news/", shadowOf((WebView) notice.findViewById(R.id.fragment_webview)).getLastLoadedUrl());
		click(notice, R.id.btn_ok);

		Dialog conflicts = ShadowDialog.getLatestDialog();
		assertTrue(conflicts instanceof ConflictsDialog && conflicts.isShowing());
		String message = ((TextView) conflicts.findViewById(R.id.msg)).getText().toString();
		// Names appear in the message without spaces, each on its own line; the known player is
		// left out even though its priority equals the grabber's.
		assertTrue(message, message.contains("\nGrabKeys\n"));
		assertFalse(message, message.contains("PlayMusic"));
		click(conflicts, R.id.btn_hide);
		// Idling for one second of looper time lets delayed work scheduled after hiding the dialog
		// run, so the picker is showing.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof AppListDialog && picker.isShowing());
		// show_layout, the open-app button, is hidden on first run.
		assertEquals(View.GONE, picker.findViewById(R.id.show_layout).getVisibility());
		ListView rows = pickerRows(picker);
		// Row order is the known player, then the other receiver, then the maximum-priority app,
		// with icons support, nosupport and conflict respectively.
		assertEquals(3, rows.getChildCount());
		assertEquals("PlayMusic", rowName(rows, 0));
		assertEquals(R.drawable.support, rowIcon(rows, 0));
		assertEquals("Radio", rowName(rows, 1));
		assertEquals(R.drawable.nosupport, rowIcon(rows, 1));
		assertEquals("GrabKeys", rowName(rows, 2));
		assertEquals(R.drawable.conflict, rowIcon(rows, 2));

		// A first-run pick stores the target, marks setup done and clears the conflict-check flag;
		// it then starts only StartActivity, not the picked app.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertTrue(AppPreferences.getTargetApp(app).contains("appPackageName=" + OTHER));
		assertTrue(AppPreferences.isSetupDone(app));
		assertFalse(AppPreferences.isCheckConflict(app));
		assertEquals(Arrays.asList(StartActivity.class.getName()), started());
		assertTrue(splash.isFinishing());
	}

	/** Later starts: straight to StartActivity launching the stored player, or the picker first with "target pop",
	 *  whose open-app button opens StartActivity alone. */
	@Test
	public void laterStartOpensStartActivityAndStoredPlayer() {
		// PLAYER has priority 0 here but is still listed at row 0, as a known player.
		install(PLAYER, "Play Music", 0);
		install(OTHER, "Radio", 10);
		// A stored version, setup done and a target together skip the notice, the conflict check
		// and the first-run picker.
		AppPreferences.saveVersion(app);
		AppPreferences.markSetupDone(app);
		AppPreferences.setTargetApp(app, "{appName=Radio, appPackageName=" + OTHER + ", activityName=null}");
		// selectLaunched makes the splash also start the stored target, which started() reports by
		// its package.
		AppPreferences.setSelectLaunched(app, true);
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(Arrays.asList(StartActivity.class.getName(), OTHER), started());

		// With target pop on as well, the picker opens first, and the stored target's row is
		// marked selected.
		AppPreferences.setSelectLaunchedTargetPop(app, true);
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof AppListDialog && picker.isShowing());
		assertEquals(View.VISIBLE, picker.findViewById(R.id.show_layout).getVisibility());
		ListView rows = pickerRows(picker);
		assertEquals("Radio", rowName(rows, 1));
		assertEquals(R.drawable.selected, rowIcon(rows, 1));
		// Picking row 0 replaces the target and starts both StartActivity and the new pick.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertTrue(AppPreferences.getTargetApp(app).contains("appPackageName=" + PLAYER));
		assertEquals(Arrays.asList(StartActivity.class.getName(), PLAYER), started());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The open-app button skips the pick: only StartActivity starts, and the splash finishes.
		click(ShadowDialog.getLatestDialog(), R.id.show_layout);
		assertEquals(Arrays.asList(StartActivity.class.getName()), started());
		assertTrue(splash.isFinishing());
	}

	/** Rule: the splash's version checks: an upgrade shows the notice; from below 12 it clears the old preferences, from 12 on keeps them; after it, no notice. */
	@Test
	public void splashVersionChecks() {
		for (int stored : new int[] {11, 12}) {
			// Writes the stored version straight into the preferences; 11 and 12 fall on either
			// side of the rule.
			app.getSharedPreferences("start", 0).edit().putInt("version", stored).commit();
			AppPreferences.markSetupDone(app);
			AppPreferences.setTargetApp(app, "{appName=Radio, appPackageName=" + OTHER + ", activityName=null}");
			assertTrue(AppPreferences.hasNewerVersion(app));
			assertEquals(stored < 12, AppPreferences.isUpdateNeeded(app));
			Robolectric.buildActivity(SplashActivity.class).setup();
			Dialog notice = ShadowDialog.getLatestDialog();
			assertTrue(notice instanceof UpdateDialog && notice.isShowing());
			click(notice, R.id.btn_ok);
			// From version 11 the old preferences are cleared, so setup done and the target are
			// lost; from 12 they survive.
			assertEquals(stored >= 12, AppPreferences.isSetupDone(app));
			assertEquals(stored >= 12, AppPreferences.getTargetApp(app) != null);
			// Confirming the notice stores the current version, so neither check fires on the next
			// start.
			assertFalse(AppPreferences.hasNewerVersion(app));
			assertFalse(AppPreferences.isUpdateNeeded(app));
		}
	}

	/** Rule: setTargetApp keeps slot 0, puts a new pick in slot 1 and shifts the rest behind it; a pick in slot 0 or 1 changes nothing. */
	@Test
	public void setTargetAppSlotOrder() {
		// Worked trace from slots a,b,c: picking c moves it from slot 2 to slot 1, giving a,c,b;
		// picking a (slot 0) or c (slot 1) then changes nothing; the new d goes into slot 1,
		// giving a,d,c,b.
		String[] stored = {"a.a", "b.b", "c.c"};
		for (int i = 0; i < stored.length; i++)
			AppPreferences.setAppIndex(app, stored[i], i);
		// Each row is a pick followed by the expected slots starting at 0; rows run in order, each
		// starting from the previous row's result.
		String[][] picks = {{"c.c", "a.a", "c.c", "b.b"}, {"a.a", "a.a", "c.c", "b.b"}, {"c.c", "a.a", "c.c", "b.b"}, {"d.d", "a.a", "d.d", "c.c", "b.b"}};
		for (String[] pick : picks) {
			String target = "{appName=X, appPackageName=" + pick[0] + ", activityName=null}";
			AppPreferences.setTargetApp(app, target);
			// setTargetApp also stores the target string unchanged.
			assertEquals(target, AppPreferences.getTargetApp(app));
			for (int i = 1; i < pick.length; i++)
				assertEquals(pick[0] + " slot " + (i - 1), pick[i], AppPreferences.getAppIndex(app, i - 1));
		}
	}

	/** Rule: AppListLoader lists stored slots first, then known players (registry order), other receivers, max-priority ones;
	 *  icons support / nosupport / conflict, selected for the target; it rewrites the slots in that order. */
	@Test
	public void appListLoaderOrderAndIcons() {
		install(PLAYER, "Play Music", Integer.MAX_VALUE);
		install("com.spotify.music", "Spotify", null);
		install(GRABBER, "Grab Keys", Integer.MAX_VALUE);
		install(OTHER, "Radio", 10);
		// Notes has no receiver and is not a known player, so the loader lists only four of the
		// five installed apps.
		install("com.example.notes", "Notes", null);
		AppPreferences.setTargetApp(app, "{appName=Spotify, appPackageName=com.spotify.music, activityName=null}");
		// Stored slots come first, so GRABBER and OTHER lead the list ahead of the known players.
		AppPreferences.setAppIndex(app, GRABBER, 0);
		AppPreferences.setAppIndex(app, OTHER, 1);
		AppListAdapter adapter = new AppListAdapter(app);
		new AppListLoader(app, adapter).execute("");
		shadowOf(getMainLooper()).idle();
		// After the stored slots come the two known players; the target shows selected instead of
		// support.
		String[] order = {GRABBER, OTHER, "com.spotify.music", PLAYER};
		int[] icons = {R.drawable.conflict, R.drawable.nosupport, R.drawable.selected, R.drawable.support};
		assertEquals(order.length, adapter.getCount());
		for (int i = 0; i < order.length; i++) {
			AppBean entry = (AppBean) adapter.getItem(i);
			assertEquals(order[i], entry.getPackageName());
			assertEquals(order[i], icons[i], entry.getStatusIcon());
			// The loader writes the listed order back into slots 0 to 3.
			assertEquals(order[i], AppPreferences.getAppIndex(app, i));
		}
	}
}
