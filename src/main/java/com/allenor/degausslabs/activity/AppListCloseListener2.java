/*
 * Closes the app picker dialog held in MainFragment.appListDialog when tapped, so that dialog must
 * already exist.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

final class AppListCloseListener2 implements View.OnClickListener {

    AppListCloseListener2(MainFragment mainfragment) {
        owner = mainfragment;
    }

    @Override
    public final void onClick(View view) {
        owner.appListDialog.dismiss();
    }

    final MainFragment owner;
}
