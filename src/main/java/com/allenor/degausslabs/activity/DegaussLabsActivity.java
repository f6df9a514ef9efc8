/*
 * Main screen that turns a background service on or off, shows the chosen media app, and lists
 * action mappings for either one button or three buttons (down, center, up), which are shown as
 * pages of a ViewPager. The on/off state is kept in the static DegaussLabsApplication.autoStart
 * and saved through AppPreferences. syncFunctionSwitch starts the service when that state is on
 * and mirrors it on the SlideSwitch. onResume reruns onCreate, then picks single or three-button
 * mode from preferences, fills the lists with ButtonFunctionAdapter and highlights the tab at
 * currentIndex. A list tap opens DegaussLabsExpFunctionCheckActivity with the tapped row and the
 * current mode index.
 */
package com.allenor.degausslabs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.a.AppListAdapter;
import com.allenor.degausslabs.a.ButtonFunctionAdapter;
import com.allenor.degausslabs.a.ViewPagerAdapter;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.beans.ActionStore;
import com.allenor.degausslabs.dialog.UpdateDialog;
import com.allenor.degausslabs.reciver.DegaussLabsService;
import com.allenor.degausslabs.reciver.MediaSessionActiveService;
import com.allenor.degausslabs.utils.AppData;
import com.allenor.degausslabs.utils.AppListLoader;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;
import com.allenor.degausslabs.utils.SlideSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主Activity类
 *
 */
@SuppressLint({"InlinedApi", "NewApi"})
public class DegaussLabsActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener {

	/** 软件状态控制*/
	private Button helpButton,settingButton;//帮助按钮、设置按钮
	private SlideSwitch functionSwitch; //功能开启switch
	private RelativeLayout functionButtonLayout;//功能按钮布局
	private RelativeLayout threeButtonLayout, oneButtonLayout; // 三按钮、单按钮布局
	public DegaussLabsApplication app;
	Dialog appListDialog;//应用选择对话框
	AppListAdapter appListAdapter;//应用列表适配器

	/** 三按钮共有属性*/  	
	public final int defaultMode = 1;//默认展示为点按键模式
	ViewPager viewPager;//三按钮模式下的ViewPager对象
	private TextView versionText, versionText2;//版本号文本
	private View startAppIcon;//启动应用的按钮图标
	private TextView appNameText;//应用名称文本
	private ImageView appIcon;//应用图标图片
	// currentIndex 0, 1 and 2 are the down, center and up pages, and 3 stands for single-button
	// mode. lastIndex remembers the page to come back to after another activity opens, because
	// onResume restores it.
	int currentIndex = 1, lastIndex = 1;
	ImageView downButton, centerButton, upButton;
	
	/** ViewPager相关定义*/
	private List<View> pageViews;//ViewPager的view项
	private TextView downButtonText, downText,centerLabel, centerButtonText, upButtonLabel, upLabel;//与三级按键模式相关的文本对象
	private ListView downList, centerList, upList, oneButtonList;//三级按键列表
	// Filled from AppData.loadClickMappings in onCreate and again in onResume, so it always
	// reflects the stored button-function string.
	private HashMap<String, HashMap<String, Integer>> settingsMap;//设置信息存储map
	private View downPage, centerPage, upPage;

	/**
	 * 按钮点击处理
	 *
	 */
	@Override
	public void onClick(View v) {

		// All three ids fall through to one branch, so tapping the layout or either of its buttons
		// flips the same flag.
		switch (v.getId()) {
		case R.id.function_button:
		case R.id.function_on:
		case R.id.function_off:
			// 切换功能开关状态
			DegaussLabsApplication.autoStart = !DegaussLabsApplication.autoStart;
			// The new state is saved before starting or stopping, so onCreate and onResume reread
			// the same value from AppPreferences.
			AppPreferences.setFunctionUsed(DegaussLabsActivity.this, DegaussLabsApplication.autoStart);
			if (DegaussLabsApplication.autoStart) {
				LabsUtils.startLabsService(DegaussLabsActivity.this);
			} else {
				// Turning off stops DegaussLabsService directly, while turning on goes through
				// LabsUtils.startLabsService.
				stopService(new Intent(this, DegaussLabsService.class));
			}
			break;
		case R.id.help_button:// 帮助
			LabsUtils.openLocalizedUrl(this,
					"http://apphelp.company.example/");
			break;
		case R.id.setting_button:// 设置
			// The flag is set before StartActivity is launched. Saving currentIndex into lastIndex
			// lets onResume reopen the same page afterwards.
			DegaussLabsApplication.openSettingsOnStart = true;
			this.startActivity(new Intent(this, StartActivity.class));
			lastIndex = currentIndex;
			break;
		case R.id.title_txt_image:// 进入官网购买页面
			LabsUtils.openUri(DegaussLabsActivity.this, "http://apphelp.company.example/shop/ ");
			break;
		default:
			break;
		}
	}

