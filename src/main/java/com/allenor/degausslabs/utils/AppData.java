/*
 * Supplies the fixed lookup data behind the button-mapping and language settings. getActionButtons
 * defines an ordered action list whose positions serve as action codes. loadClickMappings (parsed
 * from a stored JSON preference) and getDefaultClickMappings (built in code) return the same
 * nested shape: button key ("down", "center", "up", "onebutton"), then gesture key, then action
 * code. getLanguages lists the selectable interface languages. Each method builds new collections
 * on every call, so callers may change a result without affecting later calls; the only shared
 * state is the static package-name array.
 */
package com.allenor.degausslabs.utils;

import android.content.Context;

import com.allenor.degausslabs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the class is final, so it cannot be subclassed.
 */
public final class AppData {
	
	/**
	 * A static, non-final array, so the same instance, entries included, is shared by every
	 * reader, and a change to it is seen everywhere.
	 */
	public static String[] musicPlayerPackages = {
		"com.spotify.mobile.android.ui",
		"com.mixzing.basic",
		"com.mrgreensoft.nrg.player",
		"com.maxmpz.audioplayer",
		"com.google.android.music",
		"com.tbig.playerpror"
	};

	/**
	 * Builds the action list whose positions are the integer action codes stored in the click
	 * mappings. getDefaultClickMappings relies on this order: 6 is play/pause, 7 next, 8 previous,
	 * 9 volume up, 10 volume down, 11 voice command, 12 voice search and 14 current time.
	 * Inserting, removing or reordering entries changes what every stored code means. Each map
	 * holds an "image" drawable id and an "info" string resource id, both boxed as Integer.
	 */
	public static ArrayList<HashMap<String, Object>> getActionButtons() {
		// The list index of each map is its action code, so entries must be added in exactly this
		// sequence.
		ArrayList<HashMap<String, Object>> actions= new ArrayList<HashMap<String,Object>>();
		// The one variable is reused, but each entry gets a new HashMap; adding the same map
		// object twice would make later puts rewrite earlier list positions.
		HashMap<String, Object> action = null;
		
		// Position 0 is a blank placeholder with a transparent image and the undefined label,
		// available as a "no action" code.
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.transparent);
		action.put("info", R.string.undefined);
		actions.add(action);
		
