/*
 * Persists app settings through static helpers over Android SharedPreferences. Each helper opens
 * its named file in private mode (0) on every call and writes with commit, which saves
 * synchronously and returns whether the write succeeded. Most settings live in
 * "AuthoSharePreference", first-run and version flags in "start", and one log string in its own
 * "Log4" file. Getters supply a fallback when a key is missing, so those defaults define
 * fresh-install behaviour. setTargetApp also keeps an ordered list of package names in numbered
 * app_index_ keys, and the version checks compare the installed version code with the one
 * saveVersion last stored.
 */
package com.allenor.degausslabs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.allenor.degausslabs.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppPreferences {

	/**
	 * Shared mutable list that lives as long as the loaded class; no method here reads or writes
	 * it, so clearPreferences leaves it as is.
	 */
	public static ArrayList<HashMap<String, String>> appEntries = new ArrayList<HashMap<String,String>>();
	
	/**
	 * Falls back to the default_delay_time string resource parsed as an int; the resource is read
	 * and parsed on every call, even when a value is stored.
	 */
	public static int getDelayTime(Context context)
	{
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getInt("timedelay", Integer
				.parseInt(context.getResources().getString(
						R.string.default_delay_time)));
	}
	
	public static boolean setDelayTime(Context context, int time)
	{
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt("timedelay", time);
		return editor.commit();
	}

	public static boolean setButtonFunction(Context context,
			String buttonFunction) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString("button_function", buttonFunction);
		return editor.commit();
	}

	/**
	 * Slot n is stored under the key app_index_n, so index 3 writes "app_index_3", replacing
	 * whatever was there.
	 */
	public static boolean setAppIndex(Context context, String packageName, int index) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString("app_index_"+String.valueOf(index), packageName);
		return editor.commit();
	}
	
	/**
	 * Writes the isLaunchOnStart key, the same key getSoundEnabled reads, so the pair stays
	 * consistent whatever the key name says.
	 */
	public static boolean setSoundEnabled(Context context, boolean enabled) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("isLaunchOnStart", enabled);
		return editor.commit();
	}
	
	/**
	 * Kept apart from getDelayTime under its own key, but shares the same resource default.
	 */
	public static int getDelayTimeThreeButton(Context context)
	{
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getInt("timedelay_threeButton", Integer
				.parseInt(context.getResources().getString(
						R.string.default_delay_time))); 
	}
	
	public static boolean setDelayTimeThreeButton(Context context, int time)
	{
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt("timedelay_threeButton", time);
		return editor.commit();
	}

	/**
	 * Saves the raw JSON string as the target app and, unless its package already sits in slot 0
	 * or 1, moves that package to slot 1 of the app_index_ list.
	 */
	public static boolean setTargetApp(Context context, String app) {
		String pkgName = "";
		try {
			// If the string isn't valid JSON or lacks appPackageName, the exception is printed and
			// pkgName stays empty. An empty name never matches in the slot check below, and the
			// raw string is still saved at the end.
			JSONObject json = new JSONObject(app);
			pkgName = json.getString("appPackageName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String packag1 = getAppIndex(context, 1);
		String packag2 = getAppIndex(context, 0);
		// A package already in slot 0 or 1 leaves the list order untouched.
		if((packag1 != null && !packag1.equals("") && packag1.equals(pkgName)) || (packag2 != null && !packag2.equals("") && packag2.equals(pkgName))){
		}else{
			ArrayList<String> arrayPackages = new ArrayList<String>();
			// Collects consecutive filled slots from 0, stopping at the first missing or empty one
			// and reading at most 100 slots.
			int count = 100;
			for (int i = 0; i < count; i++) {
				String packag = getAppIndex(context, i);
				if (packag != null && !packag.equals("") && packag.length()>0) {
					arrayPackages.add(packag);
				}else{
					break;
				}
			}
			// Slot 0 stays; the new package goes to slot 1 and the others shift down behind it
			setAppIndex(context, pkgName, 1);
			// Example: slots [A, B, C] plus new package D give [A, D, B, C]. If D was already in
			// slot 2, [A, B, D] becomes [A, D, B]: the old copy is skipped, so the list keeps its
			// length and has no duplicate.
			int index = 0;
			for (String packag : arrayPackages) {
				// The first collected entry is slot 0, which stays in place, so the counter only
				// steps past it.
				if (index == 0) {
					index++;
					continue;
				}
				if (!packag.equals(pkgName)) {
					// Each remaining package is written one slot after the previous write,
					// starting at slot 2.
					setAppIndex(context, packag, index+1);
					index++;
				}
			}
		}
		// Runs in both branches, so the target string is saved whether or not the list was
		// reordered.
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString("starget_app", app);
		return editor.commit();
	}

	public static boolean setSelectLaunched(Context context, boolean select) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("select_launched", select);
		return editor.commit();
	}
	
	/**
	 * Returns 2 when no button index has been stored.
	 */
	public static int getButtonIndex(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getInt("button_index", 2);
	}
	
	public static boolean setButtonIndex(Context context, int index) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt("button_index", index);
		return editor.commit();
	}
	
	/**
	 * Writes to its own Log4 file, which clearPreferences does not clear.
	 */
	public static boolean setLog4(Context context,String log4) {
		SharedPreferences preference = context.getSharedPreferences(
				"Log4", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString("Log4",log4);
		return editor.commit();
	}

	public static boolean setHeadsetLaunched(Context context, boolean select) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("headset_launched", select);
		return editor.commit();
	}

	/**
	 * Returns -1 until setLanguageSelect has stored a value.
	 */
	public static int getLanguageSelect(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getInt("language_select", -1);
	}

	public static boolean setLanguageSelect(Context context, int select) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt("language_select", select);
		return editor.commit();
	}

	public static boolean setSelectLaunchedTargetPop(Context context,
			boolean select) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("select_launched_target_pop", select);
		return editor.commit();
	}

	/**
	 * Returns null until setButtonFunction has stored a value.
	 */
	public static String getButtonFunction(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getString("button_function", null);
	}

	/**
	 * Returns null for a slot never written; this null ends the collection loop in setTargetApp.
	 */
	public static String getAppIndex(Context context, int index) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getString("app_index_"+String.valueOf(index), null);
	}
	
	public static boolean setHeadsetLaunchedTargets(Context context, boolean select) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("headset_launched_targets", select);
		return editor.commit();
	}

	/**
	 * Returns the whole JSON string passed to setTargetApp, not just the package name, or null if
	 * none was saved.
	 */
	public static String getTargetApp(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getString("starget_app", null);
	}
	
	public static boolean setFunctionUsed(Context context, boolean used) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("is_function_used", used);
		return editor.commit();
	}
	
	/**
	 * Reports enabled when the key was never set.
	 */
	public static boolean getSoundEnabled(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getBoolean("isLaunchOnStart", true);
	}

	public static boolean setToggleToast(Context context, boolean select) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("toggle_toast", select);
		return editor.commit();
	}

	public static boolean getSelectLaunched(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getBoolean("select_launched", true);
	}
	
	/**
	 * This flag defaults to false, while headset_launched_targets below defaults to true.
	 */
	public static boolean getHeadsetLaunched(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getBoolean("headset_launched", false);
	}

	public static boolean getSelectLaunchedTargetPop(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getBoolean("select_launched_target_pop", false);
	}
	
	public static boolean getHeadsetLaunchedTargets(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getBoolean("headset_launched_targets", true);
	}

	public static boolean getFunctionUsed(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getBoolean("is_function_used", true);
	}

	public static boolean getToggleToast(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"AuthoSharePreference", 0);
		return preference.getBoolean("toggle_toast", true);
	}

	/**
	 * Stores false. isCheckConflict returns true until this runs, and returns true again after
	 * clearPreferences removes the key.
	 */
	public static void resetCheckConflict(Context ac) {
		SharedPreferences pre = ac.getSharedPreferences("start", 0);
		SharedPreferences.Editor edit = pre.edit();
		edit.putBoolean("checkConflict", false);
		edit.commit();
	}

	public static boolean isCheckConflict(Context ac) {
		SharedPreferences pre = ac.getSharedPreferences("start", 0);
		return pre.getBoolean("checkConflict", true);
	}

	/**
	 * Same one-way pattern as resetCheckConflict, applied to the UpDown flag.
	 */
	public static void resetUpDown(Context ac) {
		SharedPreferences pre = ac.getSharedPreferences("start", 0);
		SharedPreferences.Editor edit = pre.edit();
		edit.putBoolean("UpDown", false);
		edit.commit();
	}

	public static boolean isUpDown(Context ac) {
		SharedPreferences pre = ac.getSharedPreferences("start", 0);
		return pre.getBoolean("UpDown", true);
	}

	public static void markSetupDone(Context ac) {
		SharedPreferences pre = ac.getSharedPreferences("start", 0);
		SharedPreferences.Editor edit = pre.edit();
		edit.putBoolean("has", true);
		edit.commit();
	}

	/**
	 * Returns false until markSetupDone has run, so it tells a first launch apart.
	 */
	public static boolean isSetupDone(Context ac) {
		SharedPreferences pre = ac.getSharedPreferences("start", 0);
		return pre.getBoolean("has", false);
	}
	
	/**
	 * Fallback used by isUpdateNeeded when no version is saved. It is public and not final, so
	 * changing it changes that check on fresh installs.
	 */
	public static int defaultVersion = 11;
	/**
	 * Returns true only when the installed code exceeds the stored one and the stored one is below
	 * 12. With nothing stored, the stored value is 11, so code 15 gives true; after saveVersion
	 * stores 15, 15 is not below 12, so the result is false.
	 */
	public static boolean isUpdateNeeded(Context context){
		int cur = getVersionCode(context);
		SharedPreferences pre = context.getSharedPreferences("start", 0);
		int isupdate = pre.getInt("version",defaultVersion);
		new StringBuilder("isupdate = ").append(isupdate).append(" cur = ").append(cur);
		if(cur>isupdate && isupdate<12)
			return true;
		else
			return false;
	}
	/**
	 * With no saved version the fallback is 0, so any positive installed code reports true until
	 * saveVersion records it. For example, stored 14 and installed 15 give true.
	 */
	public static boolean hasNewerVersion(Context context){
		int cur = getVersionCode(context);
		SharedPreferences pre = context.getSharedPreferences("start", 0);
		int isupdate = pre.getInt("version",0);
		if(cur>isupdate)
			return true;
		else
			return false;
	}
	/**
	 * Records the current code, which is -1 if the package lookup failed.
	 */
	public static void saveVersion(Context context){
		SharedPreferences pre = context.getSharedPreferences("start", 0);
		SharedPreferences.Editor edit = pre.edit();
		edit.putInt("version", getVersionCode(context));
		edit.commit();
	}
	/**
	 * Removes every key from the start and AuthoSharePreference files, so all their getters return
	 * their defaults again.
	 */
	public static void clearPreferences(Context context){
		context.getSharedPreferences("start", 0).edit().clear().commit();
		context.getSharedPreferences("AuthoSharePreference", 0).edit().clear().commit();
	}
	/**
	 * Returns -1 when the lookup throws NameNotFoundException. Since -1 never exceeds a stored
	 * version of -1 or more, both version checks then return false.
	 */
	private static int getVersionCode(Context context){
		PackageManager manager = context.getPackageManager();
		int code = -1;
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			code = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}
	
}
