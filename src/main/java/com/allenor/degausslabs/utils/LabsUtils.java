/*
 * Turns headset media-button gestures into configured actions and carries them out, and also holds
 * helpers for locale, player selection and call state. performButtonAction maps a key code and
 * gesture index to a button id and a gesture key, then reads the stored ActionBody for that
 * button. It calls runFunction for each bound Action; runFunction dispatches to telephony, the
 * media controller, audio volume or activity launches, and returns a label. The labels are joined
 * with " & " and broadcast as a toast intent when toasts are enabled. Call handling relies on
 * getTelephonyService, which reaches the hidden ITelephony binder by reflection, while the locale
 * helpers share AppData's language list.
 */
package com.allenor.degausslabs.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.allenor.degausslabs.R;
import com.allenor.degausslabs.activity.MyStt1Activity;
import com.allenor.degausslabs.activity.SettingsActivity;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.beans.Action;
import com.allenor.degausslabs.beans.ActionBean;
import com.allenor.degausslabs.beans.ActionBody;
import com.allenor.degausslabs.beans.ActionStore;
import com.allenor.degausslabs.reciver.DegaussLabsService;
import com.allenor.degausslabs.reciver.MediaButtonActionReceiver;
import com.allenor.degausslabs.reciver.MediaSessionActiveService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A holder for static members only; nothing here uses instance state, so no object of it is
 * needed.
 */
public final class LabsUtils {
    // The media-button receiver that launchMusicPlayer registers, once per process.
    private static MediaButtonActionReceiver launchReceiver = null;

