/*
 * Opens a web page through LabsUtils.openUri for the download menu row, which is where
 * LeftMenuFragment attaches this listener. It then highlights entry 6.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

import com.allenor.degausslabs.utils.LabsUtils;

final class WebsiteClickListener
        implements View.OnClickListener
{
    final LeftMenuFragment menuFragment;

    WebsiteClickListener(LeftMenuFragment menuFragment)
    {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View v)
    {
        LabsUtils.openUri(this.menuFragment.getActivity(), "http://headset-vendor.example/");
        this.menuFragment.highlightMenuItem(6);
    }
}
