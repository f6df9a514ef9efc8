/*
 * Lets the user assign a single function, by its list position, to one button and click type. The
 * assignments live in a nested map from button id to click-type key to function index. onCreate
 * loads that map, takes the inner map for the "currIndex" button and the index stored for the
 * "actionIndex" click type, and shows the action list scrolled to that index. A row tap records
 * the row's index and saves, and onPause saves again. Saving puts selectedIndex into the inner
 * map, puts the inner map back under its button id, and stores the whole map as one string.
 */
package com.allenor.degausslabs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.a.SettingFunctionAdapter;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.utils.AppData;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;

import java.util.HashMap;

/**
 * @描述 点击设置按钮，点击事件的功能效果
 *
 */
public class DegaussLabsFunctionCheckActivity extends Activity implements
        View.OnClickListener {
    private TextView buttonTitleView;
    private TextView actionTitleView;

    /**
     * Static and shared. Holds the function index for the click type being edited; onCreate reads
     * it and each row tap replaces it.
     */
    public static int selectedIndex;

    /**
     * Click-type index 0 to 6 here. Unlike DegaussLabsExpFunctionCheckActivity there is no
     * five-click entry, so 4 means hold in this class.
     */
    public static int actionIndex;

    /**
     * The whole loaded mapping. saveSettings writes all of it back, so the entries for other
     * buttons survive.
     */
    private HashMap<String, HashMap<String, Integer>> settingsMap;
    /**
     * Inner map for the current button, taken from settingsMap in onCreate. Changes to it already
     * show through settingsMap, and saveSettings puts it back under the same key.
     */
    private HashMap<String, Integer> actionMap;

    private Button helpButton;
    private Button settingButton;
    private ListView listView;
    private int currentIndex;
    private SettingFunctionAdapter adapter;

    /**
     * Writes selectedIndex under the key of the current click type and refreshes both labels along
     * the way. For example, with currentIndex 1 and actionIndex 4, the index goes under "hold" in
     * the "center" map.
     */
    private void saveSettings() {
        switch (actionIndex) {
            case 0:
                actionTitleView.setText(" "
                        + getResources().getString(R.string.single_click));
                actionMap.put("singleClick", selectedIndex);
                break;
            case 1:
                actionTitleView.setText(" "
                        + getResources().getString(R.string.double_click));
                actionMap.put("doubleClick", selectedIndex);
                break;
            case 2:
                actionTitleView.setText(" "
                        + getResources().getString(R.string.triple_click));
                actionMap.put("tripleClick", selectedIndex);
                break;
            case 3:
                actionTitleView.setText(" "
                        + getResources().getString(R.string.quadruple_click));
                actionMap.put("quadrupleClick", selectedIndex);
                break;
            case 4:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.hold));
                actionMap.put("hold", selectedIndex);
                break;
            case 5:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.click_hold));
                actionMap.put("click_Hold", selectedIndex);
                break;
            case 6:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.double_click_hold));
                actionMap.put("doubleClick_hold", selectedIndex);
                break;
        }
        switch (currentIndex) {
            case 0:
                buttonTitleView.setText(getResources().getString(
                        R.string.down_button));
                settingsMap.put("down", actionMap);
                break;
            case 1:
                buttonTitleView.setText(getResources().getString(
                        R.string.center_button));
                settingsMap.put("center", actionMap);
                break;
            case 2:
                buttonTitleView.setText(getResources().getString(
                        R.string.up_button));
                settingsMap.put("up", actionMap);
                break;
            case 3:
                buttonTitleView.setText(getResources().getString(
                        R.string.one_button));
                settingsMap.put("onebutton", actionMap);

                break;
        }
        // Stored as HashMap.toString output, such as {down={singleClick=0, hold=2}, ...} with no
        // fixed key order. Whatever reads it back has to parse that form.
        AppPreferences.setButtonFunction(this,
                settingsMap.toString());

    }

    /**
     * Help and the title image open web pages through LabsUtils. The setting button returns to
     * StartActivity and closes this screen. A row tap adopts the row's Integer tag as the
     * selection and saves it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_button:
                LabsUtils.openLocalizedUrl(this, "http://apphelp.company.example/");
                break;
            case R.id.setting_button:
                // Set before StartActivity is started, so the flag is already true when that
                // activity is created.
                DegaussLabsApplication.openSettingsOnStart = true;
                startActivity(new Intent(this, StartActivity.class));
                finish();
                break;
            case R.id.music_layout:
                selectedIndex = (Integer) v.getTag();
                adapter.notifyDataSetChanged();
                saveSettings();
                break;
            case R.id.title_txt_image:
                LabsUtils.openUri(this, "http://company.example/shop/ ");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.function_check_list);

        helpButton = (Button) findViewById(R.id.help_button);
        settingButton = (Button) findViewById(R.id.setting_button);

        listView = (ListView) findViewById(R.id.function_list);
        buttonTitleView = (TextView) findViewById(R.id.title_txt_button);
        actionTitleView = (TextView) findViewById(R.id.title_txt_action);
        helpButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        findViewById(R.id.title_txt_image).setOnClickListener(this);

        // Loaded before the switches below, which look up entries in it.
        settingsMap = AppData.loadClickMappings(this);

        Intent intent = getIntent();
        actionIndex = intent.getIntExtra("actionIndex", 0);
        currentIndex = intent.getIntExtra("currIndex", 0);
        switch (currentIndex) {
            case 0:
                buttonTitleView.setText(getResources().getString(
                        R.string.down_button));
                actionMap = settingsMap.get("down");
                break;
            case 1:
                buttonTitleView.setText(getResources().getString(
                        R.string.center_button));
                actionMap = settingsMap.get("center");

                break;
            case 2:
                buttonTitleView.setText(getResources().getString(
                        R.string.up_button));
                actionMap = settingsMap.get("up");

                break;
            case 3:
                buttonTitleView.setText(getResources().getString(
                        R.string.one_button));
                actionMap = settingsMap.get("onebutton");

                break;
        }
        switch (actionIndex) {
            case 0:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.single_click));
                // Each lookup unboxes an Integer, so the loaded mapping must hold both this button
                // and this click key. A missing one throws NullPointerException.
                selectedIndex = actionMap.get("singleClick");
                break;
            case 1:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.double_click));
                selectedIndex = actionMap.get("doubleClick");
                break;
            case 2:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.triple_click));
                selectedIndex = actionMap.get("tripleClick");
                break;
            case 3:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.quadruple_click));
                selectedIndex = actionMap.get("quadrupleClick");
                break;
            case 4:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.hold));
                selectedIndex = actionMap.get("hold");
                break;
            case 5:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.click_hold));
                selectedIndex = actionMap.get("click_Hold");
                break;
            case 6:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.double_click_hold));
                selectedIndex = actionMap.get("doubleClick_hold");
                break;
        }
        System.out.println("curP==" + selectedIndex);
        // Rows come from AppData.getActionButtons; selectedIndex is a position in that list.
        adapter = new SettingFunctionAdapter(this, AppData.getActionButtons());
        listView.setAdapter(adapter);
        listView.setSelection(selectedIndex);


    }

    /**
     * Saves on every pause, so the shown selection is written even when no row was tapped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveSettings();
    }
}
