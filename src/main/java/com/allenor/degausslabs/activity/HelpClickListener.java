/*
 * Opens the help page through LabsUtils.openLocalizedUrl, unlike the shop, website and phone-help
 * entries, which use openUri. It then highlights menu entry 7.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

import com.allenor.degausslabs.utils.LabsUtils;

final class HelpClickListener
        implements View.OnClickListener
{
    final LeftMenuFragment menuFragment;

    HelpClickListener(LeftMenuFragment menuFragment)
    {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View v)
    {
        LabsUtils.openLocalizedUrl(this.menuFragment.getActivity(), "http://apphelp.headset-vendor.example/");
        this.menuFragment.highlightMenuItem(7);
    }
}
