/*
 * Builds the list of apps shown in the adapter on a background thread and hands entries to it one
 * at a time. onPreExecute clears the adapter. loadAppList then gathers known music packages
 * (status supported) and other media-button broadcast receivers (status unsupported, or conflict
 * when registered at maximum priority). It orders them by the stored app indexes, writes the new
 * order back and publishes each entry. onProgressUpdate runs on the UI thread, marks the chosen
 * player package and appends the entry; selectedPackageName is set before any entry is published.
 */
package com.allenor.degausslabs.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.a.AppListAdapter;
import com.allenor.degausslabs.beans.AppBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AppListLoader extends AsyncTask {

    private Context context;
    private AppListAdapter adapter;
    /**
     * Package name of the chosen player from the stored player info, or null when there is none; a
     * null value never matches an entry in onProgressUpdate.
     */
    private String selectedPackageName = null;

    public AppListLoader(final Context context, final AppListAdapter adapter) {
        super();
        this.context = context;
        this.adapter = adapter;
    }

    private List<AppBean> loadAppList() {
        try {
            HashMap player_info = LabsUtils.getPlayerInfo(context);
            selectedPackageName = null;
            if (player_info != null)
                selectedPackageName = (String) player_info.get("appPackageName");
            PackageManager packageManager = context.getPackageManager();
            final Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            // Every package with a receiver for ACTION_MEDIA_BUTTON; both loops below walk this
            // same list and split it by receiver priority.
            final List<ResolveInfo> otherApps = packageManager.queryBroadcastReceivers(intent, 0);
            final PackageManager pm = context.getPackageManager();
            final List<PackageInfo> knownMusicApps = LabsUtils.getKnownMusicPackages(context);
            final ArrayList<AppBean> supportedApps = new ArrayList<AppBean>();
            final ArrayList<AppBean> allApps = new ArrayList<AppBean>();
            final ArrayList<AppBean> installedApps = new ArrayList<AppBean>();

            // Known music apps are marked as supported
            for (int i = 0; i < knownMusicApps.size(); i++) {
                PackageInfo packageInfo = knownMusicApps.get(i);
                Drawable icon = pm.getApplicationIcon(packageInfo.applicationInfo);
                CharSequence title = pm.getApplicationLabel(packageInfo.applicationInfo);
                String pkgName = packageInfo.packageName.toString();
                AppBean app = new AppBean();
                app.setAppName(title.toString().replace(" ", ""));
                app.setIcon(icon);
                app.setPackageName(pkgName);
                app.setStatusIcon(R.drawable.support);
                supportedApps.add(app);
                allApps.add(app);
            }
            // Other media button receivers without maximum priority
            for (ResolveInfo resolveInfo : otherApps) {
                AppBean app = new AppBean();
                app.setAppName(resolveInfo.loadLabel(pm).toString().replace(" ", ""));
                app.setIcon(resolveInfo.loadIcon(pm));
                app.setPackageName(resolveInfo.activityInfo.packageName);
                // A receiver equal to an entry already in the supported list is skipped, as is
                // this app's own package.
                boolean exists = supportedApps.contains(app);
                if (resolveInfo.activityInfo.packageName.equals(context.getPackageName()) == false && !exists && resolveInfo.priority != Integer.MAX_VALUE) {
                    app.setStatusIcon(R.drawable.nosupport);
                    allApps.add(app);
                }
            }
            // Media button receivers with maximum priority are conflicting
            for (ResolveInfo resolveInfo : otherApps) {
                AppBean app = new AppBean();
                app.setAppName(resolveInfo.loadLabel(pm).toString().replace(" ", ""));
                app.setIcon(resolveInfo.loadIcon(pm));
                app.setPackageName(resolveInfo.activityInfo.packageName);
                boolean exists = supportedApps.contains(app);
                // Only receivers registered at Integer.MAX_VALUE priority are added here, so
                // non-conflicting receivers always come before conflicting ones in allApps.
                if (resolveInfo.activityInfo.packageName.equals(context.getPackageName()) == false && !exists && resolveInfo.priority == Integer.MAX_VALUE) {
                    app.setStatusIcon(R.drawable.conflict);
                    allApps.add(app);
                }
            }
            // Order apps by the stored indexes first, then append the rest
            for (int i = 0; i < 100; i++) {
                String index_packageName = AppPreferences.getAppIndex(context, i);
                if (index_packageName == null || index_packageName.equals("")) break;
                if (index_packageName.length() <= 0) break;
                for (AppBean app : allApps) {
                    String pkgName = index_packageName;
                    if (app.getPackageName().equals(pkgName)) {
                        // Prevents the same app being added twice when a package name appears
                        // under more than one stored index.
                        if (!installedApps.contains(app))
                            installedApps.add(app);
                    }
                }
            }
            for (AppBean app : allApps) {
                if (!installedApps.contains(app))
                    installedApps.add(app);
            }

            // Rewrites the indexes as 0, 1, 2 and so on in the final order, so newly found apps
            // get a stored position and the next load starts from this order.
            int index = 0;
            for (AppBean app : installedApps) {
                AppPreferences.setAppIndex(context, app.getPackageName(), index++);
            }
            // Only reached when nothing above threw, so an exception leaves the adapter empty.
            for (int i = 0; i < installedApps.size(); i++)
                publishProgress(installedApps.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Entries reach the adapter only through publishProgress, so the task result is always
        // null.
        return null;
    }

    @Override
    protected List doInBackground(Object... params) {
        return loadAppList();
    }

    @Override
    protected void onPostExecute(Object list) {
        super.onPostExecute((List) list);
    }

    @Override
    protected void onPreExecute() {
        adapter.clear();
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        // Entries published after cancellation are dropped without touching the adapter.
        if (isCancelled()) return;
        final AppBean entry = (AppBean) values[0];
        // The selected player's status icon replaces whichever status the loops set, such as
        // supported or conflict.
        if (entry.getPackageName().equals(selectedPackageName)) {
            entry.setStatusIcon(R.drawable.selected);

        }
        adapter.addEntry(entry);
        // Notifying after each entry lets the list grow on screen while loading continues.
        adapter.notifyDataSetChanged();
    }

}
