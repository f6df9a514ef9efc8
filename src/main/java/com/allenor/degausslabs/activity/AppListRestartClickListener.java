/*
 * Handles the back button of the app-list dialog by starting a new StartActivity and then
 * finishing the activity that hosts the fragment. Nothing is saved or changed before the restart.
 */
package com.allenor.degausslabs.activity;

import android.content.Intent;
import android.view.View;

final class AppListRestartClickListener
        implements View.OnClickListener
{
    final LeftMenuFragment menuFragment;

    AppListRestartClickListener(LeftMenuFragment menuFragment)
    {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View v)
    {
        Intent mainIntent = new Intent(this.menuFragment.getActivity(), StartActivity.class);
        this.menuFragment.startActivity(mainIntent);
        this.menuFragment.getActivity().finish();
    }
}
