/*
 * Exercises three screens directly: DegaussLabsActivity, the settings activity and the single-list
 * function picker. Each test first seeds stored preferences or fake installed packages, then
 * builds the activity with Robolectric and clicks views by id. It checks started and stopped
 * services, started activities and shown dialogs. It also reads stored values back through
 * AppPreferences, AppData and LabsUtils. List rows are made to exist by a measure and layout pass
 * before they are read.
 */
package com.allenor.degausslabs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.dialog.UpdateDialog;
import com.allenor.degausslabs.reciver.DegaussLabsService;
import com.allenor.degausslabs.utils.AppData;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

	// DegaussLabsActivity started directly: the switch stops and starts the service, the
	// tabs page the three lists, a row opens the gesture editor, the version labels open the
	// update dialog, the settings button opens StartActivity on settings, the app picker stores a
	// target and shows it.
	@Test
	public void mainScreenHandlers() {
		Application app = RuntimeEnvironment.getApplication();
		// Both packages get an ApplicationInfo and an icon, so the stored target exists and the
		// picker has two entries.
		install(app, "com.pandora.android");
		install(app, "com.spotify.music");
		// The target is written in HashMap.toString() form with activityName null, the same text
		// form MainFragmentTest stores by hand.
		HashMap<String, String> target = new HashMap<>();
		target.put("appName", "Pandora");
		target.put("appPackageName", "com.pandora.android");
		target.put("activityName", null);
		AppPreferences.setTargetApp(app, target.toString());
		// The feature is stored as on, so the first switch click must move to off and stop the
		// service.
		AppPreferences.setFunctionUsed(app, true);
		DegaussLabsApplication.buttonIndex = 2;
		DegaussLabsApplication.openSettingsOnStart = false;
		DegaussLabsActivity a = Robolectric.buildActivity(DegaussLabsActivity.class).setup().get();

		View sw = a.findViewById(R.id.switchBtn);
		sw.performClick();
		assertEquals(DegaussLabsService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
		assertFalse(AppPreferences.getFunctionUsed(a));
		// Starts recorded during setup are cleared, so the next started service can only come from
		// the second click.
		shadowOf(app).clearStartedServices();
		sw.performClick();
		assertEquals(DegaussLabsService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
		assertTrue(AppPreferences.getFunctionUsed(a));

		a.findViewById(R.id.home_title_up_button).performClick();
		assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.up)).getCurrentTextColor());
		assertEquals(a.getColor(R.color.gray), ((TextView) a.findViewById(R.id.center)).getCurrentTextColor());
		a.findViewById(R.id.home_title_down_button).performClick();
		ListView down = (ListView) a.viewPager.getChildAt(0);
		// Eight rows are expected, one for each gesture, the same count as on the newer main
		// screen.
		assertEquals(8, down.getAdapter().getCount());
		down.performItemClick(null, 2, 2);
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(DegaussLabsExpFunctionCheckActivity.class.getName(), edit.getComponent().getClassName());
		// The row index becomes actionIndex. currIndex 0 goes with the down list here, while the
		// last test pairs currIndex 1 with center.
		assertEquals(2, edit.getIntExtra("actionIndex", -1));
		assertEquals(0, edit.getIntExtra("currIndex", -1));

		// Each label must open an UpdateDialog. Dismissing it means the next getLatestDialog check
		// sees a newly created dialog.
		for (int id : new int[] {R.id.modle, R.id.modle2}) {
			a.findViewById(id).performClick();
			assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
			ShadowDialog.getLatestDialog().dismiss();
		}
		a.findViewById(R.id.setting_button).performClick();
		assertEquals(StartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The button leaves the static openSettingsOnStart set, the flag by which StartActivity is
		// opened on its settings.
		assertTrue(DegaussLabsApplication.openSettingsOnStart);

		// AsyncTask work runs inline on the caller, and idling the main looper then runs the
		// results it posted, before the picker is inspected.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		a.findViewById(R.id.start_app_icon).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView apps = picker.findViewById(R.id.app_list);
		// The wanted entry is found by package name rather than assumed from the adapter's order.
		// If it were absent, -1 would be clicked.
		int spotify = -1;
		for (int i = 0; i < a.appListAdapter.getCount(); i++)
			if (a.appListAdapter.getEntries().get(i).getPackageName().equals("com.spotify.music"))
				spotify = i;
		apps.performItemClick(null, spotify, spotify);
		assertFalse(picker.isShowing());
		assertEquals("com.spotify.music", LabsUtils.getPlayerInfo(a).get("appPackageName"));
		assertEquals(LabsUtils.getPlayerInfo(a).get("appName"), ((TextView) a.findViewById(R.id.appName)).getText().toString());
	}

	// DegaussLabsSettingActivity: the on/off buttons swap, the one/three buttons page.
	@Test
	public void settingScreenSwapsAndPages() {
		DegaussLabsSettingActivity a = Robolectric.buildActivity(DegaussLabsSettingActivity.class).setup().get();
		View on = a.viewPager.findViewById(R.id.function_on);
		View off = a.viewPager.findViewById(R.id.function_off);
		// The two views act as a pair: clicking the visible one hides it and shows the other, so
		// the checks alternate.
		off.performClick();
		assertEquals(View.VISIBLE, on.getVisibility());
		assertEquals(View.GONE, off.getVisibility());
		on.performClick();
		assertEquals(View.VISIBLE, off.getVisibility());
		assertEquals(View.GONE, on.getVisibility());
		a.findViewById(R.id.three_button).performClick();
		// currentPage follows the button pressed: three selects page 1 and one selects page 0.
		assertEquals(1, a.currentPage);
		a.findViewById(R.id.one_button).performClick();
		assertEquals(0, a.currentPage);
	}

	// DegaussLabsFunctionCheckActivity opens on the stored default mappings
	// with the stored function checked in white, the others grey; a tap stores the
	// new one; the settings button opens StartActivity on settings.
	@Test
	public void functionCheckShowsAndStoresMapping() {
		Context c = RuntimeEnvironment.getApplication();
		DegaussLabsApplication.openSettingsOnStart = false;
		// Storing the default mappings first gives the activity a known state. Their toString text
		// is the form setButtonFunction takes.
		AppPreferences.setButtonFunction(c, AppData.getDefaultClickMappings().toString());
		// actionIndex 0 and currIndex 1 select the center single-click entry, the one read back
		// below.
		Intent open = new Intent(c, DegaussLabsFunctionCheckActivity.class).putExtra("actionIndex", 0).putExtra("currIndex", 1);
		DegaussLabsFunctionCheckActivity a = Robolectric.buildActivity(DegaussLabsFunctionCheckActivity.class, open).setup().get();
		ListView list = a.findViewById(R.id.function_list);
		// List rows are indexed by function number, so the stored value selects its own row. Row 3
		// plays the other function, which requires the default to differ from 3.
		int stored = AppData.getDefaultClickMappings().get("center").get("singleClick");
		assertTrue(check(list, stored).isChecked());
		assertEquals(Color.WHITE, label(list, stored).getCurrentTextColor());
		assertFalse(check(list, 3).isChecked());
		assertEquals(Color.GRAY, label(list, 3).getCurrentTextColor());

		// The tap is made on the row's music_layout view rather than through the list's item
		// click.
		row(list, 3).findViewById(R.id.music_layout).performClick();
		assertTrue(check(list, 3).isChecked());
		assertFalse(check(list, stored).isChecked());
		// Reading through AppData checks the stored mapping as well as the check marks.
		assertEquals(3, (int) AppData.loadClickMappings(c).get("center").get("singleClick"));

		a.findViewById(R.id.setting_button).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(DegaussLabsApplication.openSettingsOnStart);
		assertTrue(a.isFinishing());
	}

	private static void install(Context c, String pkg) {
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		shadowOf(c.getPackageManager()).installPackage(p);
		shadowOf(c.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
	}

	// the shown row at a position, laid out as the list draws it
	private static View row(ListView list, int position) {
		// A layout pass at 480 by 4000 creates the row views. assertNotNull fails clearly when the
		// position lies outside the laid-out rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		View v = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull(v);
		return v;
	}

	private static CheckedTextView check(ListView list, int position) {
		return row(list, position).findViewById(R.id.check_text);
	}

	private static TextView label(ListView list, int position) {
		return row(list, position).findViewById(R.id.setting_music_check);
	}
}