	/**
	 * 创建APP，做初始化操作
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);// 创建最外层布局
		/**三级按键相关的初始化操作*/
		downButton = (ImageView) findViewById(R.id.home_title_down_button);
		centerButton = (ImageView) findViewById(R.id.home_title_center_button);
		upButton = (ImageView) findViewById(R.id.home_title_up_button);
		viewPager = (ViewPager) findViewById(R.id.home_title_viewPager);

		helpButton = (Button) findViewById(R.id.help_button);
		settingButton = (Button) findViewById(R.id.setting_button);
		
		functionSwitch= (SlideSwitch)findViewById(R.id.switchBtn);
		
		/**设置按钮监听*/
		functionSwitch.setOnCheckedChangeListener(new FunctionSwitchChangeListener(this));
		// Each tab listener gets its page index 0, 1 or 2, which matches the order the pages are
		// added to pageViews below.
		downButton.setOnClickListener(new ModeTabClickListener(this, 0));
		centerButton.setOnClickListener(new ModeTabClickListener(this, 1));
		upButton.setOnClickListener(new ModeTabClickListener(this, 2));
		helpButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		downText = (TextView) findViewById(R.id.down);// 下按键文本描述控件
		downButtonText = (TextView) findViewById(R.id.down_button);// 下按键按钮上的文本控件
		centerLabel = (TextView) findViewById(R.id.center);// 点按键文本描述控件
		centerButtonText = (TextView) findViewById(R.id.center_button);// 点按键按钮上的文本控件
		upLabel = (TextView) findViewById(R.id.up);// 拍按键文本描述控件
		upButtonLabel = (TextView) findViewById(R.id.up_button);// 拍按键按钮上的文本控件

		// 功能开启或关闭按钮以及布局控件
		functionButtonLayout = (RelativeLayout) findViewById(R.id.function_button);
		findViewById(R.id.title_txt_image).setOnClickListener(this);
		// 按等级选择不同的背景
		if (DegaussLabsApplication.androidMajorVersion < 4) {
			downButton
					.setBackgroundResource(R.drawable.button_left_shape_normal_low);
			centerButton
					.setBackgroundResource(R.drawable.button_center_shape_select);
			upButton
					.setBackgroundResource(R.drawable.button_right_shape_normal_low);
		} else {
			downButton
					.setBackgroundResource(R.drawable.button_left_shape_normal);
			centerButton
					.setBackgroundResource(R.drawable.button_center_shape_select);
			upButton
					.setBackgroundResource(R.drawable.button_right_shape_normal);
		}
		// 显示开启/关闭状态
		DegaussLabsApplication.autoStart = AppPreferences.getFunctionUsed(this);
		syncFunctionSwitch();
		// 单三按键相关
		oneButtonLayout = (RelativeLayout) findViewById(R.id.one_button_layout);
		threeButtonLayout = (RelativeLayout) findViewById(R.id.three_button_layout);
		DegaussLabsApplication.mainViewShown = true;
		
		// 获取当前版本号，Version
		try {
			PackageManager manager = this.getPackageManager();
			versionText = (TextView) findViewById(R.id.modle);
			versionText2 = (TextView) findViewById(R.id.modle2);
			PackageInfo info = manager
					.getPackageInfo(this.getPackageName(), 0);
			String copyright = getString(R.string.copyright);
			String version = copyright + " - v" + info.versionName;
			versionText.setText(version);
			versionText2.setText(version);
		} catch (Exception e) {
		}
		// 获取应用图标以及应用名称
		appIcon = (ImageView) findViewById(R.id.icon);
		appNameText = (TextView) findViewById(R.id.appName);
		versionText.setOnClickListener(new VersionTextClickListener(this));
		versionText2.setOnClickListener(new VersionText2ClickListener(this));
		
