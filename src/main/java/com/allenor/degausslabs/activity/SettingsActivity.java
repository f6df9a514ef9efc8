/*
 * Builds and drives the settings screen as a fragment hosted in StartActivity. onCreateView
 * inflates the layout, loads mode, delays, volume and switch states from AppPreferences into
 * DegaussLabsApplication's static fields and into the views, and wires every listener. Taps arrive
 * in onClick, which switches button mode, opens the language or app picker dialog, resets defaults
 * or returns to the main content. Mode changes go to the static fields first, then updateModeViews
 * redraws and saveSettings persists them. The volume label and bar are static so MessageHandler
 * can refresh them, and a language pick stores the locale and restarts StartActivity on this
 * screen.
 */
package com.allenor.degausslabs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.a.AppListAdapter;
import com.allenor.degausslabs.a.LanguageAdapter;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.beans.ActionStore;
import com.allenor.degausslabs.utils.AppData;
import com.allenor.degausslabs.utils.AppListLoader;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;
import com.allenor.degausslabs.utils.SlideSwitch;
import com.allenor.degausslabs.utils.VolumeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * set up interface activities
 * 
 */
public class SettingsActivity extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Null until onCreateView first completes.
	 */
	public static SettingsActivity instance = null;
	private Button helpButton;
	private Button settingButton;
	private LinearLayout oneButtonLayout;
	private LinearLayout threeButtonLayout;
	private SlideSwitch soundSwitch;
	private SlideSwitch toastSwitch;
	private SlideSwitch selectSwitch;
	/**
	 * Package-private, unlike most switches here, so classes in this package can reach it.
	 */
	SlideSwitch headsetLaunchedSwitch;
	private SlideSwitch launchPopSwitch;
	SlideSwitch headsetLaunchedTargetsSwitch;
	private LinearLayout defaultButtonSetLayout;
	private LinearLayout layoutOne;
	private LinearLayout layoutThree;
	private RelativeLayout languageLayout;
	private RelativeLayout apkListLayout;
	TextView delayTimeText;
	TextView delayTimeThreeButtonText;
	/**
	 * Static so MessageHandler can refresh it without a fragment reference; it holds the view from
	 * the most recent build.
	 */
	public static TextView volumePercentText;
	TextView targetAppText;
	private TextView languageText;
	private TextView oneButtonText;
	private TextView oneControlText;
	private TextView threeButtonText;
	private TextView threeControlText;
	/**
	 * Static for the same reason as volumePercentText; its progress is a percentage of the stream
	 * maximum, not a raw volume step.
	 */
	public static SeekBar streamVolumeSeekBar;
	private SeekBar delaySeekBar;
	private SeekBar delaySeekBarThree;
	private RelativeLayout functionButtonLayout;

	private LayoutInflater inflater;
	private View entiretyView;
	private ListView listView;
	// The dialog open now, language or app picker; its back button dismisses it.
	Dialog popupDialog;
	/**
	 * Held apart from popupDialog, which also points at it while the app picker is open.
	 */
	Dialog appPickerDialog;
	/**
	 * Created when the class is loaded, before any view exists; MessageHandler null-checks the
	 * label before use.
	 */
	public static Handler handler = new MessageHandler();
	/**
	 * Replaced on every app picker open; AppListLoader fills whichever instance is current at that
	 * time.
	 */
	AppListAdapter appListAdapter;

	/**
	 * Persists the shared delay and mode values held in DegaussLabsApplication. It runs after each
	 * mode change, so preferences track those fields.
	 */
	private void saveSettings() {
		// Writes through getActivity(), so it needs the fragment attached; all three values come
		// from the shared static fields, not from the views.
		AppPreferences.setDelayTime(getActivity(), DegaussLabsApplication.oneButtonDelay);
		AppPreferences.setDelayTimeThreeButton(getActivity(), DegaussLabsApplication.threeButtonDelay);
		AppPreferences.setButtonIndex(getActivity(), DegaussLabsApplication.buttonIndex);
	}

	/**
	 * Mode 1 shows layoutOne and mode 2 shows layoutThree. Any other mode value leaves
	 * backgrounds, visibility and text colours as they were. An androidMajorVersion below 4
	 * selects the "_low" drawable variants.
	 */
	private void updateModeViews() {
		// Backgrounds and visibility are chosen here; the text colours follow in the switch below
		// from the same mode value.
		if (DegaussLabsApplication.buttonIndex == 1) {
			if (DegaussLabsApplication.androidMajorVersion < 4) {
				oneButtonLayout
						.setBackgroundResource(R.drawable.button_left_shape_select_low);
				threeButtonLayout
						.setBackgroundResource(R.drawable.button_right_shape_normal_low);
			} else {
				oneButtonLayout
						.setBackgroundResource(R.drawable.button_left_shape_select);
				threeButtonLayout
						.setBackgroundResource(R.drawable.button_right_shape_normal);
			}
			// Only one mode panel shows at a time; GONE also frees the hidden panel's space.
			layoutOne.setVisibility(View.VISIBLE);
			layoutThree.setVisibility(View.GONE);
		} else if (DegaussLabsApplication.buttonIndex == 2) {
			if (DegaussLabsApplication.androidMajorVersion < 4) {
				oneButtonLayout
						.setBackgroundResource(R.drawable.button_left_shape_normal_low);
				threeButtonLayout
						.setBackgroundResource(R.drawable.button_right_shape_select_low);
			} else {
				oneButtonLayout
						.setBackgroundResource(R.drawable.button_left_shape_normal);
				threeButtonLayout
						.setBackgroundResource(R.drawable.button_right_shape_select);
			}
			layoutOne.setVisibility(View.GONE);
			layoutThree.setVisibility(View.VISIBLE);
		}
		// The selected mode's texts turn white and the other mode's gray.
		switch (DegaussLabsApplication.buttonIndex) {
		case 1:
			oneButtonText.setTextColor(getResources().getColor(R.color.white));
			oneControlText
					.setTextColor(getResources().getColor(R.color.white));
			threeButtonText.setTextColor(getResources().getColor(R.color.gray));
			threeControlText
					.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 2:
			oneButtonText.setTextColor(getResources().getColor(R.color.gray));
			oneControlText.setTextColor(getResources().getColor(R.color.gray));
			threeButtonText.setTextColor(getResources().getColor(R.color.white));
			threeControlText
					.setTextColor(getResources().getColor(R.color.white));
			break;

		default:
			break;
		}
	}

	/**
	 * Reloads both delays from preferences into the application fields, replacing any value not
	 * yet saved. Views must already be looked up before this runs.
	 */
	private void refreshTimeViews() {
		DegaussLabsApplication.oneButtonDelay = AppPreferences.getDelayTime(getActivity());
		DegaussLabsApplication.threeButtonDelay = AppPreferences.getDelayTimeThreeButton(getActivity());
		// Labels show raw milliseconds, so 300 becomes "300ms"; the bars get the same value as
		// progress, and a SeekBar clamps progress to its maximum.
		delayTimeText.setText(DegaussLabsApplication.oneButtonDelay + "ms");
		delaySeekBar.setProgress(DegaussLabsApplication.oneButtonDelay);
		delayTimeThreeButtonText.setText(DegaussLabsApplication.threeButtonDelay + "ms");
		delaySeekBarThree.setProgress(DegaussLabsApplication.threeButtonDelay);
		// Multiplying before dividing keeps the percentage. For example, volume 7 of max 15 gives
		// 700 / 15 = 46, whereas 7 / 15 * 100 would give 0. The maximum must be nonzero, or the
		// integer division throws ArithmeticException.
		volumePercentText.setText(VolumeUtils.getVolume(getActivity()) * 100
				/ VolumeUtils.getMaxVolume(getActivity()) + "%");
		// Same percentage as the label, with getVolume and getMaxVolume queried again rather than
		// reused.
		streamVolumeSeekBar.setProgress(VolumeUtils.getVolume(getActivity()) * 100
				/ VolumeUtils.getMaxVolume(getActivity()));
	}

	/**
	 * Sound and toast states come from the application fields, which the view build loads first.
	 * The other four switches are read straight from preferences.
	 */
	private void refreshSwitches() {
		soundSwitch.setChecked(DegaussLabsApplication.soundEnabled);
		toastSwitch.setChecked(DegaussLabsApplication.toastEnabled);
		selectSwitch.setChecked(AppPreferences.getSelectLaunched(getActivity()));
		headsetLaunchedSwitch.setChecked(AppPreferences.getHeadsetLaunched(getActivity()));
		launchPopSwitch.setChecked(AppPreferences.getSelectLaunchedTargetPop(getActivity()));
		headsetLaunchedTargetsSwitch.setChecked(AppPreferences.getHeadsetLaunchedTargets(getActivity()));
	}

	/**
	 * Dispatches by view id; only ids registered in onCreateView reach it, and an unknown id falls
	 * through with no effect.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// The title image and the help button both open pages through LabsUtils; the help page
		// goes through the localized variant.
		case R.id.title_txt_image:
			LabsUtils.openUri(getActivity(), "http://apphelp.vendor.example/shop/ ");
			break;
		case R.id.help_button:
			LabsUtils.openLocalizedUrl(getActivity(), "http://apphelp.vendor.example/");
			break;
		case R.id.setting_button:
			((StartActivity) getActivity()).showMainContent();
			break;
		// The backgrounds set here are replaced by updateModeViews, which picks the "_low"
		// variants on small screen levels. The mode must be assigned before both calls.
		case R.id.one_button:
			oneButtonLayout
					.setBackgroundResource(R.drawable.button_left_shape_select);
			threeButtonLayout
					.setBackgroundResource(R.drawable.button_right_shape_normal);
			DegaussLabsApplication.buttonIndex = 1;
			updateModeViews();
			// Persisted after redrawing, so preferences are written on every mode tap even when
			// the mode is unchanged.
			saveSettings();
			break;
		case R.id.three_button:
			oneButtonLayout
					.setBackgroundResource(R.drawable.button_left_shape_normal);
			threeButtonLayout
					.setBackgroundResource(R.drawable.button_right_shape_select);
			DegaussLabsApplication.buttonIndex = 2;
			updateModeViews();
			saveSettings();
			break;
		// A new adapter and dialog are built on every click. The list starts empty and
		// AppListLoader fills the adapter.
		case R.id.apk_list:
			// Inflated with a null parent because a dialog owns the layout; layout params on the
			// XML root are then ignored.
			View appListView = inflater.inflate(R.layout.app_list, null);
			Button backButton = (Button) appListView
					.findViewById(R.id.back_button);
			listView = (ListView) appListView.findViewById(R.id.app_list);
			// The app list has its own item listener. Only the language list reaches this
			// fragment's onItemClick.
			listView.setOnItemClickListener(new AppPickerItemClickListener(this));
			// Each open gets a fresh adapter, so the list never shows rows from an earlier load.
			appListAdapter = new AppListAdapter(getActivity());
			listView.setAdapter(appListAdapter);
			new AppListLoader(getActivity(), appListAdapter).execute("");
			appPickerDialog = new Dialog(getActivity(), R.style.dialog_full);
			appPickerDialog.setContentView(appListView);
			appPickerDialog.show();
			popupDialog = appPickerDialog;
			backButton.setOnClickListener(new DismissDialogClickListener(this));
			break;
		case R.id.language_layout:
			// onItemClick reads this same list again by index, so its order must match the
			// adapter's rows.
			ArrayList<HashMap<String, Object>> languages = AppData.getLanguages();
			View languageView = inflater.inflate(R.layout.language_list, null);
			listView = (ListView) languageView.findViewById(R.id.language_list);
			listView.setOnItemClickListener(this);
			// Passes the stored selection index, which onItemClick saves, to the adapter.
			listView.setAdapter(new LanguageAdapter(getActivity(), languages, AppPreferences.getLanguageSelect(getActivity())));
			popupDialog = new Dialog(getActivity(), R.style.dialog_full);
			popupDialog.setContentView(languageView);
			popupDialog.show();
			((Button) languageView.findViewById(R.id.back_button))
					.setOnClickListener(new DismissDialogClickListener(this));
			break;
		// Restores defaults for the function config (the old key and ActionStore's four buttons),
		// both delays, volume and the sound flag. Mode and toast are left as they are.
		case R.id.default_button_set:
			// Stores the default click mappings as their toString text.
			AppPreferences.setButtonFunction(getActivity(), AppData.getDefaultClickMappings().toString());
			// initDefaultConfigs writes only buttons with nothing stored.
			getActivity().getSharedPreferences("AuthoSharePreference", 0).edit().remove("onebutton").remove("up")
					.remove("center").remove("down").commit();
			ActionStore.initDefaultConfigs(getActivity());
			// default_delay_time must hold a plain integer string, or parseInt throws
			// NumberFormatException.
			AppPreferences.setDelayTime(getActivity(),Integer.parseInt(getResources().getString(R.string.default_delay_time)));
			AppPreferences.setDelayTimeThreeButton(getActivity(),Integer.parseInt(getResources().getString(R.string.default_delay_time)));
			// Half the maximum, rounded down by integer division. For example, a maximum of 15
			// gives 7.
			VolumeUtils.setVolume(getActivity(), VolumeUtils.getMaxVolume(getActivity()) / 2);
			// Sound is forced on and saved; the switch shows it through refreshSwitches, which
			// reads the static field.
			DegaussLabsApplication.soundEnabled = true;
			AppPreferences.setSoundEnabled(getActivity(), DegaussLabsApplication.soundEnabled);
			// Reads back the delays just written to preferences, so the seek bars and labels show
			// the reset values.
			refreshTimeViews();
			// Also re-reads the four preference-backed switches, which the reset does not change.
			refreshSwitches();
			break;
		}
	}

	/**
	 * Searches only this fragment's own layout, so it works only after onCreateView has inflated
	 * entiretyView; before that the call throws NullPointerException.
	 */
	private View findViewById(int id) {
		return entiretyView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for the pickers, which inflate their dialog layouts later in onClick.
		this.inflater = inflater;
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		entiretyView = inflater.inflate(R.layout.setting_layout_entirety, container, false);
		// Mode is loaded before updateModeViews runs at the end of the view build.
		DegaussLabsApplication.buttonIndex = AppPreferences.getButtonIndex(getActivity());
		
		// Initialize button control
		helpButton = (Button) findViewById(R.id.help_button);
		settingButton = (Button) findViewById(R.id.setting_button);
		// The settings button shows a back icon here; a tap returns to the main content through
		// onClick.
		settingButton.setBackgroundResource(R.drawable.back);
		helpButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);

		oneButtonLayout = (LinearLayout) findViewById(R.id.one_button);
		threeButtonLayout = (LinearLayout) findViewById(R.id.three_button);
		defaultButtonSetLayout = (LinearLayout) findViewById(R.id.default_button_set);
		layoutOne = (LinearLayout) findViewById(R.id.layout_one);
		layoutThree = (LinearLayout) findViewById(R.id.layout_three);

		languageText = (TextView) findViewById(R.id.language_txt);
		// Shows the name from the current locale's resources, which a language pick changes by
		// restarting the activity.
		languageText.setText(getResources().getString(
				R.string.Language_LocalName));
		targetAppText = (TextView) findViewById(R.id.target_app);

		oneButtonText = (TextView) findViewById(R.id.oneButton);
		oneControlText = (TextView) findViewById(R.id.oneControl);

		threeButtonText = (TextView) findViewById(R.id.threeButton);
		threeControlText = (TextView) findViewById(R.id.threeControl);

		HashMap<String, String> appInfo = LabsUtils.getPlayerInfo(getActivity());
		// When getPlayerInfo returns null, the label keeps its layout text.
		if (appInfo != null) {
			targetAppText.setText(appInfo.get("appName"));
		}

		languageLayout = (RelativeLayout) findViewById(R.id.language_layout);
		languageLayout.setOnClickListener(this);
		apkListLayout = (RelativeLayout) findViewById(R.id.apk_list);
		apkListLayout.setOnClickListener(this);

		oneButtonLayout.setOnClickListener(this);
		threeButtonLayout.setOnClickListener(this);
		defaultButtonSetLayout.setOnClickListener(this);
		// Uses the private findViewById above, which searches entiretyView.
		this.findViewById(R.id.title_txt_image).setOnClickListener(this);

		delayTimeText = (TextView) findViewById(R.id.time_text);
		delayTimeThreeButtonText = (TextView) findViewById(R.id.time_text_three);
		// Assigning the static field here also points MessageHandler at this build's label.
		volumePercentText = (TextView) findViewById(R.id.time_stream_volume);

		delaySeekBar = (SeekBar) findViewById(R.id.seekBar);
		delaySeekBarThree = (SeekBar) findViewById(R.id.seekBar_three);
		streamVolumeSeekBar = (SeekBar) findViewById(R.id.seekBar_stream_volume);
		// Must follow the lookups of the time texts and seek bars above, since it writes to all of
		// them.
		refreshTimeViews();
		// Seek listeners are attached after refreshTimeViews, so its setProgress calls do not
		// reach them.
		delaySeekBar.setOnSeekBarChangeListener(new DelayOneSeekListener(this, (byte) 0));
		delaySeekBarThree
				.setOnSeekBarChangeListener(new DelaySeekListener(this, (byte) 0));
		streamVolumeSeekBar
				.setOnSeekBarChangeListener(new VolumeSeekListener(this, (byte) 0));

		functionButtonLayout = (RelativeLayout) findViewById(R.id.function_button);
		soundSwitch = (SlideSwitch) findViewById(R.id.switchBtn);
		toastSwitch = (SlideSwitch) findViewById(R.id.toastBtn);
		selectSwitch = (SlideSwitch) findViewById(R.id.switch_select);
		headsetLaunchedSwitch = (SlideSwitch) findViewById(R.id.switch_headset);
		launchPopSwitch = (SlideSwitch) findViewById(R.id.switch_launch_pop);
		headsetLaunchedTargetsSwitch = (SlideSwitch) findViewById(R.id.switch_headset_targets);
		soundSwitch.setOnCheckedChangeListener(new FeatureToggleListener(this, (byte) 0));
		toastSwitch.setOnCheckedChangeListener(new OptionToggleListener(this, (byte) 0));
		selectSwitch.setOnCheckedChangeListener(new SettingToggleListener(this));
		headsetLaunchedSwitch.setOnCheckedChangeListener(new ToggleExclusiveListener(
				this));
		launchPopSwitch
				.setOnCheckedChangeListener(new SecondSettingToggleListener(this));
		headsetLaunchedTargetsSwitch
				.setOnCheckedChangeListener(new ThirdSettingToggleListener(
						this));
		// These fields must be set before refreshSwitches, which reads them rather than
		// preferences.
		DegaussLabsApplication.soundEnabled = AppPreferences.getSoundEnabled(getActivity());
		DegaussLabsApplication.toastEnabled = AppPreferences.getToggleToast(getActivity());

		// Initialize button background
		if (DegaussLabsApplication.androidMajorVersion < 4) {
			oneButtonLayout
					.setBackgroundResource(R.drawable.button_left_shape_select_low);
			threeButtonLayout
					.setBackgroundResource(R.drawable.button_right_shape_normal_low);
		}
		refreshSwitches();
		updateModeViews();
		// The static reference is published only after every view is set up.
		instance = this;
		// The cast needs the manifest's application class to be DegaussLabsApplication.
		DegaussLabsApplication app = (DegaussLabsApplication) getActivity().getApplication();
		// MediaSession needs API 21, so the service and session callback start only above 20.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			LabsUtils.startMediaSessionService(getActivity());
			app.activateMediaSession();
			// The session callback is replaced on each view build, so the newest fragment receives
			// media buttons.
			app.getMediaSession().setCallback(new MediaButtonCallback(this));
		}
		return entiretyView;
	}

	/**
	 * location indexes AppData.getLanguages(), the same list the language adapter was
	 * given. The index is saved so the choice survives a restart.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int location,
			long id) {
		// Closes the language dialog before the restart below finishes the activity.
		popupDialog.dismiss();
		DegaussLabsApplication.languageCode = AppData
				.getLanguages().get(location).get("language").toString();
		// The entry's "locale" value must hold a Locale, or this cast throws ClassCastException.
		Locale locale = (Locale) AppData
				.getLanguages().get(location).get("locale");
		AppPreferences.setLanguageSelect(getActivity(), location);
		LabsUtils.setAppLocale(DegaussLabsApplication.languageCode, locale, getActivity());
		// Starts a fresh StartActivity on the settings content, so layouts are inflated again
		// under the newly applied locale, then closes this one.
		DegaussLabsApplication.openSettingsOnStart = true;
		startActivity(new Intent(getActivity(), StartActivity.class));
		getActivity().finish();
	}
}
