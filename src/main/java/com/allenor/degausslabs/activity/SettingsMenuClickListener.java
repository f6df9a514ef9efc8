/*
 * Switches the content area to the settings fragment through StartActivity.showSettingsContent and
 * highlights entry 2. The host activity must be a StartActivity for the cast to succeed.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

final class SettingsMenuClickListener
        implements View.OnClickListener
{
    final LeftMenuFragment menuFragment;

    SettingsMenuClickListener(LeftMenuFragment menuFragment)
    {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View v)
    {
        ((StartActivity)this.menuFragment.getActivity()).showSettingsContent();
        this.menuFragment.highlightMenuItem(2);
    }
}
