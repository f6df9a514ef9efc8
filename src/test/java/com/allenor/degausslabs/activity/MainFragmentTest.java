/*
 * Tests StartActivity's main page under Robolectric. start(mode) writes the button mode to both
 * the static DegaussLabsApplication.buttonIndex and AppPreferences before building the activity.
 * tap clicks by id and drains the main looper, so posted dialogs and restarts happen before the
 * assertions. startedServices and rows turn queued service starts and list rows into strings the
 * tests compare.
 */
package com.allenor.degausslabs.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.a.ButtonFunctionAdapter;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.beans.ActionBody;
import com.allenor.degausslabs.beans.ActionStore;
import com.allenor.degausslabs.beans.AppBean;
import com.allenor.degausslabs.dialog.BanUpDownDialog;
import com.allenor.degausslabs.dialog.UpdateDialog;
import com.allenor.degausslabs.reciver.DegaussLabsService;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;
import com.allenor.degausslabs.view.ImageListLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

	/**
	 * This is the single application shared by the helpers. Its shadow records started and stopped
	 * services and the installed packages.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private StartActivity activity;

	@Before
	public void setUp() {
		// openSettingsOnStart is static, and a settings click in another test sets it, so it is
		// cleared here to make each start open on the main page rather than settings.
		DegaussLabsApplication.openSettingsOnStart = false;
	}

	private void start(int mode) {
		// The static field and the stored preference get the same mode so they agree. In these
		// tests, 1 gives one list and 2 gives up, center and down buttons.
		DegaussLabsApplication.buttonIndex = mode;
		AppPreferences.setButtonIndex(app, mode);
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		// Idling runs what the click posted, such as a dialog or a restart, before the caller
		// asserts.
		shadowOf(getMainLooper()).idle();
	}

	private List<String> startedServices() {
		List<String> names = new ArrayList<>();
		Intent intent;
		// Each getNextStartedService call takes the intent off the queue, so this empties it. A
		// later call sees only starts made after that.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			names.add(intent.getComponent().getClassName());
		}
		return names;
	}

	private static PackageInfo player(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// nonLocalizedLabel gives the package a readable label without needing a resource.
		info.applicationInfo.nonLocalizedLabel = label;
		return info;
	}

	// Row texts of a gesture list as the list's adapter builds them: "gesture: functions".
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row, so the texts read are
			// exactly what it binds for that position.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.button_action)).getText() + ": "
					+ ((TextView) row.findViewById(R.id.button_function)).getText());
		}
		return rows;
	}

	// The on/off switch stops and starts DegaussLabsService and stores the choice.
	@Test
	public void switchStopsAndStartsTheService() {
		start(2);
		// Setup in mode 2 already starts the service, and this drains those starts before the
		// switch is used.
		assertTrue(startedServices().contains(DegaussLabsService.class.getName()));
		tap(R.id.switchBtn);
		assertEquals(DegaussLabsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(AppPreferences.getFunctionUsed(app));
		assertFalse(DegaussLabsApplication.autoStart);
		tap(R.id.switchBtn);
		assertTrue(startedServices().contains(DegaussLabsService.class.getName()));
		assertTrue(AppPreferences.getFunctionUsed(app));
	}

	// The stored player's icon and name are shown; a tap lists the apps and the pick is
	// stored as the new target, StartActivity restarting.
	@Test
	public void targetPlayerShownAndPickedAnew() {
		shadowOf(app.getPackageManager()).installPackage(player("com.spotify.music", "Spotify"));
		shadowOf(app.getPackageManager()).installPackage(player("com.pandora.android", "Pandora"));
		// Robolectric gives no icon unless one is set (a phone gives at least the default icon)
		shadowOf(app.getPackageManager()).setApplicationIcon("com.spotify.music", new ColorDrawable(Color.GREEN));
		// Storing the target before start lets setup bind the name and icon at once.
		AppPreferences.setTargetApp(app, "{appName=Spotify, appPackageName=com.spotify.music, activityName=null}");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		start(2);
		TextView name = activity.findViewById(R.id.appName);
		assertEquals("Spotify", name.getText().toString());
		assertTrue(name.isShown());
		assertTrue(activity.findViewById(R.id.icon).isShown());

		tap(R.id.start_app_icon);
		ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.app_list);
		assertEquals(2, apps.getAdapter().getCount());
		// compareTo returning 0 means the two entries compare equal, so their order is not fixed.
		// The row to pick is therefore located by package name.
		assertEquals(0, ((AppBean) apps.getAdapter().getItem(0)).compareTo(apps.getAdapter().getItem(1)));
		int pandora = ((AppBean) apps.getAdapter().getItem(0)).getPackageName().equals("com.pandora.android") ? 0 : 1;
		apps.performItemClick(null, pandora, pandora);
		assertEquals("com.pandora.android", LabsUtils.getPlayerInfo(app).get("appPackageName"));
		// A pick stores the new package, then starts StartActivity again and finishes the current
		// instance.
		assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	// With no player stored, a tap on the player row still lists the apps.
	@Test
	public void playerPickerOpensWithNoPlayerStored() {
		start(2);
		assertFalse(activity.findViewById(R.id.appName).isShown());
		tap(R.id.start_app_icon);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.app_list) instanceof ListView);
	}

	// Three-button mode shows the side buttons; down/center/up page the lists (up/down show
	// the BanUpDown notice until it is hidden); each list holds the 8 gestures with the bound
	// functions. One-button mode shows one list and hides the side buttons.
	@Test
	public void modesButtonsAndGestureLists() {
		start(2);
		ViewPager pager = activity.findViewById(R.id.home_title_viewPager);
		assertTrue(activity.findViewById(R.id.home_title_up_button).isShown());
		assertFalse(activity.findViewById(R.id.one_button_layout).isShown());
		List<String> center = rows((ListView) pager.getChildAt(0));
		assertEquals(8, center.size());
		// A row reads "gesture: functions", and two functions are joined by " & ".
		assertEquals("Single click: Answer/End call & Play/Pause", center.get(0));

		tap(R.id.home_title_up_button);
		Dialog notice = ShadowDialog.getLatestDialog();
		// Leaving center for up shows the BanUpDown notice, while the list under it already shows
		// the up button's rows.
		assertTrue(notice instanceof BanUpDownDialog && notice.isShowing());
		assertEquals("Single click: Volume up", rows((ListView) pager.getChildAt(0)).get(0));
		notice.findViewById(R.id.btn_hide_updown).performClick();
		assertFalse(notice.isShowing());
		tap(R.id.home_title_down_button);
		// The same dialog object is still the latest one, which shows that once the notice is
		// hidden the down button creates no new one.
		assertSame(notice, ShadowDialog.getLatestDialog());
		assertEquals("Single click: Volume down", rows((ListView) pager.getChildAt(0)).get(0));
		tap(R.id.home_title_center_button);
		assertEquals(center, rows((ListView) pager.getChildAt(0)));
		// a row with no function, drawn over a recycled row that had some, shows no icons
		ActionBody center2 = ActionStore.readButtonConfig(app, "center");
		center2.actionMap.remove("doubleClick");
		ButtonFunctionAdapter adapter = new ButtonFunctionAdapter(app, center2, ActionStore.buildFunctionGroups());
		View row = adapter.getView(0, null, null);
		ImageListLayout icons = row.findViewById(R.id.image_layout);
		assertEquals(View.VISIBLE, icons.getChildAt(0).getVisibility());
		// Passing row 0's view as convertView reuses it for row 1. Its first icon must become
		// hidden rather than keep row 0's image.
		adapter.getView(1, row, null);
		assertEquals(View.GONE, icons.getChildAt(0).getVisibility());

		// This builds a second activity, and the activity field now points to the one-button
		// instance.
		start(1);
		assertTrue(activity.findViewById(R.id.one_button_layout).isShown());
		assertFalse(activity.findViewById(R.id.home_title_up_button).isShown());
		assertFalse(activity.findViewById(R.id.home_title_down_button).isShown());
		// One-button mode shows the same center rows in oneButton_function_list instead of the
		// pager.
		assertEquals(center, rows((ListView) activity.findViewById(R.id.oneButton_function_list)));
	}

	// The version label opens UpdateDialog; help, shop and settings title buttons.
	@Test
	public void versionLabelAndTitleButtons() {
		start(2);
		TextView version = activity.findViewById(R.id.modle2);
		assertTrue(version.getText().toString().startsWith(app.getString(R.string.copyright) + " - v"));
		version.performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		tap(R.id.help_button);
		assertEquals("http://apphelp.vendor.example/en/", shadowOf(activity).getNextStartedActivity().getDataString());
		tap(R.id.title_txt_image);
		assertEquals("http://vendor.example/shop/ ", shadowOf(activity).getNextStartedActivity().getDataString());
		tap(R.id.setting_button);
		// The settings button changes the page in place. The stream volume seek bar becoming shown
		// marks the settings view.
		assertTrue(activity.findViewById(R.id.seekBar_stream_volume).isShown());
	}
}
