/*
 * Opens the app-list dialog from the side menu. The dialog is built first, and then entry 4 is
 * drawn as the highlighted menu item.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

final class AppListMenuClickListener
        implements View.OnClickListener
{
    final LeftMenuFragment menuFragment;

    AppListMenuClickListener(LeftMenuFragment menuFragment)
    {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View v)
    {
        this.menuFragment.showAppList();
        this.menuFragment.highlightMenuItem(4);
    }
}
