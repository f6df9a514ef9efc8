/*
 * Opens the phone help page with LabsUtils.openUri and then highlights entry 9. LeftMenuFragment
 * attaches this listener to the rate menu row.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

import com.allenor.degausslabs.utils.LabsUtils;

final class PhoneHelpClickListener
        implements View.OnClickListener
{
    final LeftMenuFragment menuFragment;

    PhoneHelpClickListener(LeftMenuFragment menuFragment)
    {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View v)
    {
        LabsUtils.openUri(this.menuFragment.getActivity(), "http://apphelp.headset-vendor.example/phones/");
        this.menuFragment.highlightMenuItem(9);
    }
}
