/*
 * Dismisses the settings screen's popupDialog on click. That field must already hold a dialog,
 * because the listener does no null check.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

final class DismissDialogClickListener
        implements View.OnClickListener
{
    final SettingsActivity settingsFragment;

    DismissDialogClickListener(SettingsActivity nSettingsFragment)
    {
        this.settingsFragment = nSettingsFragment;
    }

    @Override
    public final void onClick(View v)
    {
        this.settingsFragment.popupDialog.dismiss();
    }
}
