/*
 * Closes the app-list dialog that LeftMenuFragment.showAppList opened. The fragment's
 * appListDialog field must already hold that dialog when a click arrives.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

final class AppListCloseListener
        implements View.OnClickListener
{
    final LeftMenuFragment menuFragment;

    AppListCloseListener(LeftMenuFragment menuFragment)
    {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View v)
    {
        this.menuFragment.appListDialog.dismiss();
    }
}
