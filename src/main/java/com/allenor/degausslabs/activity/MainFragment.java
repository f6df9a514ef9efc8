/*
 * Drives the main screen, where headset button functions are shown either as one list or as three
 * lists (down, center, up) inside a ViewPager that only the mode buttons can switch. onCreateView
 * finds the views, wires the listeners and runs the page setup. onResume rebuilds the pages, fills
 * the lists from ActionStore for the stored button count and restores the page. currentIndex (0 to
 * 2 for pager pages, 3 for the one-button layout) goes to the function check activity on a list
 * tap and is copied to lastIndex before leaving, so the next resume can return to the same page.
 * On API 21 and up a media session service is started and media buttons go through
 * MainMediaButtonCallback; onDestroy stops the service.
 */
package com.allenor.degausslabs.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.allenor.degausslabs.dialog.BanUpDownDialog;
import com.allenor.degausslabs.dialog.UpdateDialog;
import com.allenor.degausslabs.utils.AppData;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;
import com.allenor.degausslabs.utils.SlideSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({"InlinedApi", "NewApi"})
public final class MainFragment extends Fragment
        implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    // Only mode is fixed here; currentIndex and lastIndex start at 1, the center page, from their
    // initializers.
    public MainFragment() {
        mode = 1;
    }

    // Shows the up and down icons with their labels for the three-button layout; hideSideButtons
    // reverses it.
    private void showSideButtons() {
        upButton.setVisibility(View.VISIBLE);
        upLabel.setVisibility(View.VISIBLE);
        downButton.setVisibility(View.VISIBLE);
        downText.setVisibility(View.VISIBLE);
    }

    // The switch mirrors DegaussLabsApplication.autoStart, so callers must load that flag from
    // preferences first, as onCreateView and onResume do; when it is on, the labs service is
    // started too.
    private void refreshSwitch() {
        if (DegaussLabsApplication.autoStart)
            LabsUtils.startLabsService(getActivity());
        functionSwitch.setChecked(DegaussLabsApplication.autoStart);
    }

    // Uses app, so app must be assigned first; both callers do this just before. The session is
    // activated before the callback is set on it.
    private void initCallback() {
        app.activateMediaSession();
        app.getMediaSession().setCallback(new MainMediaButtonCallback(this));
    }

    // Each call inflates three fresh pages and sets a new pager adapter, so list adapters from an
    // earlier call are dropped; onResume sets them again after calling this.
    private void initPages() {
        pageViews = new ArrayList();
        LayoutInflater layoutinflater = getActivity().getLayoutInflater();
        pageDown = layoutinflater.inflate(R.layout.button_function_list, null);
        pageCenter = layoutinflater.inflate(R.layout.button_function_list, null);
        pageUp = layoutinflater.inflate(R.layout.button_function_list, null);
        // The order of adding fixes the page indices: down is 0, center 1 and up 2, matching the
        // indices given to ModeButtonClickListener and the cases in highlightTab.
        pageViews.add(pageDown);
        pageViews.add(pageCenter);
        pageViews.add(pageUp);
        ViewPagerAdapter viewpageradapter = new ViewPagerAdapter(getActivity(), pageViews);
        viewPager.setAdapter(viewpageradapter);
        // Starts on the center page; for a stored button index of 2, onResume then moves the pager
        // to lastIndex.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Touches are sent to onTouch, which consumes them, so swiping cannot change the page.
        viewPager.setOnTouchListener(this);
        downList = (ListView)pageDown.findViewById(R.id.function_list);
        centerList = (ListView)pageCenter.findViewById(R.id.function_list);
        upList = (ListView)pageUp.findViewById(R.id.function_list);
        downList.setOnItemClickListener(this);
        centerList.setOnItemClickListener(this);
        upList.setOnItemClickListener(this);
        // Default configs are prepared before mappings are read. A stored mapping is never
        // overwritten; only a missing one is filled with the defaults before loading.
        ActionStore.initDefaultConfigs(getActivity());
        if (AppPreferences.getButtonFunction(getActivity()) == null)
            AppPreferences.setButtonFunction(getActivity(), AppData.getDefaultClickMappings().toString());
        functionMap = AppData.loadClickMappings(getActivity());
    }

    // Same preference handling as initPages, for the single list of the one-button layout; both
    // methods run on every onCreateView and onResume.
    private void initOneButtonPage() {
        oneButtonList = (ListView)rootView.findViewById(R.id.oneButton_function_list);
        oneButtonList.setOnItemClickListener(this);
        ActionStore.initDefaultConfigs(getActivity());
        if (AppPreferences.getButtonFunction(getActivity()) == null)
            AppPreferences.setButtonFunction(getActivity(), AppData.getDefaultClickMappings().toString());
        functionMap = AppData.loadClickMappings(getActivity());
    }

    // buttonIndex 1 selects the one-button layout with index 3. A value of 2 selects three buttons
    // with index 0. Any other value leaves layout and index unchanged.
    private void updateLayoutForMode() {
        // Reads the application-wide buttonIndex, while onResume reads the stored preference
        // afterwards and so has the final say when the two differ.
        if (DegaussLabsApplication.buttonIndex == 1) {
            oneButtonLayout.setVisibility(View.VISIBLE);
            threeButtonLayout.setVisibility(View.GONE);
            hideSideButtons();
            currentIndex = 3;
            return;
        }
        if (DegaussLabsApplication.buttonIndex == 2) {
            oneButtonLayout.setVisibility(View.GONE);
            showSideButtons();
            currentIndex = 0;
        }
    }

    // Hides the up and down icons with their labels for the one-button layout.
    private void hideSideButtons() {
        upButton.setVisibility(View.GONE);
        upLabel.setVisibility(View.GONE);
        downButton.setVisibility(View.GONE);
        downText.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.main, container, false);
        titleText = (TextView)rootView.findViewById(R.id.titleview_titletext);
        titleText.setText(R.string.maintitle_name);
        menuIcon = (ImageView)rootView.findViewById(R.id.im_sildlist_show);
        backButton = (Button)rootView.findViewById(R.id.back_button_slide);
        backButton.setVisibility(View.INVISIBLE);
        downButton = (ImageView)rootView.findViewById(R.id.home_title_down_button);
        centerButton = (ImageView)rootView.findViewById(R.id.home_title_center_button);
        upButton = (ImageView)rootView.findViewById(R.id.home_title_up_button);
        viewPager = (ViewPager)rootView.findViewById(R.id.home_title_viewPager);
        helpButton = (Button)rootView.findViewById(R.id.help_button);
        settingButton = (Button)rootView.findViewById(R.id.setting_button);
        helpButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        rootView.findViewById(R.id.title_txt_image).setOnClickListener(this);
        functionSwitch = (SlideSwitch)rootView.findViewById(R.id.switchBtn);
        functionSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this));
        // Each mode button carries its pager page index: down 0, center 1, up 2.
        downButton.setOnClickListener(new ModeButtonClickListener(this, 0));
        centerButton.setOnClickListener(new ModeButtonClickListener(this, 1));
        upButton.setOnClickListener(new ModeButtonClickListener(this, 2));
        downText = (TextView)rootView.findViewById(R.id.down);
        downButtonText = (TextView)rootView.findViewById(R.id.down_button);
        centerText = (TextView)rootView.findViewById(R.id.center);
        centerLabel = (TextView)rootView.findViewById(R.id.center_);
        centerButtonText = (TextView)rootView.findViewById(R.id.center_button);
        upLabel = (TextView)rootView.findViewById(R.id.up);
        upButtonLabel = (TextView)rootView.findViewById(R.id.up_button);
        downButton.setBackgroundResource(R.drawable.mic_button);
        centerButton.setBackgroundResource(R.drawable.mic_nobutton);
        upButton.setBackgroundResource(R.drawable.mic_button);
        // The flag is loaded before refreshSwitch, which reads it.
        DegaussLabsApplication.autoStart = AppPreferences.getFunctionUsed(getActivity());
        refreshSwitch();
        oneButtonLayout = (RelativeLayout)rootView.findViewById(R.id.one_button_layout);
        threeButtonLayout = (RelativeLayout)rootView.findViewById(R.id.three_button_layout);
        DegaussLabsApplication.mainViewShown = true;
        // Both labels are looked up before the version lookup, so a failure in getPackageInfo
        // leaves them found but without text, and the click listeners below can still be attached.
        try {
            versionText = (TextView)rootView.findViewById(R.id.modle);
            versionText2 = (TextView)rootView.findViewById(R.id.modle2);
            // Label text joins the copyright text, " - v" and the package version name; version
            // 2.1 gives "... - v2.1". Any exception in this block is swallowed.
            String versionLabel = (new StringBuilder()).append(getResources().getString(R.string.copyright)).append(" - v").append(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName).toString();
            versionText.setText(versionLabel);
            versionText2.setText(versionLabel);
            // 0xff444444 is ARGB: alpha ff makes it opaque, and red, green and blue are each 0x44,
            // a dark gray.
            versionText.setTextColor(0xff444444);
            versionText2.setTextColor(0xff444444);
        }
        catch (Exception exception) { }
        appIcon = (ImageView)rootView.findViewById(R.id.icon);
        appNameText = (TextView)rootView.findViewById(R.id.appName);
        versionText.setOnClickListener(new VersionLabelClickListener(this));
        versionText2.setOnClickListener(new VersionModelClickListener(this));
        // loadAppIcon needs rootView, appIcon and appNameText, all set above.
        loadAppIcon();
        // Pages and the one-button list are built before updateLayoutForMode, which shows or hides
        // views found here.
        initPages();
        initOneButtonPage();
        updateLayoutForMode();
        // app is assigned before initCallback, which calls methods on it.
        app = (DegaussLabsApplication)getActivity().getApplication();
        // An SDK above KITKAT_WATCH means API 21 or newer, where
        // android.media.session.MediaSession is available.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            LabsUtils.startMediaSessionService(getActivity());
            initCallback();
        }
        // The title menu icon closes the menu through StartActivity.
        menuIcon.setOnClickListener(new StartClickListener(this));
        return rootView;
    }

    // Colors the two labels of tab i white and the labels of the other two tabs gray; for i = 1
    // only the center labels turn white. Index 3, used by the one-button layout, and any other
    // value fall to default and change nothing.
    public final void highlightTab(int i) {
        switch (i) {
            default:
                break;

            case 0:
                downText.setTextColor(getResources().getColor(R.color.white));
                downButtonText.setTextColor(getResources().getColor(R.color.white));
                centerText.setTextColor(getResources().getColor(R.color.gray));
                centerButtonText.setTextColor(getResources().getColor(R.color.gray));
                upLabel.setTextColor(getResources().getColor(R.color.gray));
                upButtonLabel.setTextColor(getResources().getColor(R.color.gray));
                break;

            case 1:
                downText.setTextColor(getResources().getColor(R.color.gray));
                downButtonText.setTextColor(getResources().getColor(R.color.gray));
                centerText.setTextColor(getResources().getColor(R.color.white));
                centerButtonText.setTextColor(getResources().getColor(R.color.white));
                upLabel.setTextColor(getResources().getColor(R.color.gray));
                upButtonLabel.setTextColor(getResources().getColor(R.color.gray));
                break;

            case 2:
                downText.setTextColor(getResources().getColor(R.color.gray));
                downButtonText.setTextColor(getResources().getColor(R.color.gray));
                centerText.setTextColor(getResources().getColor(R.color.gray));
                centerButtonText.setTextColor(getResources().getColor(R.color.gray));
                upLabel.setTextColor(getResources().getColor(R.color.white));
                upButtonLabel.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeats the onCreateView page and session setup on every resume, then fills the lists
        // for the stored button index.
        initPages();
        initOneButtonPage();
        updateLayoutForMode();
        app = (DegaussLabsApplication)getActivity().getApplication();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            LabsUtils.startMediaSessionService(getActivity());
            initCallback();
        }
        // The mapping is reloaded here even though the two init methods above already loaded it.
        functionMap = AppData.loadClickMappings(getActivity());
        // Stored index 1 means one list from the "onebutton" config, with currentIndex 3 marking
        // that layout. Stored index 2 means three lists. Any other value sets no adapters and
        // keeps the layout and index from updateLayoutForMode.
        if (AppPreferences.getButtonIndex(getActivity()) == 1) {
            oneButtonList.setAdapter(new ButtonFunctionAdapter(getActivity(), ActionStore.readButtonConfig(getActivity(), "onebutton"), ActionStore.buildFunctionGroups()));
            oneButtonLayout.setVisibility(View.VISIBLE);
            threeButtonLayout.setVisibility(View.GONE);
            hideSideButtons();
            currentIndex = 3;
        } else
        if (AppPreferences.getButtonIndex(getActivity()) == 2) {
            // Each list gets its own config key ("down", "center", "up") and its own freshly built
            // function groups.
            downList.setAdapter(new ButtonFunctionAdapter(getActivity(), ActionStore.readButtonConfig(getActivity(), "down"), ActionStore.buildFunctionGroups()));
            centerList.setAdapter(new ButtonFunctionAdapter(getActivity(), ActionStore.readButtonConfig(getActivity(), "center"), ActionStore.buildFunctionGroups()));
            upList.setAdapter(new ButtonFunctionAdapter(getActivity(), ActionStore.readButtonConfig(getActivity(), "up"), ActionStore.buildFunctionGroups()));
            oneButtonLayout.setVisibility(View.GONE);
            threeButtonLayout.setVisibility(View.VISIBLE);
            showSideButtons();
            // lastIndex 3 comes from the one-button layout and has no pager page, so the center
            // page is used. For example, leaving from the one-button screen and returning with
            // three buttons stored gives lastIndex 3, which becomes 1, and the pager shows the
            // center page.
            if (lastIndex == 3)
                lastIndex = 1;
            currentIndex = lastIndex;
            viewPager.setCurrentItem(currentIndex);
        }
        // With currentIndex 3 this call changes no colors.
        highlightTab(currentIndex);
        DegaussLabsApplication.autoStart = AppPreferences.getFunctionUsed(getActivity());
        refreshSwitch();
    }

    @Override
    public final void onDestroy() {
        // Stops the service that onCreateView and onResume start on API 21 and up.
        super.onDestroy();
        LabsUtils.stopMediaSessionService(getActivity());
    }

    @Override
    public final void onClick(View view) {
        // Only the help button, the title image and the settings button are registered here; other
        // ids are ignored.
        switch (view.getId()) {
            case R.id.help_button:
                LabsUtils.openLocalizedUrl(getActivity(), "http://apphelp.vendor.example/");
                break;
            case R.id.title_txt_image:
                LabsUtils.openUri(getActivity(), "http://vendor.example/shop/ ");
                break;
            case R.id.setting_button:
                ((StartActivity)getActivity()).showSettingsContent();
                lastIndex = currentIndex;
                break;
            default:
                break;
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent(getActivity(), DegaussLabsExpFunctionCheckActivity.class);
        intent.putExtra("actionIndex", i);
        intent.putExtra("currIndex", currentIndex);
        lastIndex = currentIndex;
        startActivity(intent);
    }

    // Consumes all touches so the pager can only be switched through the buttons
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }

    // Wires the app picker on every call, then shows the stored player's icon and name from
    // LabsUtils.getPlayerInfo; with no player info both views are hidden.
    public final void loadAppIcon() {
        startAppIcon = rootView.findViewById(R.id.start_app_icon);
        startAppIcon.setOnClickListener(new AppPickerClickListener(this));
        HashMap<String, String> playerInfo = LabsUtils.getPlayerInfo(getActivity());
        if (playerInfo != null) {
            String appName = playerInfo.get("appName");
            String appPackageName = playerInfo.get("appPackageName");
            try {
                // A missing package is only logged, and the views stay as they were.
                Drawable drawable = getActivity().getPackageManager().getApplicationIcon(appPackageName);
                // The icon and name are shown only together, once a drawable is available.
                if (drawable != null) {
                    appIcon.setImageDrawable(drawable);
                    appNameText.setText(appName);
                    appIcon.setVisibility(View.VISIBLE);
                    appNameText.setVisibility(View.VISIBLE);
                }
            }
            catch (PackageManager.NameNotFoundException namenotfoundexception) {
                namenotfoundexception.printStackTrace();
            }
        } else {
            appIcon.setVisibility(View.GONE);
            appNameText.setVisibility(View.GONE);
        }
    }

    // Called by ModeButtonClickListener for up or down taps when AppPreferences.isUpDown is set.
    public final void showInfoDialog() {
        BanUpDownDialog banupdowndialog = new BanUpDownDialog(getActivity());
        banupdowndialog.setMessage("");
        banupdowndialog.show();
    }

    // Both version labels call this and get the same cancelable UpdateDialog, whichever one was
    // tapped.
    public final void versionClick(View view) {
        UpdateDialog updatedialog = new UpdateDialog(getActivity());
        updatedialog.setCancelable(true);
        updatedialog.show();
    }

    // 0, 1 and 2 name the down, center and up pager pages; 3 names the one-button layout.
    int currentIndex = 1;
    private ListView downList;
    private ListView centerList;
    private ListView upList;
    private ListView oneButtonList;
    // Button mapping from AppData.loadClickMappings, reloaded by initPages, initOneButtonPage and
    // onResume.
    private HashMap<String, HashMap<String, Integer>> functionMap;
    View rootView;
    private ImageView menuIcon;
    private Button backButton;
    ImageView downButton;
    ImageView centerButton;
    ImageView upButton;
    private TextView upLabel;
    private TextView upButtonLabel;
    private TextView centerLabel;
    private TextView centerText;
    private TextView centerButtonText;
    private TextView downText;
    private TextView downButtonText;
    private TextView titleText;
    private TextView versionText;
    private TextView versionText2;
    private ImageView appIcon;
    private TextView appNameText;
    private View startAppIcon;
    private Button helpButton;
    private Button settingButton;
    private SlideSwitch functionSwitch;
    private RelativeLayout oneButtonLayout;
    private RelativeLayout threeButtonLayout;
    private List<View> pageViews;
    private View pageDown;
    private View pageCenter;
    private View pageUp;
    // Fixed at 1 by the constructor.
    public final int mode;
    // Page to restore on resume, copied from currentIndex on a settings click or a list tap.
    int lastIndex = 1;
    // Created by AppPickerClickListener and dismissed by AppListCloseListener2; package-private so
    // those listeners can reach it.
    Dialog appListDialog;
    AppListAdapter appListAdapter;
    public DegaussLabsApplication app;
    // Package-private so ModeButtonClickListener can switch pages.
    ViewPager viewPager;
}
