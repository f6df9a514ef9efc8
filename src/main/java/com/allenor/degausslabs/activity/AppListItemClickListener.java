/*
 * Turns a tap in the left menu's app list into a stored target-app string and a fresh start
 * screen.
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
 * Handles a tap in the app list. It stores the chosen app as the target, then starts StartActivity
 * and finishes owner.getActivity().
 */
final class AppListItemClickListener implements AdapterView.OnItemClickListener {

    AppListItemClickListener(LeftMenuFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The dialog field can be unset, so it is dismissed only when present.
        if (owner.appListDialog != null)
            owner.appListDialog.dismiss();
        // Position i indexes the adapter's entries directly, so the list rows must line up one to
        // one with getEntries().
        ArrayList<AppBean> arraylist = owner.appAdapter.getEntries();
        // The preference receives HashMap.toString(), a text of the form {key=value, key=value};
        // its key order follows hashing, not the order of the put calls, so readers must find
        // fields by key.
        HashMap hashmap = new HashMap();
        hashmap.put("appName", arraylist.get(i).getAppName());
        hashmap.put("appPackageName", arraylist.get(i).getPackageName());
        hashmap.put("activityName", arraylist.get(i).getActivityName());
        AppPreferences.setTargetApp(owner.getActivity(), hashmap.toString());
        Intent intent = new Intent(owner.getActivity(), StartActivity.class);
        owner.startActivity(intent);
        owner.getActivity().finish();
    }

    final LeftMenuFragment owner;
}
