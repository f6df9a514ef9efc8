/*
 * Turns a tap in MainFragment's app list into the stored target app, then opens a new
 * StartActivity and closes the current activity.
 */
package com.allenor.degausslabs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allenor.degausslabs.beans.AppBean;
import com.allenor.degausslabs.utils.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles a tap in MainFragment's app list, as AppListItemClickListener does for the menu's: it
 * stores the chosen app as the target, then starts StartActivity and finishes owner.getActivity().
 */
final class FunctionItemClickListener implements AdapterView.OnItemClickListener {

    FunctionItemClickListener(MainFragment mainfragment) {
        owner = mainfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // appListDialog may be null here, so it is dismissed only when set.
        if (owner.appListDialog != null)
            owner.appListDialog.dismiss();
        ArrayList<AppBean> arraylist = owner.appListAdapter.getEntries();
        HashMap hashmap = new HashMap();
        hashmap.put("appName", arraylist.get(i).getAppName());
        hashmap.put("appPackageName", arraylist.get(i).getPackageName());
        hashmap.put("activityName", arraylist.get(i).getActivityName());
        // Stores the map's toString text, shaped like {appName=..., appPackageName=...,
        // activityName=...}; key order follows HashMap hashing, not the put order above.
        AppPreferences.setTargetApp(owner.getActivity(), hashmap.toString());
        Intent intent = new Intent(owner.getActivity(), StartActivity.class);
        owner.startActivity(intent);
        // Finishing after startActivity leaves only the new StartActivity on top.
        owner.getActivity().finish();
    }

    final MainFragment owner;
}
