/*
 * Persists per-button gesture configurations as Gson JSON in the private SharedPreferences file
 * "AuthoSharePreference", one string per button id. readButtonConfig and saveButtonConfig are the
 * two ends of that store; initDefaultConfigs uses them to write a default ActionBody for each of
 * the four buttons that has none yet, built with createActionBean. buildFunctionGroups separately
 * produces the catalogue of selectable functions as four position-indexed lists of FunctionBean
 * entries, each holding a drawable and a string resource.
 */
package com.allenor.degausslabs.beans;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.allenor.degausslabs.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActionStore {
    /**
     * Builds a gesture entry from any number of actions; the map key is taken from each action's
     * group, not its position in the argument list.
     */
    private static ActionBean createActionBean(String id, Action... actions) {
        ActionBean bean = new ActionBean();
        bean.id = id;
        HashMap actionMap = new HashMap();

        // actions are keyed by their group id
        for (Action action : actions) {
            // A later action with the same group id replaces an earlier one, e.g. (1, 1) then (1,
            // 3) leaves only (1, 3).
            actionMap.put(Integer.valueOf(action.groupId), action);
        }

        bean.actions = actionMap;
        return bean;
    }

    /**
     * Returns null for a null or empty id, and also when nothing is stored under the id, since
     * Gson returns null for a null string.
     */
    public static ActionBody readButtonConfig(Context context, String buttonId) {
        // Mode 0 is MODE_PRIVATE; the file name must match the one saveButtonConfig writes to.
        return (TextUtils.isEmpty(buttonId) ? null : new Gson().fromJson(context.getSharedPreferences("AuthoSharePreference", 0).getString(buttonId, null), ActionBody.class));
    }

    /**
     * Builds fresh objects on each call, so callers may set checked flags without affecting other
     * callers. Lists are added in a fixed order: call handling (4 entries), media playback (6),
     * volume (2) and assistant or app functions (6); entry 0 of the first two is the undefined
     * placeholder, while the last two have none. Order within a list defines each entry's position
     * for FunctionGroup.getFunction, so inserting an entry shifts every later position.
     */
    public static ArrayList<FunctionGroup> buildFunctionGroups() {
        ArrayList groupList = new ArrayList();
        FunctionGroup group = new FunctionGroup();
        FunctionBean bean = new FunctionBean();
        bean.image = R.drawable.action_undefined;
        bean.info = R.string.undefined;
        group.addFunction(bean);
        // The variable is reassigned before each addFunction, so every list slot holds its own
        // FunctionBean.
        bean = new FunctionBean();
        bean.image = R.drawable.action_call;
        bean.info = R.string.answer_end_call;
        group.addFunction(bean);
        bean = new FunctionBean();
        bean.image = R.drawable.action_reject;
        bean.info = R.string.reject_call;
        group.addFunction(bean);
        bean = new FunctionBean();
        bean.image = R.drawable.action_mute;
        bean.info = R.string.mute_unmute_mic;
        group.addFunction(bean);
        groupList.add(group);
        group = new FunctionGroup();
        bean = new FunctionBean();
        bean.image = R.drawable.action_undefined;
        bean.info = R.string.undefined;
        group.addFunction(bean);
        bean = new FunctionBean();
        bean.image = R.drawable.action_play;
        bean.info = R.string.play_pause;
        group.addFunction(bean);
        bean = new FunctionBean();
        bean.image = R.drawable.action_next;
        bean.info = R.string.next_track;
        group.addFunction(bean);
        bean = new FunctionBean();
        bean.image = R.drawable.action_prev;
        bean.info = R.string.previous_track;
        group.addFunction(bean);
        bean = new FunctionBean();
        // The doubled next and previous entries reuse the single-step icons; only their strings
        // differ.
        bean.image = R.drawable.action_next;
        bean.info = R.string.next_track_2x;
        group.addFunction(bean);
        bean = new FunctionBean();
        bean.image = R.drawable.action_prev;
        bean.info = R.string.previous_track_2x;
        group.addFunction(bean);
        groupList.add(group);
        group = new FunctionGroup();
        bean = new FunctionBean();
        bean.image = R.drawable.action_volume_up;
        bean.info = R.string.volume_up;
        group.addFunction(bean);
        bean = new FunctionBean();
        bean.image = R.drawable.action_volume_down;
        bean.info = R.string.volume_down;
        group.addFunction(bean);
        groupList.add(group);
        group = new FunctionGroup();
        bean = new FunctionBean();
        bean.image = R.drawable.action_voice;
        bean.info = R.string.voice_command;
        group.addFunction(bean);
        bean = new FunctionBean();
        bean.image = R.drawable.action_search;
        bean.info = R.string.voice_search;
        group.addFunction(bean);
        bean = new FunctionBean();
        bean.image = R.drawable.action_launch;
        bean.info = R.string.launch_app;
        group.addFunction(bean);
        bean = new FunctionBean();
        bean.image = R.drawable.action_time;
        bean.info = R.string.current_time;
        group.addFunction(bean);
        bean = new FunctionBean();
        bean.image = R.drawable.action_google;
        bean.info = R.string.action_google;
        group.addFunction(bean);
        bean = new FunctionBean();
        bean.image = R.drawable.action_redial;
        bean.info = R.string.redial_number;
        group.addFunction(bean);
        groupList.add(group);
        return groupList;
    }

    /**
     * Writes a default only for a button whose stored config reads back as null, so saved choices
     * are never overwritten. Every default uses the same eight gesture keys, and the "onebutton"
     * and "center" defaults are identical.
     */
    public static void initDefaultConfigs(Context context) {
        if (readButtonConfig(context, "onebutton") == null) {
            ActionBody defaultBody = new ActionBody();
            defaultBody.buttonId = "onebutton";
            // A raw map, assigned to the typed actionMap field below; it holds only String keys
            // and ActionBean values, matching that field's type.
            HashMap actionMap = new HashMap();
            // Single, double and triple clicks each carry one action in group 1 and one in group
            // 0; keying by group keeps both.
            actionMap.put("singleClick", createActionBean("singleClick", new Action[]{new Action(1, 1), new Action(0, 1)}));
            actionMap.put("doubleClick", createActionBean("doubleClick", new Action[]{new Action(1, 2), new Action(0, 2)}));
            actionMap.put("tripleClick", createActionBean("tripleClick", new Action[]{new Action(1, 3), new Action(0, 3)}));
            actionMap.put("quadrupleClick", createActionBean("quadrupleClick", new Action[]{new Action(1, 5)}));
            actionMap.put("fiveClick", createActionBean("fiveClick", new Action[]{new Action(3, 3)}));
            actionMap.put("hold", createActionBean("hold", new Action[]{new Action(3, 4)}));
            // Key spellings, including the capital H in "click_Hold", are stored verbatim, and
            // lookups through ActionBody.getAction must match them exactly.
            actionMap.put("click_Hold", createActionBean("click_Hold", new Action[]{new Action(3, 4)}));
            actionMap.put("doubleClick_hold", createActionBean("doubleClick_hold", new Action[]{new Action(3, 4)}));
            defaultBody.actionMap = actionMap;
            saveButtonConfig(context, defaultBody);
        }

        if (readButtonConfig(context, "up") == null) {
            ActionBody defaultBody = new ActionBody();
            defaultBody.buttonId = "up";
            HashMap actionMap = new HashMap();
            // The up and down buttons differ from the others: single click takes a group 2 action
            // ((2, 0) for up, (2, 1) for down), double click takes (1, 2) or (1, 3), and triple,
            // quadruple and five clicks take (1, 0).
            actionMap.put("singleClick", createActionBean("singleClick", new Action[]{new Action(2, 0)}));
            actionMap.put("doubleClick", createActionBean("doubleClick", new Action[]{new Action(1, 2)}));
            actionMap.put("tripleClick", createActionBean("tripleClick", new Action[]{new Action(1, 0)}));
            actionMap.put("quadrupleClick", createActionBean("quadrupleClick", new Action[]{new Action(1, 0)}));
            actionMap.put("fiveClick", createActionBean("fiveClick", new Action[]{new Action(1, 0)}));
            actionMap.put("hold", createActionBean("hold", new Action[]{new Action(3, 4)}));
            actionMap.put("click_Hold", createActionBean("click_Hold", new Action[]{new Action(3, 4)}));
            actionMap.put("doubleClick_hold", createActionBean("doubleClick_hold", new Action[]{new Action(3, 4)}));
            defaultBody.actionMap = actionMap;
            saveButtonConfig(context, defaultBody);
        }

        if (readButtonConfig(context, "center") == null) {
            ActionBody defaultBody = new ActionBody();
            defaultBody.buttonId = "center";
            HashMap actionMap = new HashMap();
            actionMap.put("singleClick", createActionBean("singleClick", new Action[]{new Action(1, 1), new Action(0, 1)}));
            actionMap.put("doubleClick", createActionBean("doubleClick", new Action[]{new Action(1, 2), new Action(0, 2)}));
            actionMap.put("tripleClick", createActionBean("tripleClick", new Action[]{new Action(1, 3), new Action(0, 3)}));
            actionMap.put("quadrupleClick", createActionBean("quadrupleClick", new Action[]{new Action(1, 5)}));
            actionMap.put("fiveClick", createActionBean("fiveClick", new Action[]{new Action(3, 3)}));
            actionMap.put("hold", createActionBean("hold", new Action[]{new Action(3, 4)}));
            actionMap.put("click_Hold", createActionBean("click_Hold", new Action[]{new Action(3, 4)}));
            actionMap.put("doubleClick_hold", createActionBean("doubleClick_hold", new Action[]{new Action(3, 4)}));
            defaultBody.actionMap = actionMap;
            saveButtonConfig(context, defaultBody);
        }

        if (readButtonConfig(context, "down") == null) {
            ActionBody defaultBody = new ActionBody();
            defaultBody.buttonId = "down";
            HashMap actionMap = new HashMap();
            actionMap.put("singleClick", createActionBean("singleClick", new Action[]{new Action(2, 1)}));
            actionMap.put("doubleClick", createActionBean("doubleClick", new Action[]{new Action(1, 3)}));
            actionMap.put("tripleClick", createActionBean("tripleClick", new Action[]{new Action(1, 0)}));
            actionMap.put("quadrupleClick", createActionBean("quadrupleClick", new Action[]{new Action(1, 0)}));
            actionMap.put("fiveClick", createActionBean("fiveClick", new Action[]{new Action(1, 0)}));
            actionMap.put("hold", createActionBean("hold", new Action[]{new Action(3, 4)}));
            actionMap.put("click_Hold", createActionBean("click_Hold", new Action[]{new Action(3, 4)}));
            actionMap.put("doubleClick_hold", createActionBean("doubleClick_hold", new Action[]{new Action(3, 4)}));
            defaultBody.actionMap = actionMap;
            saveButtonConfig(context, defaultBody);
        }

    }

    /**
     * Replaces whatever was stored under actionBody.buttonId with its JSON form; commit writes
     * synchronously before returning.
     */
    public static void saveButtonConfig(Context context, ActionBody actionBody) {
        Gson gson = new Gson();
        String jsonString;
        if (actionBody == null) {
            JsonElement jsonElement = JsonNull.INSTANCE;
            java.io.StringWriter stringwriter = new java.io.StringWriter();
            gson.toJson(jsonElement, stringwriter);
            jsonString = stringwriter.toString();
        } else {
            // Serialising with the runtime class means fields of any ActionBody subclass are
            // written too.
            Class clazz = actionBody.getClass();
            java.io.StringWriter stringwriter = new java.io.StringWriter();
            gson.toJson(actionBody, clazz, stringwriter);
            jsonString = stringwriter.toString();
        }

        String buttonId = actionBody.buttonId;
        SharedPreferences sharedPreferences = context.getSharedPreferences("AuthoSharePreference", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(buttonId, jsonString);
        editor.commit();
    }
}
