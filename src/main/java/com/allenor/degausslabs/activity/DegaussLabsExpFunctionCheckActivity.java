/*
 * Lets the user choose which functions run when one button is used with one click type, and saves
 * each choice as soon as it is made. onCreate reads two values from the intent: the button index
 * (0 down, 1 center, 2 up, 3 onebutton) and the click-type index (0 to 7). It then builds the
 * function groups, marks those already stored for that pair, and shows them in an expandable list.
 * A button's stored ActionBody holds one ActionBean per click-type key, and each bean maps a group
 * id to at most one Action.
 */
package com.allenor.degausslabs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.a.SettingExpandableAdapter;
import com.allenor.degausslabs.beans.Action;
import com.allenor.degausslabs.beans.ActionBean;
import com.allenor.degausslabs.beans.ActionBody;
import com.allenor.degausslabs.beans.ActionStore;
import com.allenor.degausslabs.beans.FunctionGroup;
import com.allenor.degausslabs.utils.LabsUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * @描述 点击设置按钮，点击事件的功能效果
 *
 */
public class DegaussLabsExpFunctionCheckActivity extends Activity implements
        View.OnClickListener {
    private TextView buttonTitleView;
    private TextView actionTitleView;

    /**
     * Static, so one value is shared by every instance and by any other class that reads it.
     * onClick sets it from the tapped row's tag.
     */
    public static int selectedIndex;

    /**
     * Click-type index from the "actionIndex" extra, 0 to 7. Because it is static, it holds the
     * value from the latest onCreate, which both getClickTypeKey and saveAction read.
     */
    public static int actionIndex;

    private Button backButton;
    private TextView titleText;
    private ImageView slideIcon;
    private Button helpButton;
    private Button settingButton;
    private ExpandableListView functionList;
    /**
     * Button index from the "currIndex" extra, 0 to 3. The switches in applySavedActions and
     * saveAction turn it into the stored button id.
     */
    private int currentIndex;
    SettingExpandableAdapter adapter;
    /**
     * The same list is handed to the adapter, so checked flags that applySavedActions sets on it
     * appear in the list.
     */
    ArrayList<FunctionGroup> groups;

    /**
     * Restores the stored selection for the current button and click type by setting checked on
     * each saved function. It must run after groups is built and before the adapter is created, or
     * the first rendering would miss the saved checks.
     */
    private void applySavedActions() {
        if (groups != null) {
            String buttonId = "";
            // Uses the same index-to-id mapping as saveAction. Changing one without the other
            // makes this screen read a different config from the one it writes.
            switch (currentIndex) {
                case 0:
                    buttonId = "down";
                    break;
                case 1:
                    buttonId = "center";
                    break;
                case 2:
                    buttonId = "up";
                    break;
                case 3:
                    buttonId = "onebutton";
                    break;
            }
            ActionBody body = ActionStore.readButtonConfig(this, buttonId);

            // With nothing stored yet for this button, groups stay exactly as buildFunctionGroups
            // returned them.
            if (body != null) {
                // Besides returning the key, this call rewrites actionTitleView.
                String key = getClickTypeKey();
                ActionBean ab = body.actionMap.get(key);
                if (ab != null) {
                    for (Map.Entry<Integer, Action> entry : ab.actions.entrySet()) {
                        Action action = entry.getValue();
                        // The group is picked by its position and the function by getFunction. For
                        // example, a saved Action with groupId 2 and functionId 5 sets checked on
                        // getFunction(5) of the third group.
                        groups.get(action.groupId)
                                .getFunction(action.functionId).checked = true;
                    }
                }
            }

        }

    }

    /**
     * Turns actionIndex into the key under which ActionBody.actionMap stores that click type. As a
     * side effect it writes the matching label, with a leading space, into actionTitleView. For
     * example, actionIndex 6 gives "click_Hold"; an index outside 0 to 7 falls through to
     * "singleClick" and leaves the label unchanged. These strings are the stored keys, so renaming
     * one makes configs saved under the old spelling unreachable from here.
     */
    private String getClickTypeKey() {
        String key = "singleClick";
        switch (actionIndex) {
            case 0:
                key = "singleClick";
                actionTitleView.setText(" "
                        + getResources().getString(R.string.single_click));

                break;
            case 1:
                key = "doubleClick";
                actionTitleView.setText(" "
                        + getResources().getString(R.string.double_click));
                break;
            case 2:
                key = "tripleClick";
                actionTitleView.setText(" "
                        + getResources().getString(R.string.triple_click));
                break;
            case 3:
                key = "quadrupleClick";
                actionTitleView.setText(" "
                        + getResources().getString(R.string.quadruple_click));
                break;
            case 4:
                key = "fiveClick";
                actionTitleView.setText(" "
                        + getResources().getString(R.string.five_click));
                break;
            case 5:
                key = "hold";
                actionTitleView.setText(" "
                        + getResources().getString(R.string.hold));
                break;
            case 6:
                key = "click_Hold";
                actionTitleView.setText(" "
                        + getResources().getString(R.string.click_hold));
                break;
            case 7:
                key = "doubleClick_hold";
                actionTitleView.setText(" "
                        + getResources().getString(R.string.double_click_hold));
                break;

        }
        return key;
    }

    /**
     * Adds or removes one function for the current button and click type, then writes the whole
     * ActionBody back. The bean is keyed by the new Action's groupId. Activating therefore
     * replaces any earlier Action with that groupId, and deactivating removes that group's entry
     * whatever position is passed.
     */
    public final void saveAction(int group, int position, boolean active) {
        String buttonId = "";
        // Also refreshes the button label, so the title follows currentIndex after every save.
        switch (currentIndex) {
            case 0:
                buttonId = "down";
                buttonTitleView.setText(getResources().getString(
                        R.string.down_button));
                break;
            case 1:
                buttonId = "center";
                buttonTitleView.setText(getResources().getString(
                        R.string.center_button));
                break;
            case 2:
                buttonId = "up";
                buttonTitleView.setText(getResources().getString(
                        R.string.up_button));
                break;
            case 3:
                buttonId = "onebutton";
                buttonTitleView.setText(getResources().getString(
                        R.string.one_button));
                break;
        }
        ActionBody body = ActionStore.readButtonConfig(this, buttonId);
        // First save for this button: start a fresh body that carries the button id.
        if (body == null) {
            body = new ActionBody();
            body.buttonId = buttonId;
        }
        String key = getClickTypeKey();
        ActionBean ab = body.actionMap.get(key);
        // The new bean is registered in actionMap before it is changed, so the body saved below
        // includes it.
        if (ab == null) {
            ab = new ActionBean();
            ab.id = key;
            body.actionMap.put(key, ab);
        }
        if (active) {
            Action action = new Action(group, position);
            if (ab.actions.containsKey(action.groupId))
                ab.actions.remove(action.groupId);

            ab.actions.put(action.groupId, action);
        } else {
            // position has no effect here; removal goes by group only.
            Action action = new Action(group, position);
            if (ab.actions.containsKey(action.groupId))
                ab.actions.remove(action.groupId);
        }

        // Writes back the full body, so the beans for the other click types read above are kept.
        ActionStore.saveButtonConfig(this, body);
        // Repeats the label update that getClickTypeKey already made for the same actionIndex.
        switch (actionIndex) {
            case 0:
                actionTitleView.setText(" "
                        + getResources().getString(R.string.single_click));

                break;
            case 1:
                actionTitleView.setText(" "
                        + getResources().getString(R.string.double_click));
                break;
            case 2:
                actionTitleView.setText(" "
                        + getResources().getString(R.string.triple_click));
                break;
            case 3:
                actionTitleView.setText(" "
                        + getResources().getString(R.string.quadruple_click));
                break;
            case 4:
                actionTitleView.setText(" "
                        + getResources().getString(R.string.five_click));
                break;
            case 5:
                actionTitleView.setText(" "
                        + getResources().getString(R.string.hold));
                break;
            case 6:
                actionTitleView.setText(" "
                        + getResources().getString(R.string.click_hold));
                break;
            case 7:
                actionTitleView.setText(" "
                        + getResources().getString(R.string.double_click_hold));
                break;
        }

    }

    /**
     * Four views share this handler. Help opens a localized help page and the title image opens a
     * fixed web page, both through LabsUtils. The setting button acts as back and then finishes. A
     * music_layout row makes its tag the selection and saves it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_button:
                LabsUtils.openLocalizedUrl(this, "http://apphelp.company.example/");
                break;
            case R.id.setting_button:
                onBackPressed();
                finish();
                break;
            case R.id.music_layout:
                // The row must carry an Integer tag; a missing tag fails when it is unboxed.
                selectedIndex = (Integer) v.getTag();
                adapter.notifyDataSetChanged();
                saveAction(0, 0, true);
                break;
            case R.id.title_txt_image:
                LabsUtils.openUri(this, "http://company.example/shop/ ");
                break;
        }
    }

    /**
     * Views are bound first because the title switches below write into them. Both extras are read
     * before the groups are built because applySavedActions depends on both indices.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.function_check_listview);

        titleText = (TextView) findViewById(R.id.titleview_titletext);
        titleText.setText("SETTINGS");
        slideIcon = (ImageView) findViewById(R.id.im_sildlist_show);
        slideIcon.setVisibility(View.GONE);
        backButton = (Button) findViewById(R.id.back_button_slide);

        helpButton = (Button) findViewById(R.id.help_button);
        settingButton = (Button) findViewById(R.id.setting_button);

        functionList = (ExpandableListView) findViewById(R.id.function_list);
        buttonTitleView = (TextView) findViewById(R.id.title_txt_button);
        actionTitleView = (TextView) findViewById(R.id.title_txt_action);
        helpButton.setOnClickListener(this);
        settingButton.setBackgroundResource(R.drawable.back);
        settingButton.setVisibility(View.VISIBLE);
        settingButton.setOnClickListener(this);
        findViewById(R.id.title_txt_image).setOnClickListener(this);

        backButton.setOnClickListener(new BackClickListener(this));

        Intent intent = getIntent();
        // Missing extras default to 0, which means the down button and a single click.
        actionIndex = intent.getIntExtra("actionIndex", 0);
        currentIndex = intent.getIntExtra("currIndex", 0);
        switch (currentIndex) {
            case 0:
                buttonTitleView.setText(getResources().getString(
                        R.string.down_button));

                break;
            case 1:
                buttonTitleView.setText(getResources().getString(
                        R.string.center_button));

                break;
            case 2:
                buttonTitleView.setText(getResources().getString(
                        R.string.up_button));

                break;
            case 3:
                buttonTitleView.setText(getResources().getString(
                        R.string.one_button));

                break;
        }
        switch (actionIndex) {
            case 0:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.single_click));

                break;
            case 1:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.double_click));
                break;
            case 2:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.triple_click));
                break;
            case 3:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.quadruple_click));
                break;
            case 4:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.five_click));
                break;
            case 5:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.hold));

                break;
            case 6:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.click_hold));

                break;
            case 7:

                actionTitleView.setText(" "
                        + getResources().getString(R.string.double_click_hold));

                break;
        }
        this.groups = ActionStore.buildFunctionGroups();
        this.applySavedActions();

        adapter = new SettingExpandableAdapter(this, groups);
        functionList.setAdapter(adapter);
        functionList.setGroupIndicator(null);
        // Group, item and child clicks go to separate listener classes, each given this activity.
        functionList.setOnGroupClickListener(new GroupClickListener(this));
        // Opens the first four groups so their functions are visible without tapping a header.
        for (int g = 0; g < 4; g++)
            functionList.expandGroup(g);
        functionList.setOnItemClickListener(new ItemClickListener(this));
        functionList.setOnChildClickListener(new ChildClickListener(this));

        StringBuilder sb = new StringBuilder();
        sb.append("get body ").append(
                ActionStore.readButtonConfig(this, "onebutton"));
    }

    /**
     * Nothing is saved here, because saveAction already wrote every change when it was made.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
}
