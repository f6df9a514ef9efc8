package com.allenor.degausslabs.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.allenor.degausslabs.beans.AppBean;
import com.allenor.degausslabs.dialog.AppListDialog;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;

/**
 * Splash decision. After setup it either shows the target picker or calls openStartActivity.
 * Before setup it always shows the first-run picker.
 */
final class SplashRunnable implements Runnable {

    SplashRunnable(SplashActivity splashactivity) {
        owner = splashactivity;
    }

    @Override
    public final void run() {
        // Setup done: the dialog shows its extra layout and reports through
        // SplashContinueListener, which also launches the music player.
        if (AppPreferences.isSetupDone(owner)) {
            Object obj = owner;
            ((Context) (obj)).getSystemService("audio");
            obj = new AppListDialog(((Context) (obj)));
            ((AppListDialog) (obj)).setCallback(new SplashContinueListener(owner));
            ((AppListDialog) (obj)).setShowLayoutVisible(true);
            ((AppListDialog) (obj)).setCancelable(false);
            // When the preference asks for the picker on launch, the dialog cannot be dismissed.
            // Otherwise the splash moves on with no dialog, and launches the stored player too
            // when "select launched" is on.
            if (AppPreferences.getSelectLaunchedTargetPop(owner)) {
                ((AppListDialog) (obj)).setDismissEnabled(false);
                ((AppListDialog) (obj)).setOnDismissListener(new SplashDismissListener(owner));
                ((AppListDialog) (obj)).show();
            } else {
                owner.openStartActivity();
                if (AppPreferences.getSelectLaunched(owner))
                    LabsUtils.launchMusicPlayer(owner);
            }
        } else {
            Object obj1 = owner;
            long l = System.currentTimeMillis();
            AppBean appbean;
            String s;
            Object obj2;
            // Looks up the first system music package. When none is found, the first-run dialog is
            // still shown.
            if ((obj1 = LabsUtils.getFirstSystemMusicPackage(((Context) (obj1)))) != null) {
                (new StringBuilder()).append(((PackageInfo) (obj1)).packageName).append(" ").append(System.currentTimeMillis() - l);
                obj2 = owner.getPackageManager();
                s = ((PackageManager) (obj2)).getApplicationLabel(((PackageInfo) (obj1)).applicationInfo).toString();
                obj2 = ((PackageManager) (obj2)).getApplicationIcon(((PackageInfo) (obj1)).applicationInfo);
                obj1 = ((PackageInfo) (obj1)).packageName.toString();
                appbean = new AppBean();
                // Spaces are stripped from the label, so "Music Player" becomes "MusicPlayer".
                appbean.setAppName(s.replace(" ", ""));
                appbean.setPackageName(((String) (obj1)));
                appbean.setIcon(((Drawable) (obj2)));
            }
            // First run: extra layout hidden, not cancelable and not dismissable. The result
            // reaches handleAppInfo through SplashResultListener.
            obj1 = new AppListDialog(owner);
            ((AppListDialog) (obj1)).setCallback(new SplashResultListener(owner));
            ((AppListDialog) (obj1)).setShowLayoutVisible(false);
            ((AppListDialog) (obj1)).setCancelable(false);
            ((AppListDialog) (obj1)).setDismissEnabled(false);
            ((AppListDialog) (obj1)).show();
        }
    }

    final SplashActivity owner;
}
