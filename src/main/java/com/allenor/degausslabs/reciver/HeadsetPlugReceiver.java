/*
 * Handles headset plug broadcasts that carry a state extra. On unplug (state 0) it starts the labs
 * service if autoStart is set, then stops this package's DegaussLabsService if it is listed as
 * running. On plug (state 1) with autoStart it starts the service and, outside a call, opens the
 * app list or the music player unless the player already owns the top activity. The first
 * broadcast after the flag is set is dropped.
 */
package com.allenor.degausslabs.reciver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.allenor.degausslabs.activity.AppListActivity;
import com.allenor.degausslabs.activity.SplashActivity;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.utils.LabsUtils;

import java.util.List;

/**
 * 
 * 类名称：HeadsetPlugReceiver  广播接收者
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {


    /**
     * Cleared by the first onReceive, which then returns without acting.
     */
    public static boolean skipFirstEvent = true;


    @Override
    public void onReceive(Context context, Intent intent) {

        if (skipFirstEvent) {
            skipFirstEvent = false;
            return;
        }

        // 当用户插上或者拔出线控时
        if (intent.hasExtra("state")) {
            // State 0 means unplugged; values other than 0 and 1 are ignored.
            if (intent.getIntExtra("state", 0) == 0) {
                if (DegaussLabsApplication.autoStart) {
                    // This start runs before the loop below, which stops DegaussLabsService when
                    // it appears among the running services.
                    com.allenor.degausslabs.utils.LabsUtils.startLabsService(context);
                }
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Matches each running service by short class name and package, and stops only
                // this app's DegaussLabsService.
                List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
                for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {
                    ComponentName serviceName = runningServiceInfo.service;
                    String shortClassName = serviceName.getShortClassName();
                    String packageName = serviceName.getPackageName();
                    if (shortClassName.equals(".reciver.DegaussLabsService") && packageName.equals("com.allenor.degausslabs")) {
                        context.stopService(new Intent(context, DegaussLabsService.class));
                    }

                }

            } else if (intent.getIntExtra("state", 0) == 1) {
                if (DegaussLabsApplication.autoStart) {
                    LabsUtils.startLabsService(context);
                    // Any exception in the launch logic is printed, and the broadcast has no
                    // further effect.
                    try {
                        String musicPackageName = com.allenor.degausslabs.utils.LabsUtils.getPlayerPackageName(context);
                        boolean playMusic = com.allenor.degausslabs.utils.AppPreferences
                                .getHeadsetLaunched(context);

                        if (!com.allenor.degausslabs.utils.LabsUtils.isInCall(context)) {
                            ActivityManager mActivityManager = (ActivityManager) context
                                    .getSystemService(Context.ACTIVITY_SERVICE);
                            List<ActivityManager.RunningTaskInfo> rti = mActivityManager
                                    .getRunningTasks(1);

                            // 获取最前端位的Activity的类名
                            String currentActivityName = null;
                            // getRunningTasks(1) returns at most the top task. An empty list
                            // throws on get(0), which the catch below absorbs.
                            if (rti != null)
                                currentActivityName = rti.get(0).topActivity
                                        .getClassName();

                            // The player is on top when the top activity's class name starts with
                            // the player's package name, e.g. class com.example.player.Main for
                            // package com.example.player.
                            boolean playerOnTop = musicPackageName != null
                                    && currentActivityName != null
                                    && currentActivityName
                                    .startsWith(musicPackageName);
                            // 如果不是音乐播放器启动的app到最前端，则重启音乐播放器
                            if (!playerOnTop) {
                                // The app list opens when its preference is set and SplashActivity
                                // reports the app is not running; otherwise the player launches
                                // only if playMusic is set.
                                if (com.allenor.degausslabs.utils.AppPreferences.getHeadsetLaunchedTargets(context)
                                        && !SplashActivity.isAppRunning) {
                                    Intent goToActivity = new Intent(
                                            context, AppListActivity.class);
                                    goToActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(goToActivity);
                                } else if (playMusic) {
                                    com.allenor.degausslabs.utils.LabsUtils.launchMusicPlayer(context);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

}