    /**
     * Returns the index in AppData's language list whose "language" value equals the code, or -1
     * if none matches. A bare "zh" is first refined by the Locale's country, and any other country
     * leaves "zh" unchanged. Example: "zh" with country "TW" searches for "zh-rTW", and "zh" with
     * country "SG" searches for "zh".
     */
    @SuppressLint({"DefaultLocale"})
    public static int findLanguageIndex(String locale, Locale l) {
        // 获取语言列表
        ArrayList<HashMap<String, Object>> languages = AppData.getLanguages();
        if (locale.equals("zh")) {
            String country = l.getCountry();
            if (country.equals("CN")) {
                locale = "zh-rCN";
            } else if (country.equals("TW")) {
                locale = "zh-rTW";
            }
        }
        for (int i = 0; i < languages.size(); i++) {
            // 通过本地语言查看索引
            HashMap<String, Object> hm = languages.get(i);
            if (hm != null && locale != null) {
                if (locale.equals(hm.get("language"))) {
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * Performs one action chosen by groupId (0 call, 1 music, 2 volume, 3 other) and functionId,
     * and returns the string label to show for it. Errors inside most branches are caught and
     * printed, and the label is still returned, so the toast names the action even when it did
     * nothing. Function ids not handled in groups 0, 1 and 3, and any groupId above 3, return
     * null; performButtonAction drops that null from its label list.
     */
    @SuppressWarnings("deprecation")
    private static String runFunction(Context app, int groupId, int functionId) {
        //===============================call
        if (groupId == 0) {
            // In both group 0 and group 1, function 0 means nothing is bound, so only the
            // "undefined" label comes back.
            if (functionId == 0) {
                return app.getString(R.string.undefined);
            }
            else if (functionId == 1) {
                try {
                    // An off-hook call is ended through the telephony binder; otherwise a
                    // simulated headset hook press is broadcast. isOffhook reports true below API
                    // 23 and on any failure, so those cases always take the endCall path.
                    if (LabsUtils.isOffhook(app)) {
                        LabsUtils.getTelephonyService(app).endCall();
                    } else {
                        LabsUtils.simulateHeadsetHook(app);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return app.getString(R.string.answer_end_call);
            }
            else if (functionId == 2) {
                try {
                    // Reject ends a ringing or off-hook call; otherwise nothing happens.
                    if (LabsUtils.isOffhook(app) || LabsUtils.getTelephonyService(app).getCallState()
                            == TelephonyManager.CALL_STATE_RINGING) {
                        LabsUtils.getTelephonyService(app).endCall();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return app.getString(R.string.reject_call);
            }

            else if (functionId == 3) {

                AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

                // Reads the current mute state and sets its inverse, so pressing twice restores
                // the original state.
                audioManager.setMicrophoneMute(!audioManager.isMicrophoneMute());

                return app.getString(R.string.mute_unmute_mic);
            }
        }
        //===============================music
        else if (groupId == 1) {
            if (functionId == 0) {
                return app.getString(R.string.undefined);
            } else if (functionId == 1) {

                // Group 1 sends transport commands through the media controller that VolumeUtils
                // provides. Functions 4 and 5 send fast-forward and rewind, and these carry the 2x
                // labels.
                VolumeUtils.getMediaController(app).sendPlayPause();
                new StringBuilder("=======================setFunction groupIndex = ").append(groupId).append(" functionId = ").append(functionId);
                return app.getString(R.string.play_pause);
            } else if (functionId == 2) {
                VolumeUtils.getMediaController(app).sendNext();
                return app.getString(R.string.next_track);
            } else if (functionId == 3) {
                VolumeUtils.getMediaController(app).sendPrevious();
                return app.getString(R.string.previous_track);
            }

            else if (functionId == 4) {

                VolumeUtils.getMediaController(app).sendFastForward();
                return app.getString(R.string.next_track_2x);
            }

            else if (functionId == 5) {

                VolumeUtils.getMediaController(app).sendRewind();
                return app.getString(R.string.previous_track_2x);
            }
        }
        //===============================volume
        else if (groupId == 2) {
            if (functionId == 0) {
                // Raises the stream that VolumeUtils.getStreamType picks by one step and shows the
                // system volume UI; for example, level 7 becomes 8. A message whose what field is
                // 100 then goes to SettingsActivity's static handler, and only this branch sends
                // it.
                int streamType = VolumeUtils.getStreamType(app);
                AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
                int cur = audio.getStreamVolume(streamType);
                audio.setStreamVolume(streamType, cur + 1, AudioManager.FLAG_SHOW_UI);
                final Message msg = new Message();
                msg.what = 100;
                SettingsActivity.handler.sendMessage(msg);
                return app.getString(R.string.volume_up);
            } else {
                int streamType = VolumeUtils.getStreamType(app);
                AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
                int cur = audio.getStreamVolume(streamType);
                audio.setStreamVolume(streamType, cur - 1, AudioManager.FLAG_SHOW_UI);
                return app.getString(R.string.volume_down);
            }
        }
        //===============================other
        else if(groupId == 3){
            if (functionId == 0) {
                    // If no activity handles the voice-command action, the failure is swallowed
                    // and the label is still returned.
                    Intent i = new Intent("android.intent.action.VOICE_COMMAND");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                    try {
                        app.getApplicationContext().startActivity(i);
                    } catch (Exception e) {
                        // nothing
                    }
                return app.getString(R.string.voice_command);
            }if (functionId == 1) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the Context passed in need not be an
                // Activity.
                Intent i = new Intent(app, MyStt1Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(i);

                return app.getString(R.string.voice_search);
            }if (functionId == 2) {
                // launchMusicPlayer does nothing when no target player is saved, but the label is
                // returned either way.
                LabsUtils.launchMusicPlayer(app);
                return app.getString(R.string.launch_app);
            }if (functionId == 3) {
                // The time is spoken only if the application's TextToSpeech exists. TimeAnnouncer
                // is posted to the main looper and runs 800 ms later.
                if ( DegaussLabsApplication.tts != null ) {
                    final Looper mainLooper = Looper.getMainLooper();
                    final Handler handler = new Handler(mainLooper);

                    handler.postDelayed(new TimeAnnouncer(app), 800L);
                }
                return app.getString(R.string.current_time);
            }

            if (functionId == 4) {
                // The activity start is wrapped in the try, so a device with no web-search handler
                // gives only the label.
                Intent localIntent1 = new Intent("android.speech.action.WEB_SEARCH");

                try {
                    localIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(localIntent1);

                } catch (ActivityNotFoundException localActivityNotFoundException) {
                    ;
                }
                return app.getString(R.string.action_google);
            }
            // redial the most recent number in the call log
            if (functionId ==5) {
                try {
                    final StringBuilder localStringBuilder1 = new StringBuilder("tel:");
                    final String[] projection = new String[]{"number", "duration"};
                    // Rows are sorted by date descending, so the first row is the latest call, and
                    // column 0 is "number" from the projection.
                    final Cursor cursor = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, null, null, "date DESC");

                    // An empty call log gives null, so no call is placed, though the label is
                    // still returned.
                    final String string = cursor.moveToFirst() ? cursor.getString(0) : null;
                    cursor.close();
                    final String phoneString = localStringBuilder1.append(string).toString();
                    final Uri phoneUri = Uri.parse(phoneString);
                    final Intent callIntent = new Intent("android.intent.action.CALL", phoneUri);
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // ACTION_CALL dials straight away; a failure such as a denied permission is
                    // caught by the handler below.
                    if (string != null) app.startActivity(callIntent);
                } catch (final Exception localException) {
                    localException.printStackTrace();
                }

                return app.getString(R.string.redial_number);
            }
        }
        return null;
    }

    // Runs the actions bound to a button gesture and shows them as a toast.
    public static void performButtonAction(int cmdindex, Context context, int keyCode) {
        String buttonId = "";
        // The key code selects the button id. Headset hook gives "onebutton" or "center" for a
        // saved button index of 1 or 2, previous gives "up", and next gives "down". Any other key
        // code or index leaves buttonId as the empty string.
        int buttonIndex = AppPreferences.getButtonIndex(context);
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            if (buttonIndex == 1) {
                buttonId = "onebutton";
            } else if (buttonIndex == 2) {
                buttonId = "center";
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            buttonId = "up";
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
            buttonId = "down";
        }
        ActionBody actionBody = ActionStore.readButtonConfig(context, buttonId);
        ArrayList<String> actionList = new ArrayList<>();
        new StringBuilder("setFunctionByAction_2 ").append(actionBody).append(" buttonid ").append(buttonId).append(" actionIndex = ").append(cmdindex);
        // When no config exists for the button, no action runs and no toast is sent.
        if (actionBody != null) {
            String action = "singleClick";
            // cmdindex 0 to 7 selects the gesture key looked up in the ActionBody; for example, 4
            // gives "doubleClick_hold". Any other value falls back to "singleClick".
            switch (cmdindex) {
                case 0:
                    action = "singleClick";
                    break;
                case 1:
                    action = "doubleClick";
                    break;
                case 2:
                    action = "tripleClick";
                    break;
                case 3:
                    action = "hold";
                    break;
                case 4:
                    action = "doubleClick_hold";
                    break;
                case 5:
                    action = "quadrupleClick";
                    break;
                case 6:
                    action = "click_Hold";
                    break;
                case 7:
                    action = "fiveClick";
                    break;
                default:
                    break;
            }
            ActionBean actionBean = actionBody.getAction(action);
            new StringBuilder("ActionBean ").append(actionBean);
            if (actionBean != null) {
                // Every bound Action runs in the map's iteration order, and only non-null labels
                // are collected.
                for (Map.Entry<Integer, Action> entry : actionBean.actions.entrySet()) {
                    Action ac = entry.getValue();
                    String functionLabel = runFunction(context, ac.groupId, ac.functionId);
                    if (functionLabel != null) {
                        actionList.add(functionLabel);
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            // The undefined label and the three call labels are moved to the end, in that order,
            // so media and other labels come first. Example: [mic label, play label] becomes "play
            // label & mic label".
            if (actionList.size() > 0) {
                moveToEnd(context.getString(R.string.undefined), actionList);
                moveToEnd(context.getString(R.string.answer_end_call), actionList);
                moveToEnd(context.getString(R.string.reject_call), actionList);
                moveToEnd(context.getString(R.string.mute_unmute_mic), actionList);
                for (int i = 0; i < actionList.size(); i++) {
                    sb.append(actionList.get(i));
                    if (i < actionList.size() - 1) {
                        sb.append(" & ");
                    }
                }
            }
            // If nothing produced a label, result is empty and the toast shows only the gesture
            // name followed by ": ".
            String result = sb.toString();
            if (DegaussLabsApplication.toastEnabled) {
                StringBuilder sb2 = new StringBuilder();
                String clickAction = "";
                // An out-of-range cmdindex leaves the gesture name empty here, even though the
                // lookup above fell back to singleClick.
                switch (cmdindex) {
                    case 0:
                        clickAction = context.getString(R.string.single_click);
                        break;
                    case 1:
                        clickAction = context.getString(R.string.double_click);
                        break;
                    case 2:
                        clickAction = context.getString(R.string.triple_click);
                        break;
                    case 3:
                        clickAction = context.getString(R.string.hold);
                        break;
                    case 4:
                        clickAction = context.getString(R.string.double_click_hold);
                        break;
                    case 5:
                        clickAction = context.getString(R.string.quadruple_click);
                        break;
                    case 6:
                        clickAction = context.getString(R.string.click_hold);
                        break;
                    case 7:
                        clickAction = context.getString(R.string.five_click);
                        break;
                    default:
                        break;
                }
                sb2.append(clickAction).append(": ").append(result);
                sendToast(context, sb2.toString());

            }
        }
    }

    public static void startLabsService(Context context) {
        Intent i = new Intent(context, DegaussLabsService.class);
        context.startService(i);
    }

    /**
     * Appends the current configuration's language code and a slash to url without adding any
     * separator first. For example, url "x/" with language "de" opens "x/de/".
     */
    public static void openLocalizedUrl(Context context, String url) {
        String code = context.getResources().getConfiguration().locale.getLanguage() + "/";

        Uri uri = Uri.parse(url + code);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(i);
    }

    /**
     * Moves the first occurrence of obj to the end; a missing value leaves the list unchanged.
     * Example: moving "b" in [a, b, c, b] gives [a, c, b, b].
     */
    private static void moveToEnd(String obj, ArrayList<String> actionList) {
        int index = actionList.indexOf(obj);
        if (index != -1) {
            String str = actionList.get(index);
            actionList.remove(index);
            actionList.add(str);
        }
    }

    /**
     * Sets the JVM default locale from the raw string. The configuration locale becomes the last
     * available Locale whose toString matches the string case-insensitively, or is overridden for
     * the two Chinese codes. If nothing matches, the configuration keeps its current locale.
     */
    public static void setAppLocale(String language, Locale l, Context context) {

        String languageToLoad = language;
        Locale locale = new Locale(languageToLoad);

        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale iaL : locales) {
            if (iaL.toString().equalsIgnoreCase(language)) {
                config.locale = iaL;
            }
        }
        new StringBuilder("local = ").append(l).append(" ").append(language);

        if (language.equals("zh-rCN")) {
            config.locale = new Locale("zh", "CN");
        } else if (language.equals("zh-rTW")) {
            config.locale = new Locale("zh", "TW");
        }

        // updateConfiguration applies the locale to this context's Resources, so strings loaded
        // afterwards use it.
        context.getResources().updateConfiguration(config, dm);
    }

    /**
     * True for preinstalled apps and also for system apps that have since been updated.
     */
    private static boolean isSystemPackage(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ?
                true : (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * True when the language equals any non-null entry's "language" value. Because the "zh" test
     * sits inside the loop, "zh" is supported whenever the list has at least one non-null entry. A
     * null language or an empty list gives false.
     */
    public static boolean isLanguageSupported(String language) {
        boolean is = false;
        ArrayList<HashMap<String, Object>> languages = AppData.getLanguages();
        for (int i = 0; i < languages.size(); i++) {
            HashMap<String, Object> hm = languages.get(i);
            if (hm != null && language != null) {
                if (language.equals(hm.get("language")) || language.equals("zh")) {
                    is = true;
                    break;
                }
            }
        }
        return is;
    }

    public static void openUri(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent i = new Intent(android.content.Intent.ACTION_VIEW, uri);
        context.startActivity(i);
    }

    /**
     * Reports whether a call is ringing or active; a state above 0 covers ringing and off-hook.
     * API 25+ reads the hidden ITelephony state, and API 23–24 uses TelecomManager. Below 23,
     * ITelephony is read regardless of phoneStatePermissionGranted. On API 23+ with it false,
     * and on any exception, the result is false.
     */
    public static boolean isInCall(Context context) {
        boolean state = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && DegaussLabsApplication.phoneStatePermissionGranted) {
                // A null binder here leaves state false.
                ITelephony telephonyService = LabsUtils.getTelephonyService(context);
                if (telephonyService != null) {
                    if (telephonyService.getCallState() > TelephonyManager.CALL_STATE_IDLE) {
                        state = true;
                    } else {
                        state = false;
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 && DegaussLabsApplication.phoneStatePermissionGranted) {

                    TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                    state = telecomManager.isInCall();
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || DegaussLabsApplication.phoneStatePermissionGranted) {
                        ITelephony telephony = getTelephonyService(context);
                        if (telephony.getCallState() > TelephonyManager.CALL_STATE_IDLE) {
                            state = true;
                        } else {
                            state = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    // 返回当前选择的语言
    public static Locale getCurrentLocale(Context app) {
        Locale l = null;
        // A saved index other than -1 takes the code from AppData's list at that position, while
        // -1 falls back to the JVM default language.
        int index = AppPreferences.getLanguageSelect(app);
        String lan = "";
        if (index != -1) {
            ArrayList<HashMap<String, Object>> languages = AppData.getLanguages();
            HashMap<String, Object> hm = languages.get(index);
            lan = hm.get("language").toString();
        } else {
            lan = Locale.getDefault().getLanguage();
        }
        // The result is the last available Locale whose toString equals the code, ignoring case.
        // With no match it stays null, which TimeAnnouncer replaces with English.
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale iaL : locales) {
            if (iaL.toString().equalsIgnoreCase(lan)) {
                l = iaL;
            }
        }

        // Locale.toString uses '_' rather than "-r", so these two codes never match above and are
        // mapped by hand.
        if (lan.equals("zh-rCN")) {
            l = new Locale("zh", "CN");
        } else if (lan.equals("zh-rTW")) {
            l = new Locale("zh", "TW");
        }
        return l;
    }

    /**
     * Rather than showing a Toast here, this broadcasts an intent with action
     * "android.intent.action.Toast" and the text in the "text" extra. Nothing is sent while toasts
     * are disabled.
     */
    private static void sendToast(Context context, String body) {
        if (DegaussLabsApplication.toastEnabled) {
            Intent i = new Intent();
            i.putExtra("text", body);
            i.setAction("android.intent.action.Toast");
            context.sendBroadcast(i);
        }
    }

    /**
     * Parses the saved target app as JSON with string fields appName, appPackageName and
     * activityName. It returns null if nothing is saved or the JSON is malformed. If a field is
     * missing, the map holds only the fields read before it.
     */
    public static HashMap<String, String> getPlayerInfo(Context context) {
        String json = AppPreferences.getTargetApp(context);
        HashMap<String, String> info = null;
        if (json != null) {
            JSONObject jsonInfo = null;
            try {
                jsonInfo = new JSONObject(json);
                info = new HashMap<String, String>();
                info.put("appName", jsonInfo.getString("appName"));
                info.put("appPackageName", jsonInfo.getString("appPackageName"));
                info.put("activityName", jsonInfo.getString("activityName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Starts a launcher intent limited to the saved player package. For com.android.phone it
     * becomes a dialer intent instead. Otherwise the component is set to a launcher activity of
     * that package, the last one listed if it has several. Nothing happens when no player is
     * saved.
     */
    public static void launchMusicPlayer(Context context) {
        HashMap<String, String> info = getPlayerInfo(context);
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (info != null) {
            i.setPackage(info.get("appPackageName"));
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager manager = context.getPackageManager();
            List<ResolveInfo> apps = manager.queryIntentActivities(resolveIntent, PackageManager.GET_ACTIVITIES);
            if ((info.get("appPackageName")).equals("com.android.phone")) {
                i = new Intent(Intent.ACTION_DIAL);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {

                for (int k = 0; k < apps.size(); k++) {
                    ResolveInfo item = apps.get(k);
                    String targetPackageName = item.activityInfo.packageName;
                    String targetActivityName = item.activityInfo.name;
                    if (targetPackageName.equals(info.get("appPackageName")) && !(info.get("appPackageName")).equals("com.android.phone")) {
                        ComponentName cn = new ComponentName(info.get("appPackageName"), targetActivityName);
                        i.setComponent(cn);
                    }
                }
            }
            // Registration happens before the first launch and only while launchReceiver is null,
            // so the receiver is registered at most once per process.
            try {
                // A media-button receiver is registered on the application context before the
                // first launch. Its maximum priority puts it first among ordered broadcast
                // receivers.
                IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
                filter.setPriority(Integer.MAX_VALUE);
                // 注册一个广播，用于接收媒体按钮事件
                if (launchReceiver == null) {
                    launchReceiver = new MediaButtonActionReceiver();
                    context.getApplicationContext().registerReceiver(launchReceiver, filter);
                }

                // A failed start is caught and printed, so in that case the "launching" toast is
                // not sent.
                context.getApplicationContext().startActivity(i);
                sendToast(context, context.getString(R.string.launching_player));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when no player is saved or its JSON is malformed.
     */
    public static String getPlayerPackageName(Context context) {
        String name = null;
        HashMap<String, String> info = getPlayerInfo(context);
        if (info != null) {
            name = info.get("appPackageName");
        }
        return name;
    }

    /**
     * Returns fresh PackageInfo for the first registry player, in installed-package order, that is
     * a system or updated-system app, or null if there is none. If looking up that package fails,
     * the search moves on to the next one.
     */
    public static PackageInfo getFirstSystemMusicPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> musicPlayers = getMusicPackages(context);
        PackageInfo p = null;
        int size = musicPlayers.size();
        if ( size > 0 ) {
            for ( int i = 0; i < size; i++ ) {
                p = musicPlayers.get(i);
                if ( LabsUtils.isSystemPackage(p) ) {
                    new StringBuilder("system >> ").append(p.packageName);
                }
            }
            for (int j = 0; j < size; j++) {
                p = musicPlayers.get(j);
                if ( LabsUtils.isSystemPackage(p) ) {
                    try {
                        return packageManager.getPackageInfo(p.packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Filters all installed packages, queried with flags 0, down to names listed in
     * MusicPlayerRegistry, keeping installed order.
     */
    public static List<PackageInfo> getMusicPackages(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        PackageInfo p;
        String packageName;
        List<PackageInfo> ret = new ArrayList<PackageInfo>();
        for (int i = 0, count = packages.size(); i < count; i++) {
            p = packages.get(i);
            packageName = p.packageName;
            if (MusicPlayerRegistry.isMusicPlayerPackage(packageName)) {
                ret.add(p);
            }
        }
        return ret;
    }

    /**
     * Returns installed registry packages in registry order. A name that is not installed throws
     * NameNotFoundException, which is printed, and that name is skipped.
     */
    public static List<PackageInfo> getKnownMusicPackages(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo p;
        List<PackageInfo> ret = new ArrayList<PackageInfo>();
        for (int i = 0, count = MusicPlayerRegistry.musicPlayerPackages.size(); i < count; i++) {
            String packageName = MusicPlayerRegistry.musicPlayerPackages.get(i);
            try {
                p = packageManager.getPackageInfo(packageName, 0);
                if (p != null) {
                    ret.add(p);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static void startMediaSessionService(Context context) {
        Intent i = new Intent(context, MediaSessionActiveService.class);
        context.startService(i);
    }

    public static void stopMediaSessionService(Context context) {
        Intent i = new Intent(context, MediaSessionActiveService.class);
        context.stopService(i);
    }

    /**
     * Calls TelephonyManager's private getITelephony method by reflection, using setAccessible to
     * permit the call. Any failure during invoke returns null; isInCall checks for null in one
     * branch, and the other callers rely on their own catch blocks.
     */
    private static ITelephony getTelephonyService(Context app) {
        // 获取TelephonyManager实例
        TelephonyManager telephony = (TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // 方法获取
            Method m = null;
            try {
                m = TelephonyManager.class.getDeclaredMethod("getITelephony");
                // 允许访问私有函数

                m.setAccessible(true);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return (ITelephony)m.invoke(telephony);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isOffhook(Context app) {

        // Starts as true, so below API 23, or when the binder call fails, the result stays true.
        // On API 23 and up it asks ITelephony, passing this app's package name.
        boolean isState = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ITelephony phoneService = LabsUtils.getTelephonyService(app);
                isState = phoneService.isOffhook(app.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isState;
    }

    // Simulates plugging in a headset and pressing its hook button, then unplugging it.
    private static synchronized void simulateHeadsetHook(Context context) {
        try {
            Intent s = new Intent(Intent.ACTION_HEADSET_PLUG);
            // FLAG_RECEIVER_REGISTERED_ONLY limits the plug broadcasts to receivers registered at
            // runtime.
            s.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            s.putExtra("state", 1);
            s.putExtra("microphone", 1);
            s.putExtra("name", "Headset");
            // Each broadcast is ordered and reaches only receivers holding CALL_PRIVILEGED. They
            // are sent in the order plug, hook down, hook up, unplug.
            context.sendOrderedBroadcast(s, Manifest.permission.CALL_PRIVILEGED);
            Intent down = new Intent(Intent.ACTION_MEDIA_BUTTON);
            // The down, up and unplug intents carry the "flag" extra with the value "my", while
            // the first plug intent does not.
            down.putExtra("flag", "my");
            down.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            context.sendOrderedBroadcast(down, Manifest.permission.CALL_PRIVILEGED);
            Intent up = new Intent(Intent.ACTION_MEDIA_BUTTON);
            up.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            up.putExtra("flag", "my");
            context.sendOrderedBroadcast(up, Manifest.permission.CALL_PRIVILEGED);
            Intent ds = new Intent(Intent.ACTION_HEADSET_PLUG);
            ds.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            ds.putExtra("state", 0);
            ds.putExtra("microphone", 1);
            ds.putExtra("name", "Headset");
            ds.putExtra("flag", "my");
            context.sendOrderedBroadcast(ds, Manifest.permission.CALL_PRIVILEGED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
