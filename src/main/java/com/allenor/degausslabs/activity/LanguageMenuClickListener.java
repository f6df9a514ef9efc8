/*
 * Shows the language dialog filled from AppData.getLanguages(), which is the same list that
 * onItemClick later indexes by position. It then highlights menu entry 3.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

import com.allenor.degausslabs.utils.AppData;

final class LanguageMenuClickListener
        implements View.OnClickListener
{
    final LeftMenuFragment menuFragment;

    LanguageMenuClickListener(LeftMenuFragment menuFragment)
    {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View v)
    {
        this.menuFragment.showLanguageDialog(AppData.getLanguages());
        this.menuFragment.highlightMenuItem(3);
    }
}
