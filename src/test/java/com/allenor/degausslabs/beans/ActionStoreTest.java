/*
 * Robolectric tests of ActionStore and of the click mappings kept by AppData. A button config is
 * an ActionBody: a button id plus a map from gesture name to ActionBean, each holding Actions
 * keyed by group id. It is saved per button in shared preferences and read back by that id. The
 * tests save configs, run initDefaultConfigs, read configs back and inspect the raw stored JSON.
 */
package com.allenor.degausslabs.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.allenor.degausslabs.utils.AppData;
import com.allenor.degausslabs.utils.AppPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ActionStoreTest {
	/**
	 * The eight gesture keys every default button config must contain, compared as a set so their
	 * order does not matter.
	 */
	private static final Set<String> GESTURES = new HashSet<>(Arrays.asList("singleClick", "doubleClick",
			"tripleClick", "quadrupleClick", "fiveClick", "hold", "click_Hold", "doubleClick_hold"));

	// Rule: initDefaultConfigs gives each of the four buttons a function for all eight gestures and
	// leaves a config the user saved untouched.
	@Test
	public void defaultsFillEveryButtonButKeepUserConfig() {
		Context c = RuntimeEnvironment.getApplication();
		ActionBody user = new ActionBody();
		user.buttonId = "up";
		ActionBean single = new ActionBean();
		// Stored under key 3, its group id, the same key the final check reads from.
		single.actions.put(3, new Action(3, 2));
		user.actionMap.put("singleClick", single);
		ActionStore.saveButtonConfig(c, user);

		// Runs after the user save, so it must leave the existing "up" config alone while filling
		// the other three buttons.
		ActionStore.initDefaultConfigs(c);
		for (String button : new String[] {"down", "center", "onebutton"}) {
			ActionBody body = ActionStore.readButtonConfig(c, button);
			assertEquals(button, body.buttonId);
			assertEquals(GESTURES, body.actionMap.keySet());
			for (ActionBean bean : body.actionMap.values())
				assertFalse(bean.actions.isEmpty());
		}
		ActionBody up = ActionStore.readButtonConfig(c, "up");
		// A single entry shows no default gestures were merged into the saved config.
		assertEquals(1, up.actionMap.size());
		assertEquals(new Action(3, 2), up.getAction("singleClick").actions.get(3));
	}

	// Rule: a config is stored as Gson JSON and reads back with its actions keyed by group id; a
	// later save replaces it.
	@Test
	public void configRoundTripsThroughJson() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		ActionBody body = new ActionBody();
		body.buttonId = "down";
		ActionBean hold = new ActionBean();
		hold.id = "hold";
		hold.actions.put(0, new Action(0, 3));
		hold.actions.put(2, new Action(2, 1));
		body.actionMap.put("hold", hold);
		ActionStore.saveButtonConfig(c, body);

		// Reads the raw string stored under the button id in the "AuthoSharePreference" file;
		// integer map keys become JSON object names, so group 2 is looked up as "2" and its
		// functionId is 1.
		String json = c.getSharedPreferences("AuthoSharePreference", 0).getString("down", null);
		assertEquals(1, new JSONObject(json).getJSONObject("actionMap").getJSONObject("hold")
				.getJSONObject("actions").getJSONObject("2").getInt("functionId"));
		ActionBean back = ActionStore.readButtonConfig(c, "down").getAction("hold");
		assertEquals("hold", back.id);
		assertEquals(new Action(0, 3), back.actions.get(0));
		assertEquals(new Action(2, 1), back.actions.get(2));

		// Dropping group 0 and saving again must replace the stored config rather than merge with
		// it, leaving one action.
		hold.actions.remove(0);
		ActionStore.saveButtonConfig(c, body);
		assertEquals(1, ActionStore.readButtonConfig(c, "down").getAction("hold").actions.size());
	}

	// Rule: the stored default click mappings read back whole, all four buttons
	// with all eight gestures.
	@Test
	public void defaultClickMappingsRoundTrip() {
		Context c = RuntimeEnvironment.getApplication();
		// Stores the defaults' toString form as the button-function preference; loadClickMappings
		// must parse it back into a map equal to the defaults.
		AppPreferences.setButtonFunction(c, AppData.getDefaultClickMappings().toString());
		assertEquals(AppData.getDefaultClickMappings(), AppData.loadClickMappings(c));
		assertEquals(GESTURES, AppData.loadClickMappings(c).get("onebutton").keySet());
	}
}
