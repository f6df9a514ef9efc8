/*
 * Turns a tap in DegaussLabsActivity's app picker into the stored target app and redraws the
 * activity's shortcut without leaving the screen.
 */
package com.allenor.degausslabs.activity;

import android.view.View;
import android.widget.AdapterView;

import com.allenor.degausslabs.beans.AppBean;
import com.allenor.degausslabs.utils.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles a tap in DegaussLabsActivity's app picker: stores the chosen app as the target and shows
 * it.
 */
final class MainAppListItemClickListener implements AdapterView.OnItemClickListener {

    MainAppListItemClickListener(DegaussLabsActivity activity) {
        owner = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // appListDialog is dismissed without a null check, so the picker must have been shown
        // before a tap can arrive.
        owner.appListDialog.dismiss();
        ArrayList<AppBean> arraylist = owner.appListAdapter.getEntries();
        HashMap hashmap = new HashMap();
        hashmap.put("appName", arraylist.get(i).getAppName());
        hashmap.put("appPackageName", arraylist.get(i).getPackageName());
        hashmap.put("activityName", arraylist.get(i).getActivityName());
        AppPreferences.setTargetApp(owner, hashmap.toString());
        // Runs after setTargetApp, so the shortcut is built from the app just saved.
        owner.loadAppShortcut();
    }

    final DegaussLabsActivity owner;
}
