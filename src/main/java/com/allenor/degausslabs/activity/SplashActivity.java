/*
 * Entry screen that picks a splash image, then runs an update check, a conflict check and service
 * startup before moving on. If setup isn't done it shows the first image; otherwise it shows a
 * random one of the three. When a newer version exists, a non-cancelable UpdateDialog appears and
 * its listener takes over. Otherwise checkConflictingReceivers either shows a ConflictsDialog or
 * goes on to startAfterChecks, which saves the version, starts the services and runs
 * SplashRunnable after one second.
 */
package com.allenor.degausslabs.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.beans.AppBean;
import com.allenor.degausslabs.dialog.ConflictsDialog;
import com.allenor.degausslabs.dialog.UpdateDialog;
import com.allenor.degausslabs.reciver.HeadsetService;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SplashActivity extends FragmentActivity {

    ImageView splashImage;

    int[] splashImages = {R.drawable.app_splash, R.drawable.app_splash_1,
            R.drawable.app_splash_2};
    /**
     * Set in onCreate before any check runs; startAfterChecks needs it for the media session.
     */
    public DegaussLabsApplication app;

    /**
     * Stores the chosen app as the toString of a three-entry map, such as {appName=...,
     * appPackageName=..., activityName=...}, in no fixed order. markSetupDone still runs after
     * openStartActivity, because finish() only schedules the close.
     */
    public final void handleAppInfo(AppBean ai) {
        HashMap<String, String> appInfo = new HashMap<String, String>();
        appInfo.put("appName", ai.getAppName());
        appInfo.put("appPackageName", ai.getPackageName());
        appInfo.put("activityName", ai.getActivityName());
        AppPreferences.setTargetApp(this, appInfo.toString());
        openStartActivity();
        AppPreferences.markSetupDone(this);
    }

    public final void startAfterChecks() {
        AppPreferences.saveVersion(this);
        startService(new Intent(this, HeadsetService.class));
        if (DegaussLabsApplication.autoStart) {
            LabsUtils.startLabsService(this);

            // Runs only on API 21 and later, where MediaSession exists.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                LabsUtils.startMediaSessionService(this);
                app.activateMediaSession();
                app.getMediaSession().setCallback(
                        new SplashMediaButtonCallback(this));

            }
        }

        // Posts SplashRunnable to run after 1000 ms on this thread's looper.
        new Handler().postDelayed(new SplashRunnable(this), 1000);
    }

    /**
     * Finishing removes the splash from the back stack, so Back from StartActivity does not return
     * here.
     */
    public final void openStartActivity() {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, StartActivity.class);
        startActivity(intent);
        SplashActivity.this.finish();
    }

    /**
     * Lists other, non-music apps whose media-button receivers use the highest priority. If any
     * are found, it shows them in a ConflictsDialog whose SplashHideListener decides what follows.
     * When none are found, or the check is turned off, it goes straight to startAfterChecks.
     */
    public final void checkConflictingReceivers() {
        if (AppPreferences.isCheckConflict(this)) {
            List<String> conflictsPresent = new ArrayList<String>();

            // Check for bad apps.
            PackageManager manager = getPackageManager();
            List<ResolveInfo> receivers = manager.queryBroadcastReceivers(
                    new Intent(Intent.ACTION_MEDIA_BUTTON), 0);

            List<PackageInfo> packages = LabsUtils
                    .getMusicPackages(SplashActivity.this);

            for (ResolveInfo info : receivers) {

                String packageName = info.activityInfo.packageName;
                boolean isMusicApp = false;
                for (PackageInfo p : packages)
                    if (p.packageName.equals(packageName)) isMusicApp = true;

                // A receiver counts only if all three conditions hold: it belongs to another
                // package, it is not in the music list, and its priority is exactly
                // Integer.MAX_VALUE. A receiver at 999 is skipped.
                if (!packageName.equals(this.getPackageName()) && !isMusicApp
                        && (info.priority == Integer.MAX_VALUE)) {
                    String appName = info.loadLabel(manager).toString()
                            .replace(" ", "");
                    conflictsPresent.add(appName);
                }
            }

            if (conflictsPresent.size() > 0) {
                String message = "";
                // With apps A and B, the message reads: a blank line, A, B, another blank line,
                // then the conflict_check_issues text.
                message += "\n";

                for (int x = 0; x < conflictsPresent.size(); x++) {
                    String item = conflictsPresent.get(x);
                    message += "\n" + item;
                }

                message += "\n\n" + getString(R.string.conflict_check_issues);
                // Show a dialog listing the conflicting apps.
                ConflictsDialog dialog = new ConflictsDialog(this);
                dialog.setMessage(message);
                dialog.setCallback(new SplashHideListener(this));
                dialog.show();
            } else {
                startAfterChecks();
            }

        } else {
            startAfterChecks();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (DegaussLabsApplication) getApplication();

        setContentView(R.layout.splash);
        splashImage = (ImageView) findViewById(R.id.splash_image);
        splashImage.setVisibility(View.VISIBLE);
        if (!AppPreferences.isSetupDone(this)) {
            splashImage.setBackgroundResource(R.drawable.app_splash);
        } else {
            int number = splashImages.length;
            Random random = new Random(System.currentTimeMillis());
            // Gives 0, 1 or 2, one for each of the three images.
            int index = Math.abs(random.nextInt()) % number;
            splashImage.setBackgroundResource(splashImages[index]);
        }

        isAppRunning = true;
        if (AppPreferences.isUpdateNeeded(this)) {
            // Clearing has to come before saveVersion, and before the dialogs below: later, it
            // would wipe the version just saved or the conflict check's "hide".
            AppPreferences.clearPreferences(this);
        }
        boolean newerVersionAvailable = AppPreferences
                .hasNewerVersion(SplashActivity.this);

        if (newerVersionAvailable) {
            UpdateDialog ud = new UpdateDialog(this);
            // Back cannot dismiss it, so progress depends on SplashRetryListener.
            ud.setCancelable(false);

            ud.setCallback(new SplashRetryListener(this));
            ud.show();
        } else {
            checkConflictingReceivers();
        }

    }

    /**
     * True between this activity's onCreate and onDestroy. It is static, so other classes can read
     * it without an instance.
     */
    public static boolean isAppRunning = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isAppRunning = false;
    }
}
