package com.allenor.degausslabs.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.adapter.AppListAdapter;
import com.allenor.degausslabs.adapter.LanguageListAdapter;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.utils.AppListLoader;
import com.allenor.degausslabs.utils.AppUtils;
import com.allenor.degausslabs.utils.FunctionConfig;
import com.allenor.degausslabs.utils.PrefUtils;
import com.allenor.degausslabs.utils.Switch;
import com.allenor.degausslabs.utils.VolumeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * set up interface activities
 * 
 */
public class DegaussLabsSettingUIActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	public static DegaussLabsSettingUIActivity instance = null;
	private Button helpButton;
	private Button settingButton;
	private LinearLayout oneButtonLayout;
	private LinearLayout threeButtonLayout;
	private Switch enableSwitch;
	private Switch toastSwitch;
	private Switch selectSwitch;
	private Switch headsetSwitch;
	private Switch launchPopSwitch;
	private Switch headsetTargetsSwitch;
	private LinearLayout defaultButtonSetLayout;
	private LinearLayout layoutOne;
	private LinearLayout layoutThree;
	private RelativeLayout languageLayout;
	private RelativeLayout apkListLayout;
	TextView timeText;
	TextView timeTextThree;
	public static TextView streamVolumeText;
	TextView targetAppText;
	private TextView languageText;
	private TextView oneButtonText;
	private TextView oneControlText;
	private TextView threeButtonText;
	private TextView threeControlText;
	public static SeekBar streamVolumeSeekBar;
	private SeekBar delaySeekBar;
	private SeekBar delaySeekBarThree;
	private RelativeLayout functionButtonLayout;

	private LayoutInflater inflater;
	private View entiretyView;
	private ListView listView;
	Dialog languageDialog;
	Dialog appDialog;
	public static Handler handler = new MessageHandler();
	AppListAdapter appAdapter;

	/**
	 * Persists the shared delay and mode values held in DegaussLabsApplication. It runs after each
	 * mode change and in onPause, so preferences track those fields whenever the screen is left.
	 */
	private void saveSettings() {
		PrefUtils.setDelayTimeOne(this, DegaussLabsApplication.delayTimeOne);
		PrefUtils.setDelayTimeThree(this, DegaussLabsApplication.delayTimeThree);
		PrefUtils.setMode(this, DegaussLabsApplication.mode);
	}

	/**
	 * Mode 1 shows layoutOne and mode 2 shows layoutThree. Any other mode value leaves
	 * backgrounds, visibility and text colours as they were. A screenLevel below 4 selects the
	 * "_low" drawable variants.
	 */
	private void updateModeViews() {
		if (DegaussLabsApplication.mode == 1) {
			if (DegaussLabsApplication.screenLevel < 4) {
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
			layoutOne.setVisibility(View.VISIBLE);
			layoutThree.setVisibility(View.GONE);
		} else if (DegaussLabsApplication.mode == 2) {
			if (DegaussLabsApplication.screenLevel < 4) {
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
		switch (DegaussLabsApplication.mode) {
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
		DegaussLabsApplication.delayTimeOne = PrefUtils.getDelayTimeOne(this);
		DegaussLabsApplication.delayTimeThree = PrefUtils.getDelayTimeThree(this);
		timeText.setText(DegaussLabsApplication.delayTimeOne + "ms");
		delaySeekBar.setProgress(DegaussLabsApplication.delayTimeOne);
		timeTextThree.setText(DegaussLabsApplication.delayTimeThree + "ms");
		delaySeekBarThree.setProgress(DegaussLabsApplication.delayTimeThree);
		// Multiplying before dividing keeps the percentage. For example, volume 7 of max 15 gives
		// 700 / 15 = 46, whereas 7 / 15 * 100 would give 0. The maximum must be nonzero, or the
		// integer division throws ArithmeticException.
		streamVolumeText.setText(VolumeUtils.getStreamVolume(this) * 100
				/ VolumeUtils.getMaxStreamVolume(this) + "%");
		streamVolumeSeekBar.setProgress(VolumeUtils.getStreamVolume(this) * 100
				/ VolumeUtils.getMaxStreamVolume(this));
	}

	/**
	 * Enable and toast states come from the application fields, which onCreate loads first. The
	 * other four switches are read straight from preferences.
	 */
	private void refreshSwitches() {
		enableSwitch.setChecked(DegaussLabsApplication.functionEnabled);
		toastSwitch.setChecked(DegaussLabsApplication.toastEnabled);
		selectSwitch.setChecked(PrefUtils.isSelectEnabled(this));
		headsetSwitch.setChecked(PrefUtils.isHeadsetEnabled(this));
		launchPopSwitch.setChecked(PrefUtils.isLaunchPopEnabled(this));
		headsetTargetsSwitch.setChecked(PrefUtils.isHeadsetTargetsEnabled(this));
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_txt_image:
			AppUtils.openShopUrl(this, "http://apphelp.vendor.example/shop/ ");
			break;
		case R.id.help_button:
			AppUtils.openHelpUrl(this, "http://apphelp.vendor.example/");
			break;
		case R.id.setting_button:
			this.onBackPressed();
			this.finish();
			break;
		// The backgrounds set here are replaced by updateModeViews, which picks the "_low"
		// variants on small screen levels. The mode must be assigned before both calls.
		case R.id.one_button:
			oneButtonLayout
					.setBackgroundResource(R.drawable.button_left_shape_select);
			threeButtonLayout
					.setBackgroundResource(R.drawable.button_right_shape_normal);
			DegaussLabsApplication.mode = 1;
			updateModeViews();
			saveSettings();
			break;
		case R.id.three_button:
			oneButtonLayout
					.setBackgroundResource(R.drawable.button_left_shape_normal);
			threeButtonLayout
					.setBackgroundResource(R.drawable.button_right_shape_select);
			DegaussLabsApplication.mode = 2;
			updateModeViews();
			saveSettings();
			break;
		// A new adapter and dialog are built on every click. The list starts empty and
		// AppListLoader fills the adapter.
		case R.id.apk_list:
			View view_app = inflater.inflate(R.layout.app_list, null);
			Button backButton = (Button) view_app
					.findViewById(R.id.back_button);
			listView = (ListView) view_app.findViewById(R.id.app_list);
			// The app list has its own item listener. Only the language list reaches this
			// activity's onItemClick.
			listView.setOnItemClickListener(new AppItemClickListener(this));
			appAdapter = new AppListAdapter(this);
			listView.setAdapter(appAdapter);
			new AppListLoader(this, appAdapter).execute("");
			appDialog = new Dialog(this, R.style.dialog_full);
			appDialog.setContentView(view_app);
			appDialog.show();
			backButton.setOnClickListener(new AppDialogBackListener(this));
			break;
		case R.id.language_layout:
			ArrayList<HashMap<String, Object>> list = FunctionConfig.getLanguageList();
			View view = inflater.inflate(R.layout.language_list, null);
			listView = (ListView) view.findViewById(R.id.language_list);
			listView.setOnItemClickListener(this);
			listView.setAdapter(new LanguageListAdapter(this, list));
			languageDialog = new Dialog(this, R.style.dialog_full);
			languageDialog.setContentView(view);
			languageDialog.show();
			((Button) view.findViewById(R.id.back_button))
					.setOnClickListener(new LanguageDialogBackListener(this));
			break;
		// Restores defaults for the function config, both delays, volume and the enable flag. Mode
		// and toast are left as they are.
		case R.id.default_button_set:
			PrefUtils.setFunctionConfig(this, FunctionConfig.getDefaultConfig().toString());
			// default_delay_time must hold a plain integer string, or parseInt throws
			// NumberFormatException.
			PrefUtils.setDelayTimeOne(this,Integer.parseInt(getResources().getString(R.string.default_delay_time)));
			PrefUtils.setDelayTimeThree(this,Integer.parseInt(getResources().getString(R.string.default_delay_time)));
			// Half the maximum, rounded down by integer division. For example, a maximum of 15
			// gives 7.
			VolumeUtils.setStreamVolume(this, VolumeUtils.getMaxStreamVolume(this) / 2);
			DegaussLabsApplication.functionEnabled = true;
			PrefUtils.setFunctionEnabled(this, DegaussLabsApplication.functionEnabled);
			// Reads back the delays just written to preferences, so the seek bars and labels show
			// the reset values.
			refreshTimeViews();
			refreshSwitches();
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting_layout_entirety);
		// Mode is loaded before updateModeViews runs at the end of onCreate.
		DegaussLabsApplication.mode = PrefUtils.getMode(this);
		
		// Initialize button control
		helpButton = (Button) findViewById(R.id.help_button);
		settingButton = (Button) findViewById(R.id.setting_button);
		settingButton.setBackgroundResource(R.drawable.back);
		helpButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);

		oneButtonLayout = (LinearLayout) findViewById(R.id.one_button);
		threeButtonLayout = (LinearLayout) findViewById(R.id.three_button);
		defaultButtonSetLayout = (LinearLayout) findViewById(R.id.default_button_set);
		layoutOne = (LinearLayout) findViewById(R.id.layout_one);
		layoutThree = (LinearLayout) findViewById(R.id.layout_three);

		languageText = (TextView) findViewById(R.id.language_txt);
		languageText.setText(getResources().getString(
				R.string.Language_LocalName));
		targetAppText = (TextView) findViewById(R.id.target_app);

		oneButtonText = (TextView) findViewById(R.id.oneButton);
		oneControlText = (TextView) findViewById(R.id.oneControl);

		threeButtonText = (TextView) findViewById(R.id.threeButton);
		threeControlText = (TextView) findViewById(R.id.threeControl);

		HashMap<String, String> appInfo = AppUtils.getTargetAppInfo(this);
		if (appInfo != null) {
			targetAppText.setText(appInfo.get("appName"));
		}


		inflater = LayoutInflater.from(this);
		entiretyView = inflater.inflate(R.layout.setting_layout_entirety, null);
		languageLayout = (RelativeLayout) findViewById(R.id.language_layout);
		languageLayout.setOnClickListener(this);
		apkListLayout = (RelativeLayout) findViewById(R.id.apk_list);
		apkListLayout.setOnClickListener(this);

		oneButtonLayout.setOnClickListener(this);
		threeButtonLayout.setOnClickListener(this);
		defaultButtonSetLayout.setOnClickListener(this);
		this.findViewById(R.id.title_txt_image).setOnClickListener(this);

		timeText = (TextView) findViewById(R.id.time_text);
		timeTextThree = (TextView) findViewById(R.id.time_text_three);
		streamVolumeText = (TextView) findViewById(R.id.time_stream_volume);

		delaySeekBar = (SeekBar) findViewById(R.id.seekBar);
		delaySeekBarThree = (SeekBar) findViewById(R.id.seekBar_three);
		streamVolumeSeekBar = (SeekBar) findViewById(R.id.seekBar_stream_volume);
		// Must follow the lookups of the time texts and seek bars above, since it writes to all of
		// them.
		refreshTimeViews();
		delaySeekBar.setOnSeekBarChangeListener(new DelaySeekBarListener(this));
		delaySeekBarThree
				.setOnSeekBarChangeListener(new DelaySeekBarThreeListener(this));
		streamVolumeSeekBar
				.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

		functionButtonLayout = (RelativeLayout) findViewById(R.id.function_button);
		enableSwitch = (Switch) findViewById(R.id.switchBtn);
		toastSwitch = (Switch) findViewById(R.id.toastBtn);
		selectSwitch = (Switch) findViewById(R.id.switch_select);
		headsetSwitch = (Switch) findViewById(R.id.switch_headset);
		launchPopSwitch = (Switch) findViewById(R.id.switch_launch_pop);
		headsetTargetsSwitch = (Switch) findViewById(R.id.switch_headset_targets);
		enableSwitch.setOnCheckedChangeListener(new EnableSwitchListener(this));
		toastSwitch.setOnCheckedChangeListener(new ToastSwitchListener(this));
		selectSwitch.setOnCheckedChangeListener(new SelectSwitchListener(this));
		headsetSwitch.setOnCheckedChangeListener(new HeadsetSwitchListener(
				this));
		launchPopSwitch
				.setOnCheckedChangeListener(new LaunchPopSwitchListener(this));
		headsetTargetsSwitch
				.setOnCheckedChangeListener(new HeadsetTargetsSwitchListener(
						this));
		// These fields must be set before refreshSwitches, which reads them rather than
		// preferences.
		DegaussLabsApplication.functionEnabled = PrefUtils.isFunctionEnabled(this);
		DegaussLabsApplication.toastEnabled = PrefUtils.isToastEnabled(this);

		// Initialize button background
		if (DegaussLabsApplication.screenLevel < 4) {
			oneButtonLayout
					.setBackgroundResource(R.drawable.button_left_shape_select_low);
			threeButtonLayout
					.setBackgroundResource(R.drawable.button_right_shape_normal_low);
		}
		refreshSwitches();
		updateModeViews();
		// The static reference is published only after every view is set up.
		instance = this;

	}

	/**
	 * location indexes FunctionConfig.getLanguageList(), the same list the language adapter was
	 * given. The index is saved so the choice survives a restart.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int location,
			long id) {
		languageDialog.dismiss();
		DegaussLabsApplication.language = ((HashMap<String, Object>) FunctionConfig
				.getLanguageList().get(location)).get("language").toString();
		Locale locale = (Locale) ((HashMap<String, Object>) FunctionConfig
				.getLanguageList().get(location)).get("locale");
		PrefUtils.setLanguageIndex(this, location);
		AppUtils.applyLanguage(DegaussLabsApplication.language, locale, this);
		// Starts a fresh instance so layouts are inflated again under the newly applied locale,
		// then closes this one.
		startActivity(new Intent(this, DegaussLabsSettingUIActivity.class));
		this.finish();
	}

	/**
	 * Saves whatever the application fields hold whenever the activity leaves the foreground.
	 */
	protected void onPause() {
		super.onPause();
		saveSettings();
	}
}
