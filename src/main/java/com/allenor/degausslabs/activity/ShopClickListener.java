/*
 * Opens the shop page through LabsUtils.openUri with the fragment's activity as context, then
 * highlights menu entry 5.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

import com.allenor.degausslabs.utils.LabsUtils;

final class ShopClickListener
        implements View.OnClickListener
{
    final LeftMenuFragment menuFragment;

    ShopClickListener(LeftMenuFragment menuFragment)
    {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View v)
    {
        LabsUtils.openUri(this.menuFragment.getActivity(), "http://headset-vendor.example/shop/ ");
        this.menuFragment.highlightMenuItem(5);
    }
}
