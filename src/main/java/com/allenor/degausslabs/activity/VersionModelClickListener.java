/*
 * Forwards a tap on the second version label to MainFragment.versionClick, which opens the same
 * update dialog.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

final class VersionModelClickListener implements View.OnClickListener {

    VersionModelClickListener(MainFragment mainfragment) {
        owner = mainfragment;
    }

    @Override
    public final void onClick(View view) {
        owner.versionClick(view);
    }

    final MainFragment owner;
}