		// Position 1; positions 1 to 4 are the call-handling actions, placed before the second
		// placeholder at 5.
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.action_call);
		action.put("info", R.string.answer_end_call);
		actions.add(action);
		
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.action_reject);
		action.put("info", R.string.reject_call);
		actions.add(action);
		
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.action_redial);
		action.put("info", R.string.redial_number); // 重新拨号
		actions.add(action);
		
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.action_mute);
		action.put("info", R.string.mute_unmute_mic); // 静音/取消静音 麦克
		actions.add(action);
		
		// Position 5 is a second blank placeholder, which keeps the media actions starting at 6 as
		// getDefaultClickMappings expects.
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.transparent);
		action.put("info", R.string.undefined);
		actions.add(action);
		
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.action_play);
		action.put("info", R.string.play_pause);
		actions.add(action);
		
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.action_next);
		action.put("info", R.string.next_track);
		actions.add(action);
		
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.action_prev);
		action.put("info", R.string.previous_track);
		actions.add(action);
		
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.action_volume_up);
		action.put("info", R.string.volume_up);
		actions.add(action);
		
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.action_volume_down);
		action.put("info", R.string.volume_down);
		actions.add(action);
		
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.action_voice);
		action.put("info", R.string.voice_command);
		actions.add(action);
		
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.action_search);
		action.put("info", R.string.voice_search);
		actions.add(action);
		
		// Position 13 is not used by any default mapping, so it appears only when a user assigns
		// it.
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.action_launch);
		action.put("info", R.string.launch_app);
		actions.add(action);
		
		// Position 14 is the last entry, so the list holds 15 maps and valid codes run from 0 to
		// 14.
		action = new HashMap<String, Object>();
		action.put("image", R.drawable.action_time);
		action.put("info", R.string.current_time);
		actions.add(action);
		
		// A stored code outside 0 to 14 has no matching entry in this list.
		return actions;
	}
	
	/**
	 * Parses the JSON string from AppPreferences.getButtonFunction into button key, then gesture
	 * key, then action code. Each button needs all eight gesture keys as ints; org.json's getInt
	 * also accepts a numeric string such as "7". The keys are read in a fixed order (down, center,
	 * up, onebutton), and that order decides how much of the result survives a failure.
	 */
	public static HashMap<String, HashMap<String, Integer>> loadClickMappings(
			Context context) {
		HashMap<String, HashMap<String, Integer>> buttonMatrix = new HashMap<String, HashMap<String, Integer>>();
		// This stored string is the only input; getDefaultClickMappings produces the shape it is
		// expected to describe.
		String buttonMatrixJson = AppPreferences.getButtonFunction(context);
		try {
			JSONObject jsonButtonMatrix = new JSONObject(buttonMatrixJson);
			HashMap<String, Integer> downFunctions = null;
			// Each button value is fetched with getString and parsed again. org.json turns a
			// nested object into its JSON text here, so the stored value may be either a nested
			// object or a string that holds one.
			JSONObject jsonDownFunctions = new JSONObject(
					jsonButtonMatrix.getString("down"));
			// Filled into a fresh local map and added to the result only after all eight reads
			// succeed, so a button is never stored with some of its gestures missing.
			downFunctions = new HashMap<String, Integer>();
			downFunctions.put("singleClick",
					jsonDownFunctions.getInt("singleClick"));
			downFunctions.put("doubleClick",
					jsonDownFunctions.getInt("doubleClick"));
			downFunctions.put("tripleClick",
					jsonDownFunctions.getInt("tripleClick"));
			downFunctions
					.put("hold", jsonDownFunctions.getInt("hold"));
			downFunctions.put("doubleClick_hold",
					jsonDownFunctions.getInt("doubleClick_hold"));
			downFunctions.put("quadrupleClick",
					jsonDownFunctions.getInt("quadrupleClick"));
			downFunctions.put("fiveClick",
					jsonDownFunctions.getInt("fiveClick"));
			downFunctions.put("click_Hold",
					jsonDownFunctions.getInt("click_Hold"));
			// Reached only when every down gesture parsed. For example, if the stored "center"
			// lacks "hold", the method returns a map holding just "down".
			buttonMatrix.put("down", downFunctions);

			// Same eight gestures as "down"; these puts are not order-sensitive, since they go
			// into a HashMap.
			HashMap<String, Integer> centerFunctions = null;
			JSONObject jsonCenterFunctions = new JSONObject(
					jsonButtonMatrix.getString("center"));
			centerFunctions = new HashMap<String, Integer>();
			centerFunctions.put("singleClick",
					jsonCenterFunctions.getInt("singleClick"));
			centerFunctions.put("doubleClick",
					jsonCenterFunctions.getInt("doubleClick"));
			centerFunctions.put("tripleClick",
					jsonCenterFunctions.getInt("tripleClick"));
			centerFunctions.put("hold",
					jsonCenterFunctions.getInt("hold"));
			centerFunctions.put("doubleClick_hold",
					jsonCenterFunctions.getInt("doubleClick_hold"));
			centerFunctions.put("quadrupleClick",
					jsonCenterFunctions.getInt("quadrupleClick"));
			centerFunctions.put("fiveClick",
					jsonCenterFunctions.getInt("fiveClick"));
			centerFunctions.put("click_Hold",
					jsonCenterFunctions.getInt("click_Hold"));
			buttonMatrix.put("center", centerFunctions);

			// In this block and the next, click_Hold is read before fiveClick. Only the read order
			// differs from the blocks above, and it matters only for which missing key triggers
			// the exception first.
			HashMap<String, Integer> upFunctions = null;
			JSONObject jsonUpFunctions = new JSONObject(
					jsonButtonMatrix.getString("up"));
			upFunctions = new HashMap<String, Integer>();
			upFunctions.put("singleClick",
					jsonUpFunctions.getInt("singleClick"));
			upFunctions.put("doubleClick",
					jsonUpFunctions.getInt("doubleClick"));
			upFunctions.put("tripleClick",
					jsonUpFunctions.getInt("tripleClick"));
			upFunctions.put("hold", jsonUpFunctions.getInt("hold"));
			upFunctions.put("doubleClick_hold",
					jsonUpFunctions.getInt("doubleClick_hold"));
			upFunctions.put("quadrupleClick",
					jsonUpFunctions.getInt("quadrupleClick"));
			upFunctions.put("click_Hold",
					jsonUpFunctions.getInt("click_Hold"));
			upFunctions.put("fiveClick",
					jsonUpFunctions.getInt("fiveClick"));
			buttonMatrix.put("up", upFunctions);
			
			// The single-button entry uses the same gesture keys as the three-button entries, so
			// consumers can look up gestures the same way for any button key.
			HashMap<String, Integer> oneButtonFunctions = null;
			JSONObject jsonOneButtonFunctions = new JSONObject(
					jsonButtonMatrix.getString("onebutton"));
			oneButtonFunctions = new HashMap<String, Integer>();
			oneButtonFunctions.put("singleClick",
					jsonOneButtonFunctions.getInt("singleClick"));
			oneButtonFunctions.put("doubleClick",
					jsonOneButtonFunctions.getInt("doubleClick"));
			oneButtonFunctions.put("tripleClick",
					jsonOneButtonFunctions.getInt("tripleClick"));
			oneButtonFunctions.put("hold",
					jsonOneButtonFunctions.getInt("hold"));
			oneButtonFunctions.put("doubleClick_hold",
					jsonOneButtonFunctions.getInt("doubleClick_hold"));
			oneButtonFunctions.put("quadrupleClick",
					jsonOneButtonFunctions.getInt("quadrupleClick"));
			oneButtonFunctions.put("click_Hold",
					jsonOneButtonFunctions.getInt("click_Hold"));
			oneButtonFunctions.put("fiveClick",
					jsonOneButtonFunctions.getInt("fiveClick"));
			buttonMatrix.put("onebutton", oneButtonFunctions);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Never null; on total failure, such as unparseable JSON, this is an empty map.
		return buttonMatrix;
	}
	
	/**
	 * Factory defaults, with the same eight gestures for all four buttons, all of which
	 * loadClickMappings reads back. The values are positions in getActionButtons.
	 */
	public static HashMap<String, HashMap<String, Integer>> getDefaultClickMappings() {
		// Built fresh on each call, so a caller may edit the defaults before saving them without
		// changing later calls.
		HashMap<String, HashMap<String, Integer>> buttonMatrix = new HashMap<String, HashMap<String, Integer>>();

		HashMap<String, Integer> downFunctions = null;
		downFunctions = new HashMap<String, Integer>();
		// Every value here is an index into getActionButtons, so reordering that list silently
		// changes what these defaults do.
		downFunctions.put("singleClick", 6); // action_play
		downFunctions.put("doubleClick", 7); // action_next
		downFunctions.put("tripleClick", 8); // action_prev
		downFunctions.put("hold", 11); // action_voice
		downFunctions.put("doubleClick_hold", 9); // action_vol_up
		downFunctions.put("quadrupleClick", 10); // action_vol_down
		// Codes 0 to 5 and 13 are not used by any default gesture; the call actions and launch
		// action are left for the user to assign.
		downFunctions.put("click_Hold", 12); // action_search
		downFunctions.put("fiveClick", 14); // action_time
		buttonMatrix.put("down", downFunctions);

		// Each button gets its own map with identical values, so editing one button's mapping
		// leaves the others unchanged.
		HashMap<String, Integer> centerFunctions = null;
		centerFunctions = new HashMap<String, Integer>();
		centerFunctions.put("singleClick", 6);
		centerFunctions.put("doubleClick", 7);
		centerFunctions.put("tripleClick", 8);
		centerFunctions.put("hold", 11);
		centerFunctions.put("doubleClick_hold", 9);
		centerFunctions.put("quadrupleClick", 10);
		centerFunctions.put("click_Hold", 12);
		centerFunctions.put("fiveClick", 14);
		buttonMatrix.put("center", centerFunctions);

		HashMap<String, Integer> upFunctions = null;
		upFunctions = new HashMap<String, Integer>();
		upFunctions.put("singleClick", 6);
		upFunctions.put("doubleClick", 7);
		upFunctions.put("tripleClick", 8);
		upFunctions.put("hold", 11);
		upFunctions.put("doubleClick_hold", 9);
		upFunctions.put("quadrupleClick", 10);
		upFunctions.put("click_Hold", 12);
		upFunctions.put("fiveClick", 14);
		buttonMatrix.put("up", upFunctions);
		
		// Filled with the same gesture keys and values as the three-button entries.
		HashMap<String, Integer> oneButtonFunctions = null;
		oneButtonFunctions = new HashMap<String, Integer>();
		oneButtonFunctions.put("singleClick", 6);
		oneButtonFunctions.put("doubleClick", 7);
		oneButtonFunctions.put("tripleClick", 8);
		oneButtonFunctions.put("hold", 11);
		oneButtonFunctions.put("doubleClick_hold", 9);
		oneButtonFunctions.put("quadrupleClick", 10);
		oneButtonFunctions.put("click_Hold", 12);
		oneButtonFunctions.put("fiveClick", 14);
		buttonMatrix.put("onebutton", oneButtonFunctions);

		return buttonMatrix;
	}
	
	/**
	 * Builds the 33 selectable languages in display order. Each map has "language" (a code, with
	 * region codes in Android resource-qualifier form such as "zh-rCN"), "county" (the label
	 * shown, English name then native name) and "locale" (a java.util.Locale).
	 */
	public static ArrayList<HashMap<String, Object>> getLanguages() {
		// List position is the only ordering; English and the two Chinese entries come first, then
		// the rest, with "it" added last after "tr".
		ArrayList<HashMap<String, Object>> layanguages = new ArrayList<HashMap<String,Object>>();
		// Reused like the action variable, with a new map per entry so each list element stays
		// independent.
		HashMap<String, Object> languages = null;
		
		languages = new HashMap<String, Object>();
		languages.put("language", "en");
		languages.put("county", "ENGLISH"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		// Both Chinese entries carry Locale.CHINESE with no region, so only the "language" string
		// tells simplified ("zh-rCN") from traditional ("zh-rTW").
		languages = new HashMap<String, Object>();
		languages.put("language", "zh-rCN");
		languages.put("county", "Chinese - 简体中文"); 
		languages.put("locale", Locale.CHINESE);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "zh-rTW");
		languages.put("county", "Chinese Trad. - 正體中文"); 
		languages.put("locale", Locale.CHINESE);
		layanguages.add(languages);
		
		// From here on every entry carries Locale.ENGLISH, so the "locale" value does not identify
		// these languages; code selecting one must use the "language" string.
		languages = new HashMap<String, Object>();
		languages.put("language", "af");
		languages.put("county", "Afrikaans - Afrikaans"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "ar");
		languages.put("county", "Arabic - العربية"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "bg");
		languages.put("county", "Bulgarian - Bulgarian"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "cs");
		languages.put("county", "Czech - Čeština"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "da");
		languages.put("county", "Danish - Dansk"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "de");
		languages.put("county", "German - Deutsch"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "et");
		languages.put("county", "Estonian - Eesti"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "el");
		languages.put("county", "Greek - ελληνικά"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "es");
		languages.put("county", "Spanish - Español"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "fa");
		languages.put("county", "Farsi - Farsi"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "fi");
		languages.put("county", "Finnish - Suomi"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "fr");
		languages.put("county", "French - France"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "hr");
		languages.put("county", "Croatian - Hrvatski"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "hu");
		languages.put("county", "Hungarian - Magyar"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "is");
		languages.put("county", "Icelandic - Íslenska"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "iw");
		languages.put("county", "Hebrew - Hebrew"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "ja");
		languages.put("county", "Japanese - 日本人"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "ko");
		languages.put("county", "Korean- 한국의"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "lt");
		languages.put("county", "Lithuanian - Lietuvių"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "nb");
		languages.put("county", "Norwegian - Norsk"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "nl");
		languages.put("county", "Dutch - Nederlands"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "pl");
		languages.put("county", "Polish - Polski"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "pt");
		languages.put("county", "Portuguese - Português"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "ro");
		languages.put("county", "Romanian - Română"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "ru");
		languages.put("county", "Russian - Русский"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "sq");
		languages.put("county", "Albanian - Albanian"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "sv");
		languages.put("county", "Swedish - Svenska"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "th");
		languages.put("county", "Thai - ภาษาไทย"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		languages = new HashMap<String, Object>();
		languages.put("language", "tr");
		languages.put("county", "Turkish - Türkçe"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		// Appended after "tr", so it is the last item.
		languages = new HashMap<String, Object>();
		languages.put("language", "it");
		languages.put("county", "Italian - Italiano"); 
		languages.put("locale", Locale.ENGLISH);
		layanguages.add(languages);
		
		// A new list on each call, so callers may sort or filter it freely.
		return layanguages;
	}
}
