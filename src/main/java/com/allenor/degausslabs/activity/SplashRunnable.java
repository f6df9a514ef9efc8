/*
 * Picks the splash screen's next step from preferences. Once setup is done, it either shows an app
 * picker that cannot be cancelled or dismissed and continues through SplashContinueListener, or
 * goes straight to the start screen. Before setup it shows a first-run picker whose result goes to
 * SplashResultListener.
 */
package com.allenor.degausslabs.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.allenor.degausslabs.beans.AppBean;
import com.allenor.degausslabs.dialog.AppListDialog;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;

final class SplashRunnable implements Runnable {

    SplashRunnable(SplashActivity splashactivity) {
        owner = splashactivity;
    }

    @Override
    public final void run() {
        if (AppPreferences.isSetupDone(owner)) {
            AppListDialog dialog = new AppListDialog(owner);
            // The result callback hands the chosen AppBean to handleAppInfo and then launches the
            // music player.
            dialog.setCallback(new SplashContinueListener(owner));
            dialog.setShowLayoutVisible(true);
            dialog.setCancelable(false);
            // When the preference asks for the picker on launch, the dialog cannot be dismissed.
            // Otherwise the splash moves on with no dialog, and launches the stored player too
            // when "select launched" is on.
            if (AppPreferences.getSelectLaunchedTargetPop(owner)) {
                // Dismissing is turned off as well as cancelling; SplashDismissListener is
                // attached for any dismissal that still happens.
                dialog.setDismissEnabled(false);
                dialog.setOnDismissListener(new SplashDismissListener(owner));
                dialog.show();
            } else {
                owner.openStartActivity();
                if (AppPreferences.getSelectLaunched(owner))
                    LabsUtils.launchMusicPlayer(owner);
            }
        } else {
            PackageInfo musicPackage = LabsUtils.getFirstSystemMusicPackage(owner);
            if (musicPackage != null) {
                PackageManager packageManager = owner.getPackageManager();
                String label = packageManager.getApplicationLabel(musicPackage.applicationInfo).toString();
                Drawable icon = packageManager.getApplicationIcon(musicPackage.applicationInfo);
                AppBean appbean = new AppBean();
                appbean.setAppName(label.replace(" ", ""));
                appbean.setPackageName(musicPackage.packageName);
                appbean.setIcon(icon);
            }
            // Unlike the set-up picker, setShowLayoutVisible is false here, and the result goes to
            // SplashResultListener, which only hands the AppBean to handleAppInfo and does not
            // launch the player.
            AppListDialog firstRunDialog = new AppListDialog(owner);
            firstRunDialog.setCallback(new SplashResultListener(owner));
            firstRunDialog.setShowLayoutVisible(false);
            firstRunDialog.setCancelable(false);
            firstRunDialog.setDismissEnabled(false);
            firstRunDialog.show();
        }
    }

    final SplashActivity owner;
}
