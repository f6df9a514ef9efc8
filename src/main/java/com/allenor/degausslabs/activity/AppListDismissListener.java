package com.allenor.degausslabs.activity;

import android.content.DialogInterface;

import com.allenor.degausslabs.app.DegaussLabsApplication;

/**
 * On dismiss, refreshes the app list only when the application-wide flag is set. The activity is
 * always finished afterwards.
 */
final class AppListDismissListener implements DialogInterface.OnDismissListener {

    AppListDismissListener(AppListActivity AppListActivity) {
        owner = AppListActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        if (DegaussLabsApplication.refreshOnDismiss)
            owner.refreshAppList();
        owner.finish();
    }

    final AppListActivity owner;
}