		// 加载应用图标
		loadAppShortcut();
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// 创建适配器Adapter
	    // 使用ViewPager要自定义PagerAdapter
		downPage = inflater.inflate(R.layout.button_function_list, null);
		centerPage = inflater.inflate(R.layout.button_function_list, null);
		upPage = inflater.inflate(R.layout.button_function_list, null);
		pageViews.add(downPage);
		pageViews.add(centerPage);
		pageViews.add(upPage);
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(this,
				pageViews);
		// 使用ViewPager设置adapter
		viewPager.setAdapter(pagerAdapter);
		// 设置viewPager初始页项点按键
		viewPager.setCurrentItem(defaultMode);
		// 添加发生页变化时候的事件监听对象
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		// onTouch always returns true, so the ViewPager never handles a swipe. Pages change only
		// through setCurrentItem(int).
		viewPager.setOnTouchListener(this);// viewPager添加触屏监听切换事件
		// 查找对应list
		downList = (ListView) downPage.findViewById(R.id.function_list);
		centerList = (ListView) centerPage.findViewById(R.id.function_list);
		upList = (ListView) upPage.findViewById(R.id.function_list);
		// downList,centerList和upList的监听
		downList.setOnItemClickListener(this);
		centerList.setOnItemClickListener(this);
		upList.setOnItemClickListener(this);
		// When no button-function string is stored yet, the defaults from AppData are saved in
		// string form, so loadClickMappings has data to parse on first launch.
		ActionStore.initDefaultConfigs(this);
		// 第一次启动
		if (AppPreferences.getButtonFunction(this) == null) {
			AppPreferences.setButtonFunction(this,
					AppData.getDefaultClickMappings().toString());
		}
		// 设置信息
		settingsMap = AppData.loadClickMappings(this);
		// 单按键列表
		this.oneButtonList = (ListView) findViewById(R.id.oneButton_function_list);
		// 单按键列表监听
		this.oneButtonList.setOnItemClickListener(this);
		ActionStore.initDefaultConfigs(this);
		// 第一次启动
		if (AppPreferences.getButtonFunction(this) == null) {
			AppPreferences.setButtonFunction(this,
					AppData.getDefaultClickMappings().toString());
		}
		// 设置信息
		settingsMap = AppData.loadClickMappings(this);
		// 设置为单按键模式
		if (DegaussLabsApplication.buttonIndex == 1) {
			oneButtonLayout.setVisibility(View.VISIBLE);
			threeButtonLayout.setVisibility(View.GONE);
			currentIndex = 3;
		} else if (DegaussLabsApplication.buttonIndex == 2) {
			oneButtonLayout.setVisibility(View.GONE);
			currentIndex = 0;
		}
		app = (DegaussLabsApplication) getApplication();
		// Values above KITKAT_WATCH mean API 21 or later, where MediaSession is available. The
		// session is activated before the callback is set on it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			LabsUtils.startMediaSessionService(this);
			app.activateMediaSession();
			app.getMediaSession().setCallback(new MediaSessionCallback(this));
		}
	}

	/**
	 * 页面被销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the media-session service that onCreate and onResume start on newer platforms.
		stopService(new Intent(this, MediaSessionActiveService.class));
	}

	/**
	 * 返回页面时重新加载
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Calling onCreate here rebuilds the layout and every view reference each time the screen
		// returns, and it also reapplies the saved on/off state. The steps below then work on
		// these fresh views.
		onCreate(null);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			app.activateMediaSession();
			LabsUtils.startMediaSessionService(this);
		}
		// 重新获取设置信息
		settingsMap = AppData.loadClickMappings(this);
		// The mode is read from preferences here, while onCreate uses
		// DegaussLabsApplication.buttonIndex.
		if (AppPreferences.getButtonIndex(this) == 1) {
			// List adapters are set only here. The single list reads the config stored under
			// "onebutton", and the three-button branch reads "down", "center" and "up".
			oneButtonList.setAdapter(new ButtonFunctionAdapter(this, ActionStore
					.readButtonConfig(this, "onebutton"), ActionStore.buildFunctionGroups()));
			oneButtonLayout.setVisibility(View.VISIBLE);
			threeButtonLayout.setVisibility(View.GONE);
			currentIndex = 3;
		} else if (AppPreferences.getButtonIndex(this) == 2) {
			downList.setAdapter(new ButtonFunctionAdapter(this, ActionStore.readButtonConfig(
					this, "down"), ActionStore.buildFunctionGroups()));
			centerList.setAdapter(new ButtonFunctionAdapter(this, ActionStore
					.readButtonConfig(this, "center"), ActionStore.buildFunctionGroups()));
			upList.setAdapter(new ButtonFunctionAdapter(this, ActionStore.readButtonConfig(
					this, "up"), ActionStore.buildFunctionGroups()));
			oneButtonLayout.setVisibility(View.GONE);
			threeButtonLayout.setVisibility(View.VISIBLE);
			// lastIndex 3 is single-button mode rather than a page, so it is mapped to the center
			// page. For example, after switching from single to three-button mode in settings,
			// lastIndex is 3 and page 1 is shown.
			if (lastIndex == 3) {
				lastIndex = 1;
			}
			currentIndex = lastIndex;
			viewPager.setCurrentItem(currentIndex);
		}
		// currentIndex 3 matches no case in highlightTab, so single-button mode leaves the tab
		// colours unchanged.
		highlightTab(currentIndex);
		DegaussLabsApplication.autoStart = AppPreferences.getFunctionUsed(this);
		syncFunctionSwitch();
	}

	/**
	 * 列表项点击事件 跳转到指定的Activity
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, DegaussLabsExpFunctionCheckActivity.class);
		// position is the row in whichever list was tapped. currIndex tells the next activity
		// which list that was: 0 to 2 for a page, 3 for the single list.
		intent.putExtra("actionIndex", position);
		intent.putExtra("currIndex", currentIndex);
		lastIndex = currentIndex;
		this.startActivity(intent);
	}

	/**
	 * true 取消底层默认处理<br>
	 * false 继续传播事件 ，底层默认处理
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	// 设置三按键标签文字颜色
	public final void highlightTab(int position) {
		// Colours the chosen tab's label and button text white and the other two grey. Positions
		// outside 0 to 2 change nothing.
		switch (position) {
		case 0:
			downText.setTextColor(getResources().getColor(R.color.white));
			downButtonText.setTextColor(getResources().getColor(R.color.white));
			centerLabel.setTextColor(getResources().getColor(R.color.gray));
			centerButtonText.setTextColor(getResources().getColor(R.color.gray));
			upLabel.setTextColor(getResources().getColor(R.color.gray));
			upButtonLabel.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 1:
			downText.setTextColor(getResources().getColor(R.color.gray));
			downButtonText.setTextColor(getResources().getColor(R.color.gray));
			centerLabel.setTextColor(getResources().getColor(R.color.white));
			centerButtonText.setTextColor(getResources().getColor(R.color.white));
			upLabel.setTextColor(getResources().getColor(R.color.gray));
			upButtonLabel.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 2:
			downText.setTextColor(getResources().getColor(R.color.gray));
			downButtonText.setTextColor(getResources().getColor(R.color.gray));
			centerLabel.setTextColor(getResources().getColor(R.color.gray));
			centerButtonText.setTextColor(getResources().getColor(R.color.gray));
			upLabel.setTextColor(getResources().getColor(R.color.white));
			upButtonLabel.setTextColor(getResources().getColor(R.color.white));
			break;
		}
	}

	// 显示应用切换列表
	public final void showAppPicker() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.app_list, null);
		Button cancelButton = (Button) view.findViewById(R.id.back_button);
		ListView appList = (ListView) view.findViewById(R.id.app_list);
		appList.setOnItemClickListener(new MainAppListItemClickListener(this));
		appListAdapter = new AppListAdapter(this);
		appList.setAdapter(appListAdapter);
		// The adapter is handed to AppListLoader, which fills it after execute is called with an
		// empty argument. The dialog is shown without waiting for the loader.
		AppListLoader appListLoader = new AppListLoader(this, appListAdapter);
		appListLoader.execute("");
		appListDialog = new Dialog(this, R.style.dialog_full);
		appListDialog.setContentView(view);
		appListDialog.show();
		cancelButton.setOnClickListener(new AppPickerBackListener(this));
	}

	// 功能开启时启动功能，并同步开关状态
	private void syncFunctionSwitch() {
		// This method only ever starts the service; stopping is done in onClick.
		if (DegaussLabsApplication.autoStart) {
			LabsUtils.startLabsService(this);
		}
		functionSwitch.setChecked(DegaussLabsApplication.autoStart);
	}

	/**
	 * 重新加载app和app名称以及对应应用启动按钮
	 */
	public final void loadAppShortcut() {
		HashMap<String, String> playerInfo = LabsUtils
				.getPlayerInfo(this);
		// A null result hides both the icon and the name.
		if (playerInfo != null) {
			// 获取应用名称以及包名
			String appName = playerInfo
					.get("appName");
			String appPackageName = playerInfo
					.get("appPackageName");
			PackageManager pkManager = this.getPackageManager();
			Drawable appDrawable;
			try {
				// If the package is not found, the exception skips the lines below, so the
				// start-app listener is not attached and the earlier icon state stays.
				appDrawable = pkManager.getApplicationIcon(appPackageName);
				if (appDrawable != null) {
					appIcon.setImageDrawable(appDrawable);
					appNameText.setText(appName);
					appIcon.setVisibility(View.VISIBLE);
					appNameText.setVisibility(View.VISIBLE);
				}
				// The start listener is attached even when getApplicationIcon returned null.
				startAppIcon = findViewById(R.id.start_app_icon);
				startAppIcon.setOnClickListener(new StartAppClickListener(this));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			appIcon.setVisibility(View.GONE);
			appNameText.setVisibility(View.GONE);
		}
	}
	
	// Opens a cancelable UpdateDialog.
	public void versionClick(View v){
		UpdateDialog dialog =new UpdateDialog( DegaussLabsActivity.this);
		dialog.setCancelable(true);
		dialog.show();
	}
}
