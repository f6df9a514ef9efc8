/*
 * Takes the AppBean delivered as a picker result and saves it as the target-app preference. It
 * then calls LabsUtils.launchMusicPlayer with the owning activity as context.
 */
package com.allenor.degausslabs.activity;

import com.allenor.degausslabs.beans.AppBean;
import com.allenor.degausslabs.dialog.ResultListener;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;

import java.util.HashMap;

final class AppPickListener
        implements ResultListener
{
    final AppListActivity appListActivity;

    AppPickListener(AppListActivity appListActivity)
    {
        this.appListActivity = appListActivity;
    }

    @Override
    public final void onResult(Object result)
    {
        // The result must be an AppBean, because any other type throws ClassCastException here.
        AppBean pickedApp = (AppBean) result;
        HashMap map = new HashMap<>();
        map.put("appName", pickedApp.getAppName());
        map.put("appPackageName", pickedApp.getPackageName());
        map.put("activityName", pickedApp.getActivityName());
        // The name, package name and activity name are stored as one string, the map's toString
        // text in "{key=value, ...}" form, and HashMap does not fix the key order.
        AppPreferences.setTargetApp(this.appListActivity, map.toString());

        LabsUtils.launchMusicPlayer(this.appListActivity);
    }
}
