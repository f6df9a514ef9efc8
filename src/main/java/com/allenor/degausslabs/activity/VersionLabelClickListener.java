/*
 * Forwards a tap on the first version label to MainFragment.versionClick, which opens the update
 * dialog.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

final class VersionLabelClickListener implements View.OnClickListener {

    VersionLabelClickListener(MainFragment mainfragment) {
        owner = mainfragment;
    }

    @Override
    public final void onClick(View view) {
        owner.versionClick(view);
    }

    final MainFragment owner;
}
