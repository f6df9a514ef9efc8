package com.allenor.degausslabs.activity;

import android.content.DialogInterface;

import com.allenor.degausslabs.app.DegaussLabsApplication;

/**
 * On dismiss, opens the start screen only when the application-wide flag is set. The activity is
 * always finished afterwards.
 */
final class AppListDismissListener implements DialogInterface.OnDismissListener {

    AppListDismissListener(AppListActivity activity) {
        owner = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        if (DegaussLabsApplication.openAppChosen)
            AppListActivity.openStartActivity(owner);
        owner.finish();
    }

    final AppListActivity owner;
}
