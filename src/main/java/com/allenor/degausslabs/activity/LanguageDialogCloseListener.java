/*
 * Dismisses the language dialog without applying any choice. The languageDialog field must have
 * been set by showLanguageDialog before a click.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

final class LanguageDialogCloseListener
        implements View.OnClickListener
{
    final LeftMenuFragment menuFragment;

    LanguageDialogCloseListener(LeftMenuFragment menuFragment)
    {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View v)
    {
        this.menuFragment.languageDialog.dismiss();
    }
}
